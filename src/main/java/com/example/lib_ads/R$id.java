/*
 * Maps view names to int constants, listed with values increasing down the file and names in
 * string order. Every field is static final with a literal value, so each is a compile-time
 * constant that javac inlines into referencing classes; changing a value means recompiling those
 * classes. Such constants can also serve as switch case labels.
 */
package com.example.lib_ads;

public abstract class R$id {
    public static final int ad_media = 2131296429;
    public static final int close = 2131296584;
    public static final int container_pre_monthly = 2131296605;
    public static final int container_pre_year = 2131296606;
    /**
     * String ordering puts imageView10 through imageView15 ahead of imageView4, and the values
     * still ascend in that order.
     */
    public static final int imageView10 = 2131296806;
    public static final int imageView11 = 2131296807;
    public static final int imageView12 = 2131296808;
    public static final int imageView13 = 2131296809;
    public static final int imageView14 = 2131296810;
    public static final int imageView15 = 2131296811;
    public static final int imageView4 = 2131296813;
    public static final int imageView5 = 2131296814;
    public static final int imageView7 = 2131296815;
    public static final int imageView8 = 2131296816;
    public static final int imageView9 = 2131296817;
    public static final int main = 2131296943;
    public static final int month_price = 2131297047;
    public static final int month_title1 = 2131297049;
    public static final int month_title2 = 2131297050;
    /**
     * The native_ prefixed entries name a call-to-action, icon image, text and title.
     */
    public static final int native_cta = 2131297081;
    public static final int native_icon_image = 2131297082;
    public static final int native_text = 2131297084;
    public static final int native_title = 2131297085;
    public static final int price = 2131297242;
    public static final int pro_logo = 2131297244;
    public static final int pro_title = 2131297245;
    public static final int progress = 2131297246;
    public static final int shimmer_guide = 2131297386;
    public static final int shimmer_permision = 2131297387;
    public static final int startTrial = 2131297439;
    public static final int sub_title = 2131297453;
    /**
     * As with the image entries, textView10 to textView13 sort before textView2.
     */
    public static final int textView10 = 2131297488;
    public static final int textView11 = 2131297489;
    public static final int textView12 = 2131297490;
    public static final int textView13 = 2131297491;
    public static final int textView2 = 2131297492;
    public static final int textView3 = 2131297493;
    public static final int textView7 = 2131297496;
    public static final int textView9 = 2131297497;
    public static final int tv_discount = 2131297572;
    /**
     * The year_ and month_ entries each come as a set of price, title1 and title2.
     */
    public static final int year_price = 2131297653;
    public static final int year_title1 = 2131297654;
    public static final int year_title2 = 2131297655;
}
