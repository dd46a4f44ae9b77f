package com.hn.union.hnu.spg.intface;

import java.util.List;

/**
 * Stand-in for the HN union core's answer to the subscription queries.
 */
public interface IHNQuerySubsResultListener {
    void onSuccess(List<String> productIds);
}
