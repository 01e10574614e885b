/*
 * Declares a constant integer identifier for a theme attribute, used to look up a default style.
 */
package androidx.drawerlayout;

public abstract class R$attr {

  public static final int drawerLayoutStyle = 0x7f04020c;
}
