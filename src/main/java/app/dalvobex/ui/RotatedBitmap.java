/*
 * Holds a bitmap, a rotation in degrees and the size of its rotated bounding box. setBitmap
 * rereads width and height and recomputes the box, while a null bitmap leaves the old sizes in
 * place.
 */
package app.dalvobex.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public class RotatedBitmap {
    public Bitmap bitmap;
    public int height;
    public int rotatedHeight;
    public int rotatedWidth;
    public int rotation;
    public int width;

    public RotatedBitmap(Bitmap bitmap, int rotation) {
        // Java % keeps the sign, so 450 becomes 90 and -90 stays -90.
        this.rotation = rotation % 360;
        setBitmap(bitmap);
    }

    public final void updateRotatedSize() {
        Matrix m = new Matrix();
        m.preTranslate(-(this.width / 2), -(this.height / 2));
        m.postRotate(this.rotation);
        m.postTranslate(this.width / 2, this.width / 2);
        RectF r = new RectF(0.0f, 0.0f, this.width, this.height);
        m.mapRect(r);
        // A 100x50 bitmap at 90 degrees maps to 50x100; at 45 degrees a 100x100 box is about 141.4
        // wide, which the cast truncates to 141.
        this.rotatedWidth = (int) r.width();
        this.rotatedHeight = (int) r.height();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (this.bitmap != null) {
            this.width = this.bitmap.getWidth();
            this.height = this.bitmap.getHeight();
            updateRotatedSize();
        }
    }
}
