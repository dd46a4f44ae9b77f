package com.hn.union.hnu.spg.intface;

/**
 * Stand-in for the HN union core's answer to exchangeReward.
 */
public interface IHNExchangeResultListener {
    void onFailure(String msg);
}
