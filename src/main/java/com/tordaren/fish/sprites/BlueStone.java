/*
 * Places an animated stone at a random spot ahead of a given x and makes it bob: update advances a
 * phase, adds a sine step to y and moves the bounds to match. reposition throws it ahead again.
 */
package com.tordaren.fish.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class BlueStone {

    private Vector2 position;

    private float swing; //for calculating vertical movement
    private Animation animation;
    private Rectangle bounds;

    private float width = Gdx.graphics.getWidth();
    private float height = Gdx.graphics.getHeight();
    private float widthRatio = width/1920; //multiply to scale to screen size
    private float heightRatio = height/1080;

    private Random rand;

    public BlueStone(float x) {
        swing = 0;
        rand = new Random();
        // x lands 1200 to 16199 scaled units past x; y starts at 15*heightRatio plus up to height
        // minus 150*heightRatio.
        position = new Vector2( (rand.nextInt(15000) + 1200)*widthRatio + x, heightRatio*15 + rand.nextInt( (int)(height-heightRatio*150) ) );

        animation = new Animation(new TextureRegion(new Texture("bluegem_animation.png")), 4, 1);
        // Hit box is three quarters of the scaled frame size.
        bounds = new Rectangle(position.x, position.y, animation.getFrame().getRegionWidth()*widthRatio*3/4, animation.getFrame().getRegionHeight()*heightRatio*3/4);
    }

    public void update(float dt){
        animation.update(dt);
        // Phase grows 5 per second, so one bob takes about 1.26 s (2π/5); each call adds at most
        // 1.5*widthRatio to y.
        swing += 5 * dt;

        //logic
        position.y += (float)Math.sin(swing) * 1.5f *widthRatio;

        bounds.setPosition(position.x, position.y);

    }

    public Vector2 getPosition(){
        return position;
    }

    public TextureRegion getTexture() {
        return animation.getFrame();
    }

    public Rectangle getBounds(){
        return bounds;
    }

    public void reposition(float x) {
        position.x = (rand.nextInt(15000) + 1200)*widthRatio + x;
        position.y = heightRatio*15 + rand.nextInt((int)(height-heightRatio*150));
    }

    public TextureRegion getSpecifiedFrame(int i) {
        return animation.getSpecifiedFrame(i);
    }

    public void dispose() {
        animation.getFrame().getTexture().dispose();
        System.out.println("BlueStone disposed");
    }
}
