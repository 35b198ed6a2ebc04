package com.norrotix.ads;

/**
 * What the game emits on Player.events; the arguments each event carries follow its name.
 */
public enum GameEvent {
    player_gold_changed,
    player_diamond_changed,
    player_onSecondTick,
    parkLayer_planeCount_changed,
    payment_buyDiamond_success,
    /** args: the AdPosition ordinal of the finished video */
    VideoReward,
    /** args: the plane id the free-plane video gives */
    VideoReward_Plane,
    adsCd_changed_freePlane,
    close_levelUp_dialog,
    /** args: the plane id */
    unlock_new_plane,
    /** args: the special plane id */
    SpeciaPlane_time_changed,
    /** the popup timer ran out: FreeLimitPopup is due */
    popup_timeUp,
}
