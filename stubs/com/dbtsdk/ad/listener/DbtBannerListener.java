package com.dbtsdk.ad.listener;

/** Stand-in for the Dbt ad SDK's banner listener (an ad service, not rebuilt here). */
public interface DbtBannerListener {
    void onShowAd();

    void onReceiveAdSuccess();

    void onReceiveAdFailed(String error);

    void onCloseAd();

    void onClickAd();
}
