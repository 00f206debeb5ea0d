/*
 * Handles the bar that gives the first ratio term. Each change passes this bar's progress and the
 * stored bar's progress, in that order, to setAspectRatio and shows this bar's value.
 */
package app.dalvobex.ui;

import android.widget.SeekBar;
import android.widget.TextView;

import code.bae.dalvobex.CropImageView;
import code.bae.dalvobex.Crop_Activity;

public class CropSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CropImageView cropView;
    public final SeekBar seekBar;
    public final TextView valueText;

    public CropSeekBarListener(Crop_Activity activity, CropImageView cropView, SeekBar seekBar, TextView valueText) {
        this.cropView = cropView;
        this.seekBar = seekBar;
        this.valueText = valueText;
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress under 1 is reset to 1, and the later lines read getProgress, so a drag to 0
        // yields the ratio 1:Y and the text "1", never a zero term.
        if (progress < 1) {
            seekBar.setProgress(1);
        }
        this.cropView.setAspectRatio(seekBar.getProgress(), this.seekBar.getProgress());
        this.valueText.setText(String.valueOf(seekBar.getProgress()));
    }
}
