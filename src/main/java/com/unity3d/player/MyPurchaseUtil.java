/*
 * Wraps Google Play in-app billing for the Unity activity through GoogleBillingUtil and
 * VerifyPurchaseUtil. initPurchase creates the single instance and wires the listeners; until it
 * runs, getInstance returns null and the static entry points cannot work. Queried SkuDetails are
 * cached by SKU for price lookups, and the last queried purchase list backs recovery from an
 * already-owned purchase, using the SKU that purchaseInApp records. Outcomes reach Unity as
 * PurchaseSuccess, PurchaseFail or LouDanCall messages via YFSdkManger.androidToUnity, and this
 * class consumes delivered purchases because automatic consumption is off.
 */
package com.unity3d.player;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.GooglePurchase;
import com.yifants.sdk.purchase.VerifyPurchaseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyPurchaseUtil {
    /**
     * Set only by initPurchase; a second call replaces it.
     */
    private static MyPurchaseUtil instance;
    private UnityPlayerActivity unityActivity;
    private GoogleBillingUtil googleBillingUtil = null;
    private VerifyPurchaseUtil verifyPurchaseUtil = null;
    /**
     * Last list from the purchases query callback; null until that callback first runs.
     */
    private List<Purchase> inappPurchaseList;
    //当前调用内购的SKU
    private static String currentPaurchseSKU = "";

    //是否由SDK自动异步消耗
    boolean mAutoConsumeEnabled = false;
    //true 自动验证  false 手动验证
    boolean autoVerifyAble = true;

    /**
     * Token-to-SKU record of purchases consumed after an ITEM_ALREADY_OWNED failure.
     */
    private HashMap<String, String> mapUnConsume = new HashMap<>();
    /**
     * SkuDetails keyed by SKU, filled by query results and read by getStoreItemPrice.
     */
    private HashMap<String, SkuDetails> mapDetail = new HashMap<>();

    private String waitPurchaseToken = null;

    //最近处理的商品ID
    private static String _purchases;



    private static void log(String msg){
    }



    public static MyPurchaseUtil getInstance(){
        return instance;
    }

    /**
     * Must run before getStoreItemPrice, purchaseInApp or any getInstance caller, since they all
     * go through instance.
     */
    public static void initPurchase(UnityPlayerActivity activity){
        instance = new MyPurchaseUtil();
        instance.initSDK(activity);
    }

    private void initSDK(UnityPlayerActivity unityactivity){
        this.unityActivity = unityactivity;

        // Clears any SKU left from an earlier purchase, because the field is static and outlives a
        // previous instance.
        currentPaurchseSKU = "";

        //1.1 购买验证模块初始化

        verifyPurchaseUtil = VerifyPurchaseUtil.getInstance()
                //1.3 设置验证失败的重试次数
                .setMaxVerifyTime(15)

                //1.4监听回调
                .setOnVerifyPurchaseListener(new VerifyPurchaseUtil.OnVerifyPurchaseListener() {
                    @Override
                    public void onVerifyFinish(GooglePurchase purchase) {
                    }

                    @Override
                    public void onVerifyError(int errorCode, GooglePurchase purchase) {
                    }
                })
                .build(unityactivity);


        // Debug logging follows GameConfig.MyPurchaseDebugEnable.
        GoogleBillingUtil.getInstance().setDebugAble(GameConfig.MyPurchaseDebugEnable);

        //2.3设置启动连接后自动异步消耗
        GoogleBillingUtil.getInstance().setAutoConsumeAsync(mAutoConsumeEnabled);
        //2.6设置购买成功自动进行客户端验证
        GoogleBillingUtil.getInstance().setAutoVerifyPurchase(autoVerifyAble ? verifyPurchaseUtil : null);

        // autoVerifyAble is true, so the verifier built above is installed and onPurchaseCompleted
        // takes its delivery branch; mAutoConsumeEnabled is false, so consumption is left to this
        // class. The SKU arrays are instance field initializers, already set when this runs after
        // the constructor.
        googleBillingUtil = GoogleBillingUtil.getInstance()
                .setInAppSKUS(this.inAppSKUS) //内购
                .setSubsSKUS(this.subsSKUS) //订阅
                //3.1设置正常完成启动连接的回调
                .setOnStartSetupFinishedListener(new GoogleBillingUtil.OnStartSetupFinishedListener() {
                    @Override
                    public void onSetupSuccess() {
                    }

                    @Override
                    public void onSetupFail(int errorCode) {
                    }

                    @Override
                    public void onSetupError() {
                    }
                })
                //3.2 接收查询到的商品信息
                .setOnQueryFinishedListener(new GoogleBillingUtil.OnQueryFinishedListener() {
                    @Override
                    public void onQuerySuccess(String type, List<SkuDetails> skuDetailsList) {
                        // Each result overwrites any earlier entry for the same SKU, so the cache
                        // holds the latest details.
                        if(skuDetailsList != null && !skuDetailsList.isEmpty()){
                            for(SkuDetails skuDetail : skuDetailsList){
                                mapDetail.put(skuDetail.getSku(), skuDetail);
                            }
                        }
                    }

                    @Override
                    public void onQueryFail(int errorcode,String type,List<SkuDetails> skuDetailsList) {
                    }

                    @Override
                    public void onQueryError() {
                    }
                })
                //3.3 查询未消耗订单并消耗
                .setOnQueryUnConsumeOrderListener(new GoogleBillingUtil.OnQueryUnConsumeOrderListener() {
                    @Override
                    public void onQueryUnConsumeSuccess(int requestCode, List<GooglePurchase> purchaseList) {
                        if(purchaseList != null && !purchaseList.isEmpty()){
                            StringBuffer buffer = new StringBuffer();
                            // Each unconsumed purchase's product ID goes to consumeAsync, and
                            // _purchases ends up holding the last one.
                            for(GooglePurchase purchase : purchaseList){
                                buffer.append(purchase.getProductId() + "\n");
                                _purchases=purchase.getProductId();
                                googleBillingUtil.consumeAsync(_purchases);
                            }
                        }
                    }

                    @Override
                    public void onQueryUnConsumeFail(int errorcode,String type) {
                    }
                })
                .setOnPurchaseFinishedListener(new GoogleBillingUtil.OnPurchaseFinishedListener() {
                    @Override
                    public void onPurchaseError(String sku) {
                        // Reported to Unity as PurchaseFail with status "error".
                        purchaseFailToUnity("error");
                    }

                    @Override
                    public void onPurchasePending(int requestCode, Purchase purchase) {
                        //购买未直接完成的 可能是在等家长 也可能在等银行支付结果
                        if (!autoVerifyAble) {
                            //手动验证
                            verifyPurchaseUtil.verifyPurchase(requestCode, purchase);
                        }
                    }

                    @Override
                    public void onPurchaseCompleted(int requestCode, Purchase purchase) {
                        // With autoVerifyAble true this branch is skipped; the else branch
                        // notifies Unity for each SKU and consumes the token so the item can be
                        // bought again.
                        if (!autoVerifyAble) {
                            //手动验证
                            verifyPurchaseUtil.verifyPurchase(requestCode, purchase, "test----");
                        } else {
                            //发货
                            ArrayList<String> skus = (ArrayList<String>) purchase.getSkus();
                            if(skus != null && !skus.isEmpty()){
                                for(String sku: skus){
                                    purchaseItemToUnity(sku);
                                    //消耗
                                    if(!mAutoConsumeEnabled){
                                        googleBillingUtil.consumeAsync(purchase.getPurchaseToken());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onPurchaseFailed(int requestCode) {
                        //处理本地已经拥有时 触发异步消耗
                        if (requestCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                            // Relies on inappPurchaseList from the last purchases query; if that
                            // query has not returned or lacks the SKU, nothing is consumed.
                            Purchase purchase = hasBuyInApp(currentPaurchseSKU);
                            if (purchase != null) {
                                mapUnConsume.put(purchase.getPurchaseToken(), currentPaurchseSKU);
                                googleBillingUtil.consumeAsync(purchase.getPurchaseToken());
                            }
                        }
                    }

                    @Override
                    public void onPurchaseCanceled() {
                        // After reporting the cancel to Unity, asks for a fresh in-app purchase
                        // query.
                        purchaseFailToUnity("canceled");
                        googleBillingUtil.queryPurchasesInApp();
                    }
                })
                .setOnConsumeFinishedListener(new GoogleBillingUtil.OnConsumeFinishedListener() {
                    @Override
                    public void onRepeatConsume(String purchaseToken) {
                    }

                    @Override
                    public void onConsumeSuccess(String purchaseToken) {
                    }

                    @Override
                    public void onConsumeFail(int RequestCode, String purchaseToken) {
                    }
                })
                .setOnQueryPurchasesAsyncListener(new GoogleBillingUtil.OnQueryPurchasesAsyncListener() {
                    @Override
                    public void onQueryPurchasesAsyncCallback(String skuType, List<Purchase> purchases) {
                        // googleBillingUtil is assigned only after the chained build returns, so
                        // this guards against a callback that arrives earlier.
                        if (googleBillingUtil == null || purchases == null) {
                            return;
                        }
                        // Kept for hasBuyInApp, even when the list is empty.
                        inappPurchaseList = purchases;
                        for (Purchase purchase : purchases){
                            // Only completed purchases with a token and at least one SKU qualify;
                            // pending ones are left alone.
                            if(purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getPurchaseToken() != null && purchase.getSkus() != null && !purchase.getSkus().isEmpty()){
                                for(String sku : (ArrayList<String>) purchase.getSkus()){
                                    _purchases=sku;
                                    googleBillingUtil.consumeAsync(purchase.getPurchaseToken());
                                    // Each SKU is consumed and reported to Unity as LouDanCall so
                                    // the game can deliver an item it missed.
                                    LouDanCallToUnity(_purchases);

                                }
                            }
                        }
                    }
                })
                //6.0 历史数据查询
                .setOnQueryHistoryQurchaseListener(new GoogleBillingUtil.OnQueryHistoryQurchaseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(String skuType, int responceCode, List<Purchase> purchaseList) {
                    }
                })
                .build(unityactivity);


    }

    /**
     * Returns the store's formatted price for a cached SKU, or an empty string when no query
     * result has arrived or the SKU is unknown.
     */
    public static String getStoreItemPrice(String sku){
        if(instance.mapDetail.size() > 0){
            SkuDetails skuDetails = instance.mapDetail.get(sku);
            if(skuDetails != null){
                return skuDetails.getPrice();
            }
        }
        return "";
    }

    /**
     * Returns the first purchase in the last queried list whose SKUs include sku, or null when
     * there is none.
     */
    private Purchase hasBuyInApp(String sku) {
        if (inappPurchaseList != null && inappPurchaseList.size() > 0) {
            for (Purchase purchase : inappPurchaseList) {
                if (purchase.getSkus() != null && purchase.getSkus().contains(sku)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    public static void purchaseInApp(String sku){
        // Stored before the purchase flow starts, so onPurchaseFailed can find the owned purchase
        // for this SKU.
        currentPaurchseSKU = sku;
        getInstance().googleBillingUtil.purchaseInApp(instance.unityActivity, sku);
    }

    public void purchaseItemToUnity(String sku){
        try {

            // Exceptions from the Unity bridge are swallowed, so the billing callback goes on to
            // its consume step.
            YFSdkManger.androidToUnity("PurchaseSuccess", sku);

        } catch (Exception e) {

        }
    }

    /**
     * status is "error" or "canceled".
     */
    public void purchaseFailToUnity(String status){
        try {

            YFSdkManger.androidToUnity("PurchaseFail",status);

        } catch (Exception e) {

        }
    }

    //查询内购订单
    public void queryPurchase() {
        // Does nothing until initSDK has assigned the billing helper.
        if (googleBillingUtil != null) {
            googleBillingUtil.queryPurchasesInApp();
        }
    }

    //通知u3d补发漏单商品
    public void LouDanCallToUnity(String sku){
        try {

            YFSdkManger.androidToUnity("LouDanCall", sku);

        } catch (Exception e) {

        }
    }

    /**
     * Sixteen in-app product IDs handed to setInAppSKUS; purchases of them are consumed after
     * delivery, so each can be bought repeatedly.
     */
    private String[] inAppSKUS = {"com.dreamtap.kittygym.catcafe.free.item1",
            "com.dreamtap.kittygym.catcafe.free.item2",
            "com.dreamtap.kittygym.catcafe.free.item3",
            "com.dreamtap.kittygym.catcafe.free.item4",
            "com.dreamtap.kittygym.catcafe.free.item5",
            "com.dreamtap.kittygym.catcafe.free.item6",
            "com.dreamtap.kittygym.catcafe.free.item7",
            "com.dreamtap.kittygym.catcafe.free.item8",
            "com.dreamtap.kittygym.catcafe.free.item9",
            "com.dreamtap.kittygym.catcafe.free.item10",
            "com.dreamtap.kittygym.catcafe.free.item11",
            "com.dreamtap.kittygym.catcafe.free.item12",
            "com.dreamtap.kittygym.catcafe.free.item13",
            "com.dreamtap.kittygym.catcafe.free.item14",
            "com.dreamtap.kittygym.catcafe.free.item15",
            "com.dreamtap.kittygym.catcafe.free.item16"

    };

    /**
     * Empty, so no subscription products are registered.
     */
    private String[] subsSKUS = {};
}
