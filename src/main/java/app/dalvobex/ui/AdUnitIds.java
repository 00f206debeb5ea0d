/*
 * Holds AdMob banner, native and interstitial IDs and Facebook native and banner placement IDs as
 * non-final public statics, so any code can reassign them.
 */
package app.dalvobex.ui;

public class AdUnitIds {

    public static String admobBannerId="YOUR_ADMOB_BANNER_ID";
    public static String admobNativeId="YOUR_ADMOB_NATIVE_ID";
    public static String admobInterstitialId="YOUR_ADMOB_INTERSTITIAL_ID";

    public static String facebookNativeId="YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
    public static String facebookBannerId="YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
}
