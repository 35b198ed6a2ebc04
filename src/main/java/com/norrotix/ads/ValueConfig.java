package com.norrotix.ads;

/**
 * The remote config: one ad config per place the game offers an ad. Read from
 * data/remoteConfig.json.
 */
public class ValueConfig {
    public BaseAdConfig speedBuff, freePlane, freeLimit, freePark, freeGold, freeUpgradePlane,
            doubleLevelReward, buffBox, bossResurrection, bossDoubleReward, specialPlane,
            unlockNewPlane, levelUp, backMainScene;

    public static class BaseAdConfig {
        public int position_id;
        public String adName;
        public boolean enable = true;
        /** 1 shows the diamond button beside the video button */
        public int diamond_button_display = 1;
        public int resurrection_countdown;
        /** videos needed to obtain a special plane */
        public int unlock_views;

        public boolean isEnabled() {
            return enable;
        }

        public int getDiamond_button_display() {
            return diamond_button_display;
        }

        public int getResurrection_countdown() {
            return resurrection_countdown;
        }

        public int getUnlock_views() {
            return unlock_views;
        }

        /**
         * Before a video shows: the device's A/B switch named adName, when it has one, decides
         * whether this ad is on, and the device data is refreshed.
         */
        public void checkLoadAB(AdPlatform platform) {
            enable = platform.getBoolean(adName, enable);
            platform.refreshData();
        }
    }
}
