package com.dbtsdk.ad;

import android.app.Activity;

import com.dbtsdk.ad.listener.DbtVideoListener;

/**
 * Stand-in for the Dbt ad SDK's rewarded video (an ad service, not rebuilt here): always ready, and
 * when shown it reports started, completed, rewarded and closed to its listener.
 */
public class DbtVideoAd {
    private final DbtVideoListener listener;

    public DbtVideoAd(Activity activity, DbtVideoListener listener) {
        this.listener = listener;
    }

    public boolean isVideoReady() {
        return true;
    }

    public void showVideo() {
        listener.onVideoStarted();
        listener.onVideoCompleted();
        listener.onVideoRewarded("reward");
        listener.onVideoAdClosed();
    }

    public void destroy() {
    }
}
