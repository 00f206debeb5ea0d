/*
 * Adapter whose rows are TextViews showing a numbered sample, each drawn in the typeface loaded
 * from the asset path at the same index; the item is the path and the id is the position.
 */
package app.dalvobex.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The font list of the text dialog: one row a font path, each showing a sample in its font.
 */
public class FontListAdapter extends BaseAdapter {
    public final Context context;
    public final String[] fontPaths;

    public FontListAdapter(Context context, String[] fontPaths) {
        this.context = context;
        this.fontPaths = fontPaths;
    }

    public int getCount() {
        return fontPaths.length;
    }

    public Object getItem(int position) {
        return fontPaths[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView, and every property is set again
        // because a recycled row still holds the previous position's text and typeface.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setPadding(16, 16, 16, 16);
        row.setTextSize(20);
        row.setText("Sample text " + (position + 1));
        // The typeface is loaded from the assets on every bind, so each path must name a font file
        // in the app's assets.
        row.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPaths[position]));
        return row;
    }
}
