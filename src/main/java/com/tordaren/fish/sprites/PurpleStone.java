/*
 * Drives one floating purple gem. It is placed far ahead of a given x, bobs up and down on a sine
 * wave each update while its hitbox follows, and reposition sends it ahead again.
 */
package com.tordaren.fish.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class PurpleStone {
	private float swing = 0;
	private float width = Gdx.graphics.getWidth();
	private float height = Gdx.graphics.getHeight();
	private float widthRatio = width/1920;
	private float heightRatio = height/1080;
	private Random rand;
	private Vector2 position;
	private Animation animation;
	private Rectangle bounds;

	public PurpleStone(float x){
		rand = new Random();
		// x falls 1200 to 41199 design units past x; y is 15*heightRatio plus nextInt(height -
		// 150*heightRatio), e.g. 15 to 944 at 1080 high.
		position = new Vector2((rand.nextInt(40000) + 1200) * widthRatio + x, (heightRatio*15) + rand.nextInt((int)(height-heightRatio*150)));		
		animation = new Animation(new TextureRegion(new Texture("purplegem_animation.png")), 4, 1f);
		// The hitbox is three quarters of the scaled frame; the product is already a float, so 3/4
		// is not integer-divided to zero, e.g. a 200-wide frame at ratio 1 gives 150.
		bounds = new Rectangle(position.x, position.y, animation.getFrame().getRegionWidth() * widthRatio * 3/4, animation.getFrame().getRegionHeight() * heightRatio * 3/4);

	}
	public void update(float dt){
		animation.update(dt);
		// swing grows 5 radians per second, one bob about every 1.26 seconds; y shifts up to 1.5
		// scaled units per update, not per second.
		swing = swing + (dt * 5);
		position.y = position.y + ((float)Math.sin(swing) * 1.5f * widthRatio);
		bounds.setPosition(position.x, position.y);
	}
	public Vector2 getPosition(){
		return position;
	}
	public TextureRegion getTexture(){
		return animation.getFrame();
	}
	public Rectangle getBounds(){
		return bounds;
	}
	public void reposition(float x){
		position.x = (rand.nextInt(40000) + 1200) * widthRatio + x;
		position.y = (heightRatio*15) + rand.nextInt((int)(height-heightRatio*150));
	}

	public TextureRegion getSpecifiedFrame(int frame){
		return animation.getSpecifiedFrame(frame);
	}

	public void dispose(){
		animation.getFrame().getTexture().dispose();
		System.out.println("PurpleStone disposed");
	}
}
