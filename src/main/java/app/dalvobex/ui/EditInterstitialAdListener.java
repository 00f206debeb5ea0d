/*
 * Logs each Facebook Audience Network interstitial event for Edit_Activity under "Tag FB".
 * Display, dismissal and load errors go to the error level, and load, click and impression go to
 * debug. The Edit_Activity passed in is not stored, so these callbacks neither update the editor
 * nor request another ad.
 */
package app.dalvobex.ui;

import android.util.Log;

import code.bae.dalvobex.Edit_Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class EditInterstitialAdListener implements InterstitialAdListener {
    public EditInterstitialAdListener(Edit_Activity activity) {
    }

    public void onInterstitialDisplayed(Ad ad) {
        Log.e("Tag FB", "Interstitial ad displayed.");
    }

    public void onInterstitialDismissed(Ad ad) {
        Log.e("Tag FB", "Interstitial ad dismissed.");
    }

    public void onError(Ad ad, AdError adError) {
        Log.e("Tag FB", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    public void onAdLoaded(Ad ad) {
        Log.d("Tag FB", "Interstitial ad is loaded and ready to be displayed!");
    }

    public void onAdClicked(Ad ad) {
        Log.d("Tag FB", "Interstitial ad clicked!");
    }

    public void onLoggingImpression(Ad ad) {
        Log.d("Tag FB", "Interstitial ad impression logged!");
    }
}
