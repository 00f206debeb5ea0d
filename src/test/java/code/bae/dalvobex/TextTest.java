/*
 * Checks the add-text dialog of the edit screen: its font list and colour button, adding text
 * images to the text layer, and moving, pinch-scaling and clearing them. Native graphics draw real
 * fonts, so bitmap widths and pixels reflect the chosen font and colour. Each test opens the
 * dialog on a blank photo. The addText helper fills the edit field, picks a font by list position
 * and presses done, and the pointers helper feeds the layer hand-built multi-touch events.
 */
package code.bae.dalvobex;

import static code.bae.dalvobex.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import app.dalvobex.ui.SharedData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Text on the edit screen (issue 6), drawn in real fonts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {
    public Edit_Activity edit;
    public Dialog dialog;
    public ListView fonts;

    @Before
    public void openTheDialog() {
        // The shared bitmap is set before the activity starts, so the edit screen has a photo to
        // open.
        SharedData.editBitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        edit = start(Edit_Activity.class, null);
        edit.textButton.performClick();
        // The text button opens a plain dialog, which is found as the latest one shown.
        dialog = ShadowDialog.getLatestDialog();
        fonts = dialog.findViewById(R.id.list);
    }

    /** Types the text, picks the font and presses done. */
    public void addText(String text, int font) {
        edit.edtText.setText(text);
        // No row view is needed; the position and the id are both the font index.
        fonts.performItemClick(null, font, font);
        dialog.findViewById(R.id.btndone).performClick();
    }

    public static void pointers(PhotoSortrView123 view, int action, float... xy) {
        // xy holds one x,y pair per pointer; an odd last value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids run 0, 1 and so on, in the order of the pairs.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The event goes straight to onTouchEvent; meta state, buttons, device, edge flags, source
        // and flags are 0, and both precisions are 1.
        view.onTouchEvent(MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void textButtonOpensTheDialogWithTheFonts() {
        assertTrue(dialog.isShowing());
        // The list has one row per font path.
        assertEquals(edit.fontPaths.length, fonts.getAdapter().getCount());
    }

    @Test
    public void doneAddsTheTextInItsFontAndColour() {
        addText("Hello", 0);
        // textBitmap is static and holds the text drawn last; its width in font 0 is compared
        // below with its width in font 9.
        int sans = Edit_Activity.textBitmap.getWidth();
        assertTrue(!dialog.isShowing());
        PhotoSortrView123 layer = edit.mPhotoEditView;
        assertEquals(1, layer.images.size());
        addText("Hello", 9);
        assertNotEquals(sans, Edit_Activity.textBitmap.getWidth());
        // Each press of done adds one image.
        assertEquals(2, layer.images.size());
        Bitmap text = Edit_Activity.textBitmap;
        boolean coloured = false;
        for (int x = 0; x < text.getWidth(); x++) {
            // No colour was picked, so somewhere along the row at a third of the height there must
            // be a pixel in blue, the starting colour.
            coloured |= text.getPixel(x, text.getHeight() / 3) == Color.BLUE;
        }
        assertTrue(coloured);
    }

    @Test
    public void emptyTextAddsNothing() {
        addText("", 0);
        // Empty text only shows a toast and adds no image.
        assertEquals("Add Text", ShadowToast.getTextOfLatestToast());
        assertEquals(0, edit.mPhotoEditView.images.size());
    }

    @Test
    public void colourButtonOpensThePicker() {
        dialog.findViewById(R.id.bcolor).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(picker.isShowing());
    }

    @Test
    public void textImagesMoveScaleAndClear() {
        addText("Hi", 0);
        PhotoSortrView123 layer = edit.mPhotoEditView;
        PhotoSortrView123.TextImage image = layer.images.get(0);
        float cx = image.centerX, cy = image.centerY;
        // A single pointer pressed on the image's centre and moved by (10,5) drags the centre by
        // the same amount.
        pointers(layer, MotionEvent.ACTION_DOWN, cx, cy);
        pointers(layer, MotionEvent.ACTION_MOVE, cx + 10, cy + 5);
        assertEquals(cx + 10, image.centerX, 0.01f);
        assertEquals(cy + 5, image.centerY, 0.01f);
        // The second pointer goes down at index 1, 20 pixels from the first.
        pointers(layer, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx + 10, cy + 5, cx + 30, cy + 5);
        // Moving the two pointers to 40 apart around the same midpoint doubles the scale.
        pointers(layer, MotionEvent.ACTION_MOVE, cx, cy + 5, cx + 40, cy + 5);
        assertEquals(2, image.scaleX, 0.01f);
        // The left edge follows from the centre and the scaled width: the centre minus half the
        // width times 2.
        assertEquals(image.centerX - image.imageWidth / 2 * 2, image.left, 0.01f);
        // The remove button clears every text image.
        edit.textRemoveButton.performClick();
        assertEquals(0, layer.images.size());
    }
}
