/*
 * Click handler that hides the edit screen's sticker panel by reaching it through the public
 * llMainSticker field of the Edit_Activity it holds.
 */
package app.dalvobex.ui;

import android.view.View;

import code.bae.dalvobex.Edit_Activity;

public class EditBackArrowClickListener implements View.OnClickListener {
    public final Edit_Activity activity;

    public EditBackArrowClickListener(Edit_Activity activity) {
        this.activity = activity;
    }

    /**
     * Closes the sticker panel.
     */
    public void onClick(View v) {
        // Only the outer panel is hidden; the sticker list keeps whatever visibility it had.
        this.activity.llMainSticker.setVisibility(View.GONE);
    }
}
