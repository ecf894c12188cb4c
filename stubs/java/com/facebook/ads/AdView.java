// Stand-in for the Facebook Audience Network SDK: a banner is an empty view. Each call is logged under
// the tag "Facebook".
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import adstub.Loader;

public class AdView extends View implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public LoadAdConfig<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(final LoadAdConfig<AdListener> config) {
        // Throws without a listener, unlike Facebook's SDK.
        Loader.load("Facebook", placementId, () -> config.listener.onAdLoaded(this));
    }

    public void destroy() {
        Log.d("Facebook", "destroy " + placementId);
    }
}
