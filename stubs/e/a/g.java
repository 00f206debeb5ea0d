// Stand-in for the colour picker dialog library, under the name the app's code uses: see README.
// A hue bar beside a swatch of the chosen colour; OK keeps the colour in `color`.
package e.a;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class g {
    /** Declares no members: the app's listener only marks who opened the picker. */
    public interface a_2 {
    }

    public final AlertDialog a;
    public final a_2 listener;
    public int color;

    public g(Context context, int color, a_2 listener) {
        this.color = color;
        this.listener = listener;
        final View swatch = new View(context);
        swatch.setBackgroundColor(color);
        SeekBar hue = new SeekBar(context);
        hue.setMax(360);
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue.setProgress((int) hsv[0]);
        hue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                swatch.setBackgroundColor(Color.HSVToColor(new float[]{progress, 1f, 1f}));
            }

            public void onStartTrackingTouch(SeekBar bar) {
            }

            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        layout.addView(hue);
        a = new AlertDialog.Builder(context).setView(layout)
                .setPositiveButton("OK", (dialog, which) -> this.color = Color.HSVToColor(new float[]{hue.getProgress(), 1f, 1f}))
                .setNegativeButton("Cancel", null).create();
    }
}
