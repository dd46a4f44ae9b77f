/*
 * Plugs the hncp module into the BaseEntry lifecycle. The constructor fills the name, version and
 * empty permission list from HncpConstants. onApplicationCreate reads the "gm_name" init
 * parameter, starts HnCp with the application context and then reports success. Each activity
 * creation requests custom data through HNCUnionSDK with a new CustomDataListener. The other
 * lifecycle callbacks do nothing, and onApplicationCreate relies on BaseEntry having set
 * mInitParams and mContext first.
 */
package com.hn.union.hncp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.go.bs.HnCp;
import com.hn.union.ad.sdk.platform.BaseEntry;
import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;

public class Entry extends BaseEntry {

    private String gmName;

    public Entry() {
        sdkNm = HncpConstants.SDK_NAME;
        sdkVer = HncpConstants.SDK_VERSION;
        sdkPermission = HncpConstants.PERMISSIONS;
    }

    /**
     * Goes through HNCUnionSDK.requestCustomData, which hands the listener to HNToolsEntry, and
     * the reply comes back to CustomDataListener.
     */
    public static void requestCustomData(Activity activity, IHNCustomListener listener) {
        HNCUnionSDK.requestCustomData(activity, listener);
    }

    @Override
    public void onApplicationCreate() {
        // The null fallback means that when the key is missing, HnCp.init receives null as the
        // name.
        gmName = mInitParams.optString(HncpConstants.GM_NAME, null);
        // The cast throws ClassCastException if mContext is not an Application.
        HnCp.init((Application) mContext, gmName);
        // Success is reported right after init returns, and only when a listener was set.
        if (mInitListener != null) mInitListener.onSuccess();
    }

    @Override
    public void onApplicationConfigurationChanged(Context applicationContext, Configuration newConfig) {

    }

    @Override
    public void onApplicationTerminate(Context applicationContext) {

    }

    @Override
    public void onApplicationLowMemory(Context applicationContext) {

    }

    @Override
    public void onActivityCreate(Activity activity) {
        // Runs on every activity creation, so each new activity starts another request with its
        // own listener.
        requestCustomData(activity, new CustomDataListener(this));
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {
    }
}
