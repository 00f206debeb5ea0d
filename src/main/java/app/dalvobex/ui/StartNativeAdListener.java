/*
 * Handles Facebook native ad events for Start_Activity_CodeBae. Errors are logged with the SDK's
 * message, and a successful load is inflated through Start_Activity_CodeBae.inflateNativeAd. Media
 * download, impression and click callbacks are empty.
 */
package app.dalvobex.ui;

import android.util.Log;

import code.bae.dalvobex.Start_Activity_CodeBae;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public class StartNativeAdListener implements NativeAdListener {
    public final Start_Activity_CodeBae activity;

    public StartNativeAdListener(Start_Activity_CodeBae activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("FB Ad TAG", "The native wasn't loaded yet, Error Code : " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The ad is inflated only if it is the same object as the activity's current native ad, so
        // a callback for an earlier or replaced ad is ignored.
        if (Start_Activity_CodeBae.getNativeAd(this.activity) != null && Start_Activity_CodeBae.getNativeAd(this.activity) == ad) {
            Start_Activity_CodeBae.inflateNativeAd(this.activity, Start_Activity_CodeBae.getNativeAd(this.activity));
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
