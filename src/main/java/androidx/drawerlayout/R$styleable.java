/*
 * Holds attribute id arrays used to read styled attributes, plus index constants that point at
 * positions inside those arrays.
 */
package androidx.drawerlayout;

public abstract class R$styleable {

  public static final int[] ColorStateListItem = {
    0x010101a5, 0x0101031f, 0x01010647, 0x7f04004c, 0x7f0402f7
  };

  public static final int[] DrawerLayout = {
    0x7f040217
  };

  /**
   * The DrawerLayout array holds a single attribute id, so index 0 reads that attribute from a
   * typed array obtained with it.
   */
  public static final int DrawerLayout_elevation = 0;

  public static final int[] FontFamily = {
    0x7f040288, 0x7f040289, 0x7f04028a, 0x7f04028b, 0x7f04028c, 0x7f04028d, 0x7f04028e
  };

  public static final int[] FontFamilyFont = {
    0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040286, 0x7f04028f, 0x7f040290,
    0x7f040291, 0x7f040612
  };

  public static final int[] GradientColor = {
    0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
    0x01010510, 0x01010511, 0x01010512, 0x01010513
  };

  public static final int[] GradientColorItem = {
    0x010101a5, 0x01010514
  };
}
