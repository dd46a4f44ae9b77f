package com.yifants.sdk.purchase;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the billing helper over Google Play Billing (a billing service, not rebuilt). It
 * answers unpaid: a purchase is canceled unless a test's own call to setNextPurchasePaid makes
 * the next one paid. A paid purchase stays owned until its token is consumed. Prices come from
 * the product list file that the setting billing.products names (default stubs/products.json).
 * Every answer arrives on the main looper.
 */
public class GoogleBillingUtil {
    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int errorCode);

        void onSetupError();
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(String type, List<SkuDetails> skuDetailsList);

        void onQueryFail(int errorCode, String type, List<SkuDetails> skuDetailsList);

        void onQueryError();
    }

    public interface OnQueryUnConsumeOrderListener {
        void onQueryUnConsumeSuccess(int requestCode, List<GooglePurchase> purchaseList);

        void onQueryUnConsumeFail(int errorCode, String type);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseError(String sku);

        void onPurchasePending(int requestCode, Purchase purchase);

        void onPurchaseCompleted(int requestCode, Purchase purchase);

        void onPurchaseFailed(int requestCode);

        void onPurchaseCanceled();
    }

    public interface OnConsumeFinishedListener {
        void onRepeatConsume(String purchaseToken);

        void onConsumeSuccess(String purchaseToken);

        void onConsumeFail(int requestCode, String purchaseToken);
    }

    public interface OnQueryPurchasesAsyncListener {
        void onQueryPurchasesAsyncCallback(String skuType, List<Purchase> purchases);
    }

    public interface OnQueryHistoryQurchaseListener {
        void onPurchaseHistoryResponse(String skuType, int responseCode, List<Purchase> purchaseList);
    }

    private static final String TAG = "Billing";
    private static final GoogleBillingUtil INSTANCE = new GoogleBillingUtil();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Purchase> owned = new ArrayList<>();
    private boolean nextPurchasePaid;
    private List<String> inAppSkus = new ArrayList<>();
    private OnStartSetupFinishedListener setupListener;
    private OnQueryFinishedListener queryListener;
    private OnQueryUnConsumeOrderListener unConsumeListener;
    private OnPurchaseFinishedListener purchaseListener;
    private OnConsumeFinishedListener consumeListener;
    private OnQueryPurchasesAsyncListener purchasesListener;

    public static GoogleBillingUtil getInstance() {
        return INSTANCE;
    }

    /** Only a test's own call makes the next purchase paid. */
    public void setNextPurchasePaid(boolean paid) {
        nextPurchasePaid = paid;
    }

    // This stand-in neither consumes nor verifies by itself, so these settings change nothing.
    public void setDebugAble(boolean debug) {
    }

    public void setAutoConsumeAsync(boolean autoConsume) {
    }

    public void setAutoVerifyPurchase(VerifyPurchaseUtil verifyPurchaseUtil) {
    }

    public GoogleBillingUtil setInAppSKUS(String[] skus) {
        inAppSkus = Arrays.asList(skus);
        return this;
    }

    /**
     * The subscription SKUs are dropped here, so no subscription details or subscription purchases
     * are ever answered.
     */
    public GoogleBillingUtil setSubsSKUS(String[] skus) {
        return this;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        setupListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        queryListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryUnConsumeOrderListener(OnQueryUnConsumeOrderListener listener) {
        unConsumeListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        purchaseListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnConsumeFinishedListener(OnConsumeFinishedListener listener) {
        consumeListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryPurchasesAsyncListener(OnQueryPurchasesAsyncListener listener) {
        purchasesListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryHistoryQurchaseListener(OnQueryHistoryQurchaseListener listener) {
        return this;
    }

    /** Connects, answers the in-app SKUs' details, then the owned purchases not yet consumed. */
    public GoogleBillingUtil build(Activity activity) {
        // No billing service is contacted: setup is reported as successful at once and never
        // fails, and the SKU prices come from a local file, not from Google Play.
        main.post(() -> {
            setupListener.onSetupSuccess();
            String path = System.getProperty("billing.products", "stubs/products.json");
            try {
                JSONObject prices = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
                List<SkuDetails> details = new ArrayList<>();
                for (String sku : inAppSkus) {
                    if (prices.has(sku)) {
                        details.add(new SkuDetails(sku, prices.getString(sku)));
                    }
                }
                queryListener.onQuerySuccess("inapp", details);
            } catch (Exception e) {
                Log.e(TAG, "cannot read " + path, e);
                queryListener.onQueryError();
            }
            List<GooglePurchase> unconsumed = new ArrayList<>();
            for (Purchase purchase : owned) {
                unconsumed.add(new GooglePurchase(purchase.getSkus().get(0)));
            }
            unConsumeListener.onQueryUnConsumeSuccess(BillingResponseCode.OK, unconsumed);
        });
        return this;
    }

    public void purchaseInApp(Activity activity, final String sku) {
        // No purchase screen is shown and the activity is ignored; the outcome depends only on the
        // SKU list, the owned purchases and setNextPurchasePaid.
        main.post(() -> {
            Log.i(TAG, "purchase " + sku);
            if (!inAppSkus.contains(sku)) {
                purchaseListener.onPurchaseError(sku);
            } else if (owned(sku)) {
                purchaseListener.onPurchaseFailed(BillingResponseCode.ITEM_ALREADY_OWNED);
            } else if (nextPurchasePaid) {
                nextPurchasePaid = false;
                // The purchase token is a random UUID made here, not one issued by Google Play.
                Purchase purchase = new Purchase(sku, UUID.randomUUID().toString());
                owned.add(purchase);
                purchaseListener.onPurchaseCompleted(BillingResponseCode.OK, purchase);
            } else {
                purchaseListener.onPurchaseCanceled();
            }
        });
    }

    public void consumeAsync(final String purchaseToken) {
        main.post(() -> {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    owned.remove(purchase);
                    Log.i(TAG, "consumed " + purchase.getSkus());
                    consumeListener.onConsumeSuccess(purchaseToken);
                    return;
                }
            }
            consumeListener.onConsumeFail(BillingResponseCode.ITEM_NOT_OWNED, purchaseToken);
        });
    }

    public void queryPurchasesInApp() {
        main.post(() -> purchasesListener.onQueryPurchasesAsyncCallback("inapp", new ArrayList<>(owned)));
    }

    private boolean owned(String sku) {
        for (Purchase purchase : owned) {
            if (purchase.getSkus().contains(sku)) {
                return true;
            }
        }
        return false;
    }
}
