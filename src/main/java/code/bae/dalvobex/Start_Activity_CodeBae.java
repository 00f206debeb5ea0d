/*
 * Home screen. onCreate wires the select-image and rate buttons to listener objects and starts
 * loading an interstitial and a native ad. inflateNativeAd is static and takes any Activity, so
 * ShareActivity fills its own layout with it. onSelectImageStarted shows the interstitial only
 * once it has loaded.
 */
package code.bae.dalvobex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dalvobex.ui.AdUnitIds;
import app.dalvobex.ui.StartInterstitialAdListener;
import app.dalvobex.ui.StartNativeAdListener;
import app.dalvobex.ui.StartRateClickListener;
import app.dalvobex.ui.StartSelectImageClickListener;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

/**
 * Home screen: pick a photo, rate the app, and the ads.
 */
public class Start_Activity_CodeBae extends Activity {
    /**
     * Loaded with AdUnitIds.facebookBannerId; public so the listener objects built in onCreate can
     * use it.
     */
    public InterstitialAd interstitialAd;
    public NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
        findViewById(R.id.select_image).setOnClickListener(new StartSelectImageClickListener(this));
        findViewById(R.id.rate).setOnClickListener(new StartRateClickListener(this));
        interstitialAd = new InterstitialAd(this, AdUnitIds.facebookBannerId);
        interstitialAd.setAdListener(new StartInterstitialAdListener(this));
        interstitialAd.loadAd();
        nativeAd = new NativeAd(this, AdUnitIds.facebookNativeId);
        nativeAd.setAdListener(new StartNativeAdListener(this));
        nativeAd.loadAd();
    }

    public static NativeAd getNativeAd(Start_Activity_CodeBae activity) {
        return activity.nativeAd;
    }

    /**
     * Fills the native ad container with the ad's title, body and call to action, and shows it.
     */
    public static void inflateNativeAd(Activity activity, NativeAd nativeAd) {
        // The calling activity's layout must hold native_ad_container with the title, body and
        // call-to-action ids inside; otherwise findViewById returns null and the following calls
        // throw.
        LinearLayout container = activity.findViewById(R.id.native_ad_container);
        ((TextView) container.findViewById(R.id.native_ad_title)).setText(nativeAd.getAdvertiserName());
        ((TextView) container.findViewById(R.id.native_ad_body)).setText(nativeAd.getAdBodyText());
        ((Button) container.findViewById(R.id.native_ad_call_to_action)).setText(nativeAd.getAdCallToAction());
        // The container is made visible only after all three texts are set.
        container.setVisibility(View.VISIBLE);
    }

    public void openUrl(String url) {
        // Uri.parse accepts any string; if no installed app handles ACTION_VIEW for the result,
        // startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void onSelectImageStarted() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
}
