/*
 * Leaves the share screen for Gridview_Folder_Activity. It starts that screen with
 * FLAG_ACTIVITY_CLEAR_TOP, logs the intent at ASSERT level, calls onGalleryOpened and then
 * finishes ShareActivity.
 */
package app.dalvobex.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import code.bae.dalvobex.Gridview_Folder_Activity;
import code.bae.dalvobex.ShareActivity;

public class ShareGalleryClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public ShareGalleryClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    /**
     * setFlags replaces any flags already set on the intent.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        Intent viewIntent = new Intent(activity.getApplicationContext(), Gridview_Folder_Activity.class);
        // With CLEAR_TOP, if the task already holds a Gridview_Folder_Activity, every activity
        // above it is closed.
        viewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(viewIntent);
        Log.println(Log.ASSERT, "gallery", viewIntent + "----------");
        activity.onGalleryOpened();
        activity.finish();
    }
}
