package com.dbtsdk.ad;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.dbtsdk.ad.listener.DbtBannerListener;

/**
 * Stand-in for the Dbt ad SDK's banner (an ad service, not rebuilt here): a plain view added to the
 * layout it is given, and taken out of it on destroy.
 */
public class DbtBannerAd {
    private final RelativeLayout layout;
    private final View view;

    public DbtBannerAd(Activity activity, RelativeLayout layout, DbtBannerListener listener) {
        this.layout = layout;
        view = new View(activity);
        layout.addView(view);
        listener.onShowAd();
    }

    public void destroy() {
        layout.removeView(view);
    }
}
