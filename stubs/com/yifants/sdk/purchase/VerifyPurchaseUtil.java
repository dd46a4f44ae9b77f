package com.yifants.sdk.purchase;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

/**
 * Stand-in for the billing helper's purchase verification (a billing service, not rebuilt): a
 * purchase handed to it is answered as verified.
 */
public class VerifyPurchaseUtil {
    public interface OnVerifyPurchaseListener {
        void onVerifyFinish(GooglePurchase purchase);

        void onVerifyError(int errorCode, GooglePurchase purchase);
    }

    private static final VerifyPurchaseUtil INSTANCE = new VerifyPurchaseUtil();
    private OnVerifyPurchaseListener listener;

    public static VerifyPurchaseUtil getInstance() {
        return INSTANCE;
    }

    public VerifyPurchaseUtil setMaxVerifyTime(int times) {
        return this;
    }

    public VerifyPurchaseUtil setOnVerifyPurchaseListener(OnVerifyPurchaseListener listener) {
        this.listener = listener;
        return this;
    }

    public VerifyPurchaseUtil build(Activity activity) {
        return this;
    }

    public void verifyPurchase(int requestCode, Purchase purchase) {
        // Nothing is checked here: every purchase is reported verified at once on the caller's
        // thread, the request code is ignored, and onVerifyError is never called.
        listener.onVerifyFinish(new GooglePurchase(purchase.getSkus().get(0)));
    }

    public void verifyPurchase(int requestCode, Purchase purchase, String payload) {
        verifyPurchase(requestCode, purchase);
    }
}
