package com.norrotix.ads;

import com.fui.App;
import com.fui.GameLog;

/**
 * The game: creates and joins its parts.
 */
public class MainGame extends App {
    public final AdPlatform device;

    public MainGame(AdPlatform device) {
        this.device = device;
    }

    @Override
    public void create() {
        super.create();
        GameLog.log("MainGame", "create, version", device.getAppVersion());
    }
}
