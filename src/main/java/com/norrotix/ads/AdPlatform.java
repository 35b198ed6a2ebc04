package com.norrotix.ads;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * What the game asks of the device's ad SDK.
 */
public interface AdPlatform {
    void setHelper(AdListener helper);

    void showInterstitialAd(int positionId);

    void showVideoAd(int positionId, int pointId);

    boolean getBoolean(String key, boolean defaultValue);

    void refreshData();

    ObjectMap<String, Object> getDataStore();

    String getAppVersion();
}
