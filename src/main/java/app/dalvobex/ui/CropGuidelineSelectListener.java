/*
 * Passes the spinner's selected position straight to CropImageView.setGuidelines, so the order of
 * items in the adapter must match the guideline values that setGuidelines takes.
 */
package app.dalvobex.ui;

import android.view.View;
import android.widget.AdapterView;

import code.bae.dalvobex.CropImageView;
import code.bae.dalvobex.Crop_Activity;

public class CropGuidelineSelectListener implements AdapterView.OnItemSelectedListener {
    public final CropImageView cropView;

    public CropGuidelineSelectListener(Crop_Activity activity, CropImageView cropView) {
        this.cropView = cropView;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        this.cropView.setGuidelines(pos);
    }

    /**
     * Clearing the selection changes nothing.
     */
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
