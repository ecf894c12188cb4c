// Stand-in for the StartApp SDK: an ad is shown only after StartAppSDK.init.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public static void showAd(Context context) {
        if (StartAppSDK.appId != null) Log.d("StartApp", "show " + StartAppSDK.appId);
    }
}
