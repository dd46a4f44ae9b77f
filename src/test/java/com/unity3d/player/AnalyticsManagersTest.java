/*
 * Checks under Robolectric that the game's analytics bridges hand their calls on to their SDKs.
 * Adjust events are read back from Adjust's own log under the tag "Adjust". Data agent calls are
 * read from the YFDataAgent stub's log, with values typed by a code. The Firebase bridge is
 * expected to keep the activity it is given. The assertions compare exact log texts and their
 * order per tag, as returned by logs, so any change to the bridges' conversions or log lines shows
 * up here.
 */
package com.unity3d.player;

import android.Manifest;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.yifants.ads.model.AdBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.oo.AppTestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagersTest {

    /** The Adjust packages added so far: each package's log line with its parameters. */
    private static List<String> adjustPackages(int expected) throws InterruptedException {
        List<String> packages = new ArrayList<>();
        // Polls every 100 ms for at most 100 tries (about 10 s), and always for at least 5 tries.
        // With expected 4, a list that already holds 4 packages after the second try is still
        // re-read until the fifth. With expected 0, the loop gives stray packages half a second to
        // appear.
        for (int tries = 0; tries < 100 && (tries < 5 || packages.size() < expected); tries++) {
            Thread.sleep(100);
            // The list is rebuilt from the whole log on each pass, so a package seen on an earlier
            // pass is not counted twice.
            packages.clear();
            List<String> log = logs("Adjust");
            for (int i = 0; i < log.size(); i++) {
                // Session packages are left out, so index 0 is the first event the test sends.
                if (log.get(i).startsWith("Added package") && !log.get(i).contains("(session)")) {
                    // The package's details follow it, though other threads' lines may come between.
                    int details = i + 1;
                    while (details < log.size() && !log.get(details).startsWith("Path:")) {
                        details++;
                    }
                    // When no "Path:" line follows, the package line is kept alone, so a missing
                    // detail fails the content check rather than the count.
                    packages.add(log.get(i) + (details < log.size() ? log.get(details) : ""));
                }
            }
        }
        return packages;
    }

    /**
     * Four bridge calls are expected to give four packages in call order: a bare token, a revenue,
     * a JSON parameter set, and an ad LTV event.
     */
    @Test
    public void adjustEventsAreTrackedWithRevenueAndParameters() throws Exception {
        // What the game does at start: Adjust in sandbox, kept offline here so nothing leaves the machine.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // Adjust accepts only 12-character app tokens, hence the length of this placeholder.
        AdjustConfig config = new AdjustConfig(RuntimeEnvironment.getApplication(), "abcdefghijkl", AdjustConfig.ENVIRONMENT_SANDBOX);
        // VERBOSE makes Adjust log each package's details, which adjustPackages joins to the
        // package line.
        config.setLogLevel(LogLevel.VERBOSE);
        // Offline mode is set before onCreate so that packages are queued and logged but not sent.
        Adjust.setOfflineMode(true);
        Adjust.onCreate(config);
        Adjust.onResume();

        AdjustDataManger.TrackEventToken("abc121");
        AdjustDataManger.TrackRevenue("abc123", "0.99");
        AdjustDataManger.TrackEvent("abc124", "{\"a\":\"1\",\"b\":2}");
        AdBase ad = new AdBase();
        ad.adId = "p7";
        ad.extras.put("ecpm", "3.5");
        AdjustDataManger.AdJustLTVEvent("abc126", ad);

        // Waits up to about 10 s, because Adjust adds packages on its own threads.
        List<String> packages = adjustPackages(4);
        assertEquals(packages.toString(), 4, packages.size());
        assertTrue(packages.get(0), packages.get(0).contains("'abc121'"));
        assertTrue(packages.get(1), packages.get(1).contains("event(0.99000 USD, 'abc123')"));
        // The JSON number 2 is expected back as the string "2", so the bridge must pass every
        // value on as text.
        assertTrue(packages.get(2), packages.get(2).contains("callback_params  {\"a\":\"1\",\"b\":\"2\"}"));
        assertTrue(packages.get(3), packages.get(3).matches("(?s).*'abc126'.*\"ad_pid\":\"p7\".*\"ecpm\":\"3.5\".*"));
        // The LTV call is expected to copy adId and the ecpm extra into parameters and to leave
        // the ad's type empty.
        assertEquals("", ad.type);
    }

    @Test
    public void adjustBadValuesAreLoggedAndNotSent() throws Exception {
        AdjustDataManger.TrackEvent("abc124", "");
        AdjustDataManger.TrackEvent("abc124", "{bad");
        AdjustDataManger.TrackRevenue("abc123", "free");
        // Each bad input (empty JSON, malformed JSON, non-numeric revenue) is expected to log
        // exactly one line under the bridge's tag.
        assertEquals(3, logs("AdjustDataManger").size());
        // Waits the minimum five polls and expects no event package at all.
        assertEquals(Collections.emptyList(), adjustPackages(0));
    }

    @Test
    public void dataAgentIsInitialisedAndTracksTypedProperties() {
        EADataManger.onCreate(RuntimeEnvironment.getApplication());
        // The two flags pick setOnce and add. A plain set with the String value is expected every
        // time, and type code 0 gives Integer.
        EADataManger.TrackUser("lv", "3", 0, true, true);
        EADataManger.TrackEvent("buy", "lv,coin,vip,rate,name", "3,120,1,0.5,bob", "0,4,3,1,2");
        new EADataManger().SetLoginAccount("u1", "guest");
        // Properties print sorted by key (the stub's TreeMap), not in call order. The type codes
        // 0,4,3,1,2 give Integer, Long, Boolean, Float and String, and "1" with code 3 becomes
        // true.
        assertEquals(Arrays.asList("setLogSwitch false", "init " + RuntimeEnvironment.getApplication(),
                "trackUserSetOnce {lv=3:Integer}", "trackUserAdd {lv=3:Integer}", "trackUserSet {lv=3:String}",
                "trackEvents buy {coin=120:Long, lv=3:Integer, name=bob:String, rate=0.5:Float, vip=true:Boolean}",
                "setLoginAccount u1 guest"), logs("YFDataAgent"));
    }

    @Test
    public void dataAgentTypeCodesAndShortLists() {
        // Code 1 gives Float, and only the first flag is set, so there is no add.
        EADataManger.TrackUser("rate", "1.5", 1, true, false);
        // Code 3 turns "0" into false. The String set still carries the raw "0".
        EADataManger.TrackUser("vip", "0", 3, false, true);
        // 9000000000 is above the int range, and code 4 keeps it as a Long.
        EADataManger.TrackUser("gold", "9000000000", 4, true, false);
        EADataManger.TrackUser("odd", "x", 9, false, false);
        // "three" cannot be read with code 0, so nothing at all reaches the agent for this call.
        EADataManger.TrackUser("lv", "three", 0, true, true);
        // Two keys with one value (e1), or two values with one type code (e2), are expected to be
        // dropped. Three empty lists give an event with no properties.
        EADataManger.TrackEvent("e1", "a,b", "1", "0,0");
        EADataManger.TrackEvent("e2", "a,b", "1,2", "0");
        EADataManger.TrackEvent("e3", "", "", "");
        assertEquals(Arrays.asList("trackUserSetOnce {rate=1.5:Float}", "trackUserSet {rate=1.5:String}",
                "trackUserAdd {vip=false:Boolean}", "trackUserSet {vip=0:String}",
                "trackUserSetOnce {gold=9000000000:Long}", "trackUserSet {gold=9000000000:String}",
                "trackUserSet {odd=x:String}", "trackEvents e3 {}"), logs("YFDataAgent"));
        // Three warnings: the unparsable "three" and the two mismatched events.
        assertEquals(3, logs("YFDataAgentManger").size());
    }

    @Test
    public void fireBaseLogMangerHoldsTheUnityActivity() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).get();
        FireBaseLogManger.onCreate(activity);
        // The field is private, so it is read by reflection. The exact same instance must be kept.
        assertSame(activity, ReflectionHelpers.getStaticField(FireBaseLogManger.class, "unityActivity"));
    }
}
