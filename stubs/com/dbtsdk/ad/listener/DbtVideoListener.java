package com.dbtsdk.ad.listener;

/** Stand-in for the Dbt ad SDK's rewarded video listener (an ad service, not rebuilt here). */
public interface DbtVideoListener {
    void onVideoStarted();

    void onVideoRewarded(String rewardName);

    void onVideoCompleted();

    void onVideoAdLoaded();

    void onVideoAdFailedToLoad(String error);

    void onVideoAdClosed();
}
