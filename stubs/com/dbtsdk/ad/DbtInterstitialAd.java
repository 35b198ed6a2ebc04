package com.dbtsdk.ad;

import android.app.Activity;

import com.dbtsdk.ad.listener.DbtIntersListener;

/**
 * Stand-in for the Dbt ad SDK's interstitial (an ad service, not rebuilt here): always ready, and
 * when shown it reports shown and closed to its listener.
 */
public class DbtInterstitialAd {
    private final DbtIntersListener listener;

    public DbtInterstitialAd(Activity activity, DbtIntersListener listener) {
        this.listener = listener;
    }

    public boolean isInterstitialReady() {
        return true;
    }

    public void showInterstitalView() {
        listener.onShowAd();
        listener.onCloseAd();
    }

    public void destroy() {
    }
}
