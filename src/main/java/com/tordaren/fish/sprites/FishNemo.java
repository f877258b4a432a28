/*
 * Moves the player fish. It advances at a fixed horizontal speed, while setyVelocity sets its
 * vertical speed and tilt from a target height. update integrates both speeds over dt and drags an
 * inset hit rectangle along. setVelocityToZero stops climbing or sinking and levels the tilt,
 * leaving forward speed as it was.
 */
package com.tordaren.fish.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class FishNemo {
    private Vector2 position;
    private float yVelocity;
    private float xVelocity;
    private Animation nemoAnimation;
    private Rectangle bounds;
    private float rotation = 0;
    private float width = Gdx.graphics.getWidth();
    private float height = Gdx.graphics.getHeight();

    private float widthRatio = width / 1920;
    private float heightRatio = height / 1080;

    public FishNemo(float x, float y){
        this.position = new Vector2(x, y);
        // The starting forward speed is 230 layout units per second; setxVelocity replaces it
        // later.
        xVelocity = 230*widthRatio;
        nemoAnimation = new Animation(new TextureRegion(new Texture("nemo_animation.png")), 4, 0.5f);
        // The hit box is inset: shifted 5 units right and a fifth of the frame height up, and
        // sized 4/5 wide by 2/3 tall. getRegionHeight()/5 is integer division, so a 102-pixel
        // frame gives 20.
        bounds = new Rectangle(x + 5*widthRatio, y + nemoAnimation.getFrame().getRegionHeight()/5 * heightRatio, nemoAnimation.getFrame().getRegionWidth() * widthRatio *4/5 , nemoAnimation.getFrame().getRegionHeight() *heightRatio*2/3);
    }

    public void update(float dt){

        nemoAnimation.update(dt);

        position.add(xVelocity * dt, yVelocity * dt);
        // Only the bottom edge is clamped; y has no upper limit here.
        if(position.y < 0)
            position.y = 0;

        bounds.setPosition(position.x + 5*widthRatio, position.y + nemoAnimation.getFrame().getRegionHeight()/5 * heightRatio);
    }

    public Vector2 getPosition() {
        return position;
    }

    public TextureRegion getTexture() {
        return nemoAnimation.getFrame();
    }

    /**
     * The tilt in degrees is atan2 of the uncapped distance over 800 layout units, so a target 400
     * above gives about 26.6 degrees.
     */
    public void setyVelocity(float targetY){

        // Vertical speed is the remaining distance, capped at ±220 per second using widthRatio on
        // this axis too. At ratio 1, moving from y 100 toward 500 gives 220, and toward 150 gives
        // 50.
        yVelocity = targetY - position.y;

        if(targetY - position.y > widthRatio*220){
            yVelocity = 220*widthRatio;
        }

        if(targetY - position.y < -1*widthRatio*220){
            yVelocity = (-220)*widthRatio;
        }

        // Rotation angle

        rotation = MathUtils.atan2(targetY - position.y, widthRatio*800) * 180/MathUtils.PI;

    }

    public void setxVelocity(float xVelocity){
        this.xVelocity = xVelocity;
    }

    /**
     * xVelocity is untouched, so the fish keeps moving forward and level.
     */
    public void setVelocityToZero(){
        yVelocity = 0;
        rotation = 0;
    }

    public Rectangle getNemoBounds(){
        return bounds;
    }

    public float getRotation(){
        return rotation;
    }

    public void dispose(){

        nemoAnimation.getFrame().getTexture().dispose();
        System.out.println("FishNemo disposed");
    }
}
