// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): see README.
// What the stand-in's ads share: one test ad, whose load is reported on the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class StandInAd<L extends AdListener> implements Ad {
    public final String placementId;
    public L listener;
    public boolean loaded;

    public StandInAd(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }
}
