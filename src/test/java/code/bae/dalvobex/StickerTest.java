/*
 * Checks the sticker panel of the edit screen and how placed stickers answer touch: moving,
 * scaling and rotating by the handle, deleting, and showing or hiding their controls. Each test
 * opens the edit screen on a blank 300 by 200 photo. The add helper opens the panel, taps one list
 * entry and returns the newest child of the main frame, which the tests take to be the new
 * sticker.
 */
package code.bae.dalvobex;

import static code.bae.dalvobex.Screens.idle;
import static code.bae.dalvobex.Screens.start;
import static code.bae.dalvobex.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.dalvobex.ui.ImageSticker;
import app.dalvobex.ui.SharedData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stickers on the edit screen (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    public Edit_Activity edit;

    @Before
    public void open() {
        // The shared bitmap is set before the activity starts, so the edit screen has a photo when
        // it is created.
        SharedData.editBitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        edit = start(Edit_Activity.class, null);
    }

    /** Opens the panel and taps the sticker at that place of the list. */
    public ImageSticker add(int position) {
        edit.iv_sticker.performClick();
        // The list's rows exist only after layout, so idle comes before getChildAt.
        idle(0);
        edit.stickerList.getChildAt(position).performClick();
        FrameLayout frame = edit.mainFrame;
        // The new sticker is taken to be the child most recently added to the frame.
        return (ImageSticker) frame.getChildAt(frame.getChildCount() - 1);
    }

    public static boolean controlsShown(ImageSticker sticker) {
        // Controls count as shown only when both the delete control and the scale handle are
        // visible.
        return sticker.deleteControl.getVisibility() == View.VISIBLE && sticker.scaleControl.getVisibility() == View.VISIBLE;
    }

    @Test
    public void panelListsTheStickersAndCloses() {
        assertEquals(View.GONE, edit.llMainSticker.getVisibility());
        edit.iv_sticker.performClick();
        idle(0);
        assertEquals(View.VISIBLE, edit.llMainSticker.getVisibility());
        RecyclerView list = edit.stickerList;
        assertEquals(4, list.getAdapter().getItemCount());
        // All four rows fit on screen, so each is laid out as a child.
        assertEquals(4, list.getChildCount());
        edit.backArrow.performClick();
        assertEquals(View.GONE, edit.llMainSticker.getVisibility());
    }

    @Test
    public void tappedStickersAppearOnThePhotoWithControls() {
        int before = edit.mainFrame.getChildCount();
        ImageSticker first = add(0);
        ImageSticker second = add(2);
        assertEquals(before + 2, edit.mainFrame.getChildCount());
        // Different list positions give different images, so the pixel at 64,64 differs.
        assertNotEquals(first.getImageBitmap().getPixel(64, 64), second.getImageBitmap().getPixel(64, 64));
        assertTrue(controlsShown(first));
        // Each sticker gets its own positive view id.
        assertTrue(second.getId() > 0 && second.getId() != first.getId());
    }

    @Test
    public void stickerMovesScalesAndDeletes() {
        ImageSticker sticker = add(1);
        touch(sticker, MotionEvent.ACTION_DOWN, 50, 50);
        touch(sticker, MotionEvent.ACTION_MOVE, 90, 70);
        touch(sticker, MotionEvent.ACTION_UP, 90, 70);
        // Dragging from 50,50 to 90,70 moves the sticker 40 across and 20 down.
        assertEquals(40, sticker.getTranslationX(), 0.5f);
        assertEquals(20, sticker.getTranslationY(), 0.5f);
        // The handle drawn twice as far from the centre doubles the size.
        int[] at = new int[2];
        edit.mainFrame.getLocationOnScreen(at);
        // The sticker's centre on screen is the frame's screen position, plus the sticker's
        // position in the frame (which includes its translation), plus half its size.
        float cx = at[0] + sticker.getX() + sticker.getWidth() / 2f, cy = at[1] + sticker.getY() + sticker.getHeight() / 2f;
        touch(sticker.scaleControl, MotionEvent.ACTION_DOWN, cx + 30, cy + 30);
        touch(sticker.scaleControl, MotionEvent.ACTION_MOVE, cx + 60, cy + 60);
        // Moving from (30,30) to (60,60) relative to the centre takes the distance from about 42.4
        // to 84.9, a ratio of 2; the angle stays at 45 degrees, so there is no rotation.
        assertEquals(2, sticker.getScaleX(), 0.01f);
        assertEquals(0, sticker.getRotation(), 0.01f);
        touch(sticker.scaleControl, MotionEvent.ACTION_MOVE, cx - 30, cy + 30);
        // With y growing downward, (-30,30) lies at 135 degrees against the start's 45, so the
        // sticker turns by 90.
        assertEquals(90, sticker.getRotation(), 0.01f);
        sticker.deleteControl.performClick();
        assertEquals(null, sticker.getParent());
    }

    @Test
    public void tapElsewhereHidesTheControlsAndTapOnStickerShowsThem() {
        ImageSticker first = add(0);
        ImageSticker second = add(1);
        // A click on the photo hides the controls of every sticker.
        edit.mainImage.performClick();
        assertTrue(!controlsShown(first) && !controlsShown(second));
        // A down and up at the same point, with no movement between, counts as a tap and shows
        // that sticker's controls.
        touch(first, MotionEvent.ACTION_DOWN, 50, 50);
        touch(first, MotionEvent.ACTION_UP, 50, 50);
        assertTrue(controlsShown(first));
        // A click on the text layer hides them as well.
        edit.mPhotoEditView.performClick();
        assertTrue(!controlsShown(first));
    }
}
