/*
 * Click listener that writes a fixed ASSERT-level log line and then asks the activity's
 * stickerView to hide its control items.
 */
package app.dalvobex.ui;

import android.util.Log;
import android.view.View;

import code.bae.dalvobex.Edit_Activity;

public class EditTextHideClickListener implements View.OnClickListener {
    public final Edit_Activity activity;

    public EditTextHideClickListener(Edit_Activity activity) {
        this.activity = activity;
    }

    /**
     * Hides the sticker controls.
     */
    public void onClick(View v) {
        Log.println(Log.ASSERT, "DDD--", "D----");
        this.activity.stickerView.setControlItemsHidden(true);
    }
}
