// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): see README.
package com.facebook.ads;

/** The callbacks that the interstitial and native listeners share. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
