package app.dalvobex.ui;

import android.view.View;

import code.bae.dalvobex.Edit_Activity;

public class EditSaveClickListener implements View.OnClickListener {
    public final Edit_Activity activity;

    public EditSaveClickListener(Edit_Activity activity) {
        this.activity = activity;
    }

    /**
     * Hides the sticker controls, so they are not saved, then saves the picture.
     */
    public void onClick(View v) {
        this.activity.hideControls();
        Edit_Activity.saveImage(this.activity);
    }
}
