// Stand-in for the AdMob SDK: a show uses the loaded ad up and closes it at once. Each call is logged
// under the tag "AdMob".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import adstub.Loader;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Loader.load("AdMob", adUnitId, () -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * AdMob shows nothing until loaded; this logs anyway.
     */
    public void show() {
        loaded = false;
        Log.d("AdMob", "show " + adUnitId);
        listener.onAdClosed();
    }
}
