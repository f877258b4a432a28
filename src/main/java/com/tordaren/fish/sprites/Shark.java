/*
 * Moves a shark sprite after the fish. Each frame, update takes the fish's position and sets the
 * horizontal speed from baseSpeed plus a term for the horizontal gap. It closes part of the
 * vertical gap and turns the sprite to face the fish. It switches to the eating animation while
 * the fish is less than 600 scaled pixels to the right, or anywhere to the left, and within 175
 * vertically. The collision rectangle follows the position, and sizes are given for a 1920x1080
 * layout scaled by widthRatio and heightRatio.
 */
package com.tordaren.fish.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * Chases the fish: steers toward its height every frame and swims right at a speed that grows with
 * increaseHorizontalVelocity and with the gap to the fish.
 */
public class Shark {

    private Vector2 position;
    private Vector2 velocity;
    private Animation sharkAnimationNormal;
    private Animation sharkAnimationEating;
    private Animation currentAnimation;
    private float rotation = 0;
    private Rectangle bounds;
    private float width = Gdx.graphics.getWidth();
    private float height = Gdx.graphics.getHeight();
    /**
     * Scale factors from the 1920x1080 layout to the real screen; at 1280x720 both are 2/3.
     */
    private float widthRatio = width/1920;
    private float heightRatio = height/1080;
    private float baseSpeed=335;
    private float movement=100*widthRatio;

    public Shark(float PosX, float PosY) {
        position = new Vector2(PosX, PosY);
        velocity = new Vector2(0, 0);
        sharkAnimationNormal = new Animation(new TextureRegion(new Texture("shark_animation_normal.png")), 8, 0.5f);
        sharkAnimationEating = new Animation(new TextureRegion(new Texture("shark_animation_eating.png")), 8, 0.5f);
        currentAnimation = sharkAnimationNormal;
        // The hit box sits 10 right and 20 down from the position. It is two thirds of the scaled
        // frame width times 375/160 wide, and the scaled frame height times 375/160, less 100,
        // tall, all in scaled pixels.
        bounds = new Rectangle(PosX+10*widthRatio,PosY-20*heightRatio , sharkAnimationNormal.getFrame().getRegionWidth()*widthRatio*375/160-sharkAnimationNormal.getFrame().getRegionWidth()*widthRatio/3*375/160, sharkAnimationNormal.getFrame().getRegionHeight()*heightRatio*375/160-100*heightRatio);
    }

    public void update(float dt, float otherFishX, float otherFishY) {
        currentAnimation.update(dt);

        if(Math.abs(otherFishY - position.y) > 15*heightRatio)
        {
            // Example at widthRatio 1 with the fish 400 px ahead: 335 + 400/40 = 345 px/s. When
            // within 15 px vertically, the else branch gives 365 + 10 = 375. A fish behind the
            // shark makes the gap term negative and lowers the speed.
            movement = baseSpeed*widthRatio + ((otherFishX - position.x)/40);
        }
        else
        {
            movement = (baseSpeed+30)*widthRatio + ((otherFishX - position.x)/40);
        }

        if(position.x + 600*widthRatio> otherFishX && Math.abs(otherFishY-position.y) <175*heightRatio)
        {
            setCurrentAnimationToEating();
        }
        else
        {
            setCurrentAnimationToNormal();
        }

        // velocity.x stays 0, so scaling by dt moves the shark a fraction dt of the vertical gap
        // this frame; a gap of 100 at dt 0.016 moves 1.6 px. Scaling back by 1/dt restores the raw
        // gap in velocity.y.
        velocity.y = otherFishY - position.y;
        velocity.scl(dt);
        position.add(movement*dt,velocity.y);
        velocity.scl(1/dt);

        if(position.y < 0){
            position.y = 0;
        }

        bounds.setPosition(position.x +10*widthRatio,position.y -20*heightRatio);
        // Angle in degrees from the shark to the fish, returned by getRotation.
        rotation = (MathUtils.atan2(otherFishY-position.y,otherFishX-position.x) * 180 / MathUtils.PI);


    }

    public Vector2 getPosition() {
        return position;
    }

    public TextureRegion getTexture(){
        return currentAnimation.getFrame();
    }

    public void setCurrentAnimationToNormal(){
        currentAnimation = sharkAnimationNormal;
    }
    public void setCurrentAnimationToEating(){
        currentAnimation = sharkAnimationEating;
    }
    public Rectangle getSharkBounds(){
        return bounds;
    }

    public float getRotation(){
        return rotation;
    }

    public void increaseHorizontalVelocity(){

        // Each call adds 7 px/s to the unscaled base speed, with no upper limit.
        baseSpeed=baseSpeed+7;

    }

    public void dispose(){
        sharkAnimationNormal.getFrame().getTexture().dispose();
        sharkAnimationEating.getFrame().getTexture().dispose();
        System.out.println("Shark disposed");
    }
}
