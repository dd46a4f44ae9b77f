package com.hn.union.ad.sdk.platform;

/**
 * Stand-in for the HN ad SDK's operator-config callback.
 */
public interface IHNCustomListener {
    void onSuccess(String response);

    void onFail(String msg);
}
