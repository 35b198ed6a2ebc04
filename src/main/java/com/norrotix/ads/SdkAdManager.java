/*
 * Implements the game's AdPlatform on Android with the DBT SDK's video, interstitial and banner
 * ads. The constructor creates all three ad objects and fills the data store. Show requests from
 * the game are posted to the UI thread, where ad readiness is checked. A video result comes either
 * from the SDK's reward callback or from a video that is not ready. It goes through
 * onVideoFinished, which posts it back to the game thread and to the AdListener set by setHelper.
 * pendingPointId ties a showVideoAd call to its single result, and release destroys the SDK
 * objects and disposes the listener.
 */
package com.norrotix.ads;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.RelativeLayout;

import com.badlogic.gdx.utils.ObjectMap;
import com.dbtsdk.ad.DbtBannerAd;
import com.dbtsdk.ad.DbtInterstitialAd;
import com.dbtsdk.ad.DbtVideoAd;
import com.dbtsdk.ad.listener.DbtBannerListener;
import com.dbtsdk.ad.listener.DbtIntersListener;
import com.dbtsdk.ad.listener.DbtVideoListener;
import com.fui.GameLog;

public class SdkAdManager implements AdPlatform {
    private final String tag = "SnailGameSdk";
    private AndroidLauncher activity;
    AdListener listener;
    private ObjectMap<String, Boolean> boolFlags = new ObjectMap<>();
    private ObjectMap<String, Object> dataStore = new ObjectMap<>();
    /**
     * Stays -1 when the package lookup throws, and becomes 0 when the lookup returns null.
     */
    private long installTime = -1;
    private final String language;
    private Runnable refreshRunnable;
    private AdSupport support;

    /**
     * Point id of the video being shown, or -1 when none is pending; showVideoAd sets it and
     * onVideoFinished clears it.
     */
    private int pendingPointId = -1;
    protected DbtVideoAd videoAd;
    private DbtInterstitialAd interstitialAd;
    private DbtBannerAd bannerAd;

    SdkAdManager(AndroidLauncher activity) {
        this.activity = activity;
        language = activity.getResources().getConfiguration().locale.getLanguage();
        // The field initializer makes this check true on every construction.
        if (installTime == -1) {
            try {
                PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                installTime = info != null ? info.firstInstallTime : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initVideoAd();
        initInterstitialAd();
        initBannerAd();
        updateDataStore();
        support = new AdSupport();
    }

    private void initVideoAd() {
        videoAd = new DbtVideoAd(activity, new DbtVideoListener() {
            @Override
            public void onVideoStarted() {
                GameLog.log(tag, "onVideoStarted");

            }

            @Override
            public void onVideoRewarded(String rewardName) {
                GameLog.log(tag, "onVideoRewarded", pendingPointId, rewardName);
                // The reward callback, not close or complete, is what yields "finish".
                onVideoFinished("finish");

            }

            @Override
            public void onVideoCompleted() {
                GameLog.log(tag, "onVideoCompleted");
            }

            @Override
            public void onVideoAdLoaded() {
                GameLog.log(tag, "onVideoAdLoaded");

            }

            // A load failure here is only logged; the game sees "load_failed" only when
            // showVideoAd finds the video not ready.
            @Override
            public void onVideoAdFailedToLoad(String error) {
                GameLog.log(tag, "onVideoAdFailedToLoad error : " + error);
            }

            // Closing produces no result. A video closed before onVideoRewarded leaves
            // pendingPointId set until the next showVideoAd overwrites it, and the game gets no
            // result for it.
            @Override
            public void onVideoAdClosed() {
                GameLog.log(tag, "onVideoAdClosed");

            }

        });
    }

    private void initInterstitialAd() {
        interstitialAd = new DbtInterstitialAd(activity, new DbtIntersListener() {
            @Override
            public void onShowAd() {
                GameLog.log(tag, "onShowAd");
            }

            @Override
            public void onReceiveAdSuccess() {
                GameLog.log(tag, "onReceiveAdSuccess");
            }

            @Override
            public void onReceiveAdFailed(String error) {
                GameLog.log(tag, "onReceiveAdFailed error : " + error);
            }

            @Override
            public void onCloseAd() {
                GameLog.log(tag, "onReceiveAdSuccess");
            }

            @Override
            public void onClickAd() {
                GameLog.log(tag, "onReceiveAdSuccess");
            }
        });
    }

    /**
     * Guard run before each UI-thread post and again inside the posted runnable, since the
     * runnable runs later.
     */
    boolean checkActivity() {
        if (activity == null) {
            if (GameLog.debug)
                GameLog.log(tag, "checkActivity false");
            return false;
        }
        return true;
    }

    @Override
    public void setHelper(AdListener helper) {
        listener = helper;
    }

    @Override
    public void showInterstitialAd(final int positionId) {
        if (!checkActivity())
            return;
        activity.runOnUiThread(() -> {
            if (!checkActivity())
                return;
            if (GameLog.debug)
                GameLog.log(tag, "showIntersAd , positionId = " + positionId, interstitialAd.isInterstitialReady());
            // An interstitial that is not ready is skipped without any report back to the game.
            if (interstitialAd.isInterstitialReady()) {
                interstitialAd.showInterstitalView();
            }

        });
    }

    @Override
    public void showVideoAd(final int positionId, int pointId) {
        if (!checkActivity())
            return;
        // Set before the UI-thread post so that the id is in place before any result callback can
        // read it.
        pendingPointId = pointId;
        activity.runOnUiThread(() -> {
            if (!checkActivity())
                return;
            if (GameLog.debug)
                GameLog.log(tag, "showVideoAd , positionId = " + positionId, videoAd.isVideoReady());
            // When the video is not ready nothing is shown, and the result is "load_failed".
            if (videoAd.isVideoReady()) {
                videoAd.showVideo();
            } else {
                onVideoFinished("load_failed");
            }

        });


    }

    private void initBannerAd() {
        // A full-screen RelativeLayout is added over the activity's content as the banner's
        // container.
        RelativeLayout bannerLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        activity.addContentView(bannerLayout, adParams);

        bannerAd = new DbtBannerAd(activity, bannerLayout, new DbtBannerListener() {

            @Override
            public void onShowAd() {
                Log.d(tag, "onShowAd");
            }

            @Override
            public void onReceiveAdSuccess() {
                Log.d(tag, "banner onReceiveAdSuccess");
            }

            @Override
            public void onReceiveAdFailed(String error) {
                Log.d(tag, "onReceiveAdFailed error : " + error);
            }

            @Override
            public void onCloseAd() {
                Log.d(tag, "onCloseAd");

            }

            @Override
            public void onClickAd() {
                Log.d(tag, "onClickAd");

            }
        });
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        // Falls back to defaultValue when containsKey(key) is false.
        return boolFlags.containsKey(key) ? boolFlags.get(key) : defaultValue;
    }

    @Override
    public void refreshData() {
        if (!checkActivity())
            return;
        // The runnable is built once and reused on later calls.
        if (refreshRunnable == null)
            refreshRunnable = () -> {
                if (!checkActivity())
                    return;
                updateDataStore();
            };
        activity.runOnUiThread(refreshRunnable);
    }

    void updateDataStore() {
        // isNetworkOK is written as true on every refresh, and language is the value read at
        // construction, such as "en".
        dataStore.put("isNetworkOK", true);
        dataStore.put("language", language);
    }

    @Override
    public ObjectMap<String, Object> getDataStore() {
        // Returns the live map, so callers see later refreshData updates, and their own writes go
        // into this store.
        return dataStore;
    }

    /**
     * Disposes the listener first and nulls each reference, so a second release does nothing.
     */
    public void release() {
        if (listener != null) {
            listener.dispose();
            listener = null;
        }
        if (videoAd != null) {
            videoAd.destroy();
            videoAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    boolean checkHelper() {
        if (listener == null) {
            if (GameLog.debug)
                GameLog.log(tag, "checkHelper false");
            return false;
        }
        return true;
    }

    /**
     * Delivers at most one result per showVideoAd. -1 means nothing is pending, and clearing
     * before dispatch turns a second callback into a no-op.
     */
    public void onVideoFinished(final String state) {
        if (pendingPointId == -1)
            return;
        final int pointId = pendingPointId;
        pendingPointId = -1;
        if (!checkActivity())
            return;
        if (GameLog.debug)
            GameLog.log(tag, "checkVideoAdFinish :" + pointId + ", state:" + state);
        // The listener is checked on the game thread because release may have cleared it before
        // the runnable runs.
        activity.runOnGameThread(() -> {
            if (checkHelper()) {
                listener.onVideoResult(pointId, state);
            }
        });
    }

    @Override
    public String getAppVersion() {
        // Returns null when the package lookup throws NameNotFoundException.
        String version = null;
        PackageManager packageManager = activity.getPackageManager();
        try {
            PackageInfo pi = packageManager.getPackageInfo(activity.getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }


}
