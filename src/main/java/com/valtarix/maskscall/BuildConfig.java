// The app's build flags, which an Android build generates for each build type. This build is a debug build.
package com.valtarix.maskscall;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
