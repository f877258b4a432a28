/*
 * Moves one seahorse toward random targets. Each update steps its position toward targetPosition,
 * keeps rotation at zero, picks a new target once close on both axes, and moves the hitbox to
 * match. getTexture shows the clockwise or counter-clockwise animation depending on which side the
 * target lies, so the sprite faces its way of travel without tilting.
 */
package com.tordaren.fish.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Seahorse{
	private float width = Gdx.graphics.getWidth();
	private float height = Gdx.graphics.getHeight();
	/**
	 * Maps a 1920x1080 layout onto the screen; at 960x540 both ratios are 0.5, halving speed, stop
	 * band and hitbox.
	 */
	private float widthRatio = width/1920;
	private float heightRatio = height/1080;
	private Random rand;
	private Vector2 position;
	private Vector2 targetPosition;
	private Animation animationCW;
	private Animation animationCCW;
	private Rectangle bounds;
	private float rotation;

	public Seahorse(float x){		
		rand = new Random();

		position = new Vector2(x, (heightRatio*15) + rand.nextInt((int)(height-heightRatio*150)));
		// Target x is half a screen width either side of x; target y is 15*heightRatio plus
		// nextInt(height - 150*heightRatio), 15 to 944 at 1080 high.
		targetPosition = new Vector2(rand.nextInt((int)width) + x - width/2, (heightRatio*15) + rand.nextInt((int)(height-heightRatio*150)));
		animationCW = new Animation(new TextureRegion(new Texture("Seahorse.png")), 4, 0.5f);
		animationCCW = new Animation(new TextureRegion(new Texture("Seahorse_CCW.png")), 4, 0.5f);
		// Hitbox size comes from the clockwise frame scaled by both ratios.
		bounds = new Rectangle(position.x, position.y, animationCW.getFrame().getRegionWidth() * widthRatio, animationCW.getFrame().getRegionHeight() * heightRatio);
		rotation = 0;
	}

	public void update(float dt){
		// Both animations advance every frame, so switching facing never shows a stalled one.
		animationCW.update(dt);
		animationCCW.update(dt);
		//increases or decreases x
		if (targetPosition.x - position.x > (100 * widthRatio)) position.x = position.x + (dt*50*widthRatio);
		if (position.x - targetPosition.x > (100 * widthRatio)) position.x = position.x - (dt*50*widthRatio);
		//increases or decreases y
		if (targetPosition.y - position.y > (100 * heightRatio)) position.y = position.y + (dt*50*heightRatio);
		if (position.y - targetPosition.y > (100 * heightRatio)) position.y = position.y - (dt*50*heightRatio);

		//rotation stays at zero in every direction
		if (targetPosition.x > position.x){
			if (targetPosition.y > position.y) rotation = 0;
			else rotation = 0;
		} else {
			if (targetPosition.y > position.y) rotation = 0;
			else rotation = 0;
		}
		
		//finds new target position once target position is reached
		if (Math.abs(targetPosition.y - position.y) < (100 * heightRatio) && Math.abs(targetPosition.x - position.x) < (100 * widthRatio)){
			// The new target is drawn around the current position, not the spawn x.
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
		// A target exactly level with the seahorse on x counts as not to the right, so the
		// counter-clockwise frame is used.
		if (targetPosition.x > position.x) return animationCW.getFrame();
		else return animationCCW.getFrame();
	}
	public Rectangle getBounds(){
		return bounds;
	}
	/**
	 * Puts the seahorse at x with a fresh height and target; the hitbox follows on the next
	 * update.
	 */
	public void reposition(float x){
		position.x = x;
		position.y = (heightRatio*15) + rand.nextInt((int)(height-heightRatio*150));
		targetPosition = new Vector2(rand.nextInt((int)width) + x - width/2, (heightRatio*15) + rand.nextInt((int)(height-heightRatio*150)));
	}
	/**
	 * Frees the texture behind each animation's current frame; the seahorse should not be drawn
	 * afterwards.
	 */
	public void dispose(){
		animationCW.getFrame().getTexture().dispose();
		animationCCW.getFrame().getTexture().dispose();
		System.out.println("Seahorse disposed");
	}
}
