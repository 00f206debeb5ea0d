/*
 * Extends d.b.b.a.a.b_2 with logging only: d() logs a loaded message and a(int) logs the error
 * code under "TAG Admob"; c(), e() and a() do nothing.
 */
package app.dalvobex.ui;

import android.util.Log;

import code.bae.dalvobex.Crop_Activity;

public class CropInterstitialAdListener extends d.b.b.a.a.b_2 {
    public CropInterstitialAdListener(Crop_Activity activity) {
    }

    public void c() {
    }

    public void e() {
    }

    public void d() {
        Log.e("TAG Admob", "The interstitial loaded.");
    }

    public void a(int errorCode) {
        Log.e("TAG Admob", "The interstitial wasn't loaded yet :" + errorCode);
    }

    public void a() {
    }
}
