// Stand-in for the Facebook Audience Network SDK: a debug build, so that the app's own log lines show.
package com.facebook.ads;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
