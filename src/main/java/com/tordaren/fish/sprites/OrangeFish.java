/*
 * Moves one orange fish toward random targets. Each update steps its position toward
 * targetPosition at a fixed scaled speed, derives a tilt angle from the remaining offset, picks a
 * new target once close enough, and moves the hitbox to match. getTexture picks the clockwise or
 * counter-clockwise animation from the side the target is on, and getRotation gives the angle to
 * draw it at.
 */
package com.tordaren.fish.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class OrangeFish {
	private float width = Gdx.graphics.getWidth();
	private float height = Gdx.graphics.getHeight();
	/**
	 * Scales lengths written for a 1920x1080 layout to the real screen; at 1280x720 both ratios
	 * are 2/3, so the 100-unit stop band becomes about 66.7 pixels.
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

	public OrangeFish (float x){		
		rand = new Random();
		position = new Vector2(rand.nextInt((int)width), rand.nextInt((int)height));
		// The start position ignores x but the target is offset by it; target y is 15*heightRatio
		// plus nextInt(height - 45*heightRatio), e.g. 15 to 1049 at 1080 high.
		targetPosition = new Vector2(rand.nextInt((int)width) + x, (heightRatio*15) + rand.nextInt((int)(height-heightRatio*45)));
		animationCW = new Animation(new TextureRegion(new Texture("orangefish_animation_CW.png")), 4, 0.5f);
		animationCCW = new Animation(new TextureRegion(new Texture("orangefish_animation_CCW.png")), 4, 0.5f);
		bounds = new Rectangle(position.x, position.y, animationCCW.getFrame().getRegionWidth() * widthRatio, animationCCW.getFrame().getRegionHeight() * heightRatio);
		rotation = 0;
	}

	public void update(float dt){
		// Both animations advance every frame, not only the one shown, so the hidden one is
		// current when getTexture switches to it.
		animationCW.update(dt);
		animationCCW.update(dt);
		//increases or decreases x
		if (targetPosition.x - position.x > (100 * widthRatio)) position.x = position.x + (dt*50*widthRatio);
		if (position.x - targetPosition.x > (100 * widthRatio)) position.x = position.x - (dt*50*widthRatio);
		//increases or decreases y
		if (targetPosition.y - position.y > (100 * heightRatio)) position.y = position.y + (dt*50*heightRatio);
		if (position.y - targetPosition.y > (100 * heightRatio)) position.y = position.y - (dt*50*heightRatio);

		//Calculates rotation angle
		if (targetPosition.x > position.x){
			// atan2 of the absolute offsets gives 0 to 90 degrees and the sign is set per
			// quadrant, e.g. offset (300, 300) gives 45 heading right-up and -45 heading left-up.
			if (targetPosition.y > position.y) rotation = (MathUtils.atan2(Math.abs(targetPosition.y - position.y), Math.abs(targetPosition.x - position.x)) * 180/MathUtils.PI);
			else rotation = -(MathUtils.atan2(Math.abs(targetPosition.y - position.y), Math.abs(targetPosition.x - position.x)) * 180/MathUtils.PI);
		} else {
			if (targetPosition.y > position.y) rotation = -(MathUtils.atan2(Math.abs(targetPosition.y - position.y), Math.abs(targetPosition.x - position.x)) * 180/MathUtils.PI);
			else rotation = (MathUtils.atan2(Math.abs(targetPosition.y - position.y), Math.abs(targetPosition.x - position.x)) * 180/MathUtils.PI);
		}
		
		//finds new target position once target position is reached   
		if (Math.abs(targetPosition.y - position.y) < (100 * heightRatio) && Math.abs(targetPosition.x - position.x) < (100 * widthRatio)){
			// Runs only once both axes are inside the stop band; the new x lies within half a
			// screen width either side of the fish.
			targetPosition.set(rand.nextInt((int)width) + position.x - (width/2), (heightRatio*15) + rand.nextInt((int)(height-heightRatio*45)));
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

		if (targetPosition.x > position.x) return animationCW.getFrame();
		else return animationCCW.getFrame();
	}

	public Rectangle getBounds(){
		return bounds;
	}

	public void reposition(float x){
		// Places the fish 1200 to 2199 design units past x, scaled by widthRatio; bounds catch up
		// on the next update.
		position.x = (rand.nextInt(1000) + 1200) * widthRatio + x;
		position.y = (heightRatio*15) + rand.nextInt((int)(height-heightRatio*45));		
		targetPosition.set(rand.nextInt((int)width) + position.x - (width/2), (heightRatio*15) + rand.nextInt((int)(height-heightRatio*45)));
	}

	public void dispose(){
		animationCW.getFrame().getTexture().dispose();
		animationCCW.getFrame().getTexture().dispose();
		System.out.println("OrangeFish disposed");
	}
}
