/*
 * Abstract, serializable base for stickers drawn on a Canvas. The constructor records the two
 * screen sides from Resources. setBounds turns a center, per-axis scale and z into the
 * left/top/right/bottom box, and subclasses supply draw and place. The public fields are the whole
 * state; layer starts at 1 and visible at true.
 */
package app.dalvobex.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

import java.io.Serializable;

public abstract class BaseSticker implements Serializable {
    public float bottom;
    public float centerX;
    public float centerY;
    public int imageHeight;
    public int imageWidth;
    public int layer = 1;
    public float left;
    public float right;
    public float scaleX;
    public float scaleY;
    public int screenLongSide;
    public int screenShortSide;
    public float top;
    public boolean visible = true;
    public float z;

    public abstract void draw(Canvas canvas);

    public abstract void place(Context context, float x, float y);

    /**
     * measureScreen runs here, before any subclass constructor body, and the sides are not
     * refreshed after a rotation unless it is called again.
     */
    public BaseSticker(Resources r) {
        measureScreen(r);
    }

    /**
     * In landscape the larger display dimension goes to screenLongSide. In any other orientation
     * the smaller one goes there, and screenShortSide gets the other.
     */
    public void measureScreen(Resources r) {
        DisplayMetrics displaymetrics = r.getDisplayMetrics();

        // For a 1080x1920 display, portrait gives screenLongSide 1080 and screenShortSide 1920,
        // and landscape gives 1920 and 1080.
        if (r.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.screenLongSide = Math.max(displaymetrics.widthPixels, displaymetrics.heightPixels);
        } else {
            this.screenLongSide = Math.min(displaymetrics.widthPixels, displaymetrics.heightPixels);
        }

        if (r.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.screenShortSide = Math.min(displaymetrics.widthPixels, displaymetrics.heightPixels);
        } else {
            this.screenShortSide = Math.max(displaymetrics.widthPixels, displaymetrics.heightPixels);

        }
    }


    public boolean setBounds(float centerX, float centerY, float scaleX, float scaleY, float z) {
        // imageWidth / 2 is integer division done before scaling: imageWidth 101, scaleX 2 and
        // centerX 300 give a half-width of 50, so left is 200 and right is 400.
        this.left = centerX - (this.imageWidth / 2) * scaleX;
        this.top = centerY - (this.imageHeight / 2) * scaleY;
        this.right = (this.imageWidth / 2) * scaleX;

        this.right += centerX;

        this.bottom = (this.imageHeight / 2) * scaleY;
        this.bottom += centerY;
        this.centerX = centerX;
        this.centerY = centerY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.z = z;
        return true;
    }
}
