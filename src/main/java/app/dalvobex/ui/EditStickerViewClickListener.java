/*
 * Click handler for a sticker: it casts the clicked view to StickerView, so it may only be set on
 * StickerView instances, and shows that sticker's border and controls.
 */
package app.dalvobex.ui;

import android.view.View;

import app.dalvobex.ui.sticker.StickerView;

import code.bae.dalvobex.Edit_Activity;

public class EditStickerViewClickListener implements View.OnClickListener {
    public final Edit_Activity activity;

    public EditStickerViewClickListener(Edit_Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the controls of the tapped sticker.
     */
    public void onClick(View v) {
        ((StickerView) v).setControlItemsHidden(false);
    }
}
