// Stand-in for the StartApp SDK: no ads are served; it keeps the app id it is given and logs each call
// under the tag "StartApp".
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    static String appId;

    /**
     * Ignores returnAds, which StartApp uses to enable return ads.
     */
    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
        Log.d("StartApp", "init " + appId);
    }
}
