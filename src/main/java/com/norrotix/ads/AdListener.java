package com.norrotix.ads;

/**
 * Receives the results of rewarded videos on the game thread.
 */
public interface AdListener {
    void onVideoResult(int pointId, String state);

    void dispose();
}
