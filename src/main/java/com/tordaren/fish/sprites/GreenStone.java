/*
 * Places a collectible gem far ahead of a given x at a random height. Each update advances its
 * animation, bobs it up and down and keeps its hit rectangle on it. reposition sends it ahead
 * again.
 */
package com.tordaren.fish.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class GreenStone {

    private Vector2 position;
    private float swing = 0;
    private Animation animation;
    private Rectangle bounds;

    private float width = Gdx.graphics.getWidth();
    private float height = Gdx.graphics.getHeight();

    private float widthRatio = width / 1920;
    private float heightRatio = height / 1080;

    private Random rand = new Random();


    public GreenStone(float x)
    {

        // x lands 1200 to 21199 layout units past the given x; y uses the same band as the
        // swimming sprites, 15 to 944 at 1080 pixels high.
        position = new Vector2((1200 + rand.nextInt(20000))*widthRatio + x, 15*heightRatio + rand.nextInt((int)(height-heightRatio*150)));
        animation = new Animation(new TextureRegion(new Texture("greengem_animation.png")), 4, 1f);
        // The hit box is three quarters of the scaled frame size and shares the sprite's corner
        // rather than being centred.
        bounds = new Rectangle(position.x, position.y, animation.getFrame().getRegionWidth() * widthRatio * 3/4 , animation.getFrame().getRegionHeight() * heightRatio * 3/4 );
    }

    public void update(float dt){
        animation.update(dt);
        // swing grows by 5 per second, so sin repeats about every 1.26 seconds and the offsets
        // largely cancel over a cycle, keeping the gem bobbing around its spawn height.
        swing += dt*5;

        position.y += (float)Math.sin(swing)*1.5f*widthRatio;

        bounds.setPosition(position.x, position.y);

    }

    public Vector2 getPosition() {
        return position;
    }

    public TextureRegion getTexture() {
        return animation.getFrame();
    }

    public Rectangle getBounds(){
        return bounds;
    }

    public void reposition(float x){
        // bounds stays at the old spot until the next update.
        position.x = (1200 + rand.nextInt(20000))*widthRatio + x;
        position.y = 15*heightRatio + rand.nextInt((int)(height-heightRatio*150));
    }

    public TextureRegion getSpecifiedFrame(int frame_index){
        return animation.getSpecifiedFrame(frame_index);
    }

    public void dispose(){

        animation.getFrame().getTexture().dispose();
        System.out.println("GreenStone disposed");
    }

}
