// Stand-in for the AdMob SDK: no ads are served; each call is logged under the tag "AdMob".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context) {
        Log.d("AdMob", "init");
    }
}
