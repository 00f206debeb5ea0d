package app.dalvobex.ui;

import android.content.Intent;
import android.view.View;

import code.bae.dalvobex.CropImageView;
import code.bae.dalvobex.Crop_Activity;
import code.bae.dalvobex.Edit_Activity;

public class CropDoneClickListener implements View.OnClickListener {
    public final Crop_Activity activity;
    public final CropImageView cropView;

    public CropDoneClickListener(Crop_Activity activity, CropImageView cropView) {
        this.activity = activity;
        this.cropView = cropView;
    }

    /**
     * The crop result goes into SharedData.editBitmap before Edit_Activity starts. This screen is
     * not finished here; onCropDone runs afterwards.
     */
    public void onClick(View v) {
        SharedData.editBitmap = this.cropView.getCroppedImage();
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), Edit_Activity.class));
        this.activity.onCropDone();
    }
}
