/*
 * Stores the tapped list position in Edit_Activity.selectedIndex, the index that
 * EditAddTextClickListener later passes to addTextBitmapFor.
 */
package app.dalvobex.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import code.bae.dalvobex.Edit_Activity;

public class EditItemClickListener implements AdapterView.OnItemClickListener {
    public final Edit_Activity activity;

    public EditItemClickListener(Edit_Activity activity) {
        this.activity = activity;
    }

    @SuppressLint({"ShowToast", "WrongConstant"})
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is stored as given, with no range check and no redraw.
        this.activity.selectedIndex = position;
    }
}
