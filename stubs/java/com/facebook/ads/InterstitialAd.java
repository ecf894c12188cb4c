// Stand-in for the Facebook Audience Network SDK: a show uses the loaded ad up, displays it and
// dismisses it at once. Each call is logged under the tag "Facebook".
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

import adstub.Loader;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        listener = config.listener;
        loadAd();
    }

    public void loadAd() {
        Loader.load("Facebook", placementId, () -> {
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Facebook's show returns a boolean; this one returns nothing.
     */
    public void show() {
        loaded = false;
        Log.d("Facebook", "show " + placementId);
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }
}
