package com.go.bs;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the hncp module's library (not here): what it receives is logged under the tag
 * "HnCp".
 */
public class HnCp {
    public static void init(Application application, String gmName) {
        Log.i("HnCp", "init " + application + " gm_name=" + gmName);
    }

    public static void scf(String value) {
        Log.i("HnCp", "scf " + value);
    }
}
