package code.bae.dalvobex;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.dalvobex.ui.BaseSticker;
import app.dalvobex.ui.NoOpPhotoListener;
import app.dalvobex.ui.PhotoActionListener;

import java.util.ArrayList;

/**
 * The layer that holds the text images. One finger drags the image under it, two fingers scale
 * it; a touch that finds no image falls through to the view's click.
 */
public class PhotoSortrView123 extends View {
    /**
     * A text image: its drawable drawn over its bounds.
     */
    public static class TextImage extends BaseSticker {
        public final Drawable drawable;

        public TextImage(Resources r, Drawable drawable) {
            super(r);
            this.drawable = drawable;
            this.imageWidth = drawable.getIntrinsicWidth();
            this.imageHeight = drawable.getIntrinsicHeight();
        }

        /**
         * Centres the image at (x, y), shrunk to the screen's width where it is wider.
         */
        public void place(Context context, float x, float y) {
            float scale = Math.min(1.0f, (float) screenLongSide / imageWidth);
            setBounds(x, y, scale, scale, 0);
        }

        public void draw(Canvas canvas) {
            drawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
            drawable.draw(canvas);
        }

        public boolean contains(float x, float y) {
            return x >= left && x <= right && y >= top && y <= bottom;
        }
    }

    public final ArrayList<TextImage> images = new ArrayList<>();
    public PhotoActionListener listener = new NoOpPhotoListener();
    public TextImage dragged;
    public float lastX, lastY, lastSpan;

    public PhotoSortrView123(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addImage(Context context, Drawable drawable) {
        TextImage image = new TextImage(context.getResources(), drawable);
        image.place(context, getWidth() / 2f, getHeight() / 2f);
        images.add(image);
        invalidate();
    }

    public void removeAllImages() {
        images.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (TextImage image : images) {
            image.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            dragged = null;
            for (int i = images.size() - 1; i >= 0 && dragged == null; i--) {
                if (images.get(i).contains(ev.getX(), ev.getY())) {
                    dragged = images.get(i);
                }
            }
        }
        if (dragged == null) {
            return super.onTouchEvent(ev);
        }
        float[] focus = focus(ev);
        float x = focus[0], y = focus[1], span = focus[2];
        if (action == MotionEvent.ACTION_MOVE) {
            float scale = dragged.scaleX;
            if (span > 0 && lastSpan > 0) {
                scale *= span / lastSpan;
            }
            dragged.setBounds(dragged.centerX + x - lastX, dragged.centerY + y - lastY, scale, scale, dragged.z);
            invalidate();
        }
        lastX = x;
        lastY = y;
        lastSpan = span;
        return true;
    }

    /**
     * Where the fingers are: one finger's point, or two fingers' midpoint and their distance
     * (0 for one finger).
     */
    public static float[] focus(MotionEvent ev) {
        float x = ev.getX(), y = ev.getY(), span = 0;
        if (ev.getPointerCount() > 1) {
            x = (ev.getX(0) + ev.getX(1)) / 2;
            y = (ev.getY(0) + ev.getY(1)) / 2;
            span = (float) Math.hypot(ev.getX(0) - ev.getX(1), ev.getY(0) - ev.getY(1));
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // Go on from the finger that stays down.
            int stays = ev.getActionIndex() == 0 ? 1 : 0;
            x = ev.getX(stays);
            y = ev.getY(stays);
            span = 0;
        }
        return new float[]{x, y, span};
    }
}
