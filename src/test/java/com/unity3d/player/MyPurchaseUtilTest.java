/*
 * Drives the billing bridge MyPurchaseUtil against the GoogleBillingUtil on the test classpath. It
 * checks what reaches the game, under the log tag "Unity", and what gets consumed, under
 * "Billing". Each test starts a fully set-up UnityPlayerActivity and calls idle() after every
 * asynchronous step before asserting. The second test first leaves an unconsumed order behind, so
 * that the bridge meets it on start.
 */
package com.unity3d.player;

import com.android.billingclient.api.Purchase;
import com.yifants.sdk.purchase.GoogleBillingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;

import static com.oo.AppTestSupport.idle;
import static com.oo.AppTestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyPurchaseUtilTest {
    /**
     * A prefix: tests append item numbers 1 to 16.
     */
    private static final String SKU = "com.dreamtap.kittygym.catcafe.free.item";
    private UnityPlayerActivity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @Test
    public void pricesAndPurchasesReachTheGame() {
        MyPurchaseUtil.initPurchase(activity);
        idle();
        // Prices repeat every eight items. Item n expects prices[(n-1) % 8], so item 10 gives
        // index 1, "$1.99".
        String[] prices = {"$0.99", "$1.99", "$2.99", "$4.99", "$9.99", "$19.99", "$49.99", "$99.99"};
        for (int item = 1; item <= 16; item++) {
            assertEquals(prices[(item - 1) % 8], MyPurchaseUtil.getStoreItemPrice(SKU + item));
        }
        assertEquals("", MyPurchaseUtil.getStoreItemPrice("unknown"));

        // Item 1 is bought without a paid flag and is expected to end canceled. The flag set next
        // makes only item 2 succeed and get consumed. The unknown SKU is expected to end in error.
        MyPurchaseUtil.purchaseInApp(SKU + 1);
        idle();
        GoogleBillingUtil.getInstance().setNextPurchasePaid(true);
        MyPurchaseUtil.purchaseInApp(SKU + 2);
        idle();
        MyPurchaseUtil.purchaseInApp("unknown");
        idle();
        assertEquals(Arrays.asList("YFSdkManger.PurchaseFail(canceled)", "YFSdkManger.PurchaseSuccess(" + SKU + "2)",
                "YFSdkManger.PurchaseFail(error)"), logs("Unity"));
        assertTrue(logs("Billing").contains("consumed [" + SKU + "2]"));
    }

    @Test
    public void ownedUnconsumedOrderIsReportedAndConsumed() {
        // An earlier run bought item 3 and ended before consuming it.
        GoogleBillingUtil.getInstance().setOnPurchaseFinishedListener(new GoogleBillingUtil.OnPurchaseFinishedListener() {
            @Override
            public void onPurchaseError(String sku) {
            }

            @Override
            public void onPurchasePending(int requestCode, Purchase purchase) {
            }

            @Override
            public void onPurchaseCompleted(int requestCode, Purchase purchase) {
            }

            @Override
            public void onPurchaseFailed(int requestCode) {
            }

            @Override
            public void onPurchaseCanceled() {
            }
        }).setInAppSKUS(new String[]{SKU + 3}).setNextPurchasePaid(true);
        GoogleBillingUtil.getInstance().purchaseInApp(activity, SKU + 3);
        idle();

        MyPurchaseUtil.initPurchase(activity);
        idle();
        // The query is expected to find the owned item 3 and record it in mapUnConsume.
        MyPurchaseUtil.getInstance().queryPurchase();
        // Buying an already-owned item is expected to report LouDanCall instead of
        // PurchaseSuccess, and then consume it.
        MyPurchaseUtil.purchaseInApp(SKU + 3);
        idle();
        assertEquals(Arrays.asList("YFSdkManger.LouDanCall(" + SKU + "3)"), logs("Unity"));
        HashMap<String, String> alreadyOwned = ReflectionHelpers.getField(MyPurchaseUtil.getInstance(), "mapUnConsume");
        // Only the map's values are checked: they hold the SKU. Its keys are not asserted.
        assertEquals(Arrays.asList(SKU + 3), Arrays.asList(alreadyOwned.values().toArray()));
        assertTrue(logs("Billing").contains("consumed [" + SKU + "3]"));
    }
}
