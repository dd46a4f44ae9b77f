/*
 * Static facade the game calls for lifecycle events, login, payment, store queries, analytics
 * events, level tracking and ads. Most calls go unchanged to UnionCore. Ad, channel and
 * custom-data calls go to HNAdEntry or HNToolsEntry. Each lifecycle method calls HNAdEntry first
 * and then UnionCore with the same arguments. Apart from VERSION the class holds no state, so call
 * order and threading follow whatever these delegates require.
 */
package com.hn.union.hnu.pub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.hn.cc.un.UnionCore;
import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNAdEntry;
import com.hn.union.ad.sdk.api.HNToolsEntry;
import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.intface.IHNExchangeResultListener;
import com.hn.union.hnu.spg.intface.IHNProductListResultListener;
import com.hn.union.hnu.spg.intface.IHNQuerySubsResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.intface.IMissingRewardResultListener;
import com.hn.union.hnu.spg.intface.ITargetDelegate;
import com.hn.union.hnu.spg.model.PayInfo;

import java.util.Map;

import org.json.JSONObject;

public class HNCUnionSDK {

    /**
     * Only logged by onMainActivityCreate; it is separate from HncpConstants.SDK_VERSION.
     */
    public static final String VERSION = "1.0.8";

    public static void setGameInfo(JSONObject jsonObject) {
        // Only the ad entry receives the game info; UnionCore is not told here.
        HNAdEntry.setGameInfo(jsonObject);
    }

    /**
     * 附加上下文
     *
     * @param application Application
     */
    public static void attachBaseContext(Application application) {
        // The ad entry is attached before UnionCore; the lifecycle forwarders below keep this
        // ad-then-core order, so swapping it changes which module sees each event first.
        HNAdEntry.attachBaseContext(application);
        UnionCore.attachBaseContext(application);
    }

    public static void onApplicationCreate(Application application) {
        HNAdEntry.onApplicationCreate(application);
        UnionCore.onApplicationCreate(application);
    }

    /**
     * 内存不足时触发
     *
     * @param applicationContext Context
     */
    public static void onApplicationLowMemory(Context applicationContext) {
        HNAdEntry.onApplicationLowMemory(applicationContext);
        UnionCore.onApplicationLowMemory(applicationContext);
    }

    public static void onApplicationConfigurationChanged(Context applicationContext, Configuration newConfig) {
        HNAdEntry.onApplicationConfigurationChanged(applicationContext, newConfig);
        UnionCore.onApplicationConfigurationChanged(applicationContext, newConfig);
    }

    /**
     * appService Terminate 当app service销毁时触发
     *
     * @param applicationContext Context
     */
    public static void onApplicationTerminate(Context applicationContext) {
        HNAdEntry.onApplicationTerminate(applicationContext);
        UnionCore.onApplicationTerminate(applicationContext);
    }

    /**
     * 主activity创建时触发
     *
     * @param activity Activity
     */
    public static void onMainActivityCreate(Activity activity) {
        // The log tag and text use a different name from this class.
        Log.i("ECUnionSDK", "ECUnionSDK version = " + VERSION);
        // HNAdEntry gets a plain activity-create event, while UnionCore is told this is the main
        // activity.
        HNAdEntry.onActivityCreate(activity);
        UnionCore.onMainActivityCreate(activity);
    }

    /**
     * 调用onXXXXActivity 在activity方法中触发
     *
     * @param activity Activity
     */
    public static void onStart(Activity activity) {
        HNAdEntry.onStart(activity);
        UnionCore.onStart(activity);
    }

    public static void onResume(Activity activity) {
        HNAdEntry.onResume(activity);
        UnionCore.onResume(activity);
    }

    public static void onPause(Activity activity) {
        HNAdEntry.onPause(activity);
        UnionCore.onPause(activity);
    }

    public static void onStop(Activity activity) {
        HNAdEntry.onStop(activity);
        UnionCore.onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        // Both delegates always get destroy; an exception in the ad entry would stop UnionCore
        // from being told.
        HNAdEntry.onDestroy(activity);
        UnionCore.onDestroy(activity);

    }

    public static void onRestart(Activity activity) {
        HNAdEntry.onRestart(activity);
        UnionCore.onRestart(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        HNAdEntry.onNewIntent(activity, intent);
        UnionCore.onNewIntent(activity, intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        HNAdEntry.onActivityResult(activity, requestCode, resultCode, data);
        UnionCore.onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        HNAdEntry.onConfigurationChanged(activity, newConfig);
        UnionCore.onConfigurationChanged(activity, newConfig);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        HNAdEntry.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        UnionCore.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public static String getChannelId() {
        // The channel id comes from the ad entry, not from UnionCore.
        return HNAdEntry.getChannelId();
    }

    public static void login(Activity activity, IHNELoginResultListener listener) {
        UnionCore.login(activity, listener);
    }


    public static void pay(final Activity activity, final PayInfo payInfo, final IHNEPayResultListener callback) {
        // The pay callback goes to UnionCore unchanged; this facade does not wrap it.
        UnionCore.pay(activity, payInfo, callback);
    }

    /**
     * 退出
     *
     * @param activity Activity
     * @param mListener 退出回调，退出游戏广告焦点接口 IHNQuitResultListener
     */
    public static void quit(final Activity activity, final IHNQuitResultListener mListener) {
        Ut.logI("Exit ============================================");
        // UnionCore is not called here. An exit ad is shown, and the caller's listener is handed
        // over inside QuitListenerAdapter with the activity. Whether and when onQuit or onCancel
        // fires depends on that adapter and the ad flow.
        HNAdEntry.showExitAd(new QuitListenerAdapter(activity, mListener));
    }

    /**
     * 获取回调状态
     *
     * @param activity Activity
     * @param callback 返回回调状态，补单回调接口 IMissingRewardResultListener
     */
    public static void checkMissingOrders(Activity activity, final IMissingRewardResultListener callback) {
        // Missing-order results reach the caller only through the callback passed in.
        UnionCore.checkMissingOrders(activity, callback);
    }

    /**
     * 获取商品列表
     *
     * @param activity Activity
     * @param callback 返回商品列表，商品列表调用接口 IHNProductListResultListener
     */
    public static void obtainProductInfoList(Activity activity, final IHNProductListResultListener callback) {
        UnionCore.obtainProductInfoList(activity, callback);
    }

    /**
     * 获取所有订阅记录
     *
     * @param activity Activity
     * @param callback 返回订阅记录，订阅记录接口 IHNQuerySubsResultListener
     */
    public static void querySubscriptionRecords(Activity activity, final IHNQuerySubsResultListener callback) {
        UnionCore.querySubscriptionRecords(activity, callback);
    }

    /**
     * 获取订阅状态
     *
     * @param activity Activity
     * @param callback 返回订阅状态，订阅状态接口 IHNQuerySubsResultListener
     */
    public static void querySubscriptionStatus(Activity activity, final IHNQuerySubsResultListener callback) {
        UnionCore.querySubscriptionStatus(activity, callback);
    }

    /**
     * 兑换礼品码
     *
     * @param activity Activity
     * @param params 参数
     * @param callback IHNExchangeResultListener
     */
    public static void exchangeReward(Activity activity, String params, final IHNExchangeResultListener callback) {
        // The params string goes to UnionCore as is; this facade does not parse it.
        UnionCore.exchangeReward(activity, params, callback);
    }

    /**
     * 进入特殊区域
     *
     * @param activity Activity
     */
    public static void jumpSpecialArea(Activity activity) {

        UnionCore.jumpSpecialArea(activity);
    }

    /**
     * 自定义 事件
     *
     * @param context  Context
     * @param kEventId 事件key
     * @param params   事件数据
     * @param value    事件value
     */
    public static void onEventValue(Context context, String kEventId, Map params, int value) {
        // Both the raw Map and the int value are forwarded without checks.
        UnionCore.onEventValue(context, kEventId, params, value);
    }

    /**
     * 自定义 事件
     *
     * @param context  Context
     * @param eventId 事件key
     */
    public static void onEvent(Context context, String eventId) {
        UnionCore.onEvent(context, eventId);
    }

    /**
     * 自定义 事件
     *
     * @param context  Context
     * @param kEventId  事件key
     * @param attributes 事件数据
     */
    public static void onEventObject(Context context, String kEventId, Map attributes) {
        UnionCore.onEventObject(context, kEventId, attributes);
    }


    /**
     * 自定义 事件
     *
     * @param context  Context
     * @param kEventId     事件key
     * @param orderId   订单ID
     * @param pId       商品ID
     * @param pName     商品名称
     * @param pPrice    商品价格
     * @param pPriceAll 商品总价格
     * @param pType     商品类型
     * @param pIsTry     是否为试玩
     * @param pNum       商品数量
     */
    public static void onEventPurchase(Context context, String kEventId, String orderId, String pId, String pName, int pPrice, String pPriceAll, String pType, boolean pIsTry, int pNum) {
        // Price is an int but total price is a String; both go to UnionCore unchanged.
        UnionCore.onEventPurchase(context, kEventId, orderId, pId, pName, pPrice, pPriceAll, pType, pIsTry, pNum);
    }

    /**
     * 自定义 事件
     *
     * @param context  Context
     * @param kEventId  事件key
     * @param jsonObject  事件数据
     */
    public static void onEventPoint(Context context, String kEventId, JSONObject jsonObject) {
        // The JSON object is passed by reference, so later changes made by the caller may be seen
        // by UnionCore.
        UnionCore.onEventPoint(context, kEventId, jsonObject);
    }


    /**
     * 进入游戏关卡
     *
     * @param kEventId 事件key
     */
    public static void startLevel(String kEventId) {
        // The level calls take no Context and rely on state UnionCore already holds.
        UnionCore.startLevel(kEventId);
    }

    /**
     * 完成游戏关卡
     *
     * @param kEventId 事件ID
     */
    public static void finishLevel(String kEventId) {
        UnionCore.finishLevel(kEventId);
    }

    /**
     * 失败游戏关卡
     *
     * @param kEventId 游戏事件key
     */
    public static void failLevel(String kEventId) {
        UnionCore.failLevel(kEventId);
    }

    /**
     * 点击游戏关卡
     *
     * @param pnum 参数
     */
    public static void clickGameView(int pnum) {
        // The number is forwarded without range checks.
        UnionCore.clickGameView(pnum);
    }

    /**
     * 上报用户游戏信息数据
     *
     * @param activity Activity
     * @param infoData 数据
     */
    public static void reportUserGameInfoData(Activity activity, Map infoData) {
        UnionCore.reportUserGameInfoData(activity, infoData);
    }

    /**
     * 请求自定义事件
     *
     * @param activity Activity
     * @param listener 返回自定义事件，自定义事件回调接口 IHNCustomListener
     */
    public static void requestCustomData(Activity activity, IHNCustomListener listener) {
        // Goes through HNToolsEntry, not UnionCore; Entry.requestCustomData uses this path, and
        // the reply ends in CustomDataListener.
        HNToolsEntry.requestCustomEvents(activity, listener);
    }

    public static void jumpToComment(Activity activity) {
        UnionCore.jumpToComment(activity);
    }

    public static ITargetDelegate getPayAgentTarget() {
        // Returns UnionCore's delegate directly, without caching it.
        return UnionCore.getPayAgentTarget();
    }

    public static JSONObject getCustomParams() {
        return UnionCore.getCustomParams();
    }

    public static void showClDialog() {
        UnionCore.showClDialog();
    }

    /**
     * 个性化推荐开关
     */
    public static void setPersonalRecommend(boolean enabled) {
        // Only the ad entry receives this switch.
        HNAdEntry.setPersonalRecommend(enabled);
    }

    public static boolean isShowBlock(){
        // Returns UnionCore's flag unchanged.
        return UnionCore.isShowBlock();
    }


}
