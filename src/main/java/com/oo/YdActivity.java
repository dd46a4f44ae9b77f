/*
 * Unity host activity that links native game messages to ad calls and passes Android lifecycle
 * events to HNCUnionSDK. Native code gets this object through registerCallBack and calls onJniCall
 * with a command string. That string goes to the main looper, where callJava maps it to BusinessAd
 * calls. A reward from a video callback is kept in isReward and delivered to native OnReward on
 * the next onJniCall. Startup also schedules the Unity hook after one second, and video loading
 * and the banner after five seconds.
 */
package com.oo;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.unity3d.player.UnityPlayerActivity;
import com.galrarex.main.BusinessAd;

import java.util.concurrent.atomic.AtomicBoolean;

public class YdActivity extends UnityPlayerActivity {
    public native String registerUnityHook();
    public native void registerCallBack(Object listener);
    private native void OnReward();

    /**
     * The ad callback sets this on the main thread, and onJniCall, which may run on another
     * thread, consumes it; getAndSet delivers each reward once even when two calls race.
     */
    private final AtomicBoolean isReward = new AtomicBoolean(false);
    final static int HANDLER_MSG_CALLJAVA = 1000;
    /**
     * Bound to the main looper, so BusinessAd calls run on the UI thread whichever thread native
     * code calls from.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MSG_CALLJAVA: {
                    callJava((String) msg.obj);
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate sets the content view, because requestWindowFeature
        // throws after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Hook registration waits 1000 ms after creation, and its returned string is ignored.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                registerUnityHook();
            }
        }, 1000);

        // 注册 native 回调对象
        registerCallBack(this);

        //SDK 初始化：
        BusinessAd.getInstance().init(this);

        // This has the same 5000 ms delay as the banner below but is posted first, so the main
        // queue runs the video load before the banner.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                //加载视频
                BusinessAd.getInstance().loadRewardVideoAd();
            }
        }, 5* 1000);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                BusinessAd.getInstance().showBannerAd();
                // The feed icon is shown only when BusinessAd's gate allows it.
                if(BusinessAd.getInstance().isShowFeedIconAd()){
                    BusinessAd.getInstance().showFeedIcon();
                }
            }
        }, 5 * 1000);


    }



    public void onJniCall(String str) {

        // A reward flagged since the previous call is delivered before this command is queued. For
        // example, onAdReward sets true, the next call such as "OnTick" fires OnReward once and
        // clears the flag, and later calls fire nothing.
        if (isReward.getAndSet(false)) {
            OnReward();
        }
        // The command is queued rather than run here, because this method may be called off the
        // main thread.
        Message msg = new Message();
        msg.what = HANDLER_MSG_CALLJAVA;
        msg.obj = str;
        handler.sendMessage(msg);

    }

    private void callJava(String string)
    {
        // "OnTick" is not logged; every other command is.
        if(!string.equals("OnTick"))
        {
            Log.i("galrarex", "callJava: " + string);
        }
        // Each show branch checks a BusinessAd gate first. Unknown strings, including "OnTick", do
        // nothing.
        if(string.equals("ShowInsert1"))
        {
            if(BusinessAd.getInstance().isShowInterAd()){
                BusinessAd.getInstance().showInterstitialAd("1000005284");
            }

        }
        else if(string.equals("ShowFeed1"))
        {
            if(BusinessAd.getInstance().isShowFeedAd()){
                BusinessAd.getInstance().showFeedAd("1000005279");
            }
        }
        else if(string.equals("ShowFeed2"))
        {
            if(BusinessAd.getInstance().isShowFeedAd2()){
                BusinessAd.getInstance().showFeedAd("1000005348");
            }
        }
        else if(string.equals("HideFeedAd1") || string.equals("HideFeedAd2"))
        {
            // Both hide commands call the same hide method.
            BusinessAd.getInstance().hideFreeAd();
        }
        else if(string.equals("ShowReward"))
        {
            // Only onAdReward changes anything. A video that fails or is closed without a reward
            // leaves the flag false, so native OnReward is never called.
            BusinessAd.getInstance().showRewardVideoAd(new IHNAdListener() {
                public void onAdReward(){
                    isReward.set(true);
                }
                public void onAdClick(){}  //视频广告点击回调
                public void onAdDismissed(){} //视频广告关闭回调
                public void onAdFailed(HNAdError adError){} //广告加载失败回调，adError 包含错误码，错误信息
                public void onAdReady(){ } //广告素材准备完成回调
                public void onAdShow(){ } //广告视频数据回调

            });

        }

        else if(string.equals("ShowMistakeRewardAd"))
        {
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        HNCUnionSDK.onStart(this);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
        HNCUnionSDK.onRestart(this);
	}
	/**
	 * True from onPause until the next onResume, so onResume can tell a return from background
	 * from the first resume.
	 */
	public boolean bPause = false;
	@Override
	protected void onResume() {
		super.onResume();
		if(bPause)  //程序由后台返回前台，将执行
        {
			// The return-to-foreground interstitial needs both the game login and its own gate;
			// the listener argument is null.
			if(BusinessAd.getInstance().getGameLogin()){
                Log.i("galrarex", "进入前台" );
                if(BusinessAd.getInstance().isShowBackInter3Ad()){
                    BusinessAd.getInstance().showInterstitialAd2("1000005285",null);
                }
            }

        }
		// Cleared after the check, so one pause yields at most one such interstitial.
		bPause = false;
        HNCUnionSDK.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		bPause = true;
        HNCUnionSDK.onPause(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
        HNCUnionSDK.onStop(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
        HNCUnionSDK.onDestroy(this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        HNCUnionSDK.onNewIntent(this, intent);
	}

	@Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        HNCUnionSDK.onConfigurationChanged(this, newConfig);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        HNCUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HNCUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back ACTION_DOWN is handled here; the matching ACTION_UP still goes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(BusinessAd.getInstance().isShowBackRewardAd()){
                BusinessAd.getInstance().showRewardExitVideoAd();
            }
            // The quit flow starts whether or not the exit reward ad was shown.
            HNCUnionSDK.quit(YdActivity.this, new IHNQuitResultListener() {
                @Override
                public void onQuit() {
                    // onQuit finishes the activity and then ends the whole process; onCancel keeps
                    // the game running.
                    YdActivity.this.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

                @Override
                public void onCancel() {

                }
            });
            // Consuming the event keeps the back press from reaching Unity.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }



}
