package com.dbtsdk.ad.listener;

/** Stand-in for the Dbt ad SDK's interstitial listener (an ad service, not rebuilt here). */
public interface DbtIntersListener {
    void onShowAd();

    void onReceiveAdSuccess();

    void onReceiveAdFailed(String error);

    void onCloseAd();

    void onClickAd();
}
