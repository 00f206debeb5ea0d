/*
 * Click handler that opens the edit screen's sticker panel, reaching both views through the public
 * fields of the Edit_Activity it holds.
 */
package app.dalvobex.ui;

import android.view.View;

import code.bae.dalvobex.Edit_Activity;

public class EditStickerPanelClickListener implements View.OnClickListener {
    public final Edit_Activity activity;

    public EditStickerPanelClickListener(Edit_Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the sticker panel with its list.
     */
    public void onClick(View v) {
        this.activity.llMainSticker.setVisibility(View.VISIBLE);
        // The list has its own visibility, which the back arrow leaves as it is, so it is shown as
        // well.
        this.activity.stickerList.setVisibility(View.VISIBLE);
    }
}
