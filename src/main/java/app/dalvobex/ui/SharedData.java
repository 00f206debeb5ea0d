package app.dalvobex.ui;

import android.graphics.Bitmap;

/**
 * Values handed between screens: the crop result for the edit screen, the folder that saved
 * pictures go to, and the picture that the full view shows.
 */
public class SharedData {
    public static Bitmap editBitmap;
    public static String folderName = "PhotoBlur";
    public static String selectedImagePath;
}
