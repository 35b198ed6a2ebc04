package com.badlogic.gdx.backends.android;

import android.app.Activity;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Stand-in for libGDX's AndroidApplication (an AAR that needs a GPU surface): an Activity that runs
 * the game's ApplicationListener on libGDX's HeadlessApplication loop thread, with a GL20 that does
 * nothing, so the game's drawing code runs, on a screen of SCREEN_WIDTH x SCREEN_HEIGHT pixels.
 */
public class AndroidApplication extends Activity {
    static final int SCREEN_WIDTH = 720, SCREEN_HEIGHT = 1280;
    protected HeadlessApplication gdxApp;

    public void initialize(ApplicationListener listener) {
        // GL is set before the loop thread starts, since that thread calls listener.create() at once.
        Gdx.gl20 = noOpGL20();
        Gdx.gl = Gdx.gl20;
        gdxApp = new HeadlessApplication(listener, new HeadlessApplicationConfiguration()) {
            @Override
            protected void mainLoop() {
                // The headless graphics has no screen; this one has, and keeps the loop's frame times.
                Gdx.graphics = new MockGraphics() {
                    @Override
                    public int getWidth() {
                        return SCREEN_WIDTH;
                    }

                    @Override
                    public int getHeight() {
                        return SCREEN_HEIGHT;
                    }

                    @Override
                    public float getDeltaTime() {
                        return graphics.getDeltaTime();
                    }

                    @Override
                    public long getFrameId() {
                        return graphics.getFrameId();
                    }
                };
                super.mainLoop();
            }
        };
    }

    public void postRunnable(Runnable runnable) {
        gdxApp.postRunnable(runnable);
    }

    /** As libGDX's Android backend does, the game pauses and resumes on its loop with the Activity. */
    @Override
    protected void onPause() {
        if (gdxApp != null) postRunnable(() -> gdxApp.getApplicationListener().pause());
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gdxApp != null) postRunnable(() -> gdxApp.getApplicationListener().resume());
    }

    @Override
    protected void onDestroy() {
        // The loop thread runs pause() and dispose(), then ends.
        if (gdxApp != null) gdxApp.exit();
        super.onDestroy();
    }

    /** A GL20 whose calls do nothing: int 1, boolean true, "" for strings, an IntBuffer's [0] set to 1. */
    static GL20 noOpGL20() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
            (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        default: return "NoOpGL20";
                    }
                }
                if (args != null) {
                    for (Object a : args) {
                        if (a instanceof IntBuffer && !((IntBuffer) a).isReadOnly() && ((IntBuffer) a).limit() > 0)
                            ((IntBuffer) a).put(0, 1); // compile and link status
                    }
                }
                Class<?> r = method.getReturnType();
                if (r == int.class) return 1;
                if (r == boolean.class) return true;
                if (r == String.class) return "";
                if (r == float.class) return 0f;
                if (r == long.class) return 0L;
                return null;
            });
    }
}
