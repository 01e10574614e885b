/*
 * Declares constant integer identifiers that code passes to the resources API to look up dimension
 * values.
 */
package androidx.browser;

public abstract class R$dimen {

  public static final int browser_actions_context_menu_max_width = 0x7f07036d;

  public static final int browser_actions_context_menu_min_padding = 0x7f07036e;
}
