package app.dalvobex.ui;

import android.graphics.Bitmap;

/**
 * The picture that the blur screen hands to the crop screen.
 */
public class BitmapHolder {
    public static Bitmap cropBitmap;
}
