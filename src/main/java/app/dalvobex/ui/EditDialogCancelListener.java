/*
 * Click listener that cancels the Dialog given at construction; the Edit_Activity argument is
 * ignored, and nothing else happens on click.
 */
package app.dalvobex.ui;

import android.app.Dialog;
import android.view.View;

import code.bae.dalvobex.Edit_Activity;

public class EditDialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public EditDialogCancelListener(Edit_Activity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.cancel();
    }
}
