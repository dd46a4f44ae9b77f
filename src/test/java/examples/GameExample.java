/*
 * Runs the game's usual start-up and a few of its script calls on a set-up YdActivity, without
 * assertions, printing every log line to stdout. The bridges are initialised first (Firebase, data
 * agent, billing, then Adjust in offline sandbox mode). Then ads, a price lookup, a purchase and
 * analytics events follow.
 */
package examples;

import android.Manifest;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.oo.YdActivity;
import com.unity3d.player.AdjustDataManger;
import com.unity3d.player.EADataManger;
import com.unity3d.player.FireBaseLogManger;
import com.unity3d.player.MyPurchaseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the game's scripts do on a started YdActivity; the app's and the SDKs' log is printed
 * (what came back to the game is under the tag Unity). Adjust runs in sandbox and offline.
 * Run: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void run() throws Exception {
        // Set first, so that log lines from the initialisation below are printed too.
        ShadowLog.stream = System.out;
        YdActivity activity = Robolectric.buildActivity(YdActivity.class).setup().get();
        FireBaseLogManger.onCreate(activity);
        EADataManger.onCreate(activity);
        MyPurchaseUtil.initPurchase(activity);
        // INTERNET is granted and offline mode set before Adjust starts, as in
        // AnalyticsManagersTest.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Adjust.setOfflineMode(true);
        AdjustConfig config = new AdjustConfig(activity, "abcdefghijkl", AdjustConfig.ENVIRONMENT_SANDBOX);
        config.setLogLevel(LogLevel.DEBUG);
        Adjust.onCreate(config);
        Adjust.onResume();
        // Advances the main looper by 6 simulated seconds, so that delayed start-up work runs
        // before the ads are requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        // The same strings the game's scripts pass through onJniCall.
        activity.onJniCall("ShowInsert1");
        activity.onJniCall("ShowFeed1");
        activity.onJniCall("ShowReward");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("price of item1: " + MyPurchaseUtil.getStoreItemPrice("com.dreamtap.kittygym.catcafe.free.item1"));
        MyPurchaseUtil.purchaseInApp("com.dreamtap.kittygym.catcafe.free.item1");
        AdjustDataManger.TrackRevenue("abc123", "0.99");
        AdjustDataManger.TrackEvent("abc124", "{\"level\":\"3\"}");
        EADataManger.TrackUser("level", "3", 0, true, false);
        EADataManger.TrackEvent("level_up", "level,coins", "3,120", "0,4");
        // Runs the callbacks that the ads, the purchase and the events posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // A real-time pause, because Adjust logs its packages off the main looper and idle() does
        // not wait for them.
        Thread.sleep(1000);
    }
}
