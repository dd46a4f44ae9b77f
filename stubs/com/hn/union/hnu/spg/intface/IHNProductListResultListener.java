package com.hn.union.hnu.spg.intface;

import java.util.List;

/**
 * Stand-in for the HN union core's answer to obtainProductInfoList.
 */
public interface IHNProductListResultListener {
    void onSuccess(List<String> productIds);
}
