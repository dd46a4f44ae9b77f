package com.hn.union.ad.sdk;

import android.util.Log;

/**
 * Stand-in for the HN ad SDK's log helper.
 */
public class Ut {
    public static void logI(String msg) {
        Log.i("HNAdSdk", msg);
    }
}
