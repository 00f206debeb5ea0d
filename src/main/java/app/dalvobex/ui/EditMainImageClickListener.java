package app.dalvobex.ui;

import android.view.View;

import code.bae.dalvobex.Edit_Activity;

public class EditMainImageClickListener implements View.OnClickListener {
    public final Edit_Activity activity;

    public EditMainImageClickListener(Edit_Activity activity) {
        this.activity = activity;
    }

    /**
     * A tap on the photo hides the controls of every sticker.
     */
    public void onClick(View v) {
        this.activity.hideControls();
    }
}
