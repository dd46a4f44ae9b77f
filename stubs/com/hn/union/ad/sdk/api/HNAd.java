package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

import java.util.Arrays;

/**
 * Stand-in for the HN ad SDK's ad (an ad service, not rebuilt). loadAd makes the ad ready;
 * showAd shows it, loading it first when it is not ready; it stays shown until close(), which
 * stands for the user's close button. Placement ids listed in the setting hn.ad.nofill
 * (comma-separated) get no fill. Every callback arrives on the main looper.
 */
public class HNAd {
    private static final String TAG = "HNAd";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final IHNAdListener listener;
    private final HNAdType type;
    private boolean ready;
    private boolean showing;

    public HNAd(Activity activity, IHNAdListener listener, HNAdType type) {
        this.listener = listener;
        this.type = type;
    }

    public void loadAd(final String id) {
        main.post(() -> load(id));
    }

    public void showAd(final String id) {
        main.post(() -> {
            if (ready || load(id)) {
                showing = true;
                Log.i(TAG, type + " " + id + " shown");
                listener.onAdShow();
            }
        });
    }

    /** The user closes the shown ad; a reward video rewards first. */
    public void close() {
        main.post(() -> {
            showing = false;
            ready = false;
            Log.i(TAG, type + " closed");
            if (type == HNAdType.REWARDVIDEO) {
                listener.onAdReward();
            }
            listener.onAdDismissed();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setVisibility(boolean visible) {
        showing = visible;
        Log.i(TAG, type + " visible " + visible);
    }

    private boolean load(String id) {
        String noFill = System.getProperty("hn.ad.nofill");
        if (noFill != null && Arrays.asList(noFill.split(",")).contains(id)) {
            listener.onAdFailed(new HNAdError(204, "no fill for " + id));
            return false;
        }
        ready = true;
        listener.onAdReady();
        return true;
    }
}
