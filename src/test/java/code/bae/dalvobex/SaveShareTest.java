/*
 * Robolectric tests that start Edit_Activity on a white 300x200 bitmap and follow the flow to the
 * share, gallery and full view screens. Files are written under external storage in
 * SharedData.folderName; results are checked through SavedImage.path, decoded bitmaps, toasts,
 * dialogs, the wallpaper shadow and the screens each activity asks to start, which follow() then
 * launches.
 */
package code.bae.dalvobex;

import static code.bae.dalvobex.Screens.follow;
import static code.bae.dalvobex.Screens.idle;
import static code.bae.dalvobex.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import app.dalvobex.ui.SavedImage;
import app.dalvobex.ui.SharedData;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Saving, wallpaper and leaving the edit screen; the share, gallery and full view screens (issue 7). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {
    public Edit_Activity edit;

    @Before
    public void open() {
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        // Edit_Activity reads its picture from SharedData.editBitmap, so it is set before the
        // screen starts.
        SharedData.editBitmap = photo;
        edit = start(Edit_Activity.class, null);
    }

    @Test
    public void saveWritesWhatTheFrameShowsAndOpensTheShareScreen() throws Exception {
        edit.iv_sticker.performClick();
        // idle(0) lets the sticker list fill before its first item is clicked; idle(100) gives the
        // picked sticker time to be placed.
        idle(0);
        edit.stickerList.getChildAt(0).performClick();
        idle(100);
        edit.saveButton.performClick();
        File saved = new File(SavedImage.path);
        // The file must land directly in the shared folder under external storage, the same folder
        // the gallery test lists.
        assertEquals(new File(android.os.Environment.getExternalStorageDirectory(), SharedData.folderName), saved.getParentFile());
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(saved)) {
            in.read(head);
        }
        // The first two bytes, read big-endian, must be 0xFFD8, the JPEG start-of-image marker.
        assertEquals(0xFFD8, (head[0] & 255) << 8 | head[1] & 255);
        Bitmap picture = BitmapFactory.decodeFile(SavedImage.path);
        // The width matches the on-screen image view, not the 300 px bitmap, so what is written is
        // the frame as shown.
        assertEquals(edit.mainImage.getWidth(), picture.getWidth());
        // The sticker, a yellow circle in the middle, is in the picture; the controls are not.
        int middle = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        assertTrue(Color.red(middle) > 200 && Color.blue(middle) < 100);
        // 58 px up and left of the centre, the pixel keeps a high green level.
        int deleteControl = picture.getPixel(picture.getWidth() / 2 - 58, picture.getHeight() / 2 - 58);
        assertTrue(Color.green(deleteControl) > 200);
        ShareActivity share = (ShareActivity) follow(edit);
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_image)).getDrawable()).getBitmap();
        assertEquals(picture.getWidth(), shown.getWidth());
    }

    @Test
    public void saveThatCannotWriteStaysOnTheEditScreen() throws Exception {
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), SharedData.folderName);
        folder.getParentFile().mkdirs();
        // A plain file takes the folder's name so the folder cannot be created; mkdirs on its
        // parent first lets createNewFile succeed.
        folder.createNewFile();
        edit.saveButton.performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheSavedFile() throws Exception {
        // ShareActivity decodes SavedImage.path in onCreate, so the path is set before it starts.
        SavedImage.path = Screens.photo(SharedData.folderName + "/a.jpeg", 50, 50).getPath();
        ShareActivity share = start(ShareActivity.class, null);
        share.findViewById(R.id.share_button).performClick();
        // The started activity is the chooser; the ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Opening the Uri through the content resolver must yield the real image bytes.
        assertNotNull(BitmapFactory.decodeStream(share.getContentResolver().openInputStream(stream)));
        assertEquals(View.VISIBLE, share.findViewById(R.id.native_ad_container).getVisibility());
    }

    @Test
    public void galleryListsTheSavedPicturesAndOpensOneInFullView() throws Exception {
        File older = Screens.photo(SharedData.folderName + "/20260101_100000.jpeg", 40, 40);
        Screens.photo(SharedData.folderName + "/20260102_100000.jpeg", 80, 40);
        SavedImage.path = older.getPath();
        ShareActivity share = start(ShareActivity.class, null);
        share.findViewById(R.id.gallery).performClick();
        // Opening the gallery closes the share screen, and no interstitial is loaded under the
        // test.
        assertTrue(share.isFinishing() && !share.interstitialAd.isAdLoaded());
        Gridview_Folder_Activity gallery = (Gridview_Folder_Activity) follow(share);
        GridView grid = gallery.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the older, 40 px wide file, so the grid lists it after the newer one.
        grid.performItemClick(null, 1, 1);
        assertEquals(older.getPath(), SharedData.selectedImagePath);
        Fullview_Activity full = (Fullview_Activity) follow(gallery);
        assertEquals(40, ((BitmapDrawable) full.iv.getDrawable()).getBitmap().getWidth());
        // Both the back button and the back key start the gallery again, and the back key also
        // closes the full view.
        full.findViewById(R.id.btnback).performClick();
        assertEquals(Gridview_Folder_Activity.class.getName(), shadowOf(full).getNextStartedActivity().getComponent().getClassName());
        full.onBackPressed();
        assertEquals(Gridview_Folder_Activity.class.getName(), shadowOf(full).getNextStartedActivity().getComponent().getClassName());
        assertTrue(full.isFinishing());
    }

    @Test
    public void newPhotoFromTheShareScreenOpensThePicker() {
        ShareActivity share = start(ShareActivity.class, null);
        share.findViewById(R.id.new_photo).performClick();
        assertEquals(selectimage.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        // The picker opens although the second interstitial never loaded.
        assertTrue(!share.admobInterstitial.isLoaded());
    }

    @Test
    public void stickerButtonSetsTheWallpaper() {
        // The control named stickerButton sets the picture as the system wallpaper, read back from
        // the WallpaperManager shadow.
        edit.stickerButton.performClick();
        assertEquals("Wallpaper Set Successfully", ShadowToast.getTextOfLatestToast());
        assertNotNull(shadowOf(WallpaperManager.getInstance(edit)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void backArrowAsksThenOpensThePicker() {
        edit.backButton.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs what the positive button queued before the next screen is read.
        idle(0);
        assertEquals(selectimage.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void backKeyShowsTheExitDialog() {
        edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage().toString());
        // The negative button only dismisses the dialog; the edit screen stays open.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(!exit.isShowing() && !edit.isFinishing());
    }
}
