package app.dalvobex.ui;

import android.view.View;

import code.bae.dalvobex.Edit_Activity;

public class EditPhotoViewClickListener implements View.OnClickListener {
    public final Edit_Activity activity;

    public EditPhotoViewClickListener(Edit_Activity activity) {
        this.activity = activity;
    }

    /**
     * A tap on the text layer away from its text hides the controls of every sticker.
     */
    public void onClick(View v) {
        this.activity.hideControls();
    }
}
