/*
 * Stand-in for Google's User Messaging Platform (consent), which no registry here serves: only the
 * members the app calls. Consent needs nothing: it is gathered at once, ads may be requested, and
 * privacy options are not required.
 */
package com.google.android.ump;

/**
 * No consent step fails here, so no error is ever made.
 */
public class FormError {
}
