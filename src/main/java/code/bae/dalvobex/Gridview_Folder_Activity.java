/*
 * Lists every file in the save folder under external storage, sorted by name in descending order,
 * and shows them in a grid of fixed-height, centre-cropped thumbnails. A tap stores the chosen
 * path in the static SharedData.selectedImagePath and then starts Fullview_Activity to show it.
 */
package code.bae.dalvobex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import app.dalvobex.ui.SharedData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The pictures saved in SharedData.folderName, newest first; a tap opens one in full view.
 */
public class Gridview_Folder_Activity extends Activity {
    public final ArrayList<String> paths = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview);
        File[] files = new File(Environment.getExternalStorageDirectory(), SharedData.folderName).listFiles();
        // listFiles gives null when the folder is missing or cannot be read, which leaves the grid
        // empty.
        if (files != null) {
            // Comparing b to a reverses name order, e.g. img_2 comes before img_1.
            Arrays.sort(files, (a, b) -> b.getName().compareTo(a.getName()));
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        GridView grid = findViewById(R.id.grid);
        // Resource id 0 is passed because getView builds every cell itself and never inflates a
        // layout.
        grid.setAdapter(new ArrayAdapter<String>(this, 0, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (100 * getResources().getDisplayMetrics().density)));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 4 decodes at a quarter of the width and height, a sixteenth of
                // the pixels, e.g. 4000×3000 becomes 1000×750.
                options.inSampleSize = 4;
                // A file that cannot be decoded gives null, leaving its cell blank.
                image.setImageBitmap(BitmapFactory.decodeFile(getItem(position), options));
                return image;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The path is set before the activity starts, so the full view finds it on creation.
            SharedData.selectedImagePath = paths.get(position);
            startActivity(new Intent(this, Fullview_Activity.class));
        });
    }
}
