/*
 * Cancels whichever dialog fired the click, whatever button index arrives; the activity argument
 * is not kept.
 */
package app.dalvobex.ui;

import android.content.DialogInterface;

import code.bae.dalvobex.Edit_Activity;

public class EditDialogDismissListener implements DialogInterface.OnClickListener {
    public EditDialogDismissListener(Edit_Activity activity) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
