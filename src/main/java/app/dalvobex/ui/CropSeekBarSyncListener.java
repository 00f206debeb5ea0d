/*
 * Handles the bar that gives the second ratio term. The stored bar's progress goes first and this
 * bar's progress second to setAspectRatio, and this bar's value is shown.
 */
package app.dalvobex.ui;

import android.widget.SeekBar;
import android.widget.TextView;

import code.bae.dalvobex.CropImageView;
import code.bae.dalvobex.Crop_Activity;

public class CropSeekBarSyncListener implements SeekBar.OnSeekBarChangeListener {
    public final CropImageView cropView;
    public final SeekBar seekBar;
    public final TextView valueText;

    public CropSeekBarSyncListener(Crop_Activity activity, CropImageView cropView, SeekBar seekBar, TextView valueText) {
        this.cropView = cropView;
        this.seekBar = seekBar;
        this.valueText = valueText;
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Values under 1 are bumped to 1 before the later getProgress reads, so dragging to 0
        // gives the ratio X:1 and shows "1".
        if (progress < 1) {
            seekBar.setProgress(1);
        }
        this.cropView.setAspectRatio(this.seekBar.getProgress(), seekBar.getProgress());
        this.valueText.setText(String.valueOf(seekBar.getProgress()));
    }
}
