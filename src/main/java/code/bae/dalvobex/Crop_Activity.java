/*
 * Crop screen that wires the layout's controls to the CropImageView through listener classes, each
 * given the activity and the views it changes. The picture comes from the static
 * BitmapHolder.cropBitmap, which must be set before this activity starts. An interstitial ad is
 * loaded at creation, and onCropDone shows it only if it has finished loading by then; otherwise
 * it does nothing.
 */
package code.bae.dalvobex;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import app.dalvobex.ui.AdUnitIds;
import app.dalvobex.ui.BitmapHolder;
import app.dalvobex.ui.CropAspectToggleListener;
import app.dalvobex.ui.CropDoneClickListener;
import app.dalvobex.ui.CropFinishListener;
import app.dalvobex.ui.CropGuidelineSelectListener;
import app.dalvobex.ui.CropInterstitialAdListener;
import app.dalvobex.ui.CropSeekBarListener;
import app.dalvobex.ui.CropSeekBarSyncListener;

import d.b.b.a.a.InterstitialAd;

/**
 * Crops BitmapHolder.cropBitmap, freely or at the ratio of the two bars, for the edit screen.
 */
public class Crop_Activity extends Activity {
    public CropImageView cropView;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop);
        cropView = findViewById(R.id.crop_image);
        // setImageBitmap also builds the crop wrapper and resets the window, and onLayout resets
        // it again once the view has its size.
        cropView.setImageBitmap(BitmapHolder.cropBitmap);
        SeekBar xBar = findViewById(R.id.x_bar);
        SeekBar yBar = findViewById(R.id.y_bar);
        // The bars work only while the ratio is fixed.
        xBar.setEnabled(false);
        yBar.setEnabled(false);
        ((CheckBox) findViewById(R.id.fixed_ratio)).setOnCheckedChangeListener(new CropAspectToggleListener(this, cropView, xBar, yBar));
        // Each bar's listener gets the other bar and the label for its own value.
        xBar.setOnSeekBarChangeListener(new CropSeekBarListener(this, cropView, yBar, (TextView) findViewById(R.id.x_value)));
        yBar.setOnSeekBarChangeListener(new CropSeekBarSyncListener(this, cropView, xBar, (TextView) findViewById(R.id.y_value)));
        Spinner guidelines = findViewById(R.id.guidelines);
        guidelines.setSelection(1);
        guidelines.setOnItemSelectedListener(new CropGuidelineSelectListener(this, cropView));
        findViewById(R.id.crop_done).setOnClickListener(new CropDoneClickListener(this, cropView));
        findViewById(R.id.crop_cancel).setOnClickListener(new CropFinishListener(this));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdUnitIds.admobInterstitialId);
        interstitialAd.setAdListener(new CropInterstitialAdListener(this));
        // Loading starts at creation so the ad may be ready by the time the crop is done.
        interstitialAd.loadAd();
    }

    public void onCropDone() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
