/*
 * Robolectric tests that open Blur_Activity on a striped JPEG with native graphics, so blur and
 * mask are computed on real pixels, and drive it through seek bars, buttons and drags. Strokes are
 * given in bitmap coordinates and mapped to view coordinates through the top layer's image matrix;
 * results are read from the mask's alpha, the blurred and scaled bitmaps, and the bitmap left for
 * the crop screen.
 */
package code.bae.dalvobex;

import static code.bae.dalvobex.Screens.drag;
import static code.bae.dalvobex.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.widget.SeekBar;

import app.dalvobex.ui.BitmapHolder;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The blur screen (issue 3), on real pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurTest {
    /**
     * Opens the screen the way selectimage does, with the file path as the "image" extra.
     */
    public static Blur_Activity open(File photo) {
        return start(Blur_Activity.class, new Intent().putExtra("image", photo.getPath()));
    }

    public static Blur_Activity open() throws Exception {
        // 320x160 already matches the screen width, so bitmap and mask pixels line up with the
        // photo's 40 px stripes.
        return open(Screens.photo("blur.jpg", 320, 160));
    }

    /** A stroke along the bitmap's row y, from bitmap x1 to x2, on the top layer. */
    public static void stroke(Blur_Activity blur, float x1, float x2, float y) {
        float[] p = {x1, y, x2, y};
        // mapPoints rewrites both bitmap points in place as view coordinates; the drag then
        // follows the first mapped y.
        Blur_Activity.drawImage.getImageMatrix().mapPoints(p);
        drag(Blur_Activity.drawImage, p[0], p[2], p[1]);
    }

    public static int alpha(int x, int y) {
        // 255 where the mask still covers the layer beneath, near 0 where a stroke has cleared it.
        return Color.alpha(Blur_Activity.maskBitmap.getPixel(x, y));
    }

    /** Colours equal but for the rounding of the feathered stroke's edge. */
    public static void assertNear(int expected, int actual) {
        // Checks the four 8-bit channels at shifts 0, 8, 16 and 24, each within 7: 0xFF0000FF
        // against 0xFF0005F8 passes with differences 5 and 7, while 8 in any channel fails.
        for (int shift = 0; shift < 32; shift += 8) {
            assertTrue(expected + " ~ " + actual, Math.abs((expected >> shift & 255) - (actual >> shift & 255)) < 8);
        }
    }

    @Test
    public void photoOpensAtScreenWidthTurnedByExif() throws Exception {
        File photo = Screens.photo("turned.jpg", 400, 200);
        ExifInterface exif = new ExifInterface(photo.getPath());
        // The tag is written into the file before the screen opens, so the expected sizes hold
        // only if the screen applies it.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        Blur_Activity blur = open(photo);
        // 400x200 fitted to the 320 px screen is 320x160, then turned a quarter.
        assertEquals(160, Blur_Activity.imageWidth);
        assertEquals(320, Blur_Activity.imageHeight);
        assertSame(blur.blurredBitmap, ((BitmapDrawable) Blur_Activity.blurImage.getDrawable()).getBitmap());
    }

    @Test
    public void fileThatIsNotAnImageClosesTheScreen() throws Exception {
        // Placed beside a throwaway photo because photo() creates the parent folder the text file
        // needs.
        File text = new File(Screens.photo("x.jpg", 1, 1).getParentFile(), "note.txt");
        try (FileWriter out = new FileWriter(text)) {
            out.write("not a photo");
        }
        Blur_Activity blur = open(text);
        assertEquals("Image not supported", ShadowToast.getTextOfLatestToast());
        assertTrue(blur.isFinishing());
    }

    @Test
    public void blurBarReblursOnRelease() throws Exception {
        Blur_Activity blur = open();
        // In the middle of a 40 px stripe, radius 70 mixes both colours, radius 5 does not.
        assertNotEquals(Color.RED, blur.blurredBitmap.getPixel(20, 80));
        SeekBar bar = Blur_Activity.getBlurSeekBar(blur);
        bar.setProgress(5);
        // setProgress fires no tracking callbacks, so the release is delivered by hand.
        blur.onStopTrackingTouch(bar);
        // The expected pixel comes from a fresh radius-5 blur of the same scaled bitmap, so the
        // bar value must reach stackBlur unchanged.
        assertEquals(blur.stackBlur(blur.scaledBitmap, 5).getPixel(20, 80), blur.blurredBitmap.getPixel(20, 80));
        assertSame(blur.blurredBitmap, ((BitmapDrawable) Blur_Activity.blurImage.getDrawable()).getBitmap());
    }

    @Test
    public void brushRevealsTheBlurOnlyWhereItPasses() throws Exception {
        Blur_Activity blur = open();
        blur.brushButton.performClick();
        assertEquals(255, alpha(100, 80));
        // Row 80 from x 60 to 200 passes (100, 80); (100, 20) is 60 px off the row and (300, 80)
        // lies past its end, so both keep full alpha.
        stroke(blur, 60, 200, 80);
        assertTrue(8 > alpha(100, 80));
        assertEquals(255, alpha(100, 20));
        assertEquals(255, alpha(300, 80));
    }

    @Test
    public void eraserPutsTheSharpImageUnderTheMask() throws Exception {
        Blur_Activity blur = open();
        stroke(blur, 60, 200, 80);
        blur.eraserButton.performClick();
        // The blur that the stroke revealed is now part of the mask, over the sharp layer.
        assertSame(blur.scaledBitmap, ((BitmapDrawable) Blur_Activity.blurImage.getDrawable()).getBitmap());
        assertEquals(255, alpha(100, 80));
        assertNear(blur.blurredBitmap.getPixel(100, 80), Blur_Activity.maskBitmap.getPixel(100, 80));
        // Stroking the same row again clears the new mask, uncovering the sharp layer now beneath
        // it.
        stroke(blur, 60, 200, 80);
        assertTrue(8 > alpha(100, 80));
    }

    @Test
    public void brushSizeBarSetsTheNextStrokesWidth() throws Exception {
        Blur_Activity blur = open();
        stroke(blur, 60, 200, 80);
        assertTrue(8 > alpha(100, 80));
        // At the default width the stroke does not reach 40 px above its row; after the bar change
        // the same offset is at least partly cleared.
        assertEquals(255, alpha(100, 80 - 40));
        Blur_Activity.brushSizeSeekBar.setProgress(70);
        stroke(blur, 60, 200, 80);
        // Progress 70 gives a 60 px stroke.
        assertEquals(60, Blur_Activity.brushSize);
        assertTrue(alpha(100, 80 - 40) < 255);
    }

    @Test
    public void imageModePansTheLayer() throws Exception {
        open();
        ImageViewTouchAndDraw layer = Blur_Activity.blurImage;
        float[] before = {0, 0};
        layer.getImageMatrix().mapPoints(before);
        layer.setDrawMode(ImageViewTouchAndDraw.DrawMode.IMAGE);
        // In image mode a drag moves the picture instead of painting: 30 px right, from 100 to
        // 130, moves the mapped origin by 30.
        drag(layer, 100, 130, 50);
        float[] after = {0, 0};
        layer.getImageMatrix().mapPoints(after);
        assertEquals(before[0] + 30, after[0], 0.01f);
    }

    @Test
    public void restartOpensTheSamePhotoAgain() throws Exception {
        Blur_Activity blur = open();
        blur.backButton.performClick();
        Intent again = shadowOf(blur).getNextStartedActivity();
        assertEquals(Blur_Activity.class.getName(), again.getComponent().getClassName());
        // The restart carries the same path, so the new instance decodes the same file.
        assertEquals(blur.imagePath, again.getStringExtra("image"));
        assertTrue(blur.isFinishing());
    }

    @Test
    public void doneHandsTheComposedPictureToTheCropScreen() throws Exception {
        Blur_Activity blur = open();
        stroke(blur, 60, 200, 80);
        blur.doneButton.performClick();
        Bitmap picture = BitmapHolder.cropBitmap;
        // The composed picture has the container's size, not the bitmap's, so its pixels are
        // compared at view points mapped from bitmap points.
        assertEquals(blur.container.getWidth(), picture.getWidth());
        assertEquals(Crop_Activity.class.getName(), shadowOf(blur).getNextStartedActivity().getComponent().getClassName());
        // Where the stroke passed the picture shows the blur, elsewhere the sharp photo.
        float[] p = {100, 80, 100, 20};
        Blur_Activity.drawImage.getImageMatrix().mapPoints(p);
        assertNear(blur.blurredBitmap.getPixel(100, 80), picture.getPixel((int) p[0], (int) p[1]));
        assertNear(blur.scaledBitmap.getPixel(100, 20), picture.getPixel((int) p[2], (int) p[3]));
    }
}
