package com.valtarix.maskscall.pjspace.Applications;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RelativeLayout;

import com.valtarix.maskscall.pjspace.GFX;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import adstub.AdConfigServer;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    /**
     * The order matters: eachTagInitialisesItsNetworks pairs TAGS[i] with expected[i].
     */
    private static final String TAGS[] = {"admob", "facebook", "startapp", "random"};
    private static String link;
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    /** Serves <tag>/com.valtarix.maskscall for each tag and for AdMob, and a body that is not JSON under text/. At the root there is no config: 404. */
    @BeforeClass
    public static void serveConfigs() throws IOException {
        // Each run gets its own folder, so no old files are served.
        Path folder = Files.createTempDirectory("ad-config");
        // The "AdMob" folder serves a second admob config whose network value differs in case. It
        // lets a test fetch a fresh AdMob config right after the "admob" one.
        for (String tag : new String[]{"admob", "facebook", "startapp", "random", "text", "AdMob"}) {
            Files.createDirectories(folder.resolve(tag));
            // The "text" folder gets the plain body admob, which is not a JSON object, so SynAd
            // reports it as "failed". Configs leave out interstitial, winphostore and whitelist,
            // which optString turns into "".
            Files.write(folder.resolve(tag).resolve("com.valtarix.maskscall"), (tag.equals("text") ? "admob" : "{\"network\": \"" + tag
                    + "\", \"admob_banner\": \"ca-banner\", \"admob_interstitial\": \"ca-interstitial\", \"startapp\": \"sa-app\","
                    + " \"facebook_banner\": \"fb-banner\", \"facebook_interstitial\": \"fb-interstitial\"}").getBytes("UTF-8"));
        }
        // The base link is kept in link so restore and fetch can rebuild it. At the root the
        // server has no file named for the package, so the start-up fetch gets a 404, SynAd
        // returns "" and reports "failed".
        link = GFX.JSONLINK_on = "http://localhost:" + AdConfigServer.start(folder) + "/";
    }

    @Before
    public void started() throws InterruptedException {
        awaitFetch();
    }

    @After
    public void restore() {
        GFX.JSONLINK_on = link;
        GFX.useONLINE_ADNETWORK = true;
        GFX.NetworkDefault = "admob";
    }

    static void awaitFetch() throws InterruptedException {
        // Up to 200 rounds 25 ms apart, about 5 seconds. Idling the main looper lets onPostExecute
        // run, and the loop stops once a status line is logged.
        for (int i = 0; i < 200 && count("protech", "onAdOnline status is") == 0; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    static void loaded() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static long count(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(prefix)).count();
    }

    private void fetch(String tag) throws InterruptedException {
        // Clearing first means awaitFetch waits for this fetch's status line, not an earlier one.
        ShadowLog.clear();
        // The app appends its package name, so the request is /<tag>/com.valtarix.maskscall, a
        // file that serveConfigs wrote.
        GFX.JSONLINK_on = link + tag + "/";
        app.buildRequestAd();
        awaitFetch();
    }

    private long inits() {
        return count("AdMob", "init") + count("Facebook", "init") + count("StartApp", "init");
    }

    private long shows() {
        return count("AdMob", "show") + count("Facebook", "show") + count("StartApp", "show");
    }

    @Test
    public void aConfigThatIsMissingOrNotJsonInitialisesNothing() throws InterruptedException {
        // The one failure here is the start-up 404. After fetch clears the log, the second failure
        // comes from the non-JSON body.
        assertEquals(1, count("protech", "onAdOnline status is failed"));
        fetch("text");
        assertEquals(1, count("protech", "onAdOnline status is failed"));
        assertEquals("", app.defualtAd);
        assertEquals(0, inits());
    }

    @Test
    public void eachTagInitialisesItsNetworks() throws InterruptedException {
        // "random" expects both AdMob and Facebook to initialise, but not StartApp.
        String[][] expected = {{"AdMob"}, {"Facebook"}, {"StartApp"}, {"AdMob", "Facebook"}};
        for (int i = 0; i < TAGS.length; i++) {
            fetch(TAGS[i]);
            assertEquals(TAGS[i], app.defualtAd);
            assertEquals(expected[i].length, inits());
            for (String network : expected[i]) assertEquals(1, count(network, "init"));
        }
    }

    @Test
    public void aBannerThatLoadsLaterLandsInTheKeptLayoutAndMovesOnTheNextCall() throws InterruptedException {
        RelativeLayout first = new RelativeLayout(app);
        app.setBannerAd(first);
        fetch("admob");
        // The banner only lands after its 500 ms load.
        assertEquals(0, first.getChildCount());
        loaded();
        View banner = first.getChildAt(0);
        assertTrue(banner instanceof com.google.android.gms.ads.AdView);

        RelativeLayout second = new RelativeLayout(app);
        second.addView(new View(app));
        app.setBannerAd(second);
        // The banner leaves the first layout, and the second layout's own view gives way to it.
        assertEquals(0, first.getChildCount());
        assertEquals(1, second.getChildCount());
        assertSame(banner, second.getChildAt(0));

        fetch("AdMob");
        loaded();
        // The fresh AdMob config gives a banner other than the one that was moved.
        assertTrue(second.getChildAt(0) != banner);
    }

    /** Once loaded, the interstitial shows once, as the show uses it up, and again after it loads again. */
    private void assertShownOnceLoadedAndAgainAfterItReloads(String network, String id) {
        loaded();
        app.showInterstitial();
        app.showInterstitial();
        assertEquals(1, count(network, "show " + id));
        // The show closes at once, so the next show needing this second load checks that closing
        // asks for a reload.
        loaded();
        app.showInterstitial();
        assertEquals(2, shows());
    }

    @Test
    public void anAdMobInterstitialShowsOnceLoadedAndLoadsAgainAfterItCloses() throws InterruptedException {
        fetch("admob");
        // The load has not finished yet, so nothing may show.
        app.showInterstitial();
        assertEquals(0, shows());
        assertShownOnceLoadedAndAgainAfterItReloads("AdMob", "ca-interstitial");

        fetch("AdMob");
        assertShownOnceLoadedAndAgainAfterItReloads("AdMob", "ca-interstitial");
    }

    @Test
    public void offlineModeShowsTheDefaultNetworkFacebook() {
        GFX.useONLINE_ADNETWORK = false;
        GFX.NetworkDefault = "facebook";
        // With no fetch, the test asks for Facebook ads directly. The banner goes into the layout
        // at once, before it has loaded.
        app.RequestFacebookAd("fb-banner", "fb-interstitial");
        RelativeLayout layout = new RelativeLayout(app);
        app.setBannerAd(layout);
        assertTrue(layout.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertShownOnceLoadedAndAgainAfterItReloads("Facebook", "fb-interstitial");
    }

    @Test
    public void aStartAppAdShowsAfterRequestAdStarApp() throws InterruptedException {
        fetch("startapp");
        app.showInterstitial();
        assertEquals(1, count("StartApp", "show sa-app"));
    }

    @Test
    public void randomShowsTheAdMobOrTheFacebookAds() throws InterruptedException {
        fetch("random");
        loaded();
        RelativeLayout layout = new RelativeLayout(app);
        app.setBannerAd(layout);
        View banner = layout.getChildAt(0);
        assertTrue(banner instanceof com.google.android.gms.ads.AdView || banner instanceof com.facebook.ads.AdView);
        app.showInterstitial();
        // Exactly one of the two networks' interstitials must show.
        assertEquals(1, count("AdMob", "show ca-interstitial") + count("Facebook", "show fb-interstitial"));
    }

    @Test
    public void beforeAnyConfigNothingIsShown() {
        // The start-up config failed, so loaded AdMob ads are still expected to stay hidden and to
        // leave the layout's own view alone.
        app.RequestAdMobAd("ca-banner", "ca-interstitial");
        loaded();
        RelativeLayout layout = new RelativeLayout(app);
        View own = new View(app);
        layout.addView(own);
        app.setBannerAd(layout);
        app.showInterstitial();
        assertEquals(1, layout.getChildCount());
        assertSame(own, layout.getChildAt(0));
        assertEquals(0, shows());
    }

    @Test
    public void onDestroyBannerDestroysTheBannersAndForgetsThemAndTheLayout() throws InterruptedException {
        RelativeLayout kept = new RelativeLayout(app);
        app.setBannerAd(kept);
        fetch("random");
        app.onDestroyBanner();
        // A destroy is logged at once, even though neither banner has loaded.
        assertEquals(1, count("AdMob", "destroy ca-banner"));
        assertEquals(1, count("Facebook", "destroy fb-banner"));
        fetch("admob");
        loaded();
        // After onDestroyBanner the kept layout is forgotten, so a later banner does not land in
        // it.
        assertEquals(0, kept.getChildCount());

        app.onDestroyBanner();
        RelativeLayout layout = new RelativeLayout(app);
        app.setBannerAd(layout);
        assertEquals(0, layout.getChildCount());
    }
}
