package app.dalvobex.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import code.bae.dalvobex.Edit_Activity;

public class EditAddTextClickListener implements View.OnClickListener {
    public final Edit_Activity activity;
    public final Dialog dialog;

    public EditAddTextClickListener(Edit_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Empty input shows a short toast and adds nothing. Whitespace-only input is not empty and is
     * added. The dialog is cancelled in both cases.
     */
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        if (this.activity.edtText.getText().toString().equals("")) {
            Toast.makeText(this.activity, "Add Text", Toast.LENGTH_SHORT).show();
        } else {

            Edit_Activity.addTextBitmapFor(this.activity, this.activity.edtText.getText().toString(), this.activity.selectedIndex);
        }
        if (this.activity.mPhotoEditView.getVisibility() == View.GONE) {
            this.activity.mPhotoEditView.setVisibility(View.VISIBLE);
        }
        this.dialog.cancel();
    }
}
