/*
 * Click listener that closes Crop_Activity by calling finish(); it starts no other screen and
 * passes no result back.
 */
package app.dalvobex.ui;

import android.view.View;

import code.bae.dalvobex.Crop_Activity;

public class CropFinishListener implements View.OnClickListener {
    public final Crop_Activity activity;

    public CropFinishListener(Crop_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
