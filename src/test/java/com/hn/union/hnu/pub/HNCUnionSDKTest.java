/*
 * Drives the public HNCUnionSDK facade with a bare Activity and checks that each call reaches its
 * backing side. Listener answers are gathered into one answers list in call order, while forwarded
 * calls are matched against the UnionCore and HNAdEntry log tags, whose messages carry the method
 * name followed by its arguments in brackets. Configuration reads are fed through system
 * properties that are cleared again in the same test.
 */
package com.hn.union.hnu.pub;

import android.app.Activity;

import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.model.PayInfo;
import com.hn.union.hnu.spg.model.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.oo.AppTestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HNCUnionSDKTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    /**
     * Holds mixed types, because each listener here adds whatever its callback hands back: a
     * UserInfo, a message string or a list.
     */
    private final List<Object> answers = new ArrayList<>();

    @Test
    public void coreCallsReachTheirSideAndAnswer() throws Exception {
        HNCUnionSDK.login(activity, new IHNELoginResultListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                answers.add(userInfo);
            }

            @Override
            public void onFailure(String msg) {
                answers.add(msg);
            }
        });
        // The answer is checked with no looper idle in between, so login must call its listener
        // before returning.
        assertTrue(answers.get(0) instanceof UserInfo);

        // This listener overrides only onFailure, and the "unpaid" entry expected below is its
        // answer.
        HNCUnionSDK.pay(activity, new PayInfo(), new IHNEPayResultListener() {
            @Override
            public void onFailure(String msg) {
                answers.add(msg);
            }
        });
        // Each of these listener types takes a single value, so answers::add serves as the whole
        // listener.
        HNCUnionSDK.checkMissingOrders(activity, answers::add);
        HNCUnionSDK.obtainProductInfoList(activity, answers::add);
        HNCUnionSDK.querySubscriptionRecords(activity, answers::add);
        HNCUnionSDK.querySubscriptionStatus(activity, answers::add);
        HNCUnionSDK.exchangeReward(activity, "CODE1", answers::add);
        // subList(1, ...) skips login's UserInfo; the rest are, in order, pay's failure, four
        // empty lists and the exchange refusal naming the code it was given.
        assertEquals(java.util.Arrays.asList("unpaid", Collections.emptyList(), Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), "refused: CODE1"), answers.subList(1, answers.size()));

        HNCUnionSDK.jumpSpecialArea(activity);
        HNCUnionSDK.jumpToComment(activity);
        HNCUnionSDK.showClDialog();
        // Only messages starting with jump or show are counted, so other UnionCore lines cannot
        // change the expected three.
        assertEquals(3, logs("UnionCore").stream().filter(m -> m.matches("(jump|show).*")).count());

        // Custom params and the channel id are read from these properties; the finally block
        // clears them so other tests never see them.
        System.setProperty("hn.custom.params", "{\"vip\":1}");
        System.setProperty("hn.channel.id", "ch7");
        try {
            assertEquals(1, HNCUnionSDK.getCustomParams().getInt("vip"));
            assertEquals("ch7", HNCUnionSDK.getChannelId());
        } finally {
            System.clearProperty("hn.custom.params");
            System.clearProperty("hn.channel.id");
        }
        // With nothing configured, the pay agent target is null and blocking is off.
        assertNull(HNCUnionSDK.getPayAgentTarget());
        assertFalse(HNCUnionSDK.isShowBlock());

        // These two calls go to HNAdEntry rather than UnionCore, each logging its argument in
        // brackets.
        HNCUnionSDK.setGameInfo(new JSONObject("{\"level\":3}"));
        HNCUnionSDK.setPersonalRecommend(false);
        assertEquals(java.util.Arrays.asList("setGameInfo [{\"level\":3}]", "setPersonalRecommend [false]"),
                logs("HNAdEntry"));
    }

    @Test
    public void analyticsEventsReachTheCoreWithTheirData() throws Exception {
        // Each call logs one UnionCore line with its arguments in order, so the single list
        // comparison checks order and values together; maps appear in their toString form, such as
        // {k=v}.
        HNCUnionSDK.onEvent(activity, "e1");
        HNCUnionSDK.onEventValue(activity, "e2", Collections.singletonMap("k", "v"), 5);
        HNCUnionSDK.onEventObject(activity, "e3", Collections.singletonMap("a", 1));
        HNCUnionSDK.onEventPurchase(activity, "e4", "o1", "p1", "gem", 99, "1.98", "inapp", false, 2);
        HNCUnionSDK.onEventPoint(activity, "e5", new JSONObject("{\"x\":1}"));
        HNCUnionSDK.startLevel("l1");
        HNCUnionSDK.finishLevel("l2");
        HNCUnionSDK.failLevel("l3");
        HNCUnionSDK.clickGameView(4);
        // The activity itself is the first logged argument, printed through its toString.
        HNCUnionSDK.reportUserGameInfoData(activity, Collections.singletonMap("lv", 9));
        List<String> log = logs("UnionCore");
        assertEquals(java.util.Arrays.asList("onEvent [e1]", "onEventValue [e2, {k=v}, 5]", "onEventObject [e3, {a=1}]",
                "onEventPurchase [e4, o1, p1, gem, 99, 1.98, inapp, false, 2]", "onEventPoint [e5, {\"x\":1}]",
                "startLevel [l1]", "finishLevel [l2]", "failLevel [l3]", "clickGameView [4]",
                "reportUserGameInfoData [" + activity + ", {lv=9}]"), log);
    }
}
