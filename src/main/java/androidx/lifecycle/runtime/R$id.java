/*
 * Declares a constant integer identifier for a view id resource, usable as a key when looking up a
 * view.
 */
package androidx.lifecycle.runtime;

public abstract class R$id {

  public static final int view_tree_lifecycle_owner = 0x7f09055d;
}
