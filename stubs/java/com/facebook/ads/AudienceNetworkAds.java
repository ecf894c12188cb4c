// Stand-in for the Facebook Audience Network SDK: no ads are served; each call is logged under the tag
// "Facebook".
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
        Log.d("Facebook", "init");
    }
}
