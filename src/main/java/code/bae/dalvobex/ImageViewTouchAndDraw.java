package code.bae.dalvobex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * One layer of the blur screen. displayBitmap fits the bitmap into the view, so layers of the same
 * size line up pixel for pixel and getImageMatrix() maps bitmap to view. In IMAGE mode a finger
 * pans the picture and two fingers zoom it.
 */
public class ImageViewTouchAndDraw extends ImageView {
    public enum DrawMode {IMAGE}

    public DrawMode drawMode;
    // The brush-size bar sets radiusRatio as (progress + 50) / radiusScale.
    public float radiusScale = 100.0f;
    public float radiusRatio = 0.8f;
    public final Matrix matrix = new Matrix();
    public float lastX, lastY, lastSpan;

    public ImageViewTouchAndDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDrawMode(DrawMode drawMode) {
        this.drawMode = drawMode;
    }

    /**
     * Shows the bitmap; with reset or no matrix it is fitted to the view, else the matrix is used.
     */
    public void displayBitmap(Bitmap bitmap, boolean reset, Matrix m) {
        setScaleType(ScaleType.MATRIX);
        setImageBitmap(bitmap);
        if (reset || m == null) {
            fit();
        } else {
            matrix.set(m);
            setImageMatrix(matrix);
        }
    }

    public void fit() {
        if (getDrawable() == null || getWidth() == 0) {
            return;
        }
        RectF src = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        matrix.setRectToRect(src, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /**
     * Turns radiusRatio into the stroke width that the next brush stroke paints with.
     */
    public void updateBrush() {
        Blur_Activity.brushSize = Math.round(radiusRatio * radiusScale / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (drawMode != DrawMode.IMAGE) {
            return super.onTouchEvent(ev);
        }
        float[] focus = PhotoSortrView123.focus(ev);
        float x = focus[0], y = focus[1], span = focus[2];
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(x - lastX, y - lastY);
            if (span > 0 && lastSpan > 0) {
                matrix.postScale(span / lastSpan, span / lastSpan, x, y);
            }
            setImageMatrix(matrix);
        }
        lastX = x;
        lastY = y;
        lastSpan = span;
        return true;
    }
}
