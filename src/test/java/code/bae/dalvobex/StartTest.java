/*
 * Drives the splash, home and photo picker screens under Robolectric and checks which screen each
 * one leads to. Each test starts one screen with the start helper and calls idle, with the splash
 * delay or zero, before it checks anything that hangs on posted work such as an ad load. It then
 * inspects the activity that screen started. The nested Media provider answers the picker's
 * media-store lookup with a made-up file path.
 */
package code.bae.dalvobex;

import static code.bae.dalvobex.Screens.follow;
import static code.bae.dalvobex.Screens.idle;
import static code.bae.dalvobex.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Splash, home and the photo picker (issue 2). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashWithStorageGrantedReachesHome() {
        // Granting storage up front lets the splash skip the permission request and simply go on
        // once its delay has run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = start(SplashActivity.class, null);
        idle(SplashActivity.SPLASH_DELAY);
        // After the delay the splash has finished itself and started home.
        assertTrue(splash.isFinishing());
        assertTrue(follow(splash) instanceof Start_Activity_CodeBae);
        // The interstitial had loaded, so it was shown on the way.
        assertFalse(splash.interstitialAd.isLoaded());
    }

    @Test
    public void splashAsksForStorageAndGoesHomeWhenRefused() {
        // No permission is granted here, so after the delay the splash stays open and asks for
        // storage instead of leaving.
        SplashActivity splash = start(SplashActivity.class, null);
        idle(SplashActivity.SPLASH_DELAY);
        assertFalse(splash.isFinishing());
        assertTrue(shadowOf(splash).getLastRequestedPermission().requestedPermissions.length > 0);
        // Replies to the request as a refusal; the splash must still reach home, but only after a
        // further delay.
        splash.onRequestPermissionsResult(SplashActivity.REQUEST_STORAGE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle(SplashActivity.SPLASH_DELAY);
        assertTrue(splash.isFinishing());
        assertTrue(follow(splash) instanceof Start_Activity_CodeBae);
    }

    @Test
    public void homeOpensThePickerAndShowsTheLoadedInterstitial() {
        Start_Activity_CodeBae home = start(Start_Activity_CodeBae.class, null);
        // The interstitial's load is posted to the main looper, so it reads as loaded only after
        // idle.
        idle(0);
        assertTrue(home.interstitialAd.isAdLoaded());
        // Showing the interstitial clears its loaded flag, which is why it reads false after the
        // click that opens the picker.
        home.findViewById(R.id.select_image).performClick();
        assertEquals(selectimage.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(home.interstitialAd.isAdLoaded());
    }

    @Test
    public void homeFillsTheNativeAd() {
        Start_Activity_CodeBae home = start(Start_Activity_CodeBae.class, null);
        idle(0);
        // Once loaded, the native ad's advertiser name is "Test ad", and the title view must show
        // it.
        assertEquals(View.VISIBLE, home.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals("Test ad", ((TextView) home.findViewById(R.id.native_ad_title)).getText().toString());
    }

    @Test
    public void homeRatesOnTheStore() {
        Start_Activity_CodeBae home = start(Start_Activity_CodeBae.class, null);
        home.findViewById(R.id.rate).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=code.bae.dalvobex", rate.getDataString());
    }

    @Test
    public void pickedPhotoOpensTheBlurScreenWithItsPath() throws Exception {
        // A real file on disk; its file Uri comes back as the pick result, so its path can be
        // taken straight from the Uri.
        File photo = Screens.photo("picked.jpg", 200, 100);
        selectimage picker = start(selectimage.class, null);
        Intent pick = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // Delivers the gallery's answer; the picker must then start the blur screen with the
        // file's path as the "image" extra, and finish.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent blur = shadowOf(picker).getNextStartedActivity();
        assertEquals(Blur_Activity.class.getName(), blur.getComponent().getClassName());
        assertEquals(photo.getPath(), blur.getStringExtra("image"));
        assertTrue(picker.isFinishing());
    }

    /** The media store, as far as the picker reads it: a photo's file path by its Uri. */
    public static class Media extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers with one row that holds one value, so the projection must name exactly one
         * column or addRow throws; a Uri ending in 7 gives /storage/DCIM/7.jpg.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/storage/DCIM/" + uri.getLastPathSegment() + ".jpg"});
            return cursor;
        }

        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * The picker only reads, so writes change nothing and report no rows.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedMediaStorePhotoOpensWithItsFilePath() {
        // Registers the provider under the media store's authority, so queries on content Uris
        // under the external images Uri reach it.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        selectimage picker = start(selectimage.class, null);
        Intent pick = shadowOf(picker).getNextStartedActivity();
        // Appends 7 to the pick Uri, which is the external images content Uri, so the picker must
        // look the file path up through the provider.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), "7")));
        assertEquals("/storage/DCIM/7.jpg", shadowOf(picker).getNextStartedActivity().getStringExtra("image"));
    }

    @Test
    public void cancelledPickStartsNothing() {
        selectimage picker = start(selectimage.class, null);
        Intent pick = shadowOf(picker).getNextStartedActivity();
        // A cancelled pick carries no data; the picker starts nothing but still finishes.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertTrue(picker.isFinishing());
    }
}
