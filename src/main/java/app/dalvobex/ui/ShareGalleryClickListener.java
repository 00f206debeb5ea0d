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
     * 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP. setFlags replaces any flags already set on the
     * intent. Priority 7 is Log.ASSERT.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        Intent viewIntent = new Intent(activity.getApplicationContext(), Gridview_Folder_Activity.class);
        viewIntent.setFlags(67108864);
        activity.startActivity(viewIntent);
        Log.println(7, "gallery", viewIntent + "----------");
        activity.onGalleryOpened();
        activity.finish();
    }
}
