/*
 * Declares a constant integer identifier for a dimension resource holding a default elevation.
 */
package androidx.drawerlayout;

public abstract class R$dimen {

  public static final int def_drawer_elevation = 0x7f07038d;
}
