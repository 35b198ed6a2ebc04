/*
 * Connects game screens to the platform ad layer for rewarded videos and interstitials, and turns
 * the layer's video callback into a game reward. Each show*Video method picks a config from the
 * remote ValueConfig and passes its AdPosition ordinal as the point id to showVideo. showVideo
 * records the request, takes the "LockVideoPointId" lock and remembers the point id. It then
 * either asks the AdPlatform to play the video or, in test mode, reports "finish" at once. The
 * platform later calls onVideoResult, which clears the pending state, releases the lock and either
 * shows a load-failure tip or hands the point id to the player's reward handler.
 */
package com.norrotix.ads;

import com.fui.GameLog;

public class AdTagHelper implements AdListener {
    private final String tag = "TagHelper";
    /**
     * Shared by all instances and rewritten by each constructor with AdPosition.values(), so index
     * i holds the constant whose ordinal, and so whose point id, is i.
     */
    public static AdPosition[] positions;
    //ad_config
    ValueConfig adConfig;
    MainGame owner;
    AdPlatform adManager;
    public VideoStats videoStats;
    //status checker
    private int cardPositionId = -1;
    /**
     * Point id of the video awaiting a result, paired with videoPending, which says whether the id
     * is still live so that a late or repeated result can be ignored.
     */
    private int pendingPointId = -1;
    private boolean videoPending;


    public AdTagHelper(MainGame owner) {
        positions = AdPosition.values();
        this.owner = owner;
        adConfig = this.owner.remoteConfig;
        adManager = this.owner.device;
        videoStats = new VideoStats(owner);
    }


    public void showVideo(ValueConfig.BaseAdConfig config, int pointID) {
        GameLog.log(tag, "showVideo...", "pointID=" + pointID, "positinID=" + config.position_id, config.isEnabled());
        // The request is counted before the lock check, so a tap that the lock drops still counts
        // as a request.
        videoStats.recordRequest(pointID);
        if (owner.player.locks.isLocked("LockVideoPointId"))
            return;//锁住了
        videoPending = true;
        pendingPointId = pointID;
        // Further taps on any video button return early until onVideoResult unlocks this key.
        owner.player.locks.lock(2f, null, "LockVideoPointId");
        config.checkLoadAB(adManager);
        // Test mode skips the platform and reports "finish" synchronously, so the reward is
        // granted inside this call.
        if (GameLog.testMode) {
            GameLog.log(tag, tag, "已开放测试功能，点击视频按钮直接获得奖励——————————————");
            onVideoResult(pointID, "finish");
        } else {
            adManager.showVideoAd(config.position_id, pointID);
        }

    }

    public void showSpeedBuffVideo() {
        GameLog.log(tag, "速度界面点击视频按钮....");
        int pointId = AdPosition.SpeedBuffVideo.ordinal();
        showVideo(adConfig.speedBuff, pointId);
    }

    public void showFreePlaneVideo() {
        GameLog.log(tag, "商店界面点击免费飞机视频按钮....");
        int pointId = AdPosition.FreePlaneVideo.ordinal();
        showVideo(adConfig.freePlane, pointId);
    }

    public void showFreeLimitVideo() {
        GameLog.log(tag, "免费上阵数界面点击视频按钮....");
        int pointId = AdPosition.FreeLimitVideo.ordinal();
        showVideo(adConfig.freeLimit, pointId);
    }

    public void showFreeParkVideo() {
        GameLog.log(tag, "主界面底部点击➕按钮....");
        int pointId = AdPosition.FreeParkVideo.ordinal();
        showVideo(adConfig.freePark, pointId);
    }

    public void showFreeGoldVideo() {
        GameLog.log(tag, "金币不足界面点击视频按钮....");
        int pointId = AdPosition.FreeGoldVideo.ordinal();
        showVideo(adConfig.freeGold, pointId);
    }

    public void showFreeUpgradePlaneVideo() {
        GameLog.log(tag, "免费升级飞机界面点击视频按钮....");
        int pointId = AdPosition.FreeUpgradePlaneVideo.ordinal();
        showVideo(adConfig.freeUpgradePlane, pointId);
    }

    public void showDoubleLevelUpRewardVideo() {
        GameLog.log(tag, "升级界面点击双倍升级奖励视频按钮....");
        int pointId = AdPosition.DoubleLevelUpRewardVideo.ordinal();
        showVideo(adConfig.doubleLevelReward, pointId);
    }

    public void showBuffBoxVideo() {
        GameLog.log(tag, "Buff盒子弹窗点击视频按钮....");
        int pointId = AdPosition.BuffBoxVideo.ordinal();
        showVideo(adConfig.buffBox, pointId);
    }

    public void showBossResurrectionVideo() {
        GameLog.log(tag, "Boss复活界面点击视频按钮....");
        int pointId = AdPosition.BossResurrection.ordinal();
        showVideo(adConfig.bossResurrection, pointId);
    }

    public void showBossDoubleRewardVideo() {
        GameLog.log(tag, "Boss奖励界面点击双倍奖励视频按钮....");
        int pointId = AdPosition.BossDoubleReward.ordinal();
        showVideo(adConfig.bossDoubleReward, pointId);
    }

    public void showSpecialPlaneVideo() {
        GameLog.log(tag, "特殊战机视频按钮....");
        int pointId = AdPosition.SpecialPlane.ordinal();
        showVideo(adConfig.specialPlane, pointId);
    }

    /**
     * Runs the buff-box config's checkLoadAB against the platform without showing anything or
     * touching the pending state or the lock.
     */
    public void loadBuffBoxVideo() {
        adConfig.buffBox.checkLoadAB(adManager);
    }

    public void showUnlockNewPlane() {
        showCardAd(adConfig.unlockNewPlane);
    }

    public void showLevelUp() {
        showCardAd(adConfig.levelUp);
    }

    public void showBackMainScene() {
        showCardAd(adConfig.backMainScene);
    }

    /**
     * Interstitials have no result path: nothing is locked or marked pending, and the platform
     * shows the ad only if one is ready.
     */
    public void showCardAd(ValueConfig.BaseAdConfig baseAdConfig) {
        if (GameLog.debug)
            GameLog.log(tag, "showCardAd", baseAdConfig.position_id, baseAdConfig.adName);
        cardPositionId = baseAdConfig.position_id;
        adManager.showInterstitialAd(baseAdConfig.position_id);
    }

    // The result always applies to the point id stored by showVideo, not the one passed in.
    public void onVideoResult(int pointId, String state) {
        if (!videoPending)
            return;
        // videoPending is cleared and the lock released before dispatch, so a second result for
        // the same request returns at the first check.
        videoPending = false;
        int pendingId = pendingPointId;
        owner.player.locks.unlock("LockVideoPointId");

        if (state.equals("load_failed")) {//加载失败
            // Assumes the current scene is a GameScreen; any other scene type fails the cast.
            GameScreen scene = (GameScreen) owner.getScreen();
            String str = owner.player.getText(TextKey.videoLoadFailed);
            scene.showTip(str);
        } else {//播放结束
            // Any state other than "load_failed" still reaches onVideoReward, with finish false
            // and no finish counted unless the state is exactly "finish".
            boolean finish = state.equals("finish");
            if (finish) {
                owner.player.statistics.addTotalVideoFinishCount(1);
                videoStats.recordFinish(pendingId);
            }
            owner.player.onVideoReward(pendingId, finish);
        }
    }

    /**
     * Empty lifecycle hooks; SdkAdManager.release calls dispose, which frees nothing here.
     */
    public void pause() {}

    public void resume() {}

    public void dispose() {}


    /**
     * Constant order defines the point ids: SpeedBuffVideo is 0, FreeGoldVideo 5 and SpecialPlane
     * 13. Inserting or reordering constants changes the ids sent to the platform, videoStats and
     * onVideoReward.
     */
    public enum AdPosition {
        //广告位置
        SpeedBuffVideo,//速度界面点击视频按钮
        FreePlaneVideo,//商店界面点击免费飞机视频按钮
        FreeLimitVideo,//免费上阵数界面点击视频按钮
        FreeParkVideo,//主界面底部点击➕按钮
        FreeUpgradePlaneVideo,//免费升级飞机界面点击视频按钮
        FreeGoldVideo,//金币不足界面点击视频按钮

        DoubleLevelUpRewardVideo,//升级界面点击双倍升级奖励视频按钮
        UnlockNewPlaneNative,//解锁新飞机
        PlayerLevelUpNative,//玩家升级
        BackMainSceneNative,//返回主界面

        BuffBoxVideo,//Buff盒子弹窗点击视频按钮
        BossResurrection,//Boss复活界面点击视频按钮
        BossDoubleReward,//Boss奖励界面点击双倍奖励视频按钮
        SpecialPlane,//特殊战机视频按钮
    }
}
