/*
 * Drives a wandering fish sprite: update steps its position toward a random target at a speed
 * scaled to the screen, draws a fresh target once it is close on both axes, and derives a tilt
 * angle from the heading. getTexture picks one of two animations by whether the target lies at
 * greater x. getBounds returns a rectangle that update keeps at the position. reposition drops the
 * fish far past a given x.
 */
package com.tordaren.fish.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class BlueFish {

    private Vector2 position;
    private Vector2 targetPosition;
    private float rotation;

    private Animation animationCW;
    private Animation animationCCW;
    private Rectangle bounds;

    /**
     * Read once when the object is built; on a 1280x720 screen both ratios are about 0.667.
     */
    private float width = Gdx.graphics.getWidth();
    private float height = Gdx.graphics.getHeight();
    private float widthRatio = width/1920; //multiply to scale to screen size
    private float heightRatio = height/1080;

    private Random rand;

    public BlueFish(float x) {
        rand = new Random();
        position = new Vector2(rand.nextInt((int)width) , rand.nextInt((int)(height)));
        // Target x is shifted by the constructor's x; target y is heightRatio*15 plus [0, height -
        // 45*heightRatio), e.g. 15 to 1049 at 1080 high.
        targetPosition = new Vector2(rand.nextInt((int)width)+x , heightRatio*15 + rand.nextInt((int)(height- heightRatio*45)));

        animationCW = new Animation(new TextureRegion(new Texture("bluefish_animation_CW.png")), 4, 0.5f);
        animationCCW = new Animation(new TextureRegion(new Texture("bluefish_animation_CCW.png")), 4, 0.5f);
        bounds = new Rectangle(position.x, position.y, animationCCW.getFrame().getRegionWidth()*widthRatio, animationCCW.getFrame().getRegionHeight()*heightRatio);
        rotation = 0;
    }
    @SuppressWarnings("Duplicates")
    public void update(float dt){
        // Both animations advance every update, so whichever one getTexture returns is current.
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
        // Tilt is atan2(|dy|, |dx|) in degrees, 0 to 90, positive when the target is at greater x
        // and greater y or smaller x and smaller y; dx=100, dy=100 gives 45.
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

        // Inside the dead zone on both axes a new target is drawn within half a screen width
        // either side of the current x.
        if(Math.abs(targetPosition.y - position.y) < heightRatio*100 && Math.abs(targetPosition.x - position.x) < widthRatio*100){
            targetPosition.set(rand.nextInt((int)width) + position.x - width/2 , heightRatio*15 + rand.nextInt((int)(height- heightRatio*45)));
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

    public void reposition(float x) {
        // Puts the fish 1200 to 8199 scaled units past x; bounds only follow on the next update.
        position.x = (rand.nextInt(7000) + 1200)*widthRatio + x;
        position.y = heightRatio*15 + rand.nextInt((int) (height - heightRatio*45));
        targetPosition.set(rand.nextInt((int)width) + position.x - width/2 , heightRatio*15 + rand.nextInt((int)(height- heightRatio*45)));

    }

    public void dispose(){
        animationCW.getFrame().getTexture().dispose();
        animationCCW.getFrame().getTexture().dispose();
        System.out.println("BlueFish disposed");
    }
}
