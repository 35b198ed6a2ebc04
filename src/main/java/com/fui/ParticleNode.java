/*
 * Plays its own copy of a particle effect already loaded by the asset manager. It steps the effect
 * through the app's per-frame updates and draws it at the node's top-left on the stage.
 */
package com.fui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

/**
 * Plays a particle effect that the app's asset manager has loaded.
 */
public class ParticleNode extends Node {
    private final ParticleEffect effect;

    public ParticleNode(String path) {
        // The effect must already be loaded in app.assets; copying it keeps this node's particles
        // apart from others made from the same asset.
        effect = new ParticleEffect(app.assets.get(path, ParticleEffect.class));
        effect.start();
        // Scheduled before the node joins the stage; the update is dropped when the node leaves
        // it.
        scheduleUpdate();
    }

    @Override
    public void update(float dt) {
        effect.update(dt);
    }

    @Override
    protected void drawSelf(Batch batch, float x, float y, float sx, float sy, float a) {
        effect.setPosition(x, y);
        effect.draw(batch);
    }

    @Override
    public void dispose() {
        effect.dispose();
    }
}
