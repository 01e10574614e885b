/*
 * Stand-in for material-dialogs 0.9.x (its served build rests on the pre-AndroidX support
 * library): the button a callback is called for.
 */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
