package app.dalvobex.ui;

import android.view.View;

import code.bae.dalvobex.Edit_Activity;

public class EditFrameClickListener implements View.OnClickListener {
    public final Edit_Activity activity;

    public EditFrameClickListener(Edit_Activity activity) {
        this.activity = activity;
    }

    /**
     * A tap on the frame around the photo hides the controls of every sticker.
     */
    public void onClick(View v) {
        this.activity.hideControls();
    }
}
