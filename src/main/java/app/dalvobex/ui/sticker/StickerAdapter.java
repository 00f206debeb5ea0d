/*
 * RecyclerView adapter whose rows are square ImageViews, each decoding the asset at the same index
 * of paths. A tap passes that row's current adapter position to the StickerSelectListener, which
 * is told to add that sticker.
 */
package app.dalvobex.ui.sticker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The sticker list: one image a row, read from the asset paths; a tap hands its position on.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {
    public final Context context;
    public final ArrayList<String> paths;
    public final StickerSelectListener listener;

    public StickerAdapter(Context context, ArrayList<String> paths, StickerSelectListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // 64 dp converted to pixels with the display density, e.g. 128 px per side at density 2.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setPadding(4, 4, 4, 4);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // The stream is closed by try-with-resources; an asset that fails to open is only logged,
        // so a recycled row keeps the image it showed before.
        try (InputStream in = context.getAssets().open(paths.get(position))) {
            holder.image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The position is read when the tap happens rather than captured at bind time, so it still
        // matches the row if items shift after binding.
        holder.image.setOnClickListener(v -> listener.addSticker(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
