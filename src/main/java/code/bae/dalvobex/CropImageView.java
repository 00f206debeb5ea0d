/*
 * Crop view that keeps the window in view coordinates and maps it back to bitmap pixels only in
 * getCroppedImage. A touch down decides from where it lands which edges to drag, or whether to
 * move the whole window. Each move passes the finger's change since the last event to drag, which
 * clamps to imageRect(), the bitmap's on-screen rectangle under the image matrix. Setting a
 * bitmap, a layout change or toggling the fixed ratio resets the window, so any earlier selection
 * is lost.
 */
package code.bae.dalvobex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.dalvobex.ui.RotatedBitmap;

/**
 * Shows a bitmap fitted to the view with a crop window over it. The window is dragged by its
 * edges, its corners (two edges) and its middle, and never leaves the image; while the ratio is
 * fixed it keeps aspectX:aspectY.
 */
public class CropImageView extends ImageView {
    /**
     * Bit flags combined in dragEdges; MOVE is set alone, only when no edge was hit.
     */
    public static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;
    public RotatedBitmap rotatedBitmap;
    // The crop window, in view coordinates.
    public final RectF window = new RectF();
    public boolean fixedAspectRatio;
    public int aspectX = 1, aspectY = 1;
    public int guidelines = 1;
    public boolean touching;
    public int dragEdges;
    public float lastX, lastY;
    /**
     * Touch tolerance around each edge, 24 dp in pixels; twice this is also the smallest window
     * side during a resize.
     */
    public final float handle = 24 * getResources().getDisplayMetrics().density;
    public final Paint paint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setStrokeWidth(2);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // getCroppedImage reads its pixels from this wrapper's bitmap.
        rotatedBitmap = new RotatedBitmap(bm, 0);
        resetWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The FIT_CENTER image matrix depends on the view size, so the window is rebuilt whenever
        // the layout changes.
        if (changed) {
            resetWindow();
        }
    }

    /**
     * Without a drawable this is empty, and the window collapses to it.
     */
    public RectF imageRect() {
        RectF r = new RectF();
        if (getDrawable() != null) {
            r.set(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            getImageMatrix().mapRect(r);
        }
        return r;
    }

    /**
     * The whole image, or while the ratio is fixed the largest window of that ratio in its middle.
     */
    public void resetWindow() {
        RectF img = imageRect();
        window.set(img);
        if (fixedAspectRatio) {
            // E.g. a 600×400 image at 16:9 gives w = min(600, 400×16/9 ≈ 711) = 600 and h =
            // 600×9/16 = 337.5, centred vertically.
            float w = Math.min(img.width(), img.height() * aspectX / aspectY);
            float h = w * aspectY / aspectX;
            window.set(img.centerX() - w / 2, img.centerY() - h / 2, img.centerX() + w / 2, img.centerY() + h / 2);
        }
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        resetWindow();
    }

    /**
     * While the ratio is free the values are only stored for a later setFixedAspectRatio(true).
     */
    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        if (fixedAspectRatio) {
            resetWindow();
        }
    }

    /**
     * 0 draws no guidelines, 1 draws them while the window is touched, 2 always.
     */
    public void setGuidelines(int guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public boolean guidelinesShown() {
        return guidelines == 2 || (guidelines == 1 && touching);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragEdges = 0;
                // alongY and alongX limit edge hits to the edge's span plus the tolerance, so a
                // touch far past a corner hits nothing; left is tested before right and top before
                // bottom, so on a window narrower than two handles the left or top edge wins.
                boolean alongY = y > window.top - handle && y < window.bottom + handle;
                boolean alongX = x > window.left - handle && x < window.right + handle;
                if (alongY && Math.abs(x - window.left) < handle) dragEdges |= LEFT;
                else if (alongY && Math.abs(x - window.right) < handle) dragEdges |= RIGHT;
                if (alongX && Math.abs(y - window.top) < handle) dragEdges |= TOP;
                else if (alongX && Math.abs(y - window.bottom) < handle) dragEdges |= BOTTOM;
                if (dragEdges == 0 && window.contains(x, y)) dragEdges = MOVE;
                // A touch that hits nothing returns false, so the rest of that gesture is not
                // delivered to this view.
                touching = dragEdges != 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // The deltas are measured from lastX/lastY, which are updated after every action,
                // including the down.
                drag(x - lastX, y - lastY);
                break;
            default:
                // Up, cancel and any other action end the touch, which hides the guidelines in
                // mode 1.
                touching = false;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return touching;
    }

    public void drag(float dx, float dy) {
        RectF img = imageRect();
        if (dragEdges == MOVE) {
            // The offset is clamped so the whole window stays inside the image, e.g. a window 10
            // px from the image's right edge moves at most 10 px right.
            dx = Math.max(img.left - window.left, Math.min(dx, img.right - window.right));
            dy = Math.max(img.top - window.top, Math.min(dy, img.bottom - window.bottom));
            window.offset(dx, dy);
            return;
        }
        // Each dragged edge stays inside the image and at least min away from its opposite edge.
        float min = 2 * handle;
        RectF r = new RectF(window);
        if ((dragEdges & LEFT) != 0) r.left = Math.max(img.left, Math.min(r.left + dx, r.right - min));
        if ((dragEdges & RIGHT) != 0) r.right = Math.min(img.right, Math.max(r.right + dx, r.left + min));
        if ((dragEdges & TOP) != 0) r.top = Math.max(img.top, Math.min(r.top + dy, r.bottom - min));
        if ((dragEdges & BOTTOM) != 0) r.bottom = Math.min(img.bottom, Math.max(r.bottom + dy, r.top + min));
        if (fixedAspectRatio) {
            // The dragged side leads; the other follows it from the side that is not dragged.
            if ((dragEdges & (LEFT | RIGHT)) != 0) {
                // E.g. at 4:3, dragging the right edge out to a width of 200 sets the bottom to
                // top + 150.
                float h = r.width() * aspectY / aspectX;
                if ((dragEdges & TOP) != 0) r.top = r.bottom - h;
                else r.bottom = r.top + h;
            } else {
                // Only a top or bottom drag reaches here; the right edge follows the new height.
                r.right = r.left + r.height() * aspectX / aspectY;
            }
            // A drag that would take the window out of the image is refused.
            if (r.left < img.left || r.top < img.top || r.right > img.right + 0.5f || r.bottom > img.bottom + 0.5f) {
                return;
            }
        }
        window.set(r);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) {
            return;
        }
        // Four rectangles dim everything outside the window: full-width bands above and below it,
        // and side pieces level with it.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), window.top, paint);
        canvas.drawRect(0, window.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, window.top, window.left, window.bottom, paint);
        canvas.drawRect(window.right, window.top, getWidth(), window.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawRect(window, paint);
        if (guidelinesShown()) {
            // Lines at one and two thirds of the window's width and height.
            for (int i = 1; i < 3; i++) {
                float gx = window.left + window.width() * i / 3, gy = window.top + window.height() * i / 3;
                canvas.drawLine(gx, window.top, gx, window.bottom, paint);
                canvas.drawLine(window.left, gy, window.right, gy, paint);
            }
        }
    }

    /**
     * The source bitmap's pixels under the window.
     */
    public Bitmap getCroppedImage() {
        Bitmap bm = rotatedBitmap.bitmap;
        Matrix inverse = new Matrix();
        // The inverse image matrix maps the window into drawable coordinates, and s rescales those
        // to the bitmap, for when the drawable's intrinsic size differs from the bitmap's pixel
        // size.
        getImageMatrix().invert(inverse);
        RectF r = new RectF(window);
        inverse.mapRect(r);
        float s = (float) bm.getWidth() / getDrawable().getIntrinsicWidth();
        // The rounded values are clamped to the bitmap, and the sizes to at least 1 px, so
        // createBitmap gets a valid rectangle even for an empty window.
        int x = Math.max(0, Math.round(r.left * s)), y = Math.max(0, Math.round(r.top * s));
        int w = Math.min(bm.getWidth() - x, Math.round(r.width() * s));
        int h = Math.min(bm.getHeight() - y, Math.round(r.height() * s));
        return Bitmap.createBitmap(bm, x, y, Math.max(1, w), Math.max(1, h));
    }
}
