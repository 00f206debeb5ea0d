/*
 * Entry screen. onCreate starts loading an interstitial, then either schedules navigation at once
 * when write access to external storage is already granted, or asks for read and write access
 * first. Each answer, granted or not, schedules a navigation task on the main-thread handler after
 * SPLASH_DELAY milliseconds; continueToNext opens the home screen, shows the interstitial if ready
 * and finishes the splash.
 */
package code.bae.dalvobex;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.dalvobex.ui.AdUnitIds;
import app.dalvobex.ui.SplashInterstitialAdListener;
import app.dalvobex.ui.SplashNavigateTask;
import app.dalvobex.ui.SplashNavigateTaskSecond;
import app.dalvobex.ui.SplashNavigateTaskThird;

import d.b.b.a.a.InterstitialAd;

/**
 * Launcher screen: loads the interstitial, asks for storage access where it is not granted, and
 * after a short delay goes on to the home screen, whatever the answer.
 */
public class SplashActivity extends Activity {
    public static final int SPLASH_DELAY = 2000;
    public static final int REQUEST_STORAGE = 1;
    public InterstitialAd interstitialAd;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdUnitIds.admobInterstitialId);
        interstitialAd.setAdListener(new SplashInterstitialAdListener(this));
        interstitialAd.loadAd();
        // Only the write permission is checked; when it is missing, both are requested and
        // navigation waits for onRequestPermissionsResult.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            handler.postDelayed(new SplashNavigateTask(this), SPLASH_DELAY);
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored and schedule nothing.
        if (requestCode != REQUEST_STORAGE) {
            return;
        }
        // Only the last entry is read, which is the write permission because it was requested
        // last: results {DENIED, GRANTED} run the second task. An empty array, given when the
        // request is interrupted, runs the third.
        if (grantResults.length > 0 && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
            handler.postDelayed(new SplashNavigateTaskSecond(this), SPLASH_DELAY);
        } else {
            handler.postDelayed(new SplashNavigateTaskThird(this), SPLASH_DELAY);
        }
    }

    /**
     * Opens the home screen, shows the interstitial if it has loaded, and closes the splash.
     */
    public static void continueToNext(SplashActivity activity) {
        activity.startActivity(new Intent(activity, Start_Activity_CodeBae.class));
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
        // Finishing after starting the next screen keeps the splash out of the back stack.
        activity.finish();
    }
}
