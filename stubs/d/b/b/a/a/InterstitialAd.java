// Stand-in for the AdMob interstitial (an ad service, not rebuilt here): see README.
// It serves one test ad: loadAd reports it on the main looper, show reports opening and closing.
package d.b.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public String adUnitId;
    public b_2 listener;
    public boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.d();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** An ad is shown once; it has to be loaded again before the next show. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.e();
            new Handler(Looper.getMainLooper()).post(listener::a);
        }
    }
}
