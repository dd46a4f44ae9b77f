package com.fineboost.sdk.dataacqu;

import android.content.Context;
import android.util.Log;

import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the data agent (an analytics service, not rebuilt): each call is logged under the
 * tag "YFDataAgent" with its properties as key=value:Type.
 */
public class YFDataAgent {
    private static final String TAG = "YFDataAgent";

    public static void setLogSwitch(boolean on) {
        Log.i(TAG, "setLogSwitch " + on);
    }

    public static void init(Context context, AcquInitCallBack callBack) {
        Log.i(TAG, "init " + context);
        callBack.onInitSuccess();
    }

    public static void trackUserSetOnce(Map<String, Object> properties) {
        Log.i(TAG, "trackUserSetOnce " + typed(properties));
    }

    public static void trackUserAdd(Map<String, Object> properties) {
        Log.i(TAG, "trackUserAdd " + typed(properties));
    }

    public static void trackUserSet(Map<String, Object> properties) {
        Log.i(TAG, "trackUserSet " + typed(properties));
    }

    public static void trackEvents(String eventName, Map<String, Object> properties) {
        Log.i(TAG, "trackEvents " + eventName + " " + typed(properties));
    }

    public static void setLoginAccount(String accountId, String accountType) {
        Log.i(TAG, "setLoginAccount " + accountId + " " + accountType);
    }

    private static String typed(Map<String, Object> properties) {
        StringBuilder text = new StringBuilder("{");
        for (Map.Entry<String, Object> item : new TreeMap<>(properties).entrySet()) {
            text.append(text.length() > 1 ? ", " : "").append(item.getKey()).append('=')
                    .append(item.getValue()).append(':').append(item.getValue().getClass().getSimpleName());
        }
        return text.append('}').toString();
    }
}
