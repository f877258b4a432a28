/*
 * Base class for game screens: it stores the state manager, captures screen size and the scale
 * factors against a 1920x1080 layout, and builds a camera covering the screen. Subclasses
 * implement input, update, billing refresh, render and dispose.
 */
package com.tordaren.fish.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class State {

    protected GameStateManager gsm;
    protected float width;
    protected float height;
    protected float widthRatio;
    protected float heightRatio;
    protected OrthographicCamera cam;

    protected State(GameStateManager gsm) {
        this.gsm = gsm;
        width = Gdx.graphics.getWidth();
        height = Gdx.graphics.getHeight();
        // On a 1280x720 screen both ratios are about 0.667, so a design coordinate times the ratio
        // gives pixels.
        widthRatio = width / 1920;
        heightRatio = height / 1080;
        cam = new OrthographicCamera();
        // Passing false keeps y pointing up with the origin at the bottom-left, matching the pixel
        // layout subclasses draw in.
        cam.setToOrtho(false, width, height);
    }

    protected abstract void handleInput();

    public abstract void update(float dt);

    public abstract void billingUpdate();

    public abstract void render(SpriteBatch sb);

    public abstract void dispose();

}
