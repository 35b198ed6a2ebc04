package com.fui;

import com.badlogic.gdx.ApplicationAdapter;

/**
 * Base of the game: the ApplicationListener that libGDX runs.
 */
public class App extends ApplicationAdapter {
}
