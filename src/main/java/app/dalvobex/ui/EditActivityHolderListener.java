/*
 * Implements e.a.g.a_2 and only stores the Edit_Activity it is given; it declares no methods.
 */
package app.dalvobex.ui;

import code.bae.dalvobex.Edit_Activity;

public class EditActivityHolderListener implements e.a.g.a_2 {
    public final Edit_Activity activity;

    public EditActivityHolderListener(Edit_Activity activity) {
        this.activity = activity;
    }
}
