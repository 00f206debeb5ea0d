/*
 * StickerView subclass that shows a single ImageView. getMainView creates the ImageView on the
 * first call and returns that instance afterwards. The image setters and getImageBitmap use the
 * field directly, so getMainView must have run before they are called. ownerId is a free-form tag.
 */
package app.dalvobex.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.dalvobex.ui.sticker.StickerView;

public class ImageSticker extends StickerView {
    public ImageView imageView;
    public String ownerId;

    public ImageSticker(Context context, StickerView.StickerCallback callback) {
        super(context,callback);
    }

    public View getMainView() {
        if (this.imageView == null)
            imageView = new ImageView(getContext());
        return imageView;
    }

    public void setImageBitmap(Bitmap bm) {
        imageView.setImageBitmap(bm);
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setImageResource(int res) {
        imageView.setImageResource(res);
    }

    public Bitmap getImageBitmap() {
        // The cast holds when the image came from setImageBitmap, which ImageView wraps in a
        // BitmapDrawable; any other drawable type makes it throw ClassCastException.
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public void setOwnerId(String id) {
        this.ownerId=id;
    }
}
