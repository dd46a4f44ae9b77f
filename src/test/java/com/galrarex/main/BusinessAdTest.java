/*
 * Tests BusinessAd's operator-config gates and its timed ad chain under Robolectric, always on the
 * one process-wide singleton. Each test either launches YdActivity on a freshly reset BusinessAd
 * or resets it and fills evnetMap directly. The config helper writes a JSON file and puts its path
 * in the hn.custom.events system property, and the assertions after launch show what reached
 * evnetMap and the gate methods. Time moves only when a test calls advance or idle on the main
 * looper, so timed passes and ad callbacks run only at those points.
 */
package com.galrarex.main;

import com.hn.union.ad.sdk.api.HNAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.oo.AppTestSupport.ad;
import static com.oo.AppTestSupport.advance;
import static com.oo.AppTestSupport.idle;
import static com.oo.AppTestSupport.launch;
import static com.oo.AppTestSupport.logs;
import static com.oo.AppTestSupport.resetBusinessAd;
import static com.oo.AppTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BusinessAdTest {
    /**
     * This is the same object in every test, because getInstance returns the singleton and
     * resetBusinessAd overwrites its instance fields instead of replacing it.
     */
    private final BusinessAd ads = BusinessAd.getInstance();

    @After
    public void defaultConfig() {
        // Without this, one test's config file path would stay in the property and be read by
        // later tests in the same JVM.
        System.clearProperty("hn.custom.events");
    }

    /** Points the operator-config setting at a file holding these eventId, eventValue pairs. */
    private static void config(String... pairs) throws Exception {
        StringBuilder events = new StringBuilder();
        // Arguments are read two at a time as id then value, so an odd count throws at pairs[i +
        // 1]; config("AD_2", "45") writes {"customEvents":[{"eventId":"AD_2","eventValue":"45"}]}.
        for (int i = 0; i < pairs.length; i += 2) {
            events.append(i > 0 ? "," : "").append("{\"eventId\":\"").append(pairs[i])
                    .append("\",\"eventValue\":\"").append(pairs[i + 1]).append("\"}");
        }
        File file = File.createTempFile("custom_events", ".json");
        // The file is removed only when the JVM exits, not at the end of the test.
        file.deleteOnExit();
        Files.write(file.toPath(), ("{\"customEvents\":[" + events + "]}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("hn.custom.events", file.getPath());
    }

    @Test
    public void operatorConfigFeedsEveryGate() throws Exception {
        // Every percentage gate is pinned to 0 or 100 so each check is deterministic, while AD_2
        // 45, AD_3 3 and AD_6 7 come back as the timing interval, the interstitial cap and the
        // cool time.
        config("AD_11", "100", "AD_0", "0", "AD_1", "100", "AD_2", "45", "AD_3", "3", "AD_4", "0",
                "AD_5", "0", "AD_6", "7", "AD_7", "100", "AD_8", "0", "AD_9", "100", "AD_10", "0");
        launch();
        assertEquals("45", BusinessAd.evnetMap.get("AD_2"));
        assertTrue(ads.isOpenAd());
        assertFalse(ads.isShowInterAd());
        assertFalse(ads.isShowFullAd());
        assertTrue(ads.isShowTingingAd());
        // 90 is only the fallback argument; here the configured 45 is returned.
        assertEquals(45, ads.getTimingInsertTime(90));
        assertEquals(3, ads.showTimingInsertAdMaxCount);
        assertFalse(ads.isShowBackInter3Ad());
        assertFalse(ads.isShowBackFullAd());
        assertEquals(7, ads.getTimingCoolTime());
        assertTrue(ads.isShowFeedAd());
        assertFalse(ads.isShowFeedAd2());
        assertTrue(ads.isShowFeedIconAd());
        assertFalse(ads.isShowBackRewardAd());
    }

    @Test
    public void badOrMissingConfigValuesFallBack() throws Exception {
        resetBusinessAd();
        assertFalse("nothing is open before the config arrives", ads.isOpenAd());
        // AD_11 is absent and the other values do not parse, so each getter must use its default.
        config("AD_0", "abc", "AD_2", "x", "AD_3", "x", "AD_6", "x");
        start();
        assertFalse("AD_11 missing", ads.isOpenAd());
        assertFalse(ads.isShowInterAd());
        // With AD_2 unparseable the argument 90 comes back unchanged, AD_3 falls back to 2 and
        // AD_6 to 0.
        assertEquals(90, ads.getTimingInsertTime(90));
        assertEquals(2, ads.showTimingInsertAdMaxCount);
        assertEquals(0, ads.getTimingCoolTime());

        // A missing file leaves evnetMap as it was, which is why the earlier "abc" is still there
        // after the reload.
        System.setProperty("hn.custom.events", "no-such-file.json");
        ads.loadEventData();
        idle();
        assertEquals("abc", BusinessAd.evnetMap.get("AD_0"));
    }

    @Test
    public void percentageGateIsAlwaysOrNever() throws Exception {
        resetBusinessAd();
        // For 0, 100 and the unparseable "abc", 200 calls must be all open or all closed, never a
        // random mix.
        for (String value : new String[]{"0", "100", "abc"}) {
            BusinessAd.evnetMap.put("AD_11", value);
            int open = 0;
            for (int i = 0; i < 200; i++) {
                open += ads.isOpenAd() ? 1 : 0;
            }
            // The value is the assertion message, so a failure names the value that broke.
            assertEquals(value, value.equals("100") ? 200 : 0, open);
        }
    }

    @Test
    public void timedChainShowsInterstitialsThenAFullVideo() throws Exception {
        resetBusinessAd();
        // AD_2 "20" makes the timed interval 20 seconds, which each advance(20) below matches.
        BusinessAd.evnetMap.put("AD_2", "20");
        start();
        HNAd interstitial = ad("interstitialAd");
        HNAd fullVideo = ad("fullVideoAd");
        // With the map cleared the cap falls back to 2, so two interstitials come first; closing
        // one fires onAdDismissed, which reposts the pass.
        for (int shown = 1; shown <= 2; shown++) {
            advance(20);
            assertTrue(interstitial.isShowing());
            assertEquals(shown, ads.showTimingInsertAdCount);
            interstitial.close();
            // idle runs the dismiss callback, which queues the next pass 20 seconds ahead.
            idle();
        }
        advance(20);
        assertTrue(fullVideo.isShowing());
        assertFalse(interstitial.isShowing());
        // The full video's onAdShow has reset the interstitial count, so the next pass starts the
        // cycle again.
        assertEquals(0, ads.showTimingInsertAdCount);
        fullVideo.close();
        idle();
        advance(20);
        assertTrue(interstitial.isShowing());
        assertFalse(fullVideo.isShowing());
    }

    @Test
    public void showingRewardHoldsOtherAdsBack() throws Exception {
        resetBusinessAd();
        BusinessAd.evnetMap.put("AD_2", "20");
        start();
        // With bShowReward set, both direct show calls and the timed pass are held back, and the
        // pass reposts itself for another interval.
        ads.bShowReward = true;
        ads.showInterstitialAd("1000005284");
        ads.showFullVideoAd();
        advance(20);
        assertFalse(ad("interstitialAd").isShowing());
        assertFalse(ad("fullVideoAd").isShowing());

        ads.bShowReward = false;
        // The pass reposted during the hold runs 20 seconds later and now shows the interstitial.
        advance(20);
        assertTrue(ad("interstitialAd").isShowing());
    }

    @Test
    public void interstitialIsHeldBackByItsGates() throws Exception {
        launch();
        // AD_11 is set back to 100 before the looper runs, yet nothing shows, so the gate decision
        // is taken at call time.
        BusinessAd.evnetMap.put("AD_11", "0");
        ads.showInterstitialAd("1000005284");
        BusinessAd.evnetMap.put("AD_11", "100");
        idle();
        assertFalse(ad("interstitialAd").isShowing());

        ads.showInterstitialAd("1000005284");
        idle();
        assertTrue(ad("interstitialAd").isShowing());
        // A second call while the interstitial is up only logs the in-progress message.
        ads.showInterstitialAd("1000005284");
        assertTrue(logs("galrarex").contains("插屏展示中---->"));

        ad("interstitialAd").close();
        idle();
        // The close starts the AD_6 cool time, so an immediate request is refused; moving
        // lastShowTime 11 seconds back is enough to pass it.
        ads.showInterstitialAd("1000005284");
        idle();
        assertFalse("AD_6 cool time", ad("interstitialAd").isShowing());
        // The cool time runs on the wall clock (java.util.Date), not on the looper's clock.
        ReflectionHelpers.setField(ads, "lastShowTime", System.currentTimeMillis() - 11_000);
        ads.showInterstitialAd("1000005284");
        idle();
        assertTrue(ad("interstitialAd").isShowing());
    }
}
