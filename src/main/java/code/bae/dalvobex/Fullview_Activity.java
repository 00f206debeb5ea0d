/*
 * Shows one image full screen, decoded from the file path in SharedData.selectedImagePath, which
 * must be set before this activity starts. Both the system back key and the on-screen back button
 * lead to Gridview_Folder_Activity.
 */
package code.bae.dalvobex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.dalvobex.ui.SharedData;

public class Fullview_Activity extends Activity {
    public ImageView iv;

    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), Gridview_Folder_Activity.class);
        // CLEAR_TOP brings an existing grid activity forward and closes those above it, and finish
        // removes this screen. The on-screen button in GalleryClick uses no flags and does not
        // finish this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @SuppressLint("NewApi")

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullview);
        ImageView backsimage = findViewById(R.id.btnback);
        backsimage.setOnClickListener(new GalleryClick());
        iv = findViewById(R.id.ShowImage);
        // decodeFile returns null when the file is missing or cannot be decoded, and the ImageView
        // is then left empty.
        Bitmap bm = BitmapFactory.decodeFile(SharedData.selectedImagePath);
        iv.setImageBitmap(bm);

    }

    class GalleryClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(getApplicationContext(), Gridview_Folder_Activity.class));
        }
    }
}
