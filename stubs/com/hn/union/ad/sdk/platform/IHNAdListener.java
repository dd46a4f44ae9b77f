package com.hn.union.ad.sdk.platform;

/**
 * Stand-in for the HN ad SDK's ad callbacks.
 */
public interface IHNAdListener {
    void onAdShow();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(HNAdError adError);

    void onAdReady();

    void onAdReward();
}
