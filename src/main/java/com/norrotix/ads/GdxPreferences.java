/*
 * Adapts libGDX's preferences store, opened once by name in the constructor, to the game's
 * Preferences interface by passing each call straight through. Writes stay pending until flush is
 * called.
 */
package com.norrotix.ads;

import com.badlogic.gdx.Gdx;

import unnamed.Preferences;

/**
 * The game's Preferences, kept in libGDX's preferences of the given name.
 */
public class GdxPreferences implements Preferences {
    private final com.badlogic.gdx.Preferences preferences;

    public GdxPreferences(String name) {
        preferences = Gdx.app.getPreferences(name);
    }

    @Override
    public Preferences putString(String key, String content) {
        // Returning this lets a caller chain the write and the flush, as Player.save does with
        // putString(...).flush().
        preferences.putString(key, content);
        return this;
    }

    @Override
    public String getString(String key) {
        return preferences.getString(key);
    }

    @Override
    public void flush() {
        preferences.flush();
    }

    @Override
    public boolean putBoolean(String key, boolean value) {
        preferences.putBoolean(key, value);
        // Returns the value passed in, not whether it was stored.
        return value;
    }

    @Override
    public String getStringOrDefault(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }
}
