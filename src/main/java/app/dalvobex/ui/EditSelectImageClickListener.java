/*
 * Dialog button handler that starts selectimage and then finishes Edit_Activity, so the editor
 * leaves the back stack; the button index is ignored.
 */
package app.dalvobex.ui;

import android.content.DialogInterface;
import android.content.Intent;

import code.bae.dalvobex.Edit_Activity;
import code.bae.dalvobex.selectimage;

public class EditSelectImageClickListener implements DialogInterface.OnClickListener {
    public final Edit_Activity activity;

    public EditSelectImageClickListener(Edit_Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), selectimage.class));
        this.activity.finish();
    }
}
