package com.norrotix.ads;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;

/**
 * The Activity Android starts: it runs MainGame with the SDK ads as its platform.
 */
public class AndroidLauncher extends AndroidApplication {
    private SdkAdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager = new SdkAdManager(this);
        initialize(new MainGame(adManager));
    }

    public void runOnGameThread(Runnable runnable) {
        postRunnable(runnable);
    }

    @Override
    protected void onDestroy() {
        adManager.release();
        super.onDestroy();
    }
}
