/*
 * Moves a wandering sprite toward a random target near its current x and tilts it toward that
 * target. Once close, it picks a new target. getTexture picks between two animations by which side
 * the target lies on. update advances the animations, steps the position, recomputes the tilt, may
 * retarget, and then moves the hit rectangle. reposition respawns it at a given x. Values are in
 * 1920x1080 layout units scaled by the screen ratios.
 */
package com.tordaren.fish.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class GreenZelis {

    private Vector2 position;
    private Vector2 targetPosition;
    private Animation animationCW;
    private Animation animationCCW;
    private Rectangle bounds;

    private float rotation;

    private float width = Gdx.graphics.getWidth();
    private float height = Gdx.graphics.getHeight();

    private float widthRatio = width / 1920;
    private float heightRatio = height / 1080;

    private Random rand = new Random();

    public GreenZelis(float startX)
    {
        // Start y falls in a band from 15 up to 15 plus the height minus 150 layout units; the
        // target x is within half a screen width either side of startX.
        position = new Vector2(startX, 15*heightRatio + rand.nextInt((int)(height-heightRatio*150)));
        targetPosition = new Vector2(rand.nextInt((int)width) + startX - width/2, 15*heightRatio + rand.nextInt((int)(height-heightRatio*150)));
        animationCW = new Animation(new TextureRegion(new Texture("Green Zelis.png")), 4, 0.8f);
        animationCCW = new Animation(new TextureRegion(new Texture("Green Zelis_CCW.png")), 4, 0.8f);
        bounds = new Rectangle(position.x, position.y, animationCW.getFrame().getRegionWidth()*widthRatio , animationCW.getFrame().getRegionHeight()*heightRatio );
        rotation = 0;
    }

    public void update(float dt){
        // Both animations are advanced each frame, so either can be returned by getTexture.
        animationCW.update(dt);
        animationCCW.update(dt);

        // Each axis moves at 50 layout units per second, and only while more than 100 units away,
        // so movement stops short of the target itself.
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

        // Equal coordinates fall into the else branches.
        if(targetPosition.x > position.x){
            if(targetPosition.y > position.y) {
                // Tilt is the target's angle from the horizontal, atan2 of the absolute distances
                // in degrees; 300 across and 300 up gives 45. It is positive when the target is
                // up-right or down-left and negative when it is down-right or up-left.
                float angle = MathUtils.atan2(Math.abs(targetPosition.y - position.y), Math.abs(targetPosition.x - position.x));
                rotation = angle*180/MathUtils.PI; //In degrees
            }
            else{
                float angle = MathUtils.atan2(Math.abs(targetPosition.y - position.y), Math.abs(targetPosition.x - position.x));
                rotation = -angle*180/MathUtils.PI; //In degrees
            }
        }
        else {
            if(targetPosition.y > position.y) {
                float angle = MathUtils.atan2(Math.abs(targetPosition.y - position.y), Math.abs(targetPosition.x - position.x));
                rotation = -angle*180/MathUtils.PI; //In degrees
            }
            else {
                float angle = MathUtils.atan2(Math.abs(targetPosition.y - position.y), Math.abs(targetPosition.x - position.x));
                rotation = angle*180/MathUtils.PI; //In degrees
            }
        }

        // Once within 100 units on both axes, a new target is drawn around the current x; the tilt
        // just computed still points at the old one until the next update.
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
        // A target level with or left of the sprite selects the CCW animation.
        if (targetPosition.x > position.x)
            return animationCW.getFrame();
        else
            return animationCCW.getFrame();
    }

    public Rectangle getBounds(){
        return bounds;
    }

    /**
     * bounds and rotation are left as they were until the next update.
     */
    public void reposition(float x){
        position.x = x;
        position.y = 15*heightRatio + rand.nextInt((int)(height-heightRatio*150));
        targetPosition = new Vector2(rand.nextInt((int)width) + x - width/2,  15*heightRatio + rand.nextInt((int)(height-heightRatio*150)));
    }

    /**
     * Frees both textures loaded in the constructor through each animation's current frame.
     */
    public void dispose(){

        animationCW.getFrame().getTexture().dispose();
        animationCCW.getFrame().getTexture().dispose();
        System.out.println("Seahorse disposed");
    }
}
