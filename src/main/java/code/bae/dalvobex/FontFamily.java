/*
 * A TextView that sets its typeface to the asset font fonts/Lato-Italic.ttf in each of its three
 * constructors, so every instance, whether created in code or inflated from a layout, shows that
 * font.
 */
package code.bae.dalvobex;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontFamily extends TextView {

    public FontFamily(Context context) {
        super(context);
        applyFont(context);
    }

    public FontFamily(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public FontFamily(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }

    public final void applyFont(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Italic.ttf"));

    }


}
