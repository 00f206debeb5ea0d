/*
 * Lets the user blur chosen areas of a photo by hand. onCreate decodes the image whose path comes
 * in the "image" extra, shrinks and rotates it to fit the screen, and blurs a copy with stackBlur.
 * Two stacked views hold a background layer (the blurred or the sharp image) and an editable mask
 * layer that starts as a copy of the sharp image. Finger strokes in onTouch make mask pixels
 * transparent, and applyMode flattens both layers into a new mask before swapping the background,
 * so earlier strokes are kept. Done captures the container into BitmapHolder for the crop screen
 * and shows an interstitial ad once one has loaded.
 */
package code.bae.dalvobex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import app.dalvobex.ui.AdUnitIds;
import app.dalvobex.ui.BitmapHolder;
import app.dalvobex.ui.BlurActivityAdListener;

import code.bae.dalvobex.Brush.BrushView;

import com.facebook.ads.InterstitialAd;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

@SuppressLint({"ClickableViewAccessibility"})
public class Blur_Activity extends Activity implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    // Stroke width in view pixels, applied to brushPaint on each ACTION_DOWN. Because drawCanvas
    // carries the inverse zoom, a stroke keeps its on-screen width at any zoom and covers fewer
    // bitmap pixels when zoomed in.
    public static int brushSize = 30;
    // Editable top layer, the same size as scaledBitmap; each mergeLayers call replaces it with a
    // flattened copy. Being static, it is shared by every instance of this activity.
    public static Bitmap maskBitmap;
    public static Bitmap sourceBitmap;
    public static Vector strokeHistory;
    // Size of scaledBitmap; every layer and the composite are created at this size so they line up
    // at offset 0,0.
    public static int imageWidth, imageHeight;
    public static BrushView brushView;
    public RelativeLayout container;
    public boolean brushActive = false;
    public static SeekBar brushSizeSeekBar;
    public ImageView applyBlurButton;
    public ImageView eraserButton;
    public ImageView brushButton;
    public ImageView doneButton;
    public ImageView backButton;
    public SeekBar blurSeekBar;
    // When true, touches go to the views' own handling instead of painting; every button handler
    // here sets it to false.
    public boolean eraserMode = false;
    // Mode that initDrawing passes to applyMode: 1 puts the blurred image behind the mask, 2 the
    // sharp image.
    public int currentMode = 1;
    // Set by initDrawing so the first applyMode call only shows the bitmaps through displayBitmap
    // and skips merging layers the views do not hold yet.
    public boolean initPending = false;
    public static ImageViewTouchAndDraw blurImage, drawImage;
    public Paint brushPaint;
    public static ImageView previewView;
    // Blurred copy of scaledBitmap, first at radius 70, later at the radius chosen on the blur
    // seekbar.
    public Bitmap blurredBitmap = null;
    // Flattened result of mergeLayers; it is only read as the source copied into the new mask.
    public Bitmap compositeBitmap = null;
    public Bitmap scaledBitmap = null;
    public Canvas compositeCanvas = null;
    // Bound to maskBitmap; onTouch sets its matrix on each event and mergeLayers rebinds it to the
    // new mask.
    public Canvas drawCanvas;
    public int blurProgress = 0;
    public Path strokePath;
    // Previous touch point in view coordinates, used as the control point of the next curve
    // segment.
    public float lastX;
    public float lastY;
    public InterstitialAd interstitialAd;
    public String imagePath;

    // Decoding must succeed before any view setup; if no bitmap comes out, the activity finishes
    // and returns, so initDrawing never runs on a null image.
    @Override
    @SuppressLint({"ClickableViewAccessibility", "WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        RelativeLayout relativeLayout = findViewById(R.id.adView);
        imagePath = getIntent().getStringExtra("image");
        Context context = getApplicationContext();
        int screenWidth = metrics.widthPixels;
        float rotation = 0.0f;
        int sampleSize = 1;
        // Read the EXIF orientation so the decoded image can be rotated upright
        try {
            // These EXIF orientations mean the stored pixels must be rotated 90, 180 and 270
            // degrees clockwise to stand upright; other values leave the rotation at 0.
            int orientation = new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotation = 90.0f;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotation = 180.0f;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotation = 270.0f;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reads only the stored width and height, without pixels, to get the aspect ratio.
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, boundsOptions);
        // Fit the longer side of the image to the screen width
        float aspectRatio = (float) boundsOptions.outWidth / boundsOptions.outHeight;
        float targetWidth;
        float targetHeight;
        // With a 1080 pixel wide screen, a 4000 x 3000 landscape photo targets 1080 x 810 and a
        // 3000 x 4000 portrait photo targets 810 x 1080.
        if (aspectRatio > 1.0f) {
            targetWidth = screenWidth;
            targetHeight = targetWidth / aspectRatio;
        } else {
            targetHeight = screenWidth;
            targetWidth = aspectRatio * targetHeight;
        }
        int scaledWidth = (int) targetWidth;
        int scaledHeight = (int) targetHeight;
        Bitmap decodedBitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(imagePath);
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            // Halves the decode size while the half still exceeds the target width, so the sampled
            // image stays at least as wide as the target. For 4000 wide and target 1080, one
            // halving gives 2000 and sampleSize 2, since 1000 would fall short.
            while (outWidth / 2 > scaledWidth) {
                outWidth /= 2;
                outHeight /= 2;
                sampleSize *= 2;
            }
            // The remaining scale is done by the matrix; in the example, 1080 / 2000 and 810 /
            // 1500 both give 0.54.
            float scaleX = (float) scaledWidth / outWidth;
            float scaleY = (float) scaledHeight / outHeight;
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inSampleSize = sampleSize;
            // With density scaling off, the decoded size depends only on inSampleSize.
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            FileInputStream imageStream = new FileInputStream(imagePath);
            Bitmap sampledBitmap = BitmapFactory.decodeStream(imageStream, null, options);
            imageStream.close();
            // An undecodable stream comes back as null rather than an exception, so it needs its
            // own message.
            if (sampledBitmap == null) {
                Toast.makeText(context, "Image not supported", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Matrix matrix = new Matrix();
                matrix.postScale(scaleX, scaleY);
                // The rotation is applied after scaling, so at 90 or 270 degrees the result has
                // width and height swapped relative to the target.
                matrix.postRotate(rotation);
                decodedBitmap = Bitmap.createBitmap(sampledBitmap, 0, 0, sampledBitmap.getWidth(), sampledBitmap.getHeight(), matrix, true);
            }
        } catch (IOException e) {
            Toast.makeText(context, "Image format not supported...please choose other image...", Toast.LENGTH_SHORT).show();
        }
        scaledBitmap = decodedBitmap;
        // Both failure paths leave no bitmap, and the activity ends here before any view or layer
        // uses it.
        if (scaledBitmap == null) {
            finish();
            return;
        }
        imageWidth = scaledBitmap.getWidth();
        imageHeight = scaledBitmap.getHeight();
        applyBlurButton = findViewById(R.id.blur_apply_blur);
        eraserButton = findViewById(R.id.blur_eraser);
        doneButton = findViewById(R.id.done);
        backButton = findViewById(R.id.back1);
        blurImage = findViewById(R.id.blur_image);
        drawImage = findViewById(R.id.blur_image1);
        container = findViewById(R.id.view);
        // Only the top view receives touches; in eraserMode onTouch passes each event on to
        // blurImage as well.
        drawImage.setOnTouchListener(this);
        brushButton = findViewById(R.id.Brush);
        brushButton.setOnClickListener(new BrushClickListener());
        backButton.setOnClickListener(new RestartClickListener());
        brushSizeSeekBar = findViewById(R.id.brushsize_seekbar);
        // Progress 30 is set before the max of 70 and already fits the default range, so this
        // order does not clip it.
        brushSizeSeekBar.setProgress(30);
        brushSizeSeekBar.setMax(70);
        brushSizeSeekBar.setVisibility(View.INVISIBLE);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        brushView = findViewById(R.id.magnifyingView);
        // Starts the preview shape at progress over max, 30 / 70 here.
        brushView.setShapeRadiusRatio((float) brushSizeSeekBar.getProgress() / brushSizeSeekBar.getMax());
        strokeHistory = new Vector();
        brushSizeSeekBar.setOnSeekBarChangeListener(new BrushSizeListener());
        blurSeekBar = findViewById(R.id.blur_seekbar);
        blurSeekBar.setOnSeekBarChangeListener(this);
        blurSeekBar.setProgress(30);
        blurSeekBar.setMax(70);
        blurSeekBar.setVisibility(View.GONE);
        // The first blur uses the blur seekbar's maximum radius, so the blur layer starts at full
        // strength and is ready before initDrawing shows it.
        blurredBitmap = stackBlur(scaledBitmap, 70);

        // Needs scaledBitmap, imageWidth and imageHeight from above.
        initDrawing();

        applyBlurButton.setOnClickListener(new ApplyBlurClickListener());
        eraserButton.setOnClickListener(new EraserClickListener());
        doneButton.setOnClickListener(new CropClickListener());
    }

    // Paints on the mask unless eraserMode is set, then returns true so the view keeps getting the
    // rest of the gesture.
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        ImageViewTouchAndDraw view = (ImageViewTouchAndDraw) v;
        // MATRIX scale type lets each view's image matrix control placement, which the mapping
        // below reads.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        blurImage.setScaleType(ImageView.ScaleType.MATRIX);
        // Both views are put into DrawMode.IMAGE and get the same event; an
        // IllegalArgumentException from their handling ends the event as unhandled.
        if (eraserMode) {
            try {
                blurImage.setDrawMode(ImageViewTouchAndDraw.DrawMode.IMAGE);
                drawImage.setDrawMode(ImageViewTouchAndDraw.DrawMode.IMAGE);
                blurImage.onTouchEvent(ev);
                return view.onTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }

        // Map touch coordinates from view space into bitmap space
        Matrix viewMatrix = new Matrix(view.getImageMatrix());
        // downScale maps a view point to bitmap pixels by removing the image translation and then
        // multiplying by 1/scale, taken from the inverted matrix. Example: scale 2 and translation
        // 100 map a touch at x 300 to (300 - 100) x 0.5 = 100.
        Matrix downScale = new Matrix();
        downScale.reset();
        float[] values = new float[9];
        viewMatrix.getValues(values);
        viewMatrix.invert(viewMatrix);
        float[] invertValues = new float[9];
        viewMatrix.getValues(invertValues);
        downScale.postTranslate(-values[2], -values[5]);
        downScale.postScale(invertValues[0], invertValues[4]);
        // With this matrix on the canvas, the path stays in view coordinates and is converted as
        // it is drawn.
        drawCanvas.setMatrix(downScale);
        int action = ev.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    float x2 = ev.getX();
                    float y2 = ev.getY();
                    float dx = Math.abs(x2 - lastX);
                    float dy = Math.abs(y2 - lastY);
                    // Moves under one pixel on both axes are skipped, so the path does not grow by
                    // tiny segments.
                    if (dx >= 1.0f || dy >= 1.0f) {
                        // Each segment runs from the previous midpoint to the new midpoint with
                        // the old touch point as control, giving a smooth curve. It is drawn at
                        // once and the path restarts at the midpoint, so only the new piece is
                        // painted.
                        strokePath.quadTo(lastX, lastY, (lastX + x2) / 2.0f, (lastY + y2) / 2.0f);
                        drawCanvas.drawPath(strokePath, brushPaint);
                        strokePath.reset();
                        strokePath.moveTo((lastX + x2) / 2.0f, (lastY + y2) / 2.0f);
                        lastX = x2;
                        lastY = y2;
                    }
                }
            } else {
                // Lifting the finger ends the stroke; other actions such as cancel leave the path
                // unchanged.
                strokePath.reset();
            }
        } else {
            float x = ev.getX();
            float y = ev.getY();
            strokePath.reset();
            strokePath.moveTo(x, y);
            lastX = x;
            lastY = y;
            // Picks up any brushSize change made since the last stroke.
            brushPaint.setStrokeWidth(brushSize);
        }
        // Sets the mask bitmap on the view again so the painted changes appear.
        view.setImageBitmap(maskBitmap);
        return true;
    }

    // Hides both seekbars, leaves brush mode and calls applyMode(1, 2). That flattens the current
    // layers into the mask and puts the sharp image behind it, so new strokes uncover sharp pixels
    // again.
    class EraserClickListener implements View.OnClickListener {

        @Override
        @SuppressLint({"WrongConstant"})
        public void onClick(View view) {
            brushSizeSeekBar.setVisibility(View.INVISIBLE);
            setBrushActive(Blur_Activity.this, false);
            eraserMode = false;
            applyMode(1, 2);
            getBlurSeekBar(Blur_Activity.this).setVisibility(View.GONE);
        }
    }

    // Shows the brush size seekbar and hides the blur seekbar; while brushActive, the activity's
    // onProgressChanged also sets brushSize.
    class BrushClickListener implements View.OnClickListener {

        @Override
        @SuppressLint({"WrongConstant"})
        public void onClick(View view) {
            brushSizeSeekBar.setVisibility(View.VISIBLE);
            getBlurSeekBar(Blur_Activity.this).setVisibility(View.INVISIBLE);
            setBrushActive(Blur_Activity.this, true);
            eraserMode = false;
        }
    }

    // Starts a new instance of this activity on the same photo and finishes this one, which drops
    // all edits; any exception is only logged.
    class RestartClickListener implements View.OnClickListener {

        @Override
        @SuppressLint({"WrongConstant"})
        public void onClick(View view) {
            try {
                Intent intent = new Intent(Blur_Activity.this.getApplicationContext(), Blur_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The new screen opens the same photo again.
                intent.putExtra("image", imagePath);
                Blur_Activity.this.startActivity(intent);
                Blur_Activity.this.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Copies what the container currently draws, through its drawing cache, into
    // BitmapHolder.cropBitmap. It then opens Crop_Activity and shows the ad if loaded; this
    // activity stays open.
    class CropClickListener implements View.OnClickListener {

        @Override
        @SuppressLint({"WrongConstant"})
        public void onClick(View view) {
            try {
                Blur_Activity.this.container.setDrawingCacheEnabled(true);

                BitmapHolder.cropBitmap = Blur_Activity.this.container.getDrawingCache();

                Intent intent = new Intent(Blur_Activity.this.getApplicationContext(), Crop_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Blur_Activity.this.startActivity(intent);
                Blur_Activity.this.showInterstitialAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Shows the blur seekbar and calls applyMode(1, 1), which flattens the current layers into the
    // mask and puts the blurred image behind it, so strokes reveal blur.
    class ApplyBlurClickListener implements View.OnClickListener {

        @Override
        @SuppressLint({"WrongConstant"})
        public void onClick(View view) {
            brushSizeSeekBar.setVisibility(View.INVISIBLE);
            eraserMode = false;
            getBlurSeekBar(Blur_Activity.this).setVisibility(View.VISIBLE);
            applyMode(1, 1);
        }
    }


    // While dragging, the magnifying brushView is shown, and both it and blurImage get (progress +
    // 50) / blurImage.radiusScale. This listener does not change brushSize, the stroke width
    // onTouch uses.
    class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Makes the preview shape visible and fully opaque before it is redrawn.
            brushView.shapeVisible = true;
            brushView.shape.paint.setAlpha(255);
            brushView.setShapeRadiusRatio((brushSizeSeekBar.getProgress() + 50) / blurImage.radiusScale);
            Log.println(Log.ASSERT, "seekbar", brushSizeSeekBar.getProgress() + " ----");
            brushView.invalidate();
            blurImage.radiusRatio = (brushSizeSeekBar.getProgress() + 50) / blurImage.radiusScale;
            blurImage.updateBrush();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            brushView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            brushView.setVisibility(View.GONE);
        }
    }


    // Stack blur over the RGB channels; alpha is kept as is
    public Bitmap stackBlur(Bitmap sentBitmap, int radius) {
        // Works on a mutable copy, so sentBitmap is left as it was. A radius below 1 returns null,
        // which is why onStopTrackingTouch raises 0 to 1.
        Bitmap bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        if (radius < 1) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[(w * h)];
        Log.e("pix", w + " " + h + " " + pix.length);
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        // div is the window width. divsum = ((div + 1) / 2)^2 = (radius + 1)^2, the total of the
        // triangular weights r1 - |i|; for radius 1 the weights 1, 2, 1 sum to 4.
        int div = (radius * 2) + 1;
        int[] r = new int[(w * h)];
        int[] g = new int[(w * h)];
        int[] b = new int[(w * h)];
        int[] vmin = new int[Math.max(w, h)];
        int divsum = (div + 1) >> 1;
        divsum *= divsum;
        // dv replaces division by divsum with a lookup. A weighted sum is at most 255 x divsum, so
        // 256 x divsum entries cover every sum; radius 70 gives divsum 5041 and 1,290,496 entries.
        int[] dv = new int[(divsum * 256)];
        for (int i2 = 0; i2 < divsum * 256; i2++) {
            dv[i2] = i2 / divsum;
        }
        // stack is a ring buffer of the channel values in the current window; stackpointer marks
        // its center.
        int[][] stack = new int[div][3];
        int r1 = radius + 1;
        int yi = 0;
        int yw = 0;
        // Horizontal pass: each row's blurred channels go into r, g and b, indexed by yi.
        for (int y = 0; y < h; y++) {
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            // Fills the window for x = 0 from clamped indices, so the first pixel repeats to the
            // left, and the last to the right when the row is shorter than the radius. rsum is the
            // weighted sum, outsum the left half with the center, insum the right half.
            for (int i3 = -radius; i3 <= radius; i3++) {
                int p = pix[yi + Math.min(wm, Math.max(i3, 0))];
                int[] sir = stack[i3 + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = p & 0xff;
                int rbs = r1 - Math.abs(i3);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (i3 > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            int stackpointer = radius;
            for (int x = 0; x < w; x++) {
                // After the output, the window slides one step. Subtracting outsum drops each left
                // weight by one; the oldest entry leaves outsum and is overwritten by the pixel at
                // x + radius + 1, clamped to the last column. Adding insum raises the right side,
                // and the new center moves from insum to outsum, so each pixel costs the same work
                // at any radius.
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] sir2 = stack[((stackpointer - radius) + div) % div];
                routsum -= sir2[0];
                goutsum -= sir2[1];
                boutsum -= sir2[2];
                // The clamped source column depends only on x, so it is worked out on the first
                // row and reused.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                int p2 = pix[yw + vmin[x]];
                sir2[0] = (p2 & 0xff0000) >> 16;
                sir2[1] = (p2 & 0xff00) >> 8;
                sir2[2] = p2 & 0xff;
                rinsum += sir2[0];
                ginsum += sir2[1];
                binsum += sir2[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                sir2 = stack[stackpointer % div];
                routsum += sir2[0];
                goutsum += sir2[1];
                boutsum += sir2[2];
                rinsum -= sir2[0];
                ginsum -= sir2[1];
                binsum -= sir2[2];
                yi++;
            }
            yw += w;
        }
        // Vertical pass over the horizontal result, with the same window scheme column by column,
        // written back into pix.
        for (int x2 = 0; x2 < w; x2++) {
            int stackstart2 = -radius;
            int yp = stackstart2 * w;
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            while (stackstart2 <= radius) {
                // yp starts radius rows above the top and max(0, yp) repeats the top row. yp stops
                // advancing at the last row, so a short image repeats its bottom row.
                int yi3 = Math.max(0, yp) + x2;
                int[] sir3 = stack[stackstart2 + radius];
                sir3[0] = r[yi3];
                sir3[1] = g[yi3];
                sir3[2] = b[yi3];
                int rbs = r1 - Math.abs(stackstart2);
                rsum += r[yi3] * rbs;
                gsum += g[yi3] * rbs;
                bsum += b[yi3] * rbs;
                if (stackstart2 > 0) {
                    rinsum += sir3[0];
                    ginsum += sir3[1];
                    binsum += sir3[2];
                } else {
                    routsum += sir3[0];
                    goutsum += sir3[1];
                    boutsum += sir3[2];
                }
                if (stackstart2 < hm) {
                    yp += w;
                }
                stackstart2++;
            }
            int yi2 = x2;
            int stackpointer = radius;
            for (int i4 = 0; i4 < h; i4++) {
                // Keeps each pixel's original alpha and replaces only RGB.
                pix[yi2] = (pix[yi2] & 0xff000000) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] sir4 = stack[((stackpointer - radius) + div) % div];
                routsum -= sir4[0];
                goutsum -= sir4[1];
                boutsum -= sir4[2];
                // vmin is reused for clamped row offsets already multiplied by w; its length
                // max(w, h) fits both passes.
                if (x2 == 0) {
                    vmin[i4] = Math.min(i4 + r1, hm) * w;
                }
                int p3 = x2 + vmin[i4];
                sir4[0] = r[p3];
                sir4[1] = g[p3];
                sir4[2] = b[p3];
                rinsum += sir4[0];
                ginsum += sir4[1];
                binsum += sir4[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                sir4 = stack[stackpointer];
                routsum += sir4[0];
                goutsum += sir4[1];
                boutsum += sir4[2];
                rinsum -= sir4[0];
                ginsum -= sir4[1];
                binsum -= sir4[2];
                yi2 += w;
            }
        }
        Log.e("pix", w + " " + h + " " + pix.length);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }


    // A nonzero sync flattens the shown layers first. Mode 1 puts the blurred image behind the
    // mask and mode 2 the sharp one; other modes change nothing after the merge. The first call
    // after initDrawing only displays the bitmaps and returns.
    public void applyMode(int sync, int mode) {
        if (initPending) {
            initPending = false;
            if (mode != 1) {
                if (mode == 2) {
                    blurImage.displayBitmap(scaledBitmap, true, null);
                    drawImage.displayBitmap(maskBitmap, true, null);
                    return;
                }
                return;
            }
            blurImage.displayBitmap(blurredBitmap, true, null);
            drawImage.displayBitmap(maskBitmap, true, null);
            return;
        }
        if (sync != 0) {
            // Layers are read back from the views' drawables, which must be BitmapDrawables; the
            // top one is normally maskBitmap itself.
            mergeLayers(((BitmapDrawable) blurImage.getDrawable()).getBitmap(), ((BitmapDrawable) drawImage.getDrawable()).getBitmap());
        }
        if (mode != 1) {
            if (mode == 2) {
                blurImage.setImageBitmap(scaledBitmap);
                drawImage.setImageBitmap(maskBitmap);
                drawImage.setOnTouchListener(this);
            }
        } else {
            blurImage.setImageBitmap(blurredBitmap);
            drawImage.setImageBitmap(maskBitmap);
            drawImage.setOnTouchListener(this);
        }
    }

    // Draws the blur layer and then the draw layer into compositeBitmap at 0,0, then refills a new
    // mask with that composite, so strokes so far become fixed pixels. The composite is drawn
    // before the old mask is recycled, which matters because drawLayer is usually that mask.
    public void mergeLayers(Bitmap blurLayer, Bitmap drawLayer) {
        if (compositeBitmap != null) {
            compositeBitmap.recycle();
            compositeBitmap = null;
        }
        compositeBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        compositeCanvas = new Canvas();
        compositeCanvas.setBitmap(compositeBitmap);
        compositeCanvas.drawBitmap(blurLayer, 0.0f, 0.0f, null);
        compositeCanvas.drawBitmap(drawLayer, 0.0f, 0.0f, null);
        if (maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
            maskBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        }
        // drawCanvas is rebound to the new mask, so later strokes in onTouch paint into it.
        drawCanvas = new Canvas();
        drawCanvas.setBitmap(maskBitmap);
        drawCanvas.drawBitmap(compositeBitmap, 0.0f, 0.0f, null);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public void initDrawing() {
        brushPaint = new Paint();
        // DST_IN keeps destination pixels only to the extent of the paint's alpha, so a stroke
        // with alpha 0 makes the mask transparent where it covers. The 15 pixel BlurMaskFilter
        // softens the edge, and coverage fades there.
        brushPaint.setAlpha(0);
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        brushPaint.setAntiAlias(true);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setMaskFilter(new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL));
        brushPaint.setFilterBitmap(false);
        strokePath = new Path();
        // The mask starts as a full copy of the sharp image, so no background shows until it is
        // painted.
        maskBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas();
        drawCanvas.setBitmap(maskBitmap);
        drawCanvas.drawBitmap(scaledBitmap, 0.0f, 0.0f, null);
        // Must precede applyMode so this first call only displays the bitmaps.
        initPending = true;
        applyMode(0, currentMode);
    }

    // Creates and loads a new ad object on every call; its listener gets this activity.
    public void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this, AdUnitIds.facebookBannerId);
        this.interstitialAd.setAdListener(new BlurActivityAdListener(this));
        this.interstitialAd.loadAd();
    }

    // Shows the ad only once loaded; otherwise it logs and returns, so Done works without an ad.
    public void showInterstitialAd() {
        if (this.interstitialAd == null || !this.interstitialAd.isAdLoaded()) {
            Log.d("Tag FB", "Interstitial ad is not loaded or not ready to be displayed!");
            return;
        }
        this.interstitialAd.show();
    }

    // Recycles each held bitmap that is non-null and not yet recycled, clears the field and asks
    // for garbage collection.
    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onDestroy() {
        super.onDestroy();
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
            System.gc();
        }
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
            System.gc();
        }
        if (compositeBitmap != null && !compositeBitmap.isRecycled()) {
            compositeBitmap.recycle();
            compositeBitmap = null;
            System.gc();
        }
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            blurredBitmap.recycle();
            blurredBitmap = null;
            System.gc();
        }
        if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
            scaledBitmap.recycle();
            scaledBitmap = null;
            System.gc();
        }
    }



    // Static accessors used by the inner listeners; setBrushActive returns the value it stores.
    public static SeekBar getBlurSeekBar(Blur_Activity activity) {
        return activity.blurSeekBar;
    }

    // The activity listens to the blur seekbar. Progress is stored for onStopTrackingTouch, and
    // while brushActive brushSize becomes 10 + progress, so 0 to 70 gives widths 10 to 80.
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (brushActive) {
            brushSize = 10 + progress;
        }
        blurProgress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    // The blur is recomputed only on release, from the sharp scaledBitmap, in two passes over
    // every pixel. Progress 0 becomes radius 1 because stackBlur returns null below 1.
    // applyMode(1, 1) then flattens the edits and puts the new blur behind them.
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (blurProgress == 0) {
            blurProgress = 1;
        }
        blurredBitmap = stackBlur(scaledBitmap, blurProgress);
        blurredBitmap = blurredBitmap.copy(Bitmap.Config.ARGB_8888, true);
        applyMode(1, 1);
    }

    public static boolean setBrushActive(Blur_Activity activity, boolean active) {
        activity.brushActive = active;
        return active;
    }

    // Loads a fresh interstitial each time the activity comes to the front.
    @Override
    public void onResume() {
        super.onResume();
        loadInterstitialAd();//create interstitial ad
    }
}
