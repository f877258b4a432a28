/*
 * Moves one sea urchin toward random targets with a single animation. Each update steps its
 * position toward targetPosition, picks a new target once close on both axes, and moves the hitbox
 * to match. Rotation is never recomputed, so getRotation returns the 0 set in the constructor.
 */
package com.tordaren.fish.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class SeaUrchin{
	private float width = Gdx.graphics.getWidth();
	private float height = Gdx.graphics.getHeight();
	private float widthRatio = width/1920;
	private float heightRatio = height/1080;
	private Random rand;
	private Vector2 position;
	private Vector2 targetPosition;
	private Animation animation;
	private Rectangle bounds;
	private float rotation;

	public SeaUrchin(float x){		
		rand = new Random();

		// Starts exactly at x; y spans 15*heightRatio to just under height - 135*heightRatio.
		position = new Vector2(x, (heightRatio*15) + rand.nextInt((int)(height-heightRatio*150)));
		// Target x is within half a screen width either side of x, e.g. x 3000 on a 1920-wide
		// screen gives 2040 to 3999.
		targetPosition = new Vector2(rand.nextInt((int)width) + x - width/2, (heightRatio*15) + rand.nextInt((int)(height-heightRatio*150)));
		animation = new Animation(new TextureRegion(new Texture("Sea Urchin.png")), 4, 0.9f);
		bounds = new Rectangle(position.x, position.y, animation.getFrame().getRegionWidth() * widthRatio, animation.getFrame().getRegionHeight() * heightRatio);
		rotation = 0;
	}

	public void update(float dt){
		animation.update(dt);

		//increases or decreases x
		if (targetPosition.x - position.x > (100 * widthRatio)) position.x = position.x + (dt*50*widthRatio);
		if (position.x - targetPosition.x > (100 * widthRatio)) position.x = position.x - (dt*50*widthRatio);
		//increases or decreases y
		if (targetPosition.y - position.y > (100 * heightRatio)) position.y = position.y + (dt*50*heightRatio);
		if (position.y - targetPosition.y > (100 * heightRatio)) position.y = position.y - (dt*50*heightRatio);
		//finds new target position once target position is reached	
		if (Math.abs(targetPosition.y - position.y) < (100 * heightRatio) && Math.abs(targetPosition.x - position.x) < (100 * widthRatio)){
			// Replaces the target with a new Vector2 instead of reusing the old one, drawn around
			// the current position.
			targetPosition = new Vector2(rand.nextInt((int)width) + position.x - (width/2), (heightRatio*15) + rand.nextInt((int)(height-heightRatio*150)));
		}
		bounds.setPosition(position.x, position.y);
	}
	public Vector2 getPosition(){
		return position;
	}
	public  float getRotation(){
		return rotation;
	}
	public TextureRegion getTexture(){
		return animation.getFrame();	
	}
	public Rectangle getBounds(){
		return bounds;
	}
	/**
	 * Moves the urchin to x and retargets around it; bounds move on the next update.
	 */
	public void reposition(float x){
		position.x = x;
		position.y = (heightRatio*15) + rand.nextInt((int)(height-heightRatio*150));
		targetPosition = new Vector2(rand.nextInt((int)width) + x - width/2, (heightRatio*15) + rand.nextInt((int)(height-heightRatio*150)));
	}
	/**
	 * animation is set to null, so update and getTexture must not be called after dispose.
	 */
	public void dispose(){
		animation.getFrame().getTexture().dispose();
		System.out.println("Octopus disposed");
		animation = null;
	}
}
