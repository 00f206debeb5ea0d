/*
 * Shows the image in SharedData.editBitmap and lets the user layer stickers and text over it, then
 * save the result as a JPEG, set it as wallpaper, or leave. Stickers come from the "sticker" asset
 * folder and are added to mainFrame as ImageSticker views. Each gets a random id recorded in
 * stickerIds so hideControls can find it again. Text is drawn into a bitmap in a chosen asset font
 * and textColor and handed to mPhotoEditView. Saving draws mainFrame, trims its transparent
 * border, writes it under external storage, records the path in SavedImage.path, then opens
 * ShareActivity and tries to show the interstitial loaded in onResume.
 */
package code.bae.dalvobex;

import a.b.i.h.ea;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.dalvobex.ui.SharedData;
import app.dalvobex.ui.FontListAdapter;
import app.dalvobex.ui.sticker.StickerAdapter;
import app.dalvobex.ui.sticker.StickerSelectListener;
import app.dalvobex.ui.EditTextHideClickListener;
import app.dalvobex.ui.EditDialogCancelListener;
import app.dalvobex.ui.EditItemClickListener;
import app.dalvobex.ui.EditAddTextClickListener;
import app.dalvobex.ui.EditActivityHolderListener;
import app.dalvobex.ui.EditDialogDismissListener;
import app.dalvobex.ui.EditSelectImageClickListener;
import app.dalvobex.ui.EditMediaScanListener;
import app.dalvobex.ui.ImageSticker;
import app.dalvobex.ui.EditStickerCallback;
import app.dalvobex.ui.AdUnitIds;
import app.dalvobex.ui.EditInterstitialAdListener;
import app.dalvobex.ui.EditBackArrowClickListener;
import app.dalvobex.ui.EditSaveClickListener;
import app.dalvobex.ui.EditStickerPanelClickListener;
import app.dalvobex.ui.EditStickerViewClickListener;
import app.dalvobex.ui.EditMainImageClickListener;
import app.dalvobex.ui.EditFrameClickListener;
import app.dalvobex.ui.EditPhotoViewClickListener;
import app.dalvobex.ui.SavedImage;
import app.dalvobex.ui.sticker.StickerView;

import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class Edit_Activity extends Activity implements StickerSelectListener {
    /**
     * Static, so the last cropped save outlives this activity instance; saveImage overwrites it on
     * each save.
     */
    public static Bitmap savedBitmap;
    public LinearLayout llMainSticker;


    public ImageView backButton, stickerButton, textButton, textRemoveButton, saveButton, mainImage, btColor;
    public EditText edtText;
    public ImageSticker stickerView;
    /**
     * Recreated and passed to mkdirs on every save, so the folder exists before the file is
     * opened.
     */
    public static File saveDirSdCard_Pub;
    public RecyclerView stickerList;

    /**
     * Asset-relative paths of the form "sticker/<name>", in the order the asset listing returned
     * them; addSticker's index refers to this list.
     */
    public ArrayList<String> stickerPaths;
    /**
     * sticker_id holds the id given to the most recently added sticker.
     */
    public int x, sticker_id;
    public PhotoSortrView123 mPhotoEditView;
    public RelativeLayout mSaveImageLayout;
    public FrameLayout mainFrame;
    /**
     * Used as the owner of the text and exit dialogs.
     */
    public final Context mContext = this;
    /**
     * Static; holds the most recently rendered text bitmap until the next addTextBitmap call
     * replaces it.
     */
    public static Bitmap textBitmap;
    /**
     * Used both to tint the text dialog's input and to paint new text bitmaps, so a color change
     * affects only text added afterwards.
     */
    public int textColor = Color.BLUE;
    // The font chosen in the text dialog, an index into fontPaths.
    public int selectedIndex;
    public Typeface textTypeface;
    public ImageView iv_sticker;
    /**
     * The same array feeds FontListAdapter in showTextDialog, so a list position in the font
     * dialog is also the index addTextBitmap looks up here.
     */
    public String[] fontPaths = new String[]{
            "fonts/a.ttf",
            "fonts/b.ttf",
            "fonts/c.ttf",
            "fonts/d.TTF",
            "fonts/e.TTF",
            "fonts/g.TTF",
            "fonts/h.TTF",
            "fonts/i.TTF",
            "fonts/j.TTF",
            "fonts/k.TTF",
            "fonts/l.TTF",
            "fonts/m.TTF",
            "fonts/n.OTF",
            "fonts/o.TTF",
            "fonts/ALGER.TTF",
            "fonts/arizonia_regular_0.ttf",
            "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF",
            "fonts/dancingScript-Regular.otf",
            "fonts/brushsci.TTF",
            "fonts/CalendaryHands_PERSONAL_USE_ONLY.ttf",
            "fonts/JosefinSans-Regular.ttf",
            "fonts/mtscriptcapitals.ttf",
            "fonts/remachinescript_personal_use.ttf"
    };
    public StickerAdapter stickerAdapter;
    public Animation animation;
    public ImageView mainImageView;
    public ImageView backArrow;
    /**
     * Grows by one id per addSticker call; hideControls walks it to reach every sticker added so
     * far.
     */
    public ArrayList<Integer> stickerIds = new ArrayList<Integer>();

    /**
     * Captures mSaveImageLayout, not mainFrame, so the wallpaper is the view's drawing cache at
     * its own size, not the cropped save image.
     */
    public static void setWallpaper(Edit_Activity activity) {
        // getDrawingCache only builds a bitmap when the cache is enabled, so this must come first.
        activity.mSaveImageLayout.setDrawingCacheEnabled(true);

        Bitmap bitmap = activity.mSaveImageLayout.getDrawingCache();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen size in pixels, passed as the desired wallpaper size after the bitmap is set.
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
        try {
            wallpaperManager.setBitmap(bitmap);
            wallpaperManager.suggestDesiredDimensions(width, height);
            Toast.makeText(activity.getApplicationContext(), "Wallpaper Set Successfully", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    public static void saveImage(Edit_Activity activity) {
        View v = activity.mainFrame;
        // A new ARGB_8888 bitmap starts fully transparent, so any area the frame leaves unpainted
        // keeps alpha 0 and is trimmed by cropToContent.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        v.draw(c);
        savedBitmap = activity.cropToContent(bitmap);

        Log.v("TAG", "saveImageInCache is called");
        String root = String.valueOf(Environment.getExternalStorageDirectory());

        Log.println(Log.ASSERT, "path", root + "////");

        saveDirSdCard_Pub = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + SharedData.folderName);
        saveDirSdCard_Pub.mkdirs();
        // Names have one-second resolution, in the form yyyyMMdd_HHmmss.jpeg.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String strDate = dateFormat.format(new Date());
        String fileName = strDate + ".jpeg";

        File fileCacheItem = new File(saveDirSdCard_Pub, fileName);

        String PATH = "file://" + root + "/" + SharedData.folderName + "/" + fileName;

        // Set before the write; the share screen opens only once the write succeeds.
        SavedImage.path = root + "/" + SharedData.folderName + "/" + fileName;
        Log.d("cache uri=", PATH);

        try {
            @SuppressLint("NewApi") FileOutputStream out = new FileOutputStream(fileCacheItem);
            // Quality 100 is the highest JPEG setting; compress writes into the stream, which is
            // then flushed and closed before the scan is requested.
            savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            // let the gallery pick up the new file
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(SavedImage.path))));
            // A null MIME type array lets the scanner infer the type from the .jpeg extension.
            MediaScannerConnection.scanFile(activity,
                    new String[]{new File(SavedImage.path).getPath()},
                    null,
                    new EditMediaScanListener(activity));

        } catch (Exception exception) {
            exception.printStackTrace();
            // Nothing was written, so the share screen does not open.
            Toast.makeText(activity.getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }

        // ShareActivity starts once the file is written, followed by the interstitial.
        Intent intent = new Intent(activity, ShareActivity.class);
        activity.startActivity(intent);

        activity.showInterstitial();
    }

    /**
     * The layout must provide every id looked up here, and SharedData.editBitmap must be set
     * before this activity starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_layout);

        mainFrame = findViewById(R.id.FLmain);
        // The listener passed here is already set, because field initializers such as viewListener
        // run at construction, before onCreate.
        stickerView = new ImageSticker(this, viewListener);

        backArrow = findViewById(R.id.HlBack);
        backArrow.setOnClickListener(new EditBackArrowClickListener(this));

        mPhotoEditView = (PhotoSortrView123) findViewById(R.id.photosortr123);
        mSaveImageLayout = findViewById(R.id.save_layout);
        backButton = findViewById(R.id.back1);
        mainImage = findViewById(R.id.main_image);
        // mainImage and mainImageView both refer to the same view; addSticker later registers the
        // click listener through mainImageView.
        mainImageView = findViewById(R.id.main_image);
        stickerButton = findViewById(R.id.sticker);
        textButton = findViewById(R.id.text);
        textRemoveButton = findViewById(R.id.text_remove);
        ImageView shareButton = findViewById(R.id.share);

        mainImage.setImageBitmap(SharedData.editBitmap);

        // FIT_XY stretches the bitmap to the view bounds without keeping its aspect ratio.
        mainImage.setScaleType(ImageView.ScaleType.FIT_XY);

        // The button bound to R.id.sticker sets the wallpaper.
        stickerButton.setOnClickListener(new WallpaperClick());

        // Clears only what mPhotoEditView holds, that is, added text; sticker views live in
        // mainFrame and stay.
        textRemoveButton.setOnClickListener(new ResetClick());

        textButton.setOnClickListener(new AddTextClick());

        backButton.setOnClickListener(new BackClick());

        saveButton = findViewById(R.id.save);

        saveButton.setOnClickListener(new EditSaveClickListener(this));
        llMainSticker = findViewById(R.id.llMainSticker);
        stickerList = findViewById(R.id.stickerlistview);
        iv_sticker = findViewById(R.id.iv_sticker);
        iv_sticker.setOnClickListener(new EditStickerPanelClickListener(this));
        stickerPaths = new ArrayList<>();
        try {
            // If listing fails or returns null, stickerPaths stays empty and the adapter gets an
            // empty list.
            String[] list = getResources().getAssets().list("sticker");
            if (list != null) {

                for (String str : list) {
                    stickerPaths.add("sticker/" + str);
                }
            }

        } catch (IOException e1) {
            e1.printStackTrace();
        }

        stickerList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        stickerList.setItemAnimator(new ea());
        // The activity is passed both as context and as the StickerSelectListener.
        stickerAdapter = new StickerAdapter(this, stickerPaths, this);
        stickerList.setAdapter(stickerAdapter);

    }

    public StickerView.StickerCallback viewListener = new EditStickerCallback(this);

    /**
     * Each of the three toolbar handlers below also hides the sticker panel llMainSticker after
     * its action.
     */
    class WallpaperClick implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            setWallpaper(Edit_Activity.this);
            llMainSticker.setVisibility(View.GONE);
        }
    }

    class ResetClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            mPhotoEditView.removeAllImages();
            llMainSticker.setVisibility(View.GONE);
        }
    }

    class AddTextClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showTextDialogFor(Edit_Activity.this);
            Log.println(Log.ASSERT, "addText", "******** ");
            llMainSticker.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh ImageSticker from stickerPaths.get(i), so i must be a valid index into that
     * list; an IOException still adds the sticker, just without an image.
     */
    @SuppressLint("WrongConstant")
    public void addSticker(int i) {
        // The sticker list is hidden while the view is built and shown again at the end.
        stickerList.setVisibility(View.GONE);

        stickerView = new ImageSticker(this, viewListener);
        try {
            InputStream stickerStream = getAssets().open(stickerPaths.get(i));
            stickerView.setImageBitmap(BitmapFactory.decodeStream(stickerStream));
            stickerStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Random random = new Random();
        // The id is what hideControls later uses with findViewById to locate this sticker inside
        // mainFrame.
        sticker_id = random.nextInt();
        // Negative ids are negated; Integer.MIN_VALUE has no positive counterpart and stays negative.
        if (sticker_id < 0)
            sticker_id = -sticker_id;

        stickerView.setId(sticker_id);

        stickerIds.add(sticker_id);

        // The listeners below are registered again on every add, each call replacing the previous
        // listener on the same view.
        stickerView.setOnClickListener(new EditStickerViewClickListener(this));

        mainFrame.addView(stickerView);

        stickerList.setVisibility(View.VISIBLE);
        mainImageView.setOnClickListener(new EditMainImageClickListener(this));

        mainFrame.setOnClickListener(new EditFrameClickListener(this));

        mPhotoEditView.setOnClickListener(new EditPhotoViewClickListener(this));

        mSaveImageLayout.setOnClickListener(new EditTextHideClickListener(this));

        Log.println(Log.ASSERT, "i", i + "---");

    }

    /**
     * The chosen color reaches the activity through EditActivityHolderListener, which is given
     * this activity.
     */
    public final void showColorPicker(boolean foreground) {

        int colorChoice;
        if (foreground) {
            colorChoice = textColor;
        } else {
            colorChoice = textColor;
        }
        e.a.g colorPicker = new e.a.g(this, colorChoice, new EditActivityHolderListener(this));
        colorPicker.a.show();
    }

    /**
     * These static forwarders call the matching instance methods on the given activity.
     */
    public static void addTextBitmapFor(Edit_Activity activity, String text, int fontStyle) {
        activity.addTextBitmap(text, fontStyle);
    }

    public static void showColorPickerFor(Edit_Activity activity, boolean foreground) {
        activity.showColorPicker(foreground);
    }

    public static void showTextDialogFor(Edit_Activity activity) {
        activity.showTextDialog();
    }



    /**
     * in use to crop bitmap in its actual size object and content
     */
    public Bitmap cropToContent(Bitmap bitmap) {
        // First bounds start past the far edge and last bounds at -1, so the first opaque pixel
        // found replaces all four. Example: a 4x3 bitmap opaque only at (1,1) and (2,1) gives
        // firstX 1, lastX 2, firstY = lastY = 1, and a 2x1 result cut from (1,1).
        int firstX = bitmap.getWidth();
        int firstY = bitmap.getHeight();
        int lastX = -1;
        int lastY = -1;
        // Reads every pixel one by one with getPixel, so the cost grows with width times height.
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // A pixel is an ARGB int, so shifting right by 24 and masking with 255 leaves the
                // alpha byte.
                int alpha = (bitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < firstX) {
                        firstX = x;
                    }
                    if (x > lastX) {
                        lastX = x;
                    }
                    if (y < firstY) {
                        firstY = y;
                    }
                    if (y > lastY) {
                        lastY = y;
                    }
                }
            }
        }
        // Still true only when no pixel had alpha above 0, and then null is returned instead of a
        // bitmap.
        if ((lastX < firstX) || (lastY < firstY)) {
            return null;
        }
        // Bounds are inclusive, hence the +1: columns 1 to 2 make a width of 2.
        return Bitmap.createBitmap(bitmap, firstX, firstY, (lastX - firstX) + 1, (lastY - firstY) + 1);
    }

    /**
     * A new dialog is built on each call, and edtText and btColor are rebound to that dialog's
     * views.
     */
    public final void showTextDialog() {
        try {
            final Dialog dialog = new Dialog(mContext);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.text_tab_text_dialog);
            edtText = dialog.findViewById(R.id.edtText);
            Button btnClose = dialog.findViewById(R.id.btnClose);
            btColor = dialog.findViewById(R.id.bcolor);
            edtText.setTextColor(textColor);

            btColor.setOnClickListener(new ColorClick());

            btnClose.setOnClickListener(new EditDialogCancelListener(this, dialog));

            ImageView btnDone = dialog.findViewById(R.id.btndone);
            ListView listView = dialog.findViewById(R.id.list);
            // Passing fontPaths keeps the dialog's list positions aligned with the indices
            // addTextBitmap uses.
            FontListAdapter fontListAdapter = new FontListAdapter(mContext, fontPaths);
            listView.setAdapter(fontListAdapter);
            listView.setOnItemClickListener(new EditItemClickListener(this));
            btnDone.setOnClickListener(new EditAddTextClickListener(this, dialog));

            dialog.show();
        } catch (Exception e) {
        }
    }

    class ColorClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showColorPickerFor(Edit_Activity.this, true);
        }
    }

    public final void addTextBitmap(String mText, int fontStyle) {

        try {
            // fontStyle indexes fontPaths; an index outside 0 to 22 throws and is caught below, so
            // no text is added.
            textTypeface = Typeface.createFromAsset(getAssets(), fontPaths[fontStyle]);

            Paint mPaint = new Paint();
            mPaint.setTextSize(100.0f);
            mPaint.setTypeface(textTypeface);
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setColor(textColor);

            // Rounds the distance from the top of the glyphs to the baseline; for example an
            // ascent of -92.8 gives (int)(93.3) = 93.
            float baseline = (int) (-mPaint.ascent() + 0.5f); // ascent() is negative

            // Width is the measured text rounded to the nearest pixel, and height is baseline plus
            // descent plus 50 extra rows. With baseline 93 and descent 24.4 that is (int)167.4 =
            // 167. Empty text measures 0 wide, so createBitmap throws and the catch below skips
            // the add.
            textBitmap = Bitmap.createBitmap((int) (mPaint.measureText(mText) + 0.5f), (int) (baseline + mPaint.descent() + 50), Bitmap.Config.ARGB_8888);


            Canvas c = new Canvas(textBitmap);
            // With LEFT alignment and x 0, the text starts at the bitmap's left edge, and its
            // baseline sits at y = baseline.
            c.drawText(mText, 0, baseline, mPaint);


            // The text is handed to mPhotoEditView, so ResetClick's removeAllImages clears it.
            mPhotoEditView.addImage(this,
                    new BitmapDrawable(getResources(), textBitmap));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Asks for confirmation; Yes opens selectimage and finishes this activity, No closes the
     * dialog.
     */
    @SuppressLint("WrongConstant")
    class BackClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("DSLRBlurBackground");
            builder.setMessage("Click yes to exit!")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new ExitYesListener())

                    .setNegativeButton("No", new ExitNoListener());
            AlertDialog alert = builder.create();
            alert.show();
        }

        class ExitYesListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                startActivity(new Intent(getApplicationContext(), selectimage.class));
                finish();
            }
        }

        class ExitNoListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }
    }


    /**
     * Only id 0, the one onKeyDown requests through showDialog(0), yields a dialog; any other id
     * returns null.
     */
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                return new AlertDialog.Builder(this)
                        .setMessage("Are you sure you want to exit?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new EditSelectImageClickListener(this))

                        .setNegativeButton("No", new EditDialogDismissListener(this))
                        .create();
        }
        return null;
    }

    /**
     * Back shows the exit dialog instead of finishing; other keys get the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ad code
    public InterstitialAd interstitialAd;

    @Override
    public void onResume() {
        super.onResume();
        loadInterstitial();
    }

    public void loadInterstitial() {

        // AdUnitIds.facebookBannerId is the placement id used for this interstitial.
        interstitialAd = new InterstitialAd(this, AdUnitIds.facebookBannerId);
        interstitialAd.setAdListener(new EditInterstitialAdListener(this));

        interstitialAd.loadAd();
    }

    /**
     * Looks up every recorded id in mainFrame; a missing view gives null, which fails instanceof
     * and is skipped.
     */
    public void hideControls() {
        for (int k = 0; k < stickerIds.size(); k++) {
            View view = mainFrame.findViewById(stickerIds.get(k));

            if (view instanceof ImageSticker) {
                ImageSticker sticker = (ImageSticker) view;
                sticker.setControlItemsHidden(true);
            }
        }
    }

    public void showInterstitial() {
        // Shows the ad only once the load begun in onResume has finished; otherwise it only logs.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            Log.d("Tag FB", "Interstitial ad is not loaded or not ready to be displayed!");
        }
    }}
