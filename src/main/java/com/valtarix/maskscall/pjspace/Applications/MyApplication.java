/*
 * Keeps the app's ad state in the Application subclass. On start, when GFX.useONLINE_ADNETWORK is
 * set, it fetches a config through SynAd from GFX.JSONLINK_on plus the package name. It records
 * the chosen network tag and builds that network's banner and interstitial. Screens call
 * showInterstitial and setBannerAd, which route by the recorded tag, or by GFX.NetworkDefault when
 * the online flag is off, to whichever ad objects exist. Banner load callbacks call setBannerAd
 * again with the last layout passed in, so a banner that loads after the screen asked for it still
 * gets placed.
 */
package com.valtarix.maskscall.pjspace.Applications;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AudienceNetworkAds;
import com.valtarix.maskscall.BuildConfig;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.valtarix.maskscall.pjspace.Async.SynAd;
import com.valtarix.maskscall.pjspace.GFX;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.Random;

public class MyApplication extends Application {
    private static Context mContext;
    private AdView mAdViewAdMob;
    private InterstitialAd mInterstitialAdMob;

    private com.facebook.ads.AdView mAdViewFacebook;
    private com.facebook.ads.InterstitialAd mInterstitialFacebook;
    /**
     * Last layout given to setBannerAd. The load callbacks in both Request methods reuse it, and
     * onDestroyBanner clears it.
     */
    private RelativeLayout relativeLayout;

    /**
     * Network tag from the online config, written only by onAdResult. showInterstitial and
     * setBannerAd read it while the online flag is on.
     */
    public String defualtAd = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // The static context is set before any ad request starts.
        MyApplication.setContext(getApplicationContext());
        buildRequestAd();

    }

    public void buildRequestAd() {
        // With the flag off, no network is built here. The null checks in buildInterstitial and
        // buildBanner then skip AdMob and Facebook until a caller invokes one of the public
        // Request methods.
        if (GFX.useONLINE_ADNETWORK) {
            try {
                // Any exception while setting up the request is printed and swallowed, so onCreate
                // still completes.
                onAdOnline(GFX.JSONLINK_on + getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    private void onAdOnline(String _link) {
        // SynAd gets the application context and the full link, and this anonymous subclass
        // handles its three callbacks.
        SynAd adNetworkTask = new SynAd(getApplicationContext(), _link) {
            @Override
            protected void onDataPreExecute() {
                if (BuildConfig.DEBUG) {
                    Log.d("protech", "onAdOnline loading...");
                }
            }

            @Override
            protected void onDataExecute(String s1, String s2) {
                if (BuildConfig.DEBUG) {
                    Log.d("protech", "onAdOnline status is " + s2);
                }
            }

            @Override
            protected void onAdResult(String _network, String _startapp, String _admobBanner, String admobInterstitial, String interstitial, String _facebook_banner, String _facebook_interstitial,
                                      String _winphostore, String _whitelist) {
                // The tag is stored before dispatching, so later show calls route by it even if
                // building the network below throws.
                defualtAd = _network;

                // Matching ignores case, here as in buildInterstitial and buildBanner.
                if (_network.equalsIgnoreCase(GFX.Tags.AdMob)) {
                    try {
                        RequestAdMobAd(_admobBanner, admobInterstitial);
                    } catch (Exception e) {
                        if (BuildConfig.DEBUG) {
                            Log.d("protech", "onAdOnline AdMob Build Failed causes :" + e);
                        }
                    }
                } else if (_network.equalsIgnoreCase(GFX.Tags.Facebook)) {
                    try {
                        RequestFacebookAd(_facebook_banner, _facebook_interstitial);
                    } catch (Exception e) {
                        if (BuildConfig.DEBUG) {
                            Log.d("protech", "onAdOnline Facebook Build Failed causes :" + e);
                        }
                    }
                } else if (_network.equalsIgnoreCase(GFX.Tags.StartApp)) {
                    try {
                        RequestAdStarApp(_startapp);
                    } catch (Exception e) {
                        if (BuildConfig.DEBUG) {
                            Log.d("protech", "onAdOnline Facebook Build Failed causes :" + e);
                        }
                    }
                } else if (_network.equalsIgnoreCase(GFX.Tags.Random)) {
                    // Random builds both networks so that buildInterstitial and buildBanner can
                    // pick either one on each call. Both requests share one try, so if the AdMob
                    // request throws, the Facebook request is never made.
                    try {
                        RequestAdMobAd(_admobBanner, admobInterstitial);
                        RequestFacebookAd(_facebook_banner, _facebook_interstitial);
                    } catch (Exception e) {
                        if (BuildConfig.DEBUG) {
                            Log.d("protech", "onAdOnline Facebook Build Failed causes :" + e);
                        }
                    }
                }

            }
        };

        // Starts the task built above. The network is chosen and built only when onAdResult
        // delivers the config.
        adNetworkTask.execute();
    }


    public void RequestAdStarApp(String _startapp) {

        // No StartApp ad object is kept. buildInterstitial calls StartAppAd.showAd directly once
        // the SDK is initialised here.
        StartAppSDK.init(this, _startapp, true);
    }

    public void RequestAdMobAd(String _admobBanner, String admobInterstitial) {

        MobileAds.initialize(this);

        // The interstitial is created and its first load is started before the banner is built.
        mInterstitialAdMob = new InterstitialAd(this);
        mInterstitialAdMob.setAdUnitId(admobInterstitial);

        final AdRequest adRequestInterstitial = new AdRequest.Builder()
                .build();
        mInterstitialAdMob.loadAd(adRequestInterstitial);
        // On close, the interstitial reloads with the same request, so the next showInterstitial
        // finds a loaded ad instead of skipping.
        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAdMob.loadAd(adRequestInterstitial);
                if (BuildConfig.DEBUG) {
                    Log.d("protech", "Interstitial onAdClosed");
                }
            }
        });

        mAdViewAdMob = new AdView(this);
        // SMART_BANNER lets AdMob size the banner to the screen width.
        mAdViewAdMob.setAdSize(AdSize.SMART_BANNER);
        mAdViewAdMob.setAdUnitId(_admobBanner);
        final AdRequest adRequestBanner = new AdRequest.Builder()
                .build();
        mAdViewAdMob.loadAd(adRequestBanner);
        mAdViewAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (BuildConfig.DEBUG) {
                    Log.d("protech", "Banner on Loaded");
                }
                // Placement goes through setBannerAd, so the current tag decides. Under Random,
                // this call may pick and place the Facebook banner rather than the AdMob one that
                // just loaded.
                if (relativeLayout != null) setBannerAd(relativeLayout);
            }
        });


    }


    public void RequestFacebookAd(String bannerId, String interstitialId) {

        AudienceNetworkAds.initialize(this);

        // Fixed-height Facebook banner, which is 50dp tall.
        mAdViewFacebook = new com.facebook.ads.AdView(this, bannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                if (BuildConfig.DEBUG) {
                    Log.d("protech", "Banner Facebook on Failed Loaded");
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (BuildConfig.DEBUG) {
                    Log.d("protech", "Banner Facebook on Loaded");
                }
                // Same late placement as the AdMob banner: it only happens once a screen has
                // handed over a layout.
                if (relativeLayout != null) setBannerAd(relativeLayout);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        // The listener is attached through the load config, not through a setter.
        mAdViewFacebook.loadAd(mAdViewFacebook.buildLoadAdConfig().withAdListener(adListener).build());


        mInterstitialFacebook = new com.facebook.ads.InterstitialAd(this, interstitialId);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback

            }

            // Dismissal starts a new load, so the following show call has an interstitial ready.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                mInterstitialFacebook.loadAd();
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // Ad error callback
                if (BuildConfig.DEBUG) {
                    Log.d("protech", "Interstitial Facebook on Failed Loaded");
                }


            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if (BuildConfig.DEBUG) {
                    Log.d("protech", "Interstitial Facebook Loaded");
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        mInterstitialFacebook.loadAd(mInterstitialFacebook.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        mInterstitialFacebook.loadAd();

    }


    /**
     * Nothing is loaded here. If the routed network has no loaded interstitial, the call shows
     * nothing.
     */
    public void showInterstitial() {
        if (GFX.useONLINE_ADNETWORK) {
            buildInterstitial(defualtAd);
            if (BuildConfig.DEBUG) {
                Log.d("protech", "Show Interstitial Online network using is : " + defualtAd);
            }
        } else {
            buildInterstitial(GFX.NetworkDefault);
            if (BuildConfig.DEBUG) {
                Log.d("protech", "Show Interstitial Offline network using is : " + GFX.NetworkDefault);
            }
        }

    }

    /**
     * Puts the current network's banner into _parent, replacing its children. Nothing changes if
     * that banner has not been built. _parent is kept, so a banner that loads later is placed there.
     */
    public void setBannerAd(RelativeLayout _parent) {
        // The layout is stored before building, so a banner that loads later can still be placed
        // here even if nothing is placed now.
        relativeLayout = _parent;

        if (GFX.useONLINE_ADNETWORK) {
            buildBanner(defualtAd, _parent);
            if (BuildConfig.DEBUG) {
                Log.d("protech", "Show Banner Online network using is : " + defualtAd);
            }
        } else {
            buildBanner(GFX.NetworkDefault, _parent);
            if (BuildConfig.DEBUG) {
                Log.d("protech", "Show Banner Offline network using is : " + GFX.NetworkDefault);
            }
        }
    }


    /**
     * Tag matching ignores case. An unknown or empty tag shows nothing.
     */
    private void buildInterstitial(String _network) {
        if (_network.equalsIgnoreCase(GFX.Tags.AdMob)) {
            // The isLoaded check skips showing silently instead of calling show on an ad that is
            // not ready.
            if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
                mInterstitialAdMob.show();
            }
        } else if (_network.equalsIgnoreCase(GFX.Tags.Facebook)) {

            if (mInterstitialFacebook != null && mInterstitialFacebook.isAdLoaded()) {
                mInterstitialFacebook.show();
            }


        } else if (_network.equalsIgnoreCase(GFX.Tags.StartApp)) {

            // StartApp is shown with no readiness check and with the application context.
            StartAppAd.showAd(getApplicationContext());

        } else if (_network.equalsIgnoreCase(GFX.Tags.Random)) {

            int nums[] = {1, 2};
            Random random = new Random();
            // nextInt(2) returns 0 or 1, and adding 1 gives 1 or 2. For example, 1 plus 1 gives
            // case 2, which is Facebook.
            int numbers = random.nextInt(nums.length) + 1;
            // The loop body runs once. The breaks inside the switch only leave the switch, and the
            // break at the end then leaves the loop.
            while (true) {
                switch (numbers) {
                    case 1:
                        if (_network.equalsIgnoreCase(GFX.Tags.Random)) {
                            // If the picked network has no loaded interstitial, nothing is shown
                            // and the other network is not tried.
                            if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
                                mInterstitialAdMob.show();
                            }
                        }
                        break;
                    case 2:
                        if (_network.equalsIgnoreCase(GFX.Tags.Random)) {
                            if (mInterstitialFacebook != null && mInterstitialFacebook.isAdLoaded()) {
                                mInterstitialFacebook.show();
                            }
                        }
                        break;

                    default:
                }
                break;
            }
        }
    }


    /**
     * Tag matching ignores case. StartApp has no banner branch, so that tag leaves _parent
     * unchanged.
     */
    private void buildBanner(String _network, RelativeLayout _parent) {

        if (_network.equalsIgnoreCase(GFX.Tags.AdMob)) {

            // Returning early leaves whatever _parent already holds in place.
            if (mAdViewAdMob == null) return;

            // A view can have only one parent, and addView throws IllegalStateException otherwise.
            // The banner is therefore detached from the layout it sat in before it moves to this
            // one.
            if (mAdViewAdMob.getParent() != null) {
                ((ViewGroup) mAdViewAdMob.getParent()).removeView(mAdViewAdMob);
            }
            // Clearing first leaves this banner as the only child, replacing any banner from the
            // other network.
            _parent.removeAllViews();
            _parent.addView(mAdViewAdMob);
            _parent.invalidate();

        } else if (_network.equalsIgnoreCase(GFX.Tags.Facebook)) {

            if (mAdViewFacebook == null) return;

            if (mAdViewFacebook.getParent() != null) {
                ((ViewGroup) mAdViewFacebook.getParent()).removeView(mAdViewFacebook);
            }
            _parent.removeAllViews();
            _parent.addView(mAdViewFacebook);
            _parent.invalidate();

        } else if (_network.equalsIgnoreCase(GFX.Tags.Random)) {

            int nums[] = {1, 2};
            Random random = new Random();
            // Each call draws again, so repeated setBannerAd calls on the same layout can switch
            // between the two networks' banners.
            int numbers = random.nextInt(nums.length) + 1;
            while (true) {
                switch (numbers) {
                    case 1:
                        if (_network.equalsIgnoreCase(GFX.Tags.Random)) {
                            // If the drawn network has no banner, _parent stays unchanged and the
                            // other banner is not used.
                            if (mAdViewAdMob == null) return;
                            if (mAdViewAdMob.getParent() != null) {
                                ((ViewGroup) mAdViewAdMob.getParent()).removeView(mAdViewAdMob);
                            }
                            _parent.removeAllViews();
                            _parent.addView(mAdViewAdMob);
                            _parent.invalidate();
                        }
                        break;
                    case 2:
                        if (_network.equalsIgnoreCase(GFX.Tags.Random)) {

                            if (mAdViewFacebook == null) return;

                            if (mAdViewFacebook.getParent() != null) {
                                ((ViewGroup) mAdViewFacebook.getParent()).removeView(mAdViewFacebook);
                            }
                            _parent.removeAllViews();
                            _parent.addView(mAdViewFacebook);
                            _parent.invalidate();

                        }
                        break;
                    default:
                }
                break;
            }
        }

    }

    private static void setContext(Context _context) {
        mContext = _context;
    }

    /**
     * Destroys the banners that were built and forgets them and the kept layout, until a Request
     * call builds new ones.
     */
    public void onDestroyBanner() {
        // Only banners that were built are destroyed. Nulling the fields makes buildBanner return
        // early, and clearing the layout stops the load callbacks from placing banners into it.
        if (mAdViewAdMob != null) mAdViewAdMob.destroy();
        if (mAdViewFacebook != null) mAdViewFacebook.destroy();
        mAdViewAdMob = null;
        mAdViewFacebook = null;
        relativeLayout = null;
    }
}
