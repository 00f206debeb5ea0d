/*
 * Opens selectimage from the share screen, calls onSelectImageOpened and then finishes
 * ShareActivity; unlike the gallery button, it sets no intent flags.
 */
package app.dalvobex.ui;

import android.content.Intent;
import android.view.View;

import code.bae.dalvobex.ShareActivity;
import code.bae.dalvobex.selectimage;

public class ShareSelectClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public ShareSelectClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent viewIntent = new Intent(activity, selectimage.class);
        activity.startActivity(viewIntent);
        activity.onSelectImageOpened();
        activity.finish();
    }
}
