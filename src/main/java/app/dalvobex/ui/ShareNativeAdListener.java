/*
 * Handles Facebook native ad events for ShareActivity. A load error is logged, and a successful
 * load is inflated through ShareActivity.inflateNativeAd. Media, impression and click events do
 * nothing.
 */
package app.dalvobex.ui;

import android.util.Log;

import code.bae.dalvobex.ShareActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public class ShareNativeAdListener implements NativeAdListener {
    public final ShareActivity activity;

    public ShareNativeAdListener(ShareActivity activity) {
        this.activity = activity;
    }

    public void onMediaDownloaded(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
        Log.e("FB Ad TAG", "The native wasn't loaded yet, Error Code : " + adError.getErrorMessage());
    }

    public void onAdLoaded(Ad ad) {
        // Inflating only when the loaded ad is the same object the activity currently holds drops
        // callbacks from an older or replaced ad.
        if (ShareActivity.getNativeAd(this.activity) != null && ShareActivity.getNativeAd(this.activity) == ad) {
            ShareActivity.inflateNativeAd(this.activity, ShareActivity.getNativeAd(this.activity));
        }
    }

    public void onAdClicked(Ad ad) {
    }
}
