/*
 * Process-wide singleton that holds back interstitial ads for a cooldown period: start() launches
 * a countdown of mTotalTime milliseconds, and canbeShown() becomes true only once that countdown
 * finishes or when no timer exists. resetTime() cancels and clears the timer. As a result, after
 * setSkipAll(true) each start() leaves the timer null, and ads are allowed at any time.
 */
package lib.bazookastudio.utils;

import android.os.CountDownTimer;

import mylibsutil.util.L;

public class InterstitialAdTimer {
    private static final String TAG = "FbAdTimer";
    /**
     * Default cooldown of 10 000 ms. init() replaces it, but only countdowns created afterwards
     * use the new value.
     */
    private int mTotalTime = 10 * 1000;

    private CountDownTimer timer;

    private boolean isTimeUp = false;
    private boolean isRunning = false;
    private boolean skipAll = false;

    private static InterstitialAdTimer mSelf;

    private InterstitialAdTimer() {
        resetTime();
    }

    public static InterstitialAdTimer getInstance() {
        if (null == mSelf) {
            mSelf = new InterstitialAdTimer();
        }
        return mSelf;
    }

    public void init(int totalTime) {
        mTotalTime = totalTime;
    }

    public void start() {
        if (skipAll) {
            resetTime();
            return;
        }

        // A start() while a countdown is still pending does nothing, so repeated calls never
        // extend the cooldown.
        if (isTimeUp || timer == null) {
            resetTime();
            timer = new CountDownTimer(mTotalTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    isRunning = true;
                    L.d(TAG, "onTick");
                }

                @Override
                public void onFinish() {
                    isRunning = false;
                    isTimeUp = true;
                    L.d(TAG, "TIME UP!!!");
                }
            };

            timer.start();
            isRunning = true;
        }
    }

    public void resetTime() {
        L.d(TAG, "resetTime");
        isTimeUp = false;
        isRunning = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    public boolean canbeShown() {
        return (isTimeUp || timer == null);
    }


    public boolean isRunning() {
        return (isRunning && !isTimeUp);
    }


    public void setSkipAll(boolean skip) {
        skipAll = skip;
    }
}
