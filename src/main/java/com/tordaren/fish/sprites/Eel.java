/*
 * Moves a wandering sprite toward a random target point, picking a new target whenever it gets
 * close. It shows one of two animations, depending on whether the target lies to its right. update
 * advances both animations, steps the position toward the target and then moves the hit rectangle
 * onto it. reposition respawns the sprite at a given x with a fresh height and target. Speeds,
 * distances and sizes are written for a 1920x1080 layout and scaled by the screen ratios.
 */
package com.tordaren.fish.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Eel {

    private Vector2 position;
    private Vector2 targetPosition;
    private Animation animationCW;
    private Animation animationCCW;
    private Rectangle bounds;

    private float rotation;

    private float width = Gdx.graphics.getWidth();
    private float height = Gdx.graphics.getHeight();

    /**
     * Converts layout units to pixels; on a 1280x720 screen both ratios are about 0.667, so the
     * 100-unit arrival zone becomes about 67 pixels.
     */
    private float widthRatio = width / 1920;
    private float heightRatio = height / 1080;

    private Random rand = new Random();

    public Eel(float startX){

        // Start y falls in a band from 15 up to 15 plus the height minus 150 layout units (15 to
        // 944 at 1080 pixels high); the target x is drawn within half a screen width either side
        // of startX.
        position = new Vector2(startX, 15*heightRatio + rand.nextInt((int)(height-heightRatio*150)));
        targetPosition = new Vector2(rand.nextInt((int)width) + startX - width/2, 15*heightRatio + rand.nextInt((int)(height-heightRatio*150)));
        animationCW = new Animation(new TextureRegion(new Texture("Eel.png")), 4, .5f);
        animationCCW = new Animation(new TextureRegion(new Texture("Eel_CCW.png")), 4, .5f);
        // The rectangle takes the first frame's size scaled by the ratios; later updates move only
        // its corner.
        bounds = new Rectangle(position.x, position.y, animationCW.getFrame().getRegionWidth()*widthRatio , animationCW.getFrame().getRegionHeight()*heightRatio );
        rotation = 0;
    }

    public void update(float dt){
        // Both animations are advanced every frame, whichever one getTexture ends up returning.
        animationCW.update(dt);
        animationCCW.update(dt);

        // Each axis steps on its own at 50 layout units per second, and only while more than 100
        // units from the target. With both axes far off, the diagonal speed is about 71, and at 60
        // fps with ratio 1 each axis step is about 0.83 pixels.
        if(targetPosition.x - position.x > widthRatio*100){
            position.x += 50*dt*widthRatio;
        }

        if(position.x - targetPosition.x > widthRatio*100){
            position.x -= 50*dt*widthRatio;
        }

        if(targetPosition.y - position.y > heightRatio*100){
            position.y += 50*dt*heightRatio;
        }

        if(position.y - targetPosition.y > heightRatio*100){
            position.y -= 50*dt*heightRatio;
        }

        if(targetPosition.x > position.x){
            if(targetPosition.y > position.y) {
                rotation = 0; //In degrees
            }
            else{
                rotation = 0; //In degrees
            }
        }
        else {
            if(targetPosition.y > position.y) {
                rotation = 0; //In degrees
            }
            else {
                rotation = 0; //In degrees
            }
        }

        // Once within 100 units on both axes, a new target is drawn around the current x, so each
        // leg spans at most half a screen width sideways.
        if(Math.abs(targetPosition.y - position.y) < heightRatio*100 && Math.abs(targetPosition.x - position.x) < widthRatio*100){
            targetPosition = new Vector2(rand.nextInt((int)width) + position.x - width/2,  15*heightRatio + rand.nextInt((int)(height-heightRatio*150)));
        }

        bounds.setPosition(position.x, position.y);

    }


    public Vector2 getPosition() {
        return position;
    }

    public float getRotation() {
        return rotation;
    }

    /**
     * A target level with or left of the sprite selects the CCW animation.
     */
    public TextureRegion getTexture(){
        if (targetPosition.x > position.x)
            return animationCW.getFrame();
        else
            return animationCCW.getFrame();
    }

    public Rectangle getBounds(){
        return bounds;
    }

    /**
     * bounds is not moved here; it catches up on the next update call.
     */
    public void reposition(float x){
        position.x = x;
        position.y = 15*heightRatio + rand.nextInt((int)(height-heightRatio*150));
        targetPosition = new Vector2(rand.nextInt((int)width) + x - width/2,  15*heightRatio + rand.nextInt((int)(height-heightRatio*150)));
    }

    /**
     * Frees the two textures loaded in the constructor, reached through each animation's current
     * frame; nothing of this sprite should be drawn afterwards.
     */
    public void dispose(){

        animationCW.getFrame().getTexture().dispose();
        animationCCW.getFrame().getTexture().dispose();
        System.out.println("Seahorse disposed");
    }
}
