/*
 * Runs YdActivity under Robolectric and checks the ad behaviour the game sees: start-up order, JNI
 * commands, banner and feed retries, the exit dialogs and lifecycle forwarding. Each test launches
 * on a fresh BusinessAd, moves time with idle and advance, reads ad objects from BusinessAd's
 * fields by name and reads outcomes from log tags.
 */
package com.oo;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.galrarex.main.BusinessAd;
import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.oo.AppTestSupport.ad;
import static com.oo.AppTestSupport.advance;
import static com.oo.AppTestSupport.allLogs;
import static com.oo.AppTestSupport.idle;
import static com.oo.AppTestSupport.launch;
import static com.oo.AppTestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * ShadowYdActivity replaces the native OnReward with a counter, so rewards can be checked without
 * the game's library.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowYdActivity.class)
public class YdActivityTest {

    @Test
    public void startInitialisesTheSdkAndTheAds() throws Exception {
        launch();
        List<String> log = allLogs();
        // HNAdEntry's onActivityCreate must be logged before UnionCore's onMainActivityCreate;
        // indexOf gives -1 when a line is missing, hence the separate >= 0 check.
        assertTrue(indexOf(log, "HNAdEntry: onActivityCreate") >= 0);
        assertTrue(indexOf(log, "HNAdEntry: onActivityCreate") < indexOf(log, "UnionCore: onMainActivityCreate"));
        assertTrue(BusinessAd.getInstance().getGameLogin());
        for (String field : new String[]{"interstitialAd", "bannerAd", "bannerAd2", "rewardVideoAd", "fullVideoAd",
                "feedAd", "feedIcon", "rewardVideoExitAd"}) {
            assertNotNull(field, ad(field));
        }
        // The full video is ready right after launch, while the reward video, the banner and the
        // feed icon appear only after 5 seconds of looper time.
        assertTrue(ad("fullVideoAd").isReady());
        assertFalse(ad("interstitialAd").isShowing());
        // The default config that launch picks up opens the AD_11 gate at "100".
        assertEquals("100", BusinessAd.evnetMap.get("AD_11"));

        advance(5);
        assertTrue(ad("rewardVideoAd").isReady());
        assertTrue(ad("bannerAd").isShowing());
        assertTrue(ad("feedIcon").isShowing());
    }

    @Test
    public void showInsert1ShowsTheInterstitial() throws Exception {
        YdActivity activity = launch().get();
        // onJniCall takes the game's command string, and idle then runs the show it posts.
        activity.onJniCall("ShowInsert1");
        idle();
        assertTrue(ad("interstitialAd").isShowing());
    }

    @Test
    public void feedCommandsShowAndHideTheFeed() throws Exception {
        YdActivity activity = launch().get();
        activity.onJniCall("ShowFeed1");
        idle();
        HNAd feed = ad("feedAd");
        assertTrue(feed.isShowing());
        assertTrue(logs("HNAd").contains("FEED 1000005279 shown"));
        assertTrue(logs("galrarex").contains("设置feed广告Visibility：true"));
        activity.onJniCall("HideFeedAd1");
        idle();
        assertFalse(feed.isShowing());
        // Hiding also clears the feedAd field, so ShowFeed2 builds a new object in the same field
        // with id 1000005348.
        assertNull(ad("feedAd"));

        activity.onJniCall("ShowFeed2");
        idle();
        feed = ad("feedAd");
        assertTrue(feed.isShowing());
        assertTrue(logs("HNAd").contains("FEED 1000005348 shown"));
        activity.onJniCall("HideFeedAd2");
        idle();
        assertFalse(feed.isShowing());
        assertNull(ad("feedAd"));

        // A reward video requested before idle drops feed 2 ahead of its ready callback, so
        // feedAd2 stays null.
        BusinessAd.getInstance().showFeedAd2("1000005348");
        BusinessAd.getInstance().showRewardVideoAd(null);
        idle();
        assertNull("feed 2 dropped before its ready callback", ad("feedAd2"));
    }

    @Test
    public void showRewardShowsTheVideoAndRewardsAtTheNextCommand() throws Exception {
        YdActivity activity = launch().get();
        ShadowYdActivity game = Shadow.extract(activity);
        HNAd reward = ad("rewardVideoAd");
        activity.onJniCall("ShowReward");
        idle();
        // The first ShowReward on a video that is not ready loads it instead; the second call
        // shows it.
        assertFalse("not ready yet: loaded instead", reward.isShowing());
        assertTrue(reward.isReady());

        activity.onJniCall("ShowReward");
        idle();
        assertTrue(reward.isShowing());
        // While the reward video is showing, ShowInsert1 is held back.
        activity.onJniCall("ShowInsert1");
        idle();
        assertFalse(ad("interstitialAd").isShowing());

        reward.close();
        idle();
        // The reward is not paid on close but at the next OnTick command, and only once: the
        // second tick leaves the count at 1.
        assertEquals(0, game.rewards);
        activity.onJniCall("OnTick");
        assertEquals(1, game.rewards);
        activity.onJniCall("OnTick");
        assertEquals(1, game.rewards);
    }

    @Test
    public void backFromBackgroundShowsAnInterstitial() throws Exception {
        ActivityController<YdActivity> controller = launch();
        // A pause followed by a resume counts as a return from the background and shows an
        // interstitial.
        controller.pause().resume();
        idle();
        assertTrue(ad("interstitialAd").isShowing());
    }

    @Test
    public void backKeyShowsTheExitRewardAndAsksToQuit() throws Exception {
        YdActivity activity = launch().get();
        // The back key is consumed, shows the exit reward video and opens an alert dialog whose
        // negative button leaves the activity running.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        assertTrue(ad("rewardVideoExitAd").isShowing());
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        // YdActivity's own onQuit ends the process, so quit is followed up to the caller's listener.
        final List<String> answers = new ArrayList<>();
        // quit opens another dialog; its positive button reaches the listener's onQuit exactly
        // once, and onCancel is never called.
        HNCUnionSDK.quit(activity, new IHNQuitResultListener() {
            @Override
            public void onQuit() {
                answers.add("quit");
            }

            @Override
            public void onCancel() {
                answers.add("cancel");
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(java.util.Collections.singletonList("quit"), answers);
    }

    @Test
    public void bannersHideEachOther() throws Exception {
        launch();
        advance(5);
        HNAd banner = ad("bannerAd");
        HNAd banner2 = ad("bannerAd2");
        assertTrue(banner.isShowing());
        // Showing the second banner hides the first, while setBannerShow and setBannerShow2 change
        // visibility straight away, with no idle.
        BusinessAd.getInstance().showBannerAd2();
        idle();
        assertTrue(banner2.isShowing());
        assertFalse(banner.isShowing());
        BusinessAd.getInstance().setBannerShow(true);
        assertTrue(banner.isShowing());
        BusinessAd.getInstance().setBannerShow2(false);
        assertFalse(banner2.isShowing());

        BusinessAd.getInstance().setBannerShow(true);
        // Hiding the ad object directly bypasses BusinessAd, and forceBannerShow shows it again
        // even though the show flag is already true.
        banner.setVisibility(false);
        BusinessAd.getInstance().forceBannerShow();
        assertTrue(banner.isShowing());
    }

    @Test
    public void bannerIsRetriedAfterAFailureAndShownAgainAfterAClose() throws Exception {
        // hn.ad.nofill with the banner id makes its loads fail, and two 5-second steps give two
        // failures, so a failed banner is retried every 5 seconds.
        System.setProperty("hn.ad.nofill", "1000005280");
        try {
            launch();
            advance(5);
            advance(5);
            assertEquals(2, failures());
        } finally {
            System.clearProperty("hn.ad.nofill");
        }
        HNAd banner = ad("bannerAd");
        // With the property cleared the next retry succeeds without logging another failure.
        advance(5);
        assertEquals(2, failures());
        assertTrue(banner.isShowing());

        // After a close the banner returns 30 seconds later: still hidden at 29, shown at 30.
        banner.close();
        idle();
        assertFalse(banner.isShowing());
        advance(29);
        assertFalse(banner.isShowing());
        advance(1);
        assertTrue(banner.isShowing());
    }

    private static long failures() {
        // Counts galrarex lines that begin with "banner onAdFailed", one per failed load.
        return logs("galrarex").stream().filter(m -> m.startsWith("banner onAdFailed")).count();
    }

    @Test
    public void feedIconIsShownAgain45SecondsAfterItsClose() throws Exception {
        launch();
        advance(5);
        HNAd icon = ad("feedIcon");
        icon.close();
        idle();
        // The icon returns 45 seconds after a close, but with AD_9 at "0" it stays hidden after
        // the same wait.
        advance(44);
        assertFalse(icon.isShowing());
        advance(1);
        assertTrue(icon.isShowing());

        BusinessAd.evnetMap.put("AD_9", "0");
        icon.close();
        advance(45);
        assertFalse(icon.isShowing());
    }

    @Test
    public void lifecycleIsForwardedToTheAdSideThenTheCore() throws Exception {
        ActivityController<YdActivity> controller = launch();
        YdActivity activity = controller.get();
        // Takes the activity through every lifecycle step plus a new intent, a configuration
        // change, an activity result and a permission result, then destroys it and sends the
        // application-level callbacks.
        controller.pause().stop().restart().start().resume().newIntent(new Intent("again"));
        activity.onConfigurationChanged(new Configuration());
        activity.onActivityResult(1, 2, null);
        activity.onRequestPermissionsResult(3, new String[]{"p"}, new int[]{0});
        controller.pause().stop().destroy();
        Application app = activity.getApplication();
        HNCUnionSDK.attachBaseContext(app);
        HNCUnionSDK.onApplicationCreate(app);
        HNCUnionSDK.onApplicationLowMemory(app);
        HNCUnionSDK.onApplicationConfigurationChanged(app, new Configuration());
        HNCUnionSDK.onApplicationTerminate(app);

        List<String> calls = new ArrayList<>();
        for (String line : allLogs()) {
            // Keeps only on* and attach* lines from the two tags; onMainActivityCreate is renamed
            // so its UnionCore line matches the HNAdEntry one.
            if (line.matches("(HNAdEntry|UnionCore): (on|attach).*")) {
                calls.add(line.replace("onMainActivityCreate", "onActivityCreate"));
            }
        }
        Set<String> forwarded = new HashSet<>();
        // Lines come in pairs, an HNAdEntry call followed by the same UnionCore call, so the ad
        // side is always told first; an odd count throws at i + 1.
        for (int i = 0; i < calls.size(); i += 2) {
            assertTrue(calls.get(i), calls.get(i).startsWith("HNAdEntry: "));
            assertEquals(calls.get(i).replace("HNAdEntry", "UnionCore"), calls.get(i + 1));
            // The second space-separated word of the line is the forwarded method's name.
            forwarded.add(calls.get(i).split(" ")[1]);
        }
        assertEquals(new HashSet<>(Arrays.asList("onActivityCreate", "onStart", "onResume", "onPause", "onStop",
                "onRestart", "onNewIntent", "onConfigurationChanged", "onActivityResult", "onRequestPermissionsResult",
                "onDestroy", "attachBaseContext", "onApplicationCreate", "onApplicationLowMemory",
                "onApplicationConfigurationChanged", "onApplicationTerminate")), forwarded);
    }

    /**
     * Returns the position of the first line starting with the prefix, or -1 when no line does.
     */
    static int indexOf(List<String> log, String prefix) {
        for (int i = 0; i < log.size(); i++) {
            if (log.get(i).startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }
}
