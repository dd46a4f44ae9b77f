package com.hn.union.hnu.spg.intface;

/**
 * Stand-in for the HN union core's answer to pay.
 */
public interface IHNEPayResultListener {
    void onFailure(String msg);
}
