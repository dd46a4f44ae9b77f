package com.hn.union.hnu.pub;

import android.app.Activity;

import com.hn.union.hnu.spg.intface.IHNQuitResultListener;

/**
 * Hands the exit ad's quit or cancel answer on to the caller's listener, on the activity's UI
 * thread.
 */
class QuitListenerAdapter implements IHNQuitResultListener {

    private final Activity activity;
    private final IHNQuitResultListener listener;

    QuitListenerAdapter(Activity activity, IHNQuitResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onQuit() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onQuit();
            }
        });
    }

    @Override
    public void onCancel() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }
}
