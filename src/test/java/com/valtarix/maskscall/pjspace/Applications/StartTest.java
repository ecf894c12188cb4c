/*
 * Starts the application against the sample configs in stubs/ad-config, and checks that it picks
 * the admob network. After one second of loading it expects a single AdMob init and two finished
 * loads. It reuses MyApplicationTest's wait, clock and log-count helpers.
 */
package com.valtarix.maskscall.pjspace.Applications;

import static org.junit.Assert.assertEquals;

import com.valtarix.maskscall.pjspace.GFX;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Paths;

import adstub.AdConfigServer;

/** The start: with -Drobolectric.logging=stdout it is also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void serveAdConfig() throws IOException {
        // This is set in the class setup, so the link is in place before the application's
        // start-up fetch.
        GFX.JSONLINK_on = "http://localhost:" + AdConfigServer.start(Paths.get("stubs/ad-config")) + "/";
    }

    @Test
    public void startFetchesTheConfigOfThisAppAndInitialisesItsNetwork() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        MyApplicationTest.awaitFetch();
        MyApplicationTest.loaded();
        assertEquals("admob", app.defualtAd);
        assertEquals(1, MyApplicationTest.count("AdMob", "init"));
        assertEquals(2, MyApplicationTest.count("AdMob", "loaded sample-admob-"));
    }
}
