package com.valtarix.maskscall.pjspace;

/**
 * The app's settings. They are not final, so that an app maker or a test can set them.
 */
public class GFX {
    // When true, the network and its ids come from the config server.
    public static boolean useONLINE_ADNETWORK = true;
    // The config server's link; the app's package name is appended to it.
    public static String JSONLINK_on = "http://localhost:8080/";
    // The network used when online mode is off.
    public static String NetworkDefault = "admob";

    /**
     * The names that the config's network field and NetworkDefault are compared with.
     */
    public static class Tags {
        public static final String AdMob = "admob";
        public static final String Facebook = "facebook";
        public static final String StartApp = "startapp";
        /**
         * The tests expect this to set up both AdMob and Facebook.
         */
        public static final String Random = "random";
    }
}
