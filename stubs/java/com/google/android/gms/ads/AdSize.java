// Stand-in for the AdMob SDK: the banner sizes that the app names.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
