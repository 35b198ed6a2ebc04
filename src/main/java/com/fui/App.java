/*
 * Drives the game each frame and routes touches into the node tree. render runs the actors, then
 * every node that scheduled an update, then draws the screen's root through the camera. touchDown
 * picks the target by walking from the deepest node under the touch up through its ancestors. It
 * stores the pressed button and the kept listener, which touchUp, touchDragged and touchCancelled
 * later use and clear. create must run before any frame, since it makes the batch, font, assets
 * and screen.
 */
package com.fui;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.SnapshotArray;
import com.norrotix.ads.FpsCounter;

import unnamed.ActorManager;
import unnamed.ZoomCamera;

/**
 * Base of the game: runs the frames (actions, updates, drawing of the screen through the UI camera)
 * and takes the touches into the node tree. The stage is DESIGN_WIDTH wide and y grows downward.
 */
public class App extends ApplicationAdapter implements InputProcessor {
    public static final int DESIGN_WIDTH = 720;
    public final UiFactory uiFactory = new UiFactory();
    public final ActorManager actors = new ActorManager();
    /**
     * Nodes whose update(dt) runs each frame; a SnapshotArray, so a node can join or leave it
     * while render walks it.
     */
    final SnapshotArray<Node> updates = new SnapshotArray<>(Node.class);
    public final ZoomCamera camera = new ZoomCamera();
    public SpriteBatch batch;
    public BitmapFont font;
    public AssetManager assets;
    /** The UI pictures, once loaded. */
    public TextureAtlas atlas;
    protected Screen screen;
    /**
     * Logs the frame count and busy time only while GameLog.debug is on; busyNanos / 1_000_000
     * gives whole milliseconds, so 2_500_000 ns logs as 2.
     */
    private final FpsCounter fps = new FpsCounter((frames, busyNanos) -> {
        if (GameLog.debug)
            GameLog.log("fps", frames, "busy ms", busyNanos / 1_000_000);
    });
    private final Vector3 touch = new Vector3();
    /**
     * One event reused by every touch: hit overwrites its fields, so a listener that keeps it sees
     * later touches.
     */
    private final TouchEvent event = new TouchEvent();
    /**
     * The button that touchDown found and the listener that kept the touch; both are cleared when
     * a touch ends or is cancelled.
     */
    private Button pressed;
    private TouchListener touched;

    public App() {
        // Set first, so every node made afterwards, the screen's root included, can reach this app
        // through Node.app.
        Node.app = this;
    }

    @Override
    public void create() {
        // Sizes the camera before the screen is made, because the screen's root takes its height
        // from getHeight, which depends on the zoom.
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch = new SpriteBatch();
        font = new BitmapFont(true);
        assets = new AssetManager();
        Gdx.input.setInputProcessor(this);
        screen = new Screen();
    }

    @Override
    public void resize(int width, int height) {
        // Fits the design width to the window: a 1080-pixel-wide window gives a zoom of 720 / 1080
        // ≈ 0.667, so one design unit spans 1.5 pixels.
        camera.zoom = DESIGN_WIDTH / (float) width;
        camera.updateFromViewport(true);
    }

    @Override
    public void render() {
        fps.markFrameStart();
        float dt = Gdx.graphics.getDeltaTime();
        // Actions first, then scheduled updates, so the drawing below shows this frame's values.
        actors.update(dt);
        // begin() hands out a snapshot that stays fixed while nodes are added to or removed from
        // updates; end() releases it.
        Node[] nodes = updates.begin();
        for (int i = 0, n = updates.size; i < n; i++)
            nodes[i].update(dt);
        updates.end();
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        // The root sits at the stage origin, with no parent scale or fade.
        screen.root.draw(batch, 0, 0, 1, 1, 1);
        batch.end();
        fps.tick();
    }

    public Screen getScreen() {
        return screen;
    }

    public int getWidth() {
        return DESIGN_WIDTH;
    }

    public int getHeight() {
        // The window height in design units: a 1920-pixel-tall window at zoom 0.667 gives 1280.
        return Math.round(Gdx.graphics.getHeight() * camera.zoom);
    }

    /** The node under the screen point, found through the UI camera. */
    private Node hit(int screenX, int screenY, int pointer) {
        // Besides returning the node, fills the shared event with the stage point and the pointer,
        // which the listener calls read.
        camera.toNdc(touch.set(screenX, screenY, 0), 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        event.x = touch.x;
        event.y = touch.y;
        event.pointer = pointer;
        return screen.root.hit(touch.x, touch.y);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        pressed = null;
        touched = null;
        // Walks from the deepest node under the point up to the root. The first node with a touch
        // listener, or the first button, ends the walk, so a listener takes the touch before any
        // button above it.
        for (Node node = hit(screenX, screenY, pointer); node != null; node = node.parent) {
            if (node.touchListener != null) {
                // The touch is taken even when onTouchDown declines it; only a listener that
                // returns true gets the later move, up and cancel calls.
                if (node.touchListener.onTouchDown(event))
                    touched = node.touchListener;
                return true;
            }
            if (node instanceof Button) {
                pressed = (Button) node;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Hit first, so the listener's onTouchUp sees the release point in the event.
        Node hit = hit(screenX, screenY, pointer);
        if (touched != null)
            touched.onTouchUp(event);
        Button clicked = pressed;
        pressed = null;
        touched = null;
        // Clicks only if the release lands on the pressed button or on a node inside it; releasing
        // elsewhere drops the press.
        for (Node node = hit; node != null && clicked != null; node = node.parent)
            if (node == clicked)
                clicked.click();
        return hit != null;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        hit(screenX, screenY, pointer);
        if (touched != null)
            touched.onTouchMove(event);
        // A drag is taken only while a listener holds the touch; a pressed button gets no drag
        // events.
        return touched != null;
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        hit(screenX, screenY, pointer);
        if (touched != null)
            touched.onTouchCancel(event);
        pressed = null;
        touched = null;
        return true;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
