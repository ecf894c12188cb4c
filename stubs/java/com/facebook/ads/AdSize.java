// Stand-in for the Facebook Audience Network SDK: the banner sizes that the app names.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
