/*
 * Robolectric tests of Crop_Activity, each starting on a fresh 200x100 bitmap in
 * BitmapHolder.cropBitmap with one green pixel that shows which part a crop keeps. Drags move the
 * window's edges or body in view coordinates; results are read from getCroppedImage, the window
 * rectangle, the guideline state and the next started activity.
 */
package code.bae.dalvobex;

import static code.bae.dalvobex.Screens.drag;
import static code.bae.dalvobex.Screens.idle;
import static code.bae.dalvobex.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.Spinner;

import app.dalvobex.ui.BitmapHolder;
import app.dalvobex.ui.SharedData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The crop screen (issue 4). */
@RunWith(RobolectricTestRunner.class)
public class CropTest {
    public Crop_Activity crop;
    public CropImageView view;

    @Before
    public void open() {
        BitmapHolder.cropBitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // (150, 50) lies in the right half, so any crop of the right 100 columns keeps it.
        BitmapHolder.cropBitmap.setPixel(150, 50, Color.GREEN);
        crop = start(Crop_Activity.class, null);
        view = crop.cropView;
    }

    public void assertCrop(int width, int height) {
        Bitmap cropped = view.getCroppedImage();
        // Sizes are checked within 2 px, as the window lives in view coordinates and is scaled
        // back to bitmap pixels.
        assertEquals(width, cropped.getWidth(), 2);
        assertEquals(height, cropped.getHeight(), 2);
    }

    public void fixRatio(int x, int y) {
        // The fixed-ratio control enables the bars; their progress values then give the ratio, x
        // to y.
        crop.findViewById(R.id.fixed_ratio).performClick();
        ((SeekBar) crop.findViewById(R.id.x_bar)).setProgress(x);
        ((SeekBar) crop.findViewById(R.id.y_bar)).setProgress(y);
    }

    @Test
    public void freeCropByDraggingTheWindow() {
        assertCrop(200, 100);
        RectF w = new RectF(view.window);
        // The right edge to the middle, then the window, kept inside the image, to the right.
        drag(view, w.right, w.centerX(), w.centerY());
        assertCrop(100, 100);
        // Pressing at a quarter of the window's width grabs its body rather than an edge, so the
        // whole window moves.
        drag(view, w.left + w.width() / 4, w.right + 50, w.centerY());
        // The 50 px overshoot is clamped, so the 100-wide window ends at the image's right edge
        // and crop pixel (50, 50) is image pixel (150, 50).
        assertEquals(w.right, view.window.right, 0.01f);
        assertEquals(Color.GREEN, view.getCroppedImage().getPixel(50, 50));
    }

    @Test
    public void barsFixTheRatio() {
        SeekBar x = crop.findViewById(R.id.x_bar);
        assertFalse(x.isEnabled());
        fixRatio(4, 3);
        assertTrue(x.isEnabled());
        // The largest 4:3 window of a 200x100 image.
        assertCrop(133, 100);
        // Dragging the left edge in keeps 4:3.
        RectF w = new RectF(view.window);
        // Moving the left edge in by a quarter shrinks the 133 width to about 100, and the height
        // follows to about 75.
        drag(view, w.left, w.left + w.width() / 4, w.centerY());
        Bitmap cropped = view.getCroppedImage();
        assertEquals(4 / 3f, cropped.getWidth() / (float) cropped.getHeight(), 0.05f);
        assertEquals(100, cropped.getWidth(), 2);
    }

    @Test
    public void fixedWindowDoesNotGrowOutOfTheImage() {
        fixRatio(1, 1);
        assertCrop(100, 100);
        RectF w = new RectF(view.window);
        // A wider square would be taller than the image: the drag is refused.
        drag(view, w.right, w.right + w.width() / 4, w.centerY());
        assertEquals(w, view.window);
    }

    @Test
    public void guidelinesFollowTheSpinner() {
        Spinner guidelines = crop.findViewById(R.id.guidelines);
        guidelines.setSelection(2);
        // idle(0) runs what the selection queued on the main looper before the view is checked.
        idle(0);
        assertTrue(view.guidelinesShown());
        guidelines.setSelection(1);
        idle(0);
        assertFalse(view.guidelinesShown());
        // With selection 1 the guidelines appear only while the window is touched.
        Screens.touch(view, MotionEvent.ACTION_DOWN, view.window.centerX(), view.window.centerY());
        assertTrue(view.guidelinesShown());
        guidelines.setSelection(0);
        idle(0);
        assertFalse(view.guidelinesShown());
    }

    @Test
    public void doneOpensTheEditScreenWithTheCrop() {
        fixRatio(1, 1);
        crop.findViewById(R.id.crop_done).performClick();
        assertEquals(100, SharedData.editBitmap.getWidth());
        assertEquals(Edit_Activity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        // No interstitial loads under the test, yet the crop still goes on to the edit screen.
        assertFalse(crop.interstitialAd.isLoaded());
    }

    @Test
    public void cancelClosesTheScreen() {
        crop.findViewById(R.id.crop_cancel).performClick();
        assertTrue(crop.isFinishing());
        assertSame(null, shadowOf(crop).getNextStartedActivity());
    }
}
