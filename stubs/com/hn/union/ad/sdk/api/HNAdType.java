package com.hn.union.ad.sdk.api;

/**
 * Stand-in for the HN ad SDK's ad formats.
 */
public enum HNAdType {
    INTERSTITIAL, BANNER, REWARDVIDEO, FULLVIDEO, FEED
}
