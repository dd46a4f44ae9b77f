package com.hn.cc.un;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.intface.IHNExchangeResultListener;
import com.hn.union.hnu.spg.intface.IHNProductListResultListener;
import com.hn.union.hnu.spg.intface.IHNQuerySubsResultListener;
import com.hn.union.hnu.spg.intface.IMissingRewardResultListener;
import com.hn.union.hnu.spg.intface.ITargetDelegate;
import com.hn.union.hnu.spg.model.PayInfo;
import com.hn.union.hnu.spg.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the HN union core (a sign-in, billing and analytics service, not rebuilt). Calls
 * are logged with their data under the tag "UnionCore". Login signs in a local user; pay answers
 * unpaid; there are no missing orders, products or subscriptions; a reward exchange is refused;
 * the custom params come from the setting hn.custom.params (JSON).
 */
public class UnionCore {
    private static final String TAG = "UnionCore";

    private static void log(String call, Object... data) {
        Log.i(TAG, call + " " + Arrays.deepToString(data));
    }

    public static void login(Activity activity, IHNELoginResultListener listener) {
        log("login", activity);
        listener.onSuccess(new UserInfo());
    }

    public static void pay(Activity activity, PayInfo payInfo, IHNEPayResultListener callback) {
        log("pay", activity, payInfo);
        callback.onFailure("unpaid");
    }

    public static void checkMissingOrders(Activity activity, IMissingRewardResultListener callback) {
        log("checkMissingOrders", activity);
        callback.onSuccess(Collections.<String>emptyList());
    }

    public static void obtainProductInfoList(Activity activity, IHNProductListResultListener callback) {
        log("obtainProductInfoList", activity);
        callback.onSuccess(Collections.<String>emptyList());
    }

    public static void querySubscriptionRecords(Activity activity, IHNQuerySubsResultListener callback) {
        log("querySubscriptionRecords", activity);
        callback.onSuccess(Collections.<String>emptyList());
    }

    public static void querySubscriptionStatus(Activity activity, IHNQuerySubsResultListener callback) {
        log("querySubscriptionStatus", activity);
        callback.onSuccess(Collections.<String>emptyList());
    }

    public static void exchangeReward(Activity activity, String params, IHNExchangeResultListener callback) {
        log("exchangeReward", activity, params);
        callback.onFailure("refused: " + params);
    }

    public static ITargetDelegate getPayAgentTarget() {
        return null;
    }

    public static JSONObject getCustomParams() {
        try {
            return new JSONObject(System.getProperty("hn.custom.params", "{}"));
        } catch (JSONException e) {
            throw new IllegalArgumentException("hn.custom.params is not JSON", e);
        }
    }

    public static boolean isShowBlock() {
        return false;
    }

    public static void showClDialog() {
        log("showClDialog");
    }

    public static void jumpSpecialArea(Activity activity) {
        log("jumpSpecialArea", activity);
    }

    public static void jumpToComment(Activity activity) {
        log("jumpToComment", activity);
    }

    public static void onEvent(Context context, String eventId) {
        log("onEvent", eventId);
    }

    public static void onEventValue(Context context, String eventId, Map params, int value) {
        log("onEventValue", eventId, params, value);
    }

    public static void onEventObject(Context context, String eventId, Map attributes) {
        log("onEventObject", eventId, attributes);
    }

    public static void onEventPurchase(Context context, String eventId, String orderId, String pId, String pName, int pPrice, String pPriceAll, String pType, boolean pIsTry, int pNum) {
        log("onEventPurchase", eventId, orderId, pId, pName, pPrice, pPriceAll, pType, pIsTry, pNum);
    }

    public static void onEventPoint(Context context, String eventId, JSONObject jsonObject) {
        log("onEventPoint", eventId, jsonObject);
    }

    public static void startLevel(String eventId) {
        log("startLevel", eventId);
    }

    public static void finishLevel(String eventId) {
        log("finishLevel", eventId);
    }

    public static void failLevel(String eventId) {
        log("failLevel", eventId);
    }

    public static void clickGameView(int pnum) {
        log("clickGameView", pnum);
    }

    public static void reportUserGameInfoData(Activity activity, Map infoData) {
        log("reportUserGameInfoData", activity, infoData);
    }

    public static void attachBaseContext(Application application) {
        log("attachBaseContext", application);
    }

    public static void onApplicationCreate(Application application) {
        log("onApplicationCreate", application);
    }

    public static void onApplicationLowMemory(Context applicationContext) {
        log("onApplicationLowMemory", applicationContext);
    }

    public static void onApplicationConfigurationChanged(Context applicationContext, Configuration newConfig) {
        log("onApplicationConfigurationChanged", applicationContext, newConfig);
    }

    public static void onApplicationTerminate(Context applicationContext) {
        log("onApplicationTerminate", applicationContext);
    }

    public static void onMainActivityCreate(Activity activity) {
        log("onMainActivityCreate", activity);
    }

    public static void onStart(Activity activity) {
        log("onStart", activity);
    }

    public static void onResume(Activity activity) {
        log("onResume", activity);
    }

    public static void onPause(Activity activity) {
        log("onPause", activity);
    }

    public static void onStop(Activity activity) {
        log("onStop", activity);
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    public static void onRestart(Activity activity) {
        log("onRestart", activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent", activity, intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", activity, requestCode, resultCode, data);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        log("onConfigurationChanged", activity, newConfig);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", activity, requestCode, permissions, grantResults);
    }
}
