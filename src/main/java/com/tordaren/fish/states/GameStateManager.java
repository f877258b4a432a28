/*
 * Keeps a stack of screens in which only the top one is updated, rendered and given billingUpdate.
 * push covers the top, pop removes and disposes it, and set replaces it. It also owns the looping
 * intro music and some flags that states set and read through the getters and setters.
 */
package com.tordaren.fish.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Stack;

public class GameStateManager {


    private Stack<State> states;
    /**
     * Starts at 1 and only grows, through incrementCountForShowingAds.
     */
    private int countForShowingAds = 1;
    private boolean rateOurAppRequested = false;
    private boolean purchaseAdBlockRequested=false;
    private boolean purchaseChestOfGemsRequested=false;

    /**
     * These field initializers call Gdx, so the manager must be built after the application has
     * started.
     */
    Preferences prefs = Gdx.app.getPreferences("FishSharkGame");

    private int volumeLevel = prefs.getInteger("volumeLevel",1);

    public Music introMusic = Gdx.audio.newMusic(Gdx.files.internal("baris_abi_arkadasim_esek.mp3"));


    public GameStateManager(){
        states = new Stack<State>();
        introMusic.setLooping(true);
        introMusic.setVolume(0.3f);

    }

    public void push(State state){
        states.push(state);
    }

    public void pop(){
        // Stack.pop and peek throw EmptyStackException on an empty stack, so a state must be
        // pushed before pop, set, update, billingUpdate or render.
        states.pop().dispose();
    }

    public void set(State state){
        // The old top is disposed before the new one is pushed, so it must not be used after set.
        states.pop().dispose();
        states.push(state);
    }

    public void update(float dt){
        states.peek().update(dt);
    }

    public void billingUpdate(){
        states.peek().billingUpdate();
    }

    public void render(SpriteBatch sb) {
        states.peek().render(sb);
    }

    public void incrementCountForShowingAds() {
        countForShowingAds += 1;
    }

    public int getCountForShowingAds() {
        return countForShowingAds;
    }

    public void setPurchaseAdBlockRequested(boolean val){purchaseAdBlockRequested = val;}

    public boolean isPurchaseAdBlockRequested(){return purchaseAdBlockRequested;}

    public boolean isPurchaseChestOfGemsRequested() {
        return purchaseChestOfGemsRequested;
    }

    public void setPurchaseChestOfGemsRequested(boolean purchaseChestOfGemsRequested) {
        this.purchaseChestOfGemsRequested = purchaseChestOfGemsRequested;
    }

    public boolean getRateOurAppRequested(){return rateOurAppRequested;}

    public void setRateOurAppRequested(boolean var){rateOurAppRequested = var;}

}
