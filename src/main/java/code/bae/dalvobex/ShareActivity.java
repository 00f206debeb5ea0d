/*
 * Last screen of the save flow. onCreate shows the picture stored at SavedImage.path, wires the
 * share, gallery and new-photo buttons to listener objects, and starts loading two interstitials
 * and a native ad. share() hands the same file to other apps as a FileProvider content Uri. The
 * static helpers let code outside the activity reach the native ad and reuse the home screen's
 * filler, so the share layout needs the same native ad view ids.
 */
package code.bae.dalvobex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import app.dalvobex.ui.AdUnitIds;
import app.dalvobex.ui.SavedImage;
import app.dalvobex.ui.ShareAdListener;
import app.dalvobex.ui.ShareGalleryClickListener;
import app.dalvobex.ui.ShareInterstitialAdListener;
import app.dalvobex.ui.ShareNativeAdListener;
import app.dalvobex.ui.ShareSelectClickListener;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

import java.io.File;

/**
 * Shows the picture saved last (SavedImage.path) and shares it, opens the gallery or picks a new
 * photo.
 */
public class ShareActivity extends Activity {
    /**
     * Built with AdUnitIds.facebookBannerId and shown by onGalleryOpened only after it reports
     * loaded; admobInterstitial is shown the same way by onSelectImageOpened.
     */
    public InterstitialAd interstitialAd;
    public NativeAd nativeAd;
    public d.b.b.a.a.InterstitialAd admobInterstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share);
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory.decodeFile(SavedImage.path));
        findViewById(R.id.share_button).setOnClickListener(v -> share());
        findViewById(R.id.gallery).setOnClickListener(new ShareGalleryClickListener(this));
        findViewById(R.id.new_photo).setOnClickListener(new ShareSelectClickListener(this));
        interstitialAd = new InterstitialAd(this, AdUnitIds.facebookBannerId);
        interstitialAd.setAdListener(new ShareAdListener(this));
        interstitialAd.loadAd();
        nativeAd = new NativeAd(this, AdUnitIds.facebookNativeId);
        nativeAd.setAdListener(new ShareNativeAdListener(this));
        nativeAd.loadAd();
        admobInterstitial = new d.b.b.a.a.InterstitialAd(this);
        admobInterstitial.setAdUnitId(AdUnitIds.admobInterstitialId);
        admobInterstitial.setAdListener(new ShareInterstitialAdListener(this));
        admobInterstitial.loadAd();
    }

    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/jpeg");
        // The authority, package name plus ".fileprovider", must match a FileProvider declared for
        // this app and the file must lie under one of its configured paths, or getUriForFile
        // throws IllegalArgumentException.
        send.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(SavedImage.path)));
        // Without this flag the app picked in the chooser could not open the content Uri.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, "Share image"));
    }

    public static NativeAd getNativeAd(ShareActivity activity) {
        return activity.nativeAd;
    }

    public static void inflateNativeAd(ShareActivity activity, NativeAd nativeAd) {
        Start_Activity_CodeBae.inflateNativeAd(activity, nativeAd);
    }

    public void onGalleryOpened() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    public void onSelectImageOpened() {
        if (admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }
}
