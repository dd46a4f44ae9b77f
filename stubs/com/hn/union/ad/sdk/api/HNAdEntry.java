package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.hn.union.hnu.spg.intface.IHNQuitResultListener;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Stand-in for the HN ad SDK's entry (an ad service, not rebuilt). Lifecycle and settings calls
 * are logged under the tag "HNAdEntry"; the channel id comes from the setting hn.channel.id; the
 * exit ad is a plain Quit/Cancel dialog on the current activity.
 */
public class HNAdEntry {
    private static final String TAG = "HNAdEntry";
    private static Activity current;

    private static void log(String call, Object... data) {
        Log.i(TAG, call + " " + Arrays.deepToString(data));
    }

    public static void setGameInfo(JSONObject gameInfo) {
        log("setGameInfo", gameInfo);
    }

    public static void setPersonalRecommend(boolean on) {
        log("setPersonalRecommend", on);
    }

    public static String getChannelId() {
        return System.getProperty("hn.channel.id", "local");
    }

    public static void showExitAd(final IHNQuitResultListener listener) {
        log("showExitAd", current);
        new AlertDialog.Builder(current)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", (dialog, which) -> listener.onQuit())
                .setNegativeButton("Cancel", (dialog, which) -> listener.onCancel())
                .show();
    }

    public static void attachBaseContext(Application application) {
        log("attachBaseContext", application);
    }

    public static void onApplicationCreate(Application application) {
        log("onApplicationCreate", application);
    }

    public static void onApplicationLowMemory(Context applicationContext) {
        log("onApplicationLowMemory", applicationContext);
    }

    public static void onApplicationConfigurationChanged(Context applicationContext, Configuration newConfig) {
        log("onApplicationConfigurationChanged", applicationContext, newConfig);
    }

    public static void onApplicationTerminate(Context applicationContext) {
        log("onApplicationTerminate", applicationContext);
    }

    public static void onActivityCreate(Activity activity) {
        current = activity;
        log("onActivityCreate", activity);
    }

    public static void onStart(Activity activity) {
        log("onStart", activity);
    }

    public static void onResume(Activity activity) {
        current = activity;
        log("onResume", activity);
    }

    public static void onPause(Activity activity) {
        log("onPause", activity);
    }

    public static void onStop(Activity activity) {
        log("onStop", activity);
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    public static void onRestart(Activity activity) {
        log("onRestart", activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent", activity, intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", activity, requestCode, resultCode, data);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        log("onConfigurationChanged", activity, newConfig);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", activity, requestCode, permissions, grantResults);
    }
}
