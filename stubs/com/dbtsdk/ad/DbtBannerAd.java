package com.dbtsdk.ad;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.dbtsdk.ad.listener.DbtBannerListener;

/**
 * Stand-in for the Dbt ad SDK's banner (an ad service, not rebuilt here): a plain view added to the
 * layout it is given.
 */
public class DbtBannerAd {
    public DbtBannerAd(Activity activity, RelativeLayout layout, DbtBannerListener listener) {
        layout.addView(new View(activity));
        listener.onShowAd();
    }
}
