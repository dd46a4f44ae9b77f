package com.hn.union.ad.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import org.json.JSONObject;

/**
 * Stand-in for the HN ad SDK's module base. The HN SDK (not here) creates a module, hands it the
 * application context, its init params and an init listener through attach, then calls the
 * lifecycle methods.
 */
public abstract class BaseEntry {
    public interface InitListener {
        void onSuccess();
    }

    protected String sdkNm;
    protected String sdkVer;
    protected String[] sdkPermission;
    protected JSONObject mInitParams;
    protected Context mContext;
    protected InitListener mInitListener;

    public void attach(Context context, JSONObject initParams, InitListener initListener) {
        mContext = context;
        mInitParams = initParams;
        mInitListener = initListener;
    }

    public abstract void onApplicationCreate();

    public abstract void onApplicationConfigurationChanged(Context applicationContext, Configuration newConfig);

    public abstract void onApplicationTerminate(Context applicationContext);

    public abstract void onApplicationLowMemory(Context applicationContext);

    public abstract void onActivityCreate(Activity activity);

    public abstract void onConfigurationChanged(Activity activity, Configuration newConfig);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onStart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onRestart(Activity activity);
}
