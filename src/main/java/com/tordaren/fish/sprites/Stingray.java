/*
 * Drives a stingray that wanders between random target points. Each update steps it toward the
 * current target, sets its tilt and picks a new target once it is within 100 scaled pixels on both
 * axes. getTexture picks one of two animations by whether the target lies right or left, and the
 * bounds follow the position. reposition moves the ray to a given x with a fresh random height and
 * target.
 */
package com.tordaren.fish.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Stingray {
    private Vector2 position;
    private float rotation;
    private Vector2 targetPosition;
    private Animation animationCW;
    private Animation animationCCW;
    private Rectangle bounds;
    private float width = Gdx.graphics.getWidth();
    private float height = Gdx.graphics.getHeight();
    private float widthRatio = width/1920;
    private float heightRatio = height/1080;
    private Random rand = new Random();

    public Stingray(float PosX) {
        // The start height is a random whole value from 15 up to height-135 scaled pixels; at 1080
        // that is 15 to 944.
        position = new Vector2(PosX,rand.nextInt((int)(height-150*heightRatio))+(15*heightRatio));
        // Target x lies within half a screen width either side of the start x, so it may be off
        // screen.
        targetPosition = new Vector2(rand.nextInt((int)width)+PosX-width/2,rand.nextInt((int)(height-150*heightRatio))+(15*heightRatio));
        animationCW = new Animation(new TextureRegion(new Texture("Stingray.png")), 4, 0.5f);
        animationCCW = new Animation(new TextureRegion(new Texture("Stingray_CCW.png")), 4, 0.5f);
        bounds = new Rectangle(position.x, position.y, animationCW.getFrame().getRegionWidth()*widthRatio, animationCW.getFrame().getRegionHeight()*heightRatio);
        rotation = 0;

    }

    public void update(float dt) {
        // Both animations are updated every frame, whichever one getTexture returns.
        animationCW.update(dt);
        animationCCW.update(dt);
        // Each axis moves at 50 scaled px/s only while the ray is more than 100 scaled px from the
        // target on that axis, so it settles inside a 200-wide box around the target.
        if(targetPosition.x - position.x> (100*widthRatio))
        {
            position.x += dt*50*widthRatio;
        }
        if(position.x - targetPosition.x> (100*widthRatio))
        {
            position.x -= dt*50*widthRatio;
        }

        if(targetPosition.y - position.y> (100*heightRatio))
        {
            position.y += dt*50*heightRatio;
        }
        if(position.y - targetPosition.y> (100*heightRatio))
        {
            position.y -= dt*50*heightRatio;
        }

        // The tilt is the angle of the gap with a sign chosen by quadrant: positive for up-right
        // and down-left, negative for down-right and up-left. Example: a target 100 right and 100
        // below gives -45 degrees.
        if(targetPosition.x>position.x)
        {
            if(targetPosition.y>position.y) {
                rotation =(MathUtils.atan2(Math.abs(targetPosition.y - position.y),Math.abs(targetPosition.x - position.x)))* 180 / MathUtils.PI;
            }
            else
            {
                rotation =-(MathUtils.atan2(Math.abs(targetPosition.y - position.y),Math.abs(targetPosition.x - position.x)))* 180 / MathUtils.PI;
            }
        }
        else
        {
            if(targetPosition.y>position.y){

                rotation = -(MathUtils.atan2(Math.abs(targetPosition.y - position.y),Math.abs(targetPosition.x - position.x)))* 180 / MathUtils.PI;
            }
            else
            {
                rotation =(MathUtils.atan2(Math.abs(targetPosition.y - position.y),Math.abs(targetPosition.x - position.x)))* 180 / MathUtils.PI;
            }
        }

        // Once both axes are within 100, both movement checks above stop firing, so a new target
        // is drawn here; without it the ray would stay still.
        if(Math.abs(targetPosition.y-position.y)<100*heightRatio&&Math.abs(targetPosition.x-position.x)<100*widthRatio)
        {
            targetPosition = new Vector2(rand.nextInt((int)width)+position.x-width/2,rand.nextInt((int)(height-150*heightRatio))+(15*heightRatio));
        }

        // Bounds move only here, so after reposition they stay at the old place until the next
        // update.
        bounds.setPosition(position.x , position.y);
    }

    public Vector2 getPosition() {
        return position;
    }
    public float getRotation()
    {
        return rotation;
    }
    public TextureRegion getTexture(){
        // A target directly above or below, with equal x, falls to the CCW strip.
        if(targetPosition.x>position.x)
        {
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

    public void reposition(float newPosX){
        position.x=newPosX;
        position.y=rand.nextInt((int)(height-150*heightRatio))+(15*heightRatio);
        targetPosition = new Vector2(rand.nextInt((int)width)+newPosX-width/2,rand.nextInt((int)(height-150*heightRatio))+(15*heightRatio));
    }


    public void dispose(){
        animationCW.getFrame().getTexture().dispose();
        animationCCW.getFrame().getTexture().dispose();
        System.out.println("Seahorse disposed");
    }


}
