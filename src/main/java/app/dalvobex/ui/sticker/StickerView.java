/*
 * Abstract sticker whose content comes from getMainView(), which the constructor calls, so it runs
 * before the subclass's own fields are initialised. The constructor builds a 140 dp square centred
 * in its parent, with a translucent border and the content inset by half a control's size, then
 * adds two 24 dp controls on top. Dragging the body changes translation, the scale handle changes
 * scale and rotation about the view's centre, and setControlItemsHidden switches border and
 * controls together.
 */
package app.dalvobex.ui.sticker;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import code.bae.dalvobex.R;

/**
 * A sticker on the photo: getMainView() inside a frame with its controls, a delete control at the
 * top left and a handle at the bottom right that scales and turns it. A drag moves the sticker;
 * a tap clicks it.
 */
public abstract class StickerView extends FrameLayout {
    /**
     * What the sticker tells its screen; it declares no members.
     */
    public interface StickerCallback {
    }

    public final StickerCallback callback;
    public final ImageView deleteControl;
    public final ImageView scaleControl;
    public final View border;
    /**
     * Values captured on ACTION_DOWN, so each move is applied against the gesture's start rather
     * than added up step by step.
     */
    public float downX, downY, downTranslationX, downTranslationY, downScale, downRotation, downDistance, downAngle;
    /**
     * Decides whether ACTION_UP counts as a click.
     */
    public boolean moved;

    public StickerView(Context context, StickerCallback callback) {
        super(context);
        this.callback = callback;
        float density = getResources().getDisplayMetrics().density;
        int control = (int) (24 * density);
        int size = (int) (140 * density);
        setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        border = new View(context);
        border.setBackgroundColor(0x40FFFFFF);
        // A margin of half a control puts each corner control centred on the border's corner.
        addView(border, margins(control / 2));
        addView(getMainView(), margins(control / 2));
        // Controls are added after the border and content, so they draw above them and get touches
        // first.
        deleteControl = control(R.drawable.sticker_delete, control, Gravity.TOP | Gravity.START);
        // The parent must be a ViewGroup; the sticker removes itself from it.
        deleteControl.setOnClickListener(v -> ((ViewGroup) getParent()).removeView(this));
        scaleControl = control(R.drawable.sticker_scale, control, Gravity.BOTTOM | Gravity.END);
        scaleControl.setOnTouchListener((v, ev) -> scaleAndTurn(ev));
    }

    public abstract View getMainView();

    public FrameLayout.LayoutParams margins(int margin) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    public ImageView control(int drawable, int size, int gravity) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(drawable);
        addView(view, new FrameLayout.LayoutParams(size, size, gravity));
        return view;
    }

    /**
     * The sticker's tap listener calls this with false to bring the border and controls back.
     */
    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        border.setVisibility(visibility);
        deleteControl.setVisibility(visibility);
        scaleControl.setVisibility(visibility);
    }

    /**
     * Scales by how far the handle is from the sticker's centre against where it started, and turns
     * by the angle it has gone round the centre.
     */
    public boolean scaleAndTurn(MotionEvent ev) {
        // The centre comes from getX/getY, which include translation, in parent coordinates, and
        // the touch is moved into the same frame by subtracting the parent's screen position; raw
        // coordinates are used because the handle itself moves, turns and scales with the sticker.
        float cx = getX() + getWidth() / 2f, cy = getY() + getHeight() / 2f;
        View parent = (View) getParent();
        int[] at = new int[2];
        parent.getLocationOnScreen(at);
        float dx = ev.getRawX() - at[0] - cx, dy = ev.getRawY() - at[1] - cy;
        float distance = (float) Math.hypot(dx, dy);
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        // E.g. a handle first 100 px from the centre dragged to 150 px gives downScale × 1.5, and
        // moving it from 45° to 90° adds 45° to the rotation.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downScale = getScaleX();
            downRotation = getRotation();
            downDistance = distance;
            downAngle = angle;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downDistance > 0) {
            setScaleX(downScale * distance / downDistance);
            // Y copies X, so the sticker always scales uniformly.
            setScaleY(getScaleX());
            setRotation(downRotation + angle - downAngle);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every action returns true so the view keeps the whole gesture; raw coordinates are used
        // because the translation moves the view under the finger, which would skew view-local
        // positions.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                downTranslationX = getTranslationX();
                downTranslationY = getTranslationY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX, dy = ev.getRawY() - downY;
                // The flag is sticky: once past 8 px the gesture stays a drag even if the finger
                // returns.
                moved |= Math.abs(dx) > 8 || Math.abs(dy) > 8;
                setTranslationX(downTranslationX + dx);
                setTranslationY(downTranslationY + dy);
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // Only taps reach the OnClickListener, such as EditStickerViewClickListener.
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }
}
