package com.oo;

import com.galrarex.main.BusinessAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.oo.AppTestSupport.ad;
import static com.oo.AppTestSupport.advance;
import static com.oo.AppTestSupport.allLogs;
import static com.oo.AppTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class YdActivityTest {

    @Test
    public void startInitialisesTheSdkAndTheAds() throws Exception {
        launch();
        List<String> log = allLogs();
        assertTrue(indexOf(log, "HNAdEntry: onActivityCreate") >= 0);
        assertTrue(indexOf(log, "HNAdEntry: onActivityCreate") < indexOf(log, "UnionCore: onMainActivityCreate"));
        assertTrue(BusinessAd.getInstance().getGameLogin());
        for (String field : new String[]{"interstitialAd", "bannerAd", "bannerAd2", "rewardVideoAd", "fullVideoAd",
                "feedAd", "feedIcon", "rewardVideoExitAd"}) {
            assertNotNull(field, ad(field));
        }
        assertTrue(ad("fullVideoAd").isReady());
        assertEquals("100", BusinessAd.evnetMap.get("AD_11"));

        advance(5);
        assertTrue(ad("rewardVideoAd").isReady());
        assertTrue(ad("bannerAd").isShowing());
        assertTrue(ad("feedIcon").isShowing());
    }

    static int indexOf(List<String> log, String prefix) {
        for (int i = 0; i < log.size(); i++) {
            if (log.get(i).startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }
}
