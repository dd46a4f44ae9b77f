package com.hn.union.hnu.spg.intface;

import java.util.List;

/**
 * Stand-in for the HN union core's answer to checkMissingOrders.
 */
public interface IMissingRewardResultListener {
    void onSuccess(List<String> orderIds);
}
