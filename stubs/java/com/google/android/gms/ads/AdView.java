// Stand-in for the AdMob SDK: a banner is an empty view. Each call is logged under the tag "AdMob".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import adstub.Loader;

public class AdView extends View {
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Skips AdMob's check for size and id.
     */
    public void loadAd(AdRequest request) {
        Loader.load("AdMob", adUnitId, () -> listener.onAdLoaded());
    }

    public void destroy() {
        Log.d("AdMob", "destroy " + adUnitId);
    }
}
