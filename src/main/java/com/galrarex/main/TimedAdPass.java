/*
 * Repeating main-thread task that drives the timed interstitial and full-video cycle, first posted
 * by BusinessAd.startTimerVideo. Each run either waits out a playing reward, or shows an
 * interstitial while the shared counter is below its max and a full video otherwise. The next run
 * is posted only from the reward branch or from that ad's dismiss or fail callback, so the
 * interval is measured from the end of the previous ad.
 */
package com.galrarex.main;

import android.util.Log;

import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

  class TimedAdPass implements Runnable {
      TimedAdPass(BusinessAd businessAd, long timeNum) {
          this.businessAd = businessAd;
          this.timeNum = timeNum;
      }

      final BusinessAd businessAd;
      /**
       * The delay in milliseconds, copied once at construction and reused for every reschedule.
       */
      final long timeNum;

      @Override
      public void run() {
          Log.d("galrarex", "展示定时广告");
          // While a reward plays, the pass is retried after one full interval rather than skipped.
          if (businessAd.bShowReward) {
              Log.i("galrarex", "激励展示中---->");
              businessAd.mHandler.postDelayed(this, timeNum);
              return;
          }
          if (businessAd.showTimingInsertAdMaxCount > 0) {
              // Example with AD_3 = 2: passes show an interstitial (count 1), another (count 2),
              // then a full video, whose onAdShow resets the count to 0. Unlike
              // showTimingInsertAd, there is no AD_1 roll here, but showInterstitialAd2 still
              // applies isOpenAd and bShowInsert.
              if (businessAd.showTimingInsertAdCount < businessAd.showTimingInsertAdMaxCount) {
                  Log.d("galrarex", "展示定时插屏2广告");
                  BusinessAd.getInstance().showInterstitialAd2("1000005285", new IHNAdListener() {

                      @Override
                      public void onAdShow() {
                          businessAd.showTimingInsertAdCount += 1;
                      }

                      @Override
                      public void onAdClick() {

                      }

                      @Override
                      public void onAdDismissed() {
                          // TimedAdPass.this refers to the outer runnable, not the anonymous
                          // listener, so the same object is posted again.
                          businessAd.mHandler.postDelayed(TimedAdPass.this, timeNum);
                      }

                      @Override
                      public void onAdFailed(HNAdError hnAdError) {
                          businessAd.mHandler.postDelayed(TimedAdPass.this, timeNum);
                      }

                      @Override
                      public void onAdReady() {

                      }

                      @Override
                      public void onAdReward() {

                      }
                  });
              } else {
                  Log.d("galrarex", "展示定时全屏广告");
                  BusinessAd.getInstance().showFullVideoAd2(new IHNAdListener() {
                      @Override
                      public void onAdShow() {

                      }

                      @Override
                      public void onAdClick() {

                      }

                      @Override
                      public void onAdDismissed() {
                          businessAd.mHandler.postDelayed(TimedAdPass.this, timeNum);
                      }

                      @Override
                      public void onAdFailed(HNAdError hnAdError) {
                          businessAd.mHandler.postDelayed(TimedAdPass.this, timeNum);
                      }

                      @Override
                      public void onAdReady() {

                      }

                      @Override
                      public void onAdReward() {

                      }
                  });
              }

          } else {
              // A max of 0 or less sends every pass to the full video.
              Log.d("galrarex", "展示定时全屏广告");
              BusinessAd.getInstance().showFullVideoAd2(new IHNAdListener() {
                  @Override
                  public void onAdShow() {

                  }

                  @Override
                  public void onAdClick() {

                  }

                  @Override
                  public void onAdDismissed() {
                      businessAd.mHandler.postDelayed(TimedAdPass.this, timeNum);
                  }

                  @Override
                  public void onAdFailed(HNAdError hnAdError) {
                      businessAd.mHandler.postDelayed(TimedAdPass.this, timeNum);
                  }

                  @Override
                  public void onAdReady() {

                  }

                  @Override
                  public void onAdReward() {

                  }
              });
          }
      }
  }
