/*
 * Steers a dolphin sprite toward random targets near its current x, one screen-scaled step per
 * update, and derives a tilt angle from the heading. getTexture returns the CW animation while the
 * target has greater x, otherwise the CCW one. getBounds gives a rectangle that update keeps at
 * the position. reposition places the dolphin exactly at a given x with a new target around it.
 * Sizes scale from a 1920x1080 layout using the screen size read at construction.
 */
package com.tordaren.fish.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

/**
 * The Dolphin
 */
public class Dolphin {

    private Vector2 position;
    private Vector2 targetPosition;
    private Animation animationCW;
    private Animation animationCCW;
    private Rectangle bounds;
    private float rotation;

    private float width = Gdx.graphics.getWidth();
    private float height = Gdx.graphics.getHeight();
    private float widthRatio = width/1920; //multiply to scale to screen size
    private float heightRatio = height/1080;

    private Random rand;

    public Dolphin(float x) {
        rand = new Random();
        // y is 15*heightRatio plus [0, height - 150*heightRatio), e.g. 15 to 944 at 1080 high.
        position = new Vector2(x, heightRatio*15 + rand.nextInt((int)(height-heightRatio*150)));
        // Target x falls within half a screen width either side of x.
        targetPosition = new Vector2(rand.nextInt((int)width) + x - width/2, heightRatio*15 + rand.nextInt((int)(height- heightRatio*150)));

        animationCW = new Animation(new TextureRegion(new Texture("Dolphin.png")), 4, 0.5f);
        animationCCW = new Animation(new TextureRegion(new Texture("Dolphin_CCW.png")), 4, 0.5f);
        bounds = new Rectangle(position.x, position.y, animationCW.getFrame().getRegionWidth()*widthRatio, animationCW.getFrame().getRegionHeight()*heightRatio);
        rotation = 0;
    }

    @SuppressWarnings("Duplicates")
    public void update(float dt){
        animationCW.update(dt);
        animationCCW.update(dt);

        //logic
        if(targetPosition.x - position.x > widthRatio*100) {
            position.x += 50*dt*widthRatio;
        }
        if(position.x - targetPosition.x > widthRatio*100){
            position.x -= 50*dt*widthRatio;
        }
        if(targetPosition.y - position.y > heightRatio*100) {
            position.y += 50*dt*heightRatio;
        }
        if(position.y - targetPosition.y > heightRatio*100){
            position.y -= 50*dt*heightRatio;
        }
        // Tilt is atan2(|dy|, |dx|) in degrees, 0 to 90, negated when exactly one of dx and dy is
        // negative; dx=-100, dy=-100 gives 45.
        if(targetPosition.x > position.x)
        {
            //rotate
            if(targetPosition.y > position.y) {
                rotation = (MathUtils.atan2(Math.abs((targetPosition.y - position.y)), Math.abs((targetPosition.x - position.x)))*180/MathUtils.PI);
            }
            else {
                rotation = -(MathUtils.atan2(Math.abs((targetPosition.y - position.y)), Math.abs((targetPosition.x - position.x)))*180/MathUtils.PI);
            }
        }
        else
        {
            //rotate
            if(targetPosition.y > position.y) {
                rotation = -(MathUtils.atan2(Math.abs((targetPosition.y - position.y)), Math.abs((targetPosition.x - position.x)))*180/MathUtils.PI);
            }
            else {
                rotation = (MathUtils.atan2(Math.abs((targetPosition.y - position.y)), Math.abs((targetPosition.x - position.x)))*180/MathUtils.PI);
            }
        }

        // Within 100*ratio on both axes, a new target is drawn around the current x.
        if(Math.abs(targetPosition.y - position.y) < heightRatio*100 && Math.abs(targetPosition.x - position.x) < widthRatio*100){
            targetPosition = new Vector2(rand.nextInt((int)width) + position.x - width/2, heightRatio*15 + rand.nextInt((int)(height- heightRatio*150)));
        }


        bounds.setPosition(position.x, position.y);
    }

    public Vector2 getPosition(){
        return position;
    }

    public float getRotation() { return rotation; }

    public TextureRegion getTexture() {
        if(targetPosition.x > position.x) {
            return animationCW.getFrame();
        }
        else
        {
            return animationCCW.getFrame();
        }
    }

    public Rectangle getBounds(){
        return bounds;
    }

    /**
     * Bounds stay at the old spot until the next update.
     */
    public void reposition(float x) {
        position.x = x;
        position.y = heightRatio*15 + rand.nextInt((int) (height - heightRatio*150));
        targetPosition = new Vector2(rand.nextInt((int)width) + x - width/2, heightRatio*15 + rand.nextInt((int)(height- heightRatio*150)));
    }

    /**
     * Frees the texture behind each animation's current frame; the sprite must not be drawn
     * afterwards.
     */
    public void dispose(){
        animationCW.getFrame().getTexture().dispose();
        animationCCW.getFrame().getTexture().dispose();
        System.out.println("Seahorse disposed");
    }
}
