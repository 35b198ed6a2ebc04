package com.norrotix.ads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.fui.Node;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A test's rule: starts AndroidLauncher under Robolectric on a new game before the test, drives its
 * game loop from the test, and stops it after.
 */
public class RunningGame extends ExternalResource {
    public ActivityController<AndroidLauncher> controller;
    public AndroidLauncher activity;
    public MainGame game;
    public Thread loop;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private final PrintStream out = System.out;
    private volatile Throwable failure;

    /** Starts a new game: the saved one, in the headless backend's preferences folder, is deleted. */
    @Override
    protected void before() throws Exception {
        new java.io.File(System.getProperty("user.home"), ".prefs/game").delete();
        launch();
    }

    @Override
    protected void after() {
        try {
            stop();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void launch() throws Exception {
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (log) {
                    log.write(b);
                }
            }
        }, true));
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            failure = e;
        });
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        game = (MainGame) Gdx.app.getApplicationListener();
        loop = onGame(Thread::currentThread);
    }

    /** Stops the app and starts it again on its save, the given seconds later. */
    public void restart(int secondsAway) throws Exception {
        stop();
        Thread.sleep(secondsAway * 1000L);
        launch();
    }

    /** Runs job on the game loop and returns its result; fails with what the loop threw. */
    public <T> T onGame(Callable<T> job) throws Exception {
        FutureTask<T> task = new FutureTask<>(job);
        Gdx.app.postRunnable(task);
        for (int i = 0; i < 100; i++) {
            try {
                return task.get(100, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                if (failure != null)
                    throw new AssertionError("game loop failed", failure);
            }
        }
        throw new AssertionError("game loop did not answer");
    }

    /** Runs what was posted to the UI thread, then waits for what that posted to the game loop. */
    public void idle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        onGame(() -> null);
    }

    /** Touches the centre of the node at the path and lets go, through the app's input. */
    public boolean tap(String... path) throws Exception {
        return drag(path, path);
    }

    /** Touches the centre of the node at one path and lets go at the centre of the other's. */
    public boolean drag(String[] from, String[] to) throws Exception {
        return onGame(() -> {
            Vector2 down = centre(from), up = centre(to);
            game.touchDown((int) down.x, (int) down.y, 0, 0);
            return game.touchUp((int) up.x, (int) up.y, 0, 0);
        });
    }

    private Vector2 centre(String[] path) {
        Node node = game.getScreen().root.getChild(path);
        return node.localToStage(node.getWidth() / 2, node.getHeight() / 2);
    }

    /** What the game has logged since it started. */
    public String log() {
        synchronized (log) {
            return log.toString();
        }
    }

    public void stop() throws Exception {
        controller.pause().stop().destroy();
        loop.join(5000);
        System.setOut(out);
        if (failure != null)
            throw new AssertionError("game loop failed", failure);
    }
}
