/*
 * A process-wide singleton that builds, loads and shows the game's ads through the HNAd SDK and
 * gates them on a remote configuration map. init stores the activity, starts the SDK login, builds
 * the ad objects, requests the custom event config into evnetMap and schedules the timed ad loop.
 * Show methods check a fresh isOpenAd roll and the busy flags bShowReward and bShowInsert before
 * calling showAd. Listener callbacks reload ads, update those flags and stamp lastShowTime for the
 * interstitial cool-down. Config values are parsed as percentages and rolled through randomRate,
 * so gated ads stay blocked until the config has arrived.
 */
package com.galrarex.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.model.UserInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessAd {
    private static final String TAG =  "galrarex";


    /**
     * The single eagerly created instance returned by getInstance; every field below is shared by
     * all callers, including the SDK listeners and TimedAdPass.
     */
    private static final BusinessAd BUSINESS_AD = new BusinessAd();
    /**
     * Set by init and passed to every HNAd constructor and SDK call, so the load methods must not
     * run before init.
     */
    private Activity mActivity;//定义上下文

    //广告实例
    private HNAd interstitialAd;//插屏广告
    private HNAd bannerAd;//Banner广告
    private HNAd bannerAd2;//Banner2广告
    private HNAd rewardVideoAd;//激励视频广告
    private HNAd fullVideoAd;//全屏视频广告
    private HNAd feedAd;//单图广告
    private HNAd feedAd2;//单图广告
    private HNAd feedIcon;//单图广告
    private HNAd rewardVideoExitAd;//退弹激励视频广告



    /**
     * Set only by the login success callback, which may arrive after init returns, so getGameLogin
     * can read false early on.
     */
    private boolean bGameLogin = false; //是否登录

    private int fullShowAd = 0;
    private int rewardShowAd = 0;

    private boolean mBannerIsShow = false; //banner是否显示中
    /**
     * Epoch milliseconds of the last dismissed interstitial, full video or reward video; it starts
     * at 0, so the first cool-down check passes.
     */
    private long lastShowTime = 0; // 最后一次展示插屏或者全屏的时间

    private boolean mFeedIsShow = true; //feed是否显示中

    private final static int SHOW_INSERT_MSG = 264;
    /**
     * True between an interstitial's show and dismiss callbacks; both interstitial show methods
     * refuse to stack a second one while it is set.
     */
    private boolean bShowInsert = false;
    /**
     * Package-private so TimedAdPass can read it; while a reward video plays, the interstitial,
     * full-video and timed paths return early.
     */
    boolean bShowReward = false;


    /**
     * Main-looper handler whose callback consumes every message without action; it is used to post
     * the timed ad runnable so TimedAdPass runs on the UI thread.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper(),new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case SHOW_INSERT_MSG:
                    break;
            }
            return true;
        }
    });

    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private BusinessAd() {

    }

    //返回自己的实例
    public static BusinessAd getInstance() {
        return BUSINESS_AD;
    }


    /**
     * Call before any other method. The login and the config fetch are asynchronous, so the ad
     * objects are built and the timer is started before either result is known.
     */
    public void init(Activity activity) {
        mActivity = activity;

        HNCUnionSDK.onMainActivityCreate(mActivity);
        HNCUnionSDK.login(mActivity, new IHNELoginResultListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                bGameLogin = true;
            }
            @Override
            public void onFailure(String s) {

            }
        });

        loadFeedIcon();
        loadInsert();
        loadFreeAd();
        loadBanner();
        loadBanner2();
        loadReward();
        // loadFullAd builds fullVideoAd and loadFullVideoAd then starts its first load;
        // loadFullVideoAd does nothing while the object is null, so these two must stay in this
        // order.
        loadFullAd();
        loadFullVideoAd();
        loadRewardExitVideoAd();
        loadEventData();
        // The timer reads AD_2 now; because loadEventData answers asynchronously, the first start
        // normally finds an empty map and uses the default of 90 seconds.
        startTimerVideo(activity);
    }

    public boolean getGameLogin() {
        return bGameLogin;
    }
    
    /**
     * Called from the dismiss callbacks of the interstitial, full video and reward video, so all
     * three share one cool-down clock.
     */
    public void setShowInsert() {
        lastShowTime = new Date().getTime();
    }

    /**
     * 判断是不是可以展示插屏
     */
    public  boolean isCanPlayInsert() {
        // Example: AD_6 = "30" gives 30000 ms; after a dismissal at 1000, a check at 21000 gives
        // 20000 > 30000, false, so interstitials stay blocked until just past 31000. A cool time
        // of 0 lets any later millisecond pass.
        long currentTime = new Date().getTime();
        long coolTimeMs = 1000 * getTimingCoolTime();
        return currentTime - lastShowTime > coolTimeMs;
    }

    public void loadFeedIcon() {
        // A new object is built on every call, with no null check, replacing any previous one; it
        // is displayed through showFeedIcon, not loaded here.
        this.feedIcon = new HNAd(mActivity, new IHNAdListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdDismissed() {
                Log.d(TAG, "call FeedIcon onAdDismissed");
                // After dismissal it waits 45 seconds and rolls AD_9 again, so the icon keeps
                // reappearing with that chance each cycle until a roll fails.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (BusinessAd.getInstance().isShowFeedIconAd()) {
                            showFeedIcon();
                        }
                    }
                }, 45000);
            }

            @Override
            public void onAdFailed(HNAdError hnAdError) {
            }

            @Override
            public void onAdReady() {
            }

            @Override
            public void onAdReward() {
            }
        }, HNAdType.FEED);
    }

    public void loadFullAd() {
        if(fullVideoAd==null){
            fullVideoAd = new HNAd(mActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                    // Resetting the counter here sends TimedAdPass back to interstitials after
                    // each full video; with AD_3 = 2 the cycle is interstitial, interstitial, full
                    // video.
                    showTimingInsertAdCount = 0;
                    // mFullListener holds whatever showFullVideoAd2 stored last; showFullVideoAd
                    // does not replace it, so that listener also receives callbacks from those
                    // shows.
                    if (mFullListener != null) {
                        mFullListener.onAdShow();
                    }
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                    if (mFullListener != null) {
                        mFullListener.onAdClick();
                    }
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    // Reloading right after dismissal lets the next show find a ready ad;
                    // setShowInsert then starts the interstitial cool-down from this moment.
                    if (fullVideoAd != null) {
                        fullVideoAd.loadAd("1000005278");
                    }
                    setShowInsert();
                    if (mFullListener != null) {
                        mFullListener.onAdDismissed();
                    }
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "fullVideo onAdFailed: " + hnAdError.toString());
                    if (mFullListener != null) {
                        mFullListener.onAdFailed(hnAdError);
                    }
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                    if (mFullListener != null) {
                        mFullListener.onAdReady();
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    if (mFullListener != null) {
                        mFullListener.onAdReward();
                    }
                }
            }, HNAdType.FULLVIDEO);
        }
    }

    public void loadFullVideoAd() {
        if (fullVideoAd != null) {
            Log.i(TAG, "加载全屏视频广告---->");
            fullVideoAd.loadAd("1000005278");
        }
    }

    /**
     * Two gates: a fresh isOpenAd roll and no reward playing. When the ad is not ready it only
     * starts a load and shows nothing, so the caller has to try again later.
     */
    public void showFullVideoAd() {
        if (!isOpenAd()) {
            Log.i(TAG, "屏蔽广告...");
            return;
        }

        if (bShowReward) {
            Log.i(TAG, "激励展示中---->");
            return;
        }

        if (fullVideoAd != null) {
            if (fullVideoAd.isReady()) {
                Log.i(TAG, "展示全屏视频广告...");
                fullVideoAd.showAd("1000005278");
            } else {
                Log.i(TAG, "full video ad is not ready");
                fullVideoAd.loadAd("1000005278");
            }
        }
    }

    private IHNAdListener mFullListener;
    /**
     * Same gates as showFullVideoAd; the listener is stored only on the path that calls showAd, so
     * when the ad is not ready the passed listener receives no callbacks.
     */
    public void showFullVideoAd2(IHNAdListener fullListener) {
        if (!isOpenAd()) {
            Log.i(TAG, "屏蔽广告...");
            return;
        }

        if (bShowReward) {
            Log.i(TAG, "激励展示中---->");
            return;
        }

        if (fullVideoAd != null) {
            if (fullVideoAd.isReady()) {
                Log.i(TAG, "展示全屏视频广告...");
                mFullListener = fullListener;
                fullVideoAd.showAd("1000005278");
            } else {
                Log.i(TAG, "full video ad is not ready");
                fullVideoAd.loadAd("1000005278");
            }
        }
    }

    /**
     * 加载激励视频广告
     */
    public void loadReward() {
        // Built once, and further calls do nothing. The object is not loaded here; loading happens
        // in loadRewardVideoAd or on the not-ready branch of showRewardVideoAd.
        if(rewardVideoAd ==null){
            rewardVideoAd = new HNAd(mActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                    if (mRewardListener != null) {
                        mRewardListener.onAdShow();
                        // bShowReward is set only when a listener was registered through
                        // showRewardVideoAd.
                        bShowReward = true;
                    }
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    // Reload first so the next reward is ready, then notify the caller, stamp the
                    // cool-down and clear bShowReward so the gated ads can run again.
                    if (rewardVideoAd != null) {
                        rewardVideoAd.loadAd("1000005283");
                    }
                    if (mRewardListener != null) {
                        mRewardListener.onAdDismissed();
                    }
                    setShowInsert();
                    bShowReward = false;
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + hnAdError.toString());
                    if (mRewardListener != null) {
                        mRewardListener.onAdFailed(hnAdError);
                        // Cleared only when a listener exists, which matches the condition under
                        // which onAdShow set the flag.
                        bShowReward = false;
                    }
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");
                    //广告准备成功，可进行展示
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    if (mRewardListener != null) {
                        mRewardListener.onAdReward();
                    }
                }
            }, HNAdType.REWARDVIDEO);
        }
    }


    /**
     * 激励视频
     */
    public void loadRewardVideoAd() {
        if (rewardVideoAd != null) {
            Log.i(TAG, "加载激励视频广告---->");
            rewardVideoAd.loadAd("1000005283");
        }
    }

    private IHNAdListener mRewardListener;
    /**
     * Both feed ads are hidden and nulled first, so the next showFeedAd or showFeedAd2 builds new
     * objects. There is no isOpenAd gate here. The listener is stored after the show or load
     * request and stays in place for later callbacks.
     */
    public void showRewardVideoAd(IHNAdListener rewardListener) {
        hideFreeAd();
        hideFreeAd2();

        if (rewardVideoAd != null) {
            if (rewardVideoAd.isReady()) {
                Log.i(TAG, "展示激励视频广告...");
                rewardVideoAd.showAd("1000005283");
            } else {
                Log.i(TAG, "reward video ad is not ready");
                rewardVideoAd.loadAd("1000005283");
            }
            mRewardListener = rewardListener;
        }
    }

    public void loadRewardExitVideoAd() {
        if (rewardVideoExitAd == null) {
            // A second reward-video object on the same slot id, with a listener that ignores every
            // callback, so showing it changes no flags and no cool-down; unlike loadReward, this
            // method also starts a load.
            rewardVideoExitAd = new HNAd(mActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void onAdDismissed() {
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                }

                @Override
                public void onAdReady() {
                }

                @Override
                public void onAdReward() {
                }
            }, HNAdType.REWARDVIDEO);
        }
        if (rewardVideoExitAd != null) {
            Log.i(TAG, "加载激励视频广告---->");
            rewardVideoExitAd.loadAd("1000005283");
        }
    }
    /**
     * Shown without the isOpenAd roll or busy-flag checks; when it is not ready it only starts a
     * load.
     */
    public void showRewardExitVideoAd() {
        if (rewardVideoExitAd != null) {
            if (rewardVideoExitAd.isReady()) {
                Log.i(TAG, "展示退弹激励视频广告...");
                rewardVideoExitAd.showAd("1000005283");
            } else {
                Log.i(TAG, "reward video ad is not ready");
                rewardVideoExitAd.loadAd("1000005283");
            }

        }
    }


    /**
     * 加载插入广告
     */
    public void loadInsert() {
        if(interstitialAd==null){
            // Built once and not loaded here; showAd receives the slot id passed to the show
            // methods.
            interstitialAd = new HNAd(mActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                    // bShowInsert spans show to dismiss; a failure never set it, so the failure
                    // callback leaves it alone.
                    bShowInsert = true;
                    if (mInsertListener != null) {
                        mInsertListener.onAdShow();
                    }
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                    bShowInsert = false;
                    // mInsertListener is the one last passed to showInterstitialAd2;
                    // showInterstitialAd leaves it in place, so it also gets callbacks from those
                    // shows.
                    if (mInsertListener != null) {
                        mInsertListener.onAdDismissed();
                    }
                    setShowInsert();
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "interstitial onAdFailed: " + hnAdError.toString());
                    if (mInsertListener != null) {
                        mInsertListener.onAdFailed(hnAdError);
                    }
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                    //广告准备成功，可进行展示
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, HNAdType.INTERSTITIAL);
        }
    }

    private IHNAdListener mInsertListener;

    public void loadBanner() {
        if (bannerAd == null) {
            bannerAd = new HNAd(mActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                    // Showing this banner hides banner2 through setBannerShow2, which also writes
                    // the shared mBannerIsShow flag to false.
                    setBannerShow2(false);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");

                    // After dismissal the banner is requested again in 30 seconds; each request
                    // passes through the isOpenAd roll in showBannerAd.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BusinessAd.getInstance().showBannerAd();
                        }
                    }, 30000);
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "banner onAdFailed: " + hnAdError.toString());

                    // A failure retries after 5 seconds. A failed isOpenAd roll makes no request,
                    // so no further failure callback comes from that chain.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BusinessAd.getInstance().showBannerAd();
                        }
                    }, 5000);
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    //广告准备成功，可进行展示
                    setBannerShow(true);
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, HNAdType.BANNER);
        }
    }

    public void loadBanner2() {
        if (bannerAd2 == null) {
            bannerAd2 = new HNAd(mActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner2 onAdShow");
                    // This mirrors banner one: showing banner2 hides banner one through
                    // setBannerShow(false), which also sets mBannerIsShow to false. Banner2
                    // failures are only logged and are not retried.
                    setBannerShow(false);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                    // Requests banner2 again 30 seconds after dismissal, subject to the isOpenAd
                    // roll in showBannerAd2.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BusinessAd.getInstance().showBannerAd2();
                        }
                    }, 30000);
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "banner onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    //广告准备成功，可进行展示
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, HNAdType.BANNER);
        }
    }

    /**
     * 加载自渲染广告
     */
    public void loadFreeAd() {
        if (feedAd == null) {
            feedAd = new HNAd(mActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                    //隐藏广告
                    if (feedAd != null) {
                        // Dismissal hides the view and drops the object, so the next showFeedAd
                        // constructs a fresh one.
                        feedAd.setVisibility(false);
                    }
                    feedAd = null;

                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "feed onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    //广告准备成功，可进行展示
                    setFeedShow(true);
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, HNAdType.FEED);
        }
    }

    public void loadFreeAd2() {
        if (feedAd2 == null) {
            // Mirrors loadFreeAd for feedAd2, except that onAdReady sets visibility directly and
            // does not touch mFeedIsShow.
            feedAd2 = new HNAd(mActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                    //隐藏广告
                    if (feedAd2 != null) {
                        feedAd2.setVisibility(false);
                    }
                    feedAd2 = null;

                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "feed onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    //广告准备成功，可进行展示
                    if (feedAd2 != null) {
                        feedAd2.setVisibility(true);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, HNAdType.FEED);
        }
    }

    /**
     * Requests banner2 with an empty slot id and is gated only by the isOpenAd roll.
     */
    public void showBannerAd2() {
        if (!isOpenAd()) {
            Log.i(TAG, "屏蔽广告...");
            return;
        }
        Log.i(TAG, "showBannerAd2");
        if (bannerAd2 != null) {
            Log.i(TAG, "展示banner2---->");
            bannerAd2.showAd("");
        }
    }

    /**
     * Writes the same mBannerIsShow as setBannerShow, so the most recent call from either banner
     * decides forceBannerShow. When showing and not ready it calls loadBanner2, which builds the
     * object only when none exists.
     */
    public void setBannerShow2(boolean show) {
        mBannerIsShow = show;
        if (bannerAd2 != null) {
            Log.i(TAG, "设置banner广告Visibility：" + show);
            if (show) {
                if (bannerAd2.isReady()) {
                    bannerAd2.setVisibility(true);
                } else {
                    loadBanner2();
                }
            } else {
                bannerAd2.setVisibility(false);
            }
        }
    }

    public void showBannerAd() {
        if (!isOpenAd()) {
            Log.i(TAG, "showBannerAd 屏蔽广告...");
            return;
        }
        Log.i(TAG, "showBannerAd");
        if (bannerAd != null) {
            Log.i(TAG, "展示banner---->");
            bannerAd.showAd("1000005280");
        }
    }

    public void setFeedShow(boolean show) {
        mFeedIsShow = show;
        if (feedAd != null) {
            Log.i(TAG, "设置feed广告Visibility：" + show);
            feedAd.setVisibility(show);
        }
    }
    /**
     * Acts only while mBannerIsShow is true and reads bannerAd without a null check, so init must
     * have run. It shows the banner directly when ready and otherwise requests it again through
     * showBannerAd.
     */
    public void forceBannerShow() {
        if (!mBannerIsShow) {
            return;
        }
        if (bannerAd.isReady()) {
            bannerAd.setVisibility(true);
        } else {
            showBannerAd();
        }
    }
    /**
     * A show makes the banner visible when ready and otherwise requests it subject to isOpenAd; a
     * hide always applies, with no gate.
     */
    public void setBannerShow(boolean show) {
        mBannerIsShow = show;
        if (bannerAd != null) {
            Log.i(TAG, "设置banner广告Visibility：" + show);
            if (show) {
                if (bannerAd.isReady()) {
                    bannerAd.setVisibility(true);
                } else {
                    showBannerAd();
                }
            } else {
                bannerAd.setVisibility(false);
            }
        }
    }


    /**
     * Gates in order: config roll, cool-down from lastShowTime, no interstitial already up, no
     * reward playing. Any failing gate returns without a request, so no callback follows.
     */
    public void showInterstitialAd(String adId) {
        if (!isOpenAd()) {
            Log.i(TAG, "屏蔽广告...");
            return;
        }

        if (!isCanPlayInsert()) {
            Log.i(TAG, "插屏间隔过短...");
            return;
        }

        if (bShowInsert) {
            Log.i(TAG, "插屏展示中---->");
            return;
        }

        if (bShowReward) {
            Log.i(TAG, "激励展示中---->");
            return;
        }

        if (interstitialAd != null) {
            Log.i(TAG, "展示插屏---->");
            interstitialAd.showAd(adId);
        }
    }

    /**
     * Skips the cool-down and reward checks of showInterstitialAd. The listener is stored before
     * the null check, so it replaces the previous one even when no ad object exists.
     */
    public void showInterstitialAd2(String adId, IHNAdListener listener) {
        if (!isOpenAd()) {
            Log.i(TAG, "屏蔽广告...");
            return;
        }

        if (bShowInsert) {
            Log.i(TAG, "插屏展示中---->");
            return;
        }
        mInsertListener = listener;
        if (interstitialAd != null) {
            Log.i(TAG, "展示插屏---->");
            interstitialAd.showAd(adId);
        }
    }

    /**
     * When dismissal or hideFreeAd has dropped feedAd, loadFreeAd rebuilds it synchronously, so
     * the showAd that follows sees a non-null object.
     */
    public void showFeedAd(String adId) {
        Log.i(TAG, "展示feed广告---->");
        if (!isOpenAd()) {
            Log.i(TAG, "屏蔽广告...");
            return;
        }
        if (feedAd != null) {
            feedAd.showAd(adId);
        } else {
            loadFreeAd();
            feedAd.showAd(adId);
        }

    }

    /**
     * Nulling the field forces the next showFeedAd to build a new instance; mFeedIsShow is not
     * changed here.
     */
    public void hideFreeAd() {
        Log.i(TAG, "隐藏free ad---->");
        if (feedAd != null) {
            feedAd.setVisibility(false);
        }
        feedAd = null;
    }

    public void showFeedAd2(String adId) {
        Log.i(TAG, "展示feed2广告---->");
        if (!isOpenAd()) {
            Log.i(TAG, "屏蔽广告...");
            return;
        }
        if (feedAd2 != null) {
            feedAd2.showAd(adId);
        } else {
            loadFreeAd2();
            feedAd2.showAd(adId);
        }

    }

    public void hideFreeAd2() {
        Log.i(TAG, "隐藏free ad2---->");
        if (feedAd2 != null) {
            feedAd2.setVisibility(false);
        }
        feedAd2 = null;
    }


    //运营配置
    public static Map<String, String> evnetMap = new HashMap<>();
    /**
     * Asynchronously fetches the operations config, expected as
     * {"customEvents":[{"eventId":…,"eventValue":…}]}. Each pair goes into the static evnetMap, a
     * later duplicate eventId overwrites an earlier one, and the map is never cleared, so repeated
     * calls merge. On failure nothing changes; with an empty map isOpenAd stays false and every
     * gated ad is blocked.
     */
    public void loadEventData()
    {
        HNCUnionSDK.requestCustomData(mActivity, new IHNCustomListener() {
            @Override
            public void onSuccess(String s) {
                Log.i(TAG, "拉取配置成功：" + s);
                try {

                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("customEvents");
                    // Entries are stored one at a time; if a later element lacks a field, the
                    // exception ends the loop but keeps the entries already stored.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String eventId = object.getString("eventId");
                        String eventValue = object.getString("eventValue");
                        evnetMap.put(eventId,eventValue);
                    }

                    Log.i(TAG, "eventmap:" + evnetMap);

                }catch (Exception e){
                    e.printStackTrace();
                }
                // Runs after the try whether or not parsing succeeded, so the max count falls back
                // to 2 when AD_3 is absent or not numeric.
                initShowTimingInsertAdMaxCount();
            }

            @Override
            public void onFail(String s) {
                Log.i(TAG, "Fail"  + s);
            }
        });
    }

    /**
     * 定时插屏间隔时间
     */
    public int getTimingInsertTime(int defaultTime) {
        // AD_2 is read in seconds; an empty map, a missing key or a non-numeric value gives
        // defaultTime. Example: AD_2 = "60" gives 60, and isShowInter3Ad reads the same key as a
        // percentage.
        int timingTime = defaultTime;
        if (evnetMap.size() > 0) {
            try {
                timingTime = Integer.parseInt(Objects.requireNonNull(evnetMap.get("AD_2")));
            }catch (Exception e){}
        }
        return  timingTime;
    }

    /**
     * 插屏展示冷却时间（秒）
     */
    public int getTimingCoolTime() {
        // AD_6 is read in seconds; a missing or invalid value gives 0, which means no cool-down.
        if (evnetMap.size() > 0) {
            try {
                return Integer.parseInt(Objects.requireNonNull(evnetMap.get("AD_6")));
            }catch (Exception e){
                return 0;
            }
        }
        return 0;
    }

    /**
     * 是否开启全屏广告
     */
    public boolean isShowFullAd() {
        // Pattern shared by the is… methods below: an empty map, a missing key or a non-numeric
        // value returns false; otherwise the value is a percentage rolled anew through randomRate
        // on every call. This one reads AD_0, the same key as isShowInterAd.
        boolean isShowFull = false;
        if (evnetMap.size() > 0) {
            if (evnetMap.get("AD_0") == null) {
                return false;
            }
            try {
                Integer fullPer = Integer.parseInt(Objects.requireNonNull(evnetMap.get("AD_0")));
                isShowFull = randomRate(fullPer);
            }catch (Exception e){
                isShowFull = false;
            }
        }
        return isShowFull;
    }

    /**
     * 是否开启插屏广告
     */
    public boolean isShowInterAd() {
        boolean isShowFull = false;
        if (evnetMap.size() > 0) {
            if (evnetMap.get("AD_0") == null) {
                return false;
            }
            try {
                Integer fullPer = Integer.parseInt(Objects.requireNonNull(evnetMap.get("AD_0")));
                isShowFull = randomRate(fullPer);
            }catch (Exception e){
                isShowFull = false;
            }
        }
        return isShowFull;
    }

    /** 是否开启主界面插屏
     */
    public boolean isShowInter2Ad() {
        // AD_1 is also read by isShowTingingAd; the two calls roll independently.
        boolean isShowFull = false;
        if (evnetMap.size() > 0) {
            if (evnetMap.get("AD_1") == null) {
                return false;
            }
            try {
                Integer fullPer = Integer.parseInt(Objects.requireNonNull(evnetMap.get("AD_1")));
                isShowFull = randomRate(fullPer);
            }catch (Exception e){
                isShowFull = false;
            }
        }
        return isShowFull;
    }

    /** 是否开启主界面定时插屏
     */
    public boolean isShowInter3Ad() {
        boolean isShowFull = false;
        if (evnetMap.size() > 0) {
            if (evnetMap.get("AD_2") == null) {
                return false;
            }
            try {
                Integer fullPer = Integer.parseInt(Objects.requireNonNull(evnetMap.get("AD_2")));
                isShowFull = randomRate(fullPer);
            }catch (Exception e){
                isShowFull = false;
            }
        }
        return isShowFull;
    }

    /** 是否开启主界面定时插屏
     */
    public boolean isShowTingingAd() {
        // This is the gate used by showTimingInsertAd.
        boolean isShowFull = false;
        if (evnetMap.size() > 0) {
            if (evnetMap.get("AD_1") == null) {
                return false;
            }
            try {
                Integer fullPer = Integer.parseInt(Objects.requireNonNull(evnetMap.get("AD_1")));
                isShowFull = randomRate(fullPer);
            }catch (Exception e){
                isShowFull = false;
            }
        }
        return isShowFull;
    }

    /**
     * 是否开启恢复前台插屏
     */
    public boolean isShowBackInter3Ad() {
        boolean isShowFull = false;
        if (evnetMap.size() > 0) {
            if (evnetMap.get("AD_4") == null) {
                return false;
            }
            try {
                Integer fullPer = Integer.parseInt(Objects.requireNonNull(evnetMap.get("AD_4")));
                isShowFull = randomRate(fullPer);
            }catch (Exception e){
                isShowFull = false;
            }
        }
        return isShowFull;
    }

    /**
     * 是否开启单图feed
     */
    public boolean isShowFeedAd() {
        boolean isShowFull = false;
        if (evnetMap.size() > 0) {
            if (evnetMap.get("AD_7") == null) {
                return false;
            }
            try {
                Integer fullPer = Integer.parseInt(Objects.requireNonNull(evnetMap.get("AD_7")));
                isShowFull = randomRate(fullPer);
            }catch (Exception e){
                isShowFull = false;
            }
        }
        return isShowFull;
    }

    /**
     * 是否开启单图feed2
     */
    public boolean isShowFeedAd2() {
        boolean isShowFull = false;
        if (evnetMap.size() > 0) {
            if (evnetMap.get("AD_8") == null) {
                return false;
            }
            try {
                Integer fullPer = Integer.parseInt(Objects.requireNonNull(evnetMap.get("AD_8")));
                isShowFull = randomRate(fullPer);
            }catch (Exception e){
                isShowFull = false;
            }
        }
        return isShowFull;
    }

    /**
     * 是否开启单图loopfeed
     */
    public boolean isShowFeedIconAd() {
        boolean isShowFull = false;
        if (evnetMap.size() > 0) {
            if (evnetMap.get("AD_9") == null) {
                return false;
            }
            try {
                Integer fullPer = Integer.parseInt(Objects.requireNonNull(evnetMap.get("AD_9")));
                isShowFull = randomRate(fullPer);
            }catch (Exception e){
                isShowFull = false;
            }
        }
        return isShowFull;
    }

    public void showFeedIcon() {
        if (this.feedIcon!= null) {
            feedIcon.showAd("1000005282");
        }
    }

    /**
     * 是否开启恢复前台全屏
     */
    public boolean isShowBackFullAd() {
        boolean isShowFull = false;
        if (evnetMap.size() > 0) {
            if (evnetMap.get("AD_5") == null) {
                return false;
            }
            try {
                Integer fullPer = Integer.parseInt(Objects.requireNonNull(evnetMap.get("AD_5")));
                isShowFull = randomRate(fullPer);
            }catch (Exception e){
                isShowFull = false;
            }
        }
        return isShowFull;
    }

    /**
     * 是否开启恢复前台激励弹窗
     */
    public boolean isShowBackRewardAd() {
        boolean isShowFull = false;
        if (evnetMap.size() > 0) {
            if (evnetMap.get("AD_10") == null) {
                return false;
            }
            try {
                Integer fullPer = Integer.parseInt(Objects.requireNonNull(evnetMap.get("AD_10")));
                isShowFull = randomRate(fullPer);
            }catch (Exception e){
                isShowFull = false;
            }
        }
        return isShowFull;
    }

    /**
     * 是否开启广告
     */
    public boolean isOpenAd() {
        // Master switch used by most show methods. Example: AD_11 = "80" lets each call pass about
        // 80% of the time, so two show calls in a row can decide differently.
        boolean isShowAd = false;
        if (evnetMap.size() > 0) {
            if (evnetMap.get("AD_11") == null) {
                return false;
            }
            try {
                Integer fullPer = Integer.parseInt(Objects.requireNonNull(evnetMap.get("AD_11")));
                isShowAd = randomRate(fullPer);
            }catch (Exception e){
                isShowAd = false;
            }
        }
        return isShowAd;
    }

    /**
     * 按百分比概率随机
     */
    private boolean randomRate(Integer fullPer) {
        // nextInt(100) yields 0 to 99 and the roll passes when that number is below fullPer.
        // Example: 30 passes on 0 to 29, which is 30 of 100 values. Any value of 100 or more
        // always passes, and 0 or any negative value never does.
        boolean isMyShow = false;
        Random random = new Random();
        int num = random.nextInt(100);
        if (num < fullPer) {
            isMyShow = true;
        }
        if (fullPer == 0) {
            isMyShow = false;
        }
        return isMyShow;
    }

    /**
     * A java.util.Timer runs its tasks on its own background thread, not on the main looper.
     */
    private Timer timer = new Timer();
    /**
     * Repeats showTimingInsertAd every AD_2 seconds (default 90) with fixed delay, first running
     * one interval after the start. Timer.schedule throws IllegalArgumentException when the period
     * is zero or negative, for example with AD_2 = "0".
     */
    private void startTimerInsert() {
        long value = BusinessAd.getInstance().getTimingInsertTime(90);
        long timeNum = value * 1000;
        Log.d(TAG,"InterCD: "+ timeNum);
        // 创建定时任务
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                showTimingInsertAd();
            }
        };
        timer.schedule(task, timeNum, timeNum);
    }

    /**
     * Package-private so TimedAdPass reads and increments them. The max comes from AD_3 with a
     * default of 2, and a value of 0 or less sends every timed pass to the full video. The count
     * grows with each timed interstitial show and is reset by the full-video onAdShow.
     */
    int showTimingInsertAdMaxCount = 2;
    int showTimingInsertAdCount = 0;
    private void initShowTimingInsertAdMaxCount() {
        try {
            showTimingInsertAdMaxCount = Integer.parseInt(Objects.requireNonNull(evnetMap.get("AD_3")));
        } catch (Exception e) {
            showTimingInsertAdMaxCount = 2;
        }
    }

    /**
     * One pass of the timed logic with no rescheduling: AD_1 roll, reward busy check, then an
     * interstitial while the count is below the max and a full video otherwise.
     */
    public void showTimingInsertAd() {
        Log.i(TAG, "触发定时插屏/全屏");
        if (!BusinessAd.getInstance().isShowTingingAd()) {
            return;
        }
        if (bShowReward) {
            Log.i(TAG, "激励展示中---->");
            return;
        }
        if (showTimingInsertAdMaxCount > 0) {
            if (showTimingInsertAdCount < showTimingInsertAdMaxCount) {
                BusinessAd.getInstance().showInterstitialAd2("1000005285", new IHNAdListener() {
                    @Override
                    public void onAdShow() {
                        // Counting only on an actual show means a failed or skipped interstitial
                        // does not use up the quota.
                        showTimingInsertAdCount += 1;
                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdDismissed() {

                    }

                    @Override
                    public void onAdFailed(HNAdError hnAdError) {

                    }

                    @Override
                    public void onAdReady() {

                    }

                    @Override
                    public void onAdReward() {

                    }
                });
            } else {
                BusinessAd.getInstance().showFullVideoAd();
            }

        } else {
            BusinessAd.getInstance().showFullVideoAd();
        }
    }

    /**
     * The delay is fixed here and handed to TimedAdPass for all later runs, so config that arrives
     * afterwards does not change it.
     */
    private void startTimerVideo(Activity activity) {
        long value = getTimingInsertTime(90);
        long timeNum = value * 1000;
        // A non-positive delay, from AD_2 = "0" or a negative value, never starts the loop;
        // otherwise the first TimedAdPass is posted to mHandler one delay after init.
        if (timeNum > 0) {
            // 使用 Handler 实现定时任务
            mHandler.postDelayed(() -> mHandler.post(new TimedAdPass(this, timeNum)), timeNum);
        }
    }
}
