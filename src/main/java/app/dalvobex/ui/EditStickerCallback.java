/*
 * Implements StickerView.StickerCallback and stores the Edit_Activity, but adds no methods or
 * behaviour of its own.
 */
package app.dalvobex.ui;

import app.dalvobex.ui.sticker.StickerView;

import code.bae.dalvobex.Edit_Activity;

public class EditStickerCallback implements StickerView.StickerCallback {
    public final Edit_Activity activity;

    public EditStickerCallback(Edit_Activity activity) {
        this.activity = activity;
    }
}
