/*
 * Links the fixed-aspect checkbox to a CropImageView: checking it fixes the ratio and enables both
 * seek bars, and unchecking it frees the ratio and disables them.
 */
package app.dalvobex.ui;

import android.widget.CompoundButton;
import android.widget.SeekBar;

import code.bae.dalvobex.CropImageView;
import code.bae.dalvobex.Crop_Activity;

public class CropAspectToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final CropImageView cropView;
    public final SeekBar xSeekBar;
    public final SeekBar ySeekBar;

    public CropAspectToggleListener(Crop_Activity activity, CropImageView cropView, SeekBar xSeekBar, SeekBar ySeekBar) {
        this.cropView = cropView;
        this.xSeekBar = xSeekBar;
        this.ySeekBar = ySeekBar;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.cropView.setFixedAspectRatio(isChecked);
        // The ratio is taken from the bars' current progress on every toggle, so the frame adopts
        // their values as soon as it becomes fixed.
        this.cropView.setAspectRatio(this.xSeekBar.getProgress(), this.ySeekBar.getProgress());
        this.xSeekBar.setEnabled(isChecked);
        this.ySeekBar.setEnabled(isChecked);
    }
}
