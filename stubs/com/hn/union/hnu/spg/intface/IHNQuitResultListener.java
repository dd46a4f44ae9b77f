package com.hn.union.hnu.spg.intface;

/**
 * Stand-in for the HN union core's answer to quit.
 */
public interface IHNQuitResultListener {
    void onQuit();

    void onCancel();
}
