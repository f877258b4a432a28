/*
 * Moves a single-animation sprite toward a random target near its current x, drawing a new target
 * once it is within reach. update advances the animation, steps the position and then moves the
 * hit rectangle. reposition respawns it at a given x with a new height and target. Values are
 * 1920x1080 layout units scaled to the screen.
 */
package com.tordaren.fish.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Jellyfish {

    private Vector2 position;
    private Vector2 targetPosition;
    private Animation animation;
    private Rectangle bounds;

    private float rotation;

    private float width = Gdx.graphics.getWidth();
    private float height = Gdx.graphics.getHeight();

    private float widthRatio = width / 1920;
    private float heightRatio = height / 1080;

    private Random rand = new Random();

    public Jellyfish(float startX){

        // Start y lies between 15 and 15 plus the height minus 150 layout units, which is 15 to
        // 944 at 1080 pixels high.
        position = new Vector2(startX, 15*heightRatio + rand.nextInt((int)(height-heightRatio*150)));
        // The target x is within half a screen width either side of startX: at 1920 pixels wide,
        // up to 960 either way.
        targetPosition = new Vector2(rand.nextInt((int)width) + startX - width/2, 15*heightRatio + rand.nextInt((int)(height-heightRatio*150)));
        animation = new Animation(new TextureRegion(new Texture("Jellyfish.png")), 5, 1f);
        bounds = new Rectangle(position.x, position.y, animation.getFrame().getRegionWidth() * widthRatio , animation.getFrame().getRegionHeight() * heightRatio);
        // rotation is set only here, so getRotation returns 0.
        rotation = 0;
    }

    public void update(float dt){
        animation.update(dt);

        // Each axis steps 50 layout units per second while more than 100 away; at 60 fps and ratio
        // 1, that is about 0.83 pixels per axis per frame.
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

        // Both axes must be within 100 units before a new target is drawn; the new target is
        // centred on the current x.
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

    public TextureRegion getTexture(){
        return animation.getFrame();
    }

    public Rectangle getBounds(){
        return bounds;
    }

    /**
     * bounds stays at the old position until the next update.
     */
    public void reposition(float x){
        position.x = x;
        position.y = 15*heightRatio + rand.nextInt((int)(height-heightRatio*150));
        targetPosition = new Vector2(rand.nextInt((int)width) + x - width/2,  15*heightRatio + rand.nextInt((int)(height-heightRatio*150)));
    }

    public void dispose(){

        animation.getFrame().getTexture().dispose();
        System.out.println("Octopus disposed");
    }
}
