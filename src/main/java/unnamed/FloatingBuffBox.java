/*
 * A collectible box that drifts between the screen's side edges while bobbing vertically, for a
 * lifetime taken from the game constants. Touching it opens the purchase dialog for its buff type
 * and tier and asks the manager to remove it; when its lifetime runs out uncollected it also calls
 * manager.removeBox.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.norrotix.ads.MainGame;
import com.fui.Node;
import com.fui.TouchEvent;
import com.fui.TouchListener;

public class FloatingBuffBox extends Node implements TouchListener {
    private float frequency;
    private float phase = 0;
    /**
     * Horizontal speed in units per second; only its sign changes, set by updateFloat at the
     * 40-unit margins.
     */
    private int speed = 100;
    private BuffBoxManager manager;
    private BuffBoxManager.BuffType type;
    private boolean isRare;
    private boolean collected;
    /**
     * Overwritten in the constructor by the boxLifeTime constant and counted down in update.
     */
    private float lifetime = 10;

    public FloatingBuffBox(BuffBoxManager manager, BuffBoxManager.BuffType type, boolean isRare) {
        load("main/img/盒子系统/盒子");

        setPivot(0.5f, 0.5f, true);
        setScale(0.5f);
        this.manager = manager;
        frequency = MathUtils.random(1.5f, 3f);
        lifetime = ((MainGame) this.app).player.meta.constants.boxLifeTime;
        this.type = type;
        this.isRare = isRare;
        setTouchListener(this);
        scheduleUpdate();
    }

    @Override
    public void update(float dt) {
        // Once lifetime reaches zero, update does nothing more, so removeBox is called at most
        // once from here.
        if (lifetime > 0) {
            updateFloat(dt);
            lifetime -= dt;

            if (lifetime <= 0) {
                if (!collected) {
                    manager.removeBox();
                }
            }
        }
    }

    // 在屏幕左右边缘之间来回移动, 同时上下浮动
    private void updateFloat(float dt) {
        if (getX() < 40) {
            speed = Math.abs(speed);
        } else if (getX() > app.getWidth() - 40) {
            speed = Math.abs(speed) * -1;
        }

        setX(getX() + speed * dt);

        phase += dt;
        // Adds a sine of elapsed time each frame, so the box moves up and down with a per-box
        // frequency between 1.5 and 3; this step is per frame, not scaled by dt.
        setY(getY() + (float) Math.sin(phase * frequency));
    }

    /**
     * Sets the flag that stops update from calling removeBox, then detaches the node.
     */
    public void markCollected() {
        collected = true;
        removeSelf();
    }

    @Override
    public void onTouchMove(TouchEvent event) {
    }

    @Override
    public void onTouchUp(TouchEvent event) {
    }

    @Override
    public void onTouchCancel(TouchEvent event) {
    }

    @Override
    public boolean onTouchDown(TouchEvent event) {
        MainGame game = (MainGame)this.app;
        game.ads.videoStats.log(3, type.ordinal(), isRare);
        // The order type, isRare matches BuyBuffDialog.setData.
        app.getScreen().showDialog(BuyBuffDialog.class, type, isRare);
        manager.removeBox();
        return false;
    }

}
