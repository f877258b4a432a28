package com.tordaren.fish.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class SeaTurtle{
	private float width = Gdx.graphics.getWidth();
	private float height = Gdx.graphics.getHeight();
	private float widthRatio = width/1920;
	private float heightRatio = height/1080;
	private Random rand;
	private Vector2 position;
	private Vector2 targetPosition;
	private Animation animationCW;
	private Animation animationCCW;
	private Rectangle bounds;
	private float rotation;

	public SeaTurtle(float x){		
		rand = new Random();
		//position of turtle set at x with a random height inside the water area
		position = new Vector2(x, (heightRatio*15) + rand.nextInt((int)(height-heightRatio*150)));
		//target position of turtle set within half a screen width either side of x
		targetPosition = new Vector2(rand.nextInt((int)width) + x - width/2, (heightRatio*15) + rand.nextInt((int)(height-heightRatio*150)));
		//animation creates a Texture of the turtle moving to the right of the screen
		animationCW = new Animation(new TextureRegion(new Texture("Sea Turtle.png")), 4, 0.5f);
		//animation creates a Texture of the turtle moving to the left of the screen
		animationCCW = new Animation(new TextureRegion(new Texture("Sea Turtle_CCW.png")), 4, 0.5f);
		// Bounds use the CW frame size for both sheets.
		bounds = new Rectangle(position.x, position.y, animationCW.getFrame().getRegionWidth() * widthRatio, animationCW.getFrame().getRegionHeight() * heightRatio);
		rotation = 0;
	}

	public void update(float dt){
		//turtle animation update
		animationCW.update(dt);
		animationCCW.update(dt);
		//increases or decreases x position depending which direction turtle is moving
		if (targetPosition.x - position.x > (100 * widthRatio)) position.x = position.x + (dt*50* widthRatio);
		if (position.x - targetPosition.x > (100 * widthRatio)) position.x = position.x - (dt*50* widthRatio);
		//increases or decreases y depending if turtle is moving upwards or downwards
		if (targetPosition.y - position.y > (100 * heightRatio)) position.y = position.y + (dt*50* heightRatio);
		if (position.y - targetPosition.y > (100 * heightRatio)) position.y = position.y - (dt*50* heightRatio);
	
		//Calculates the rotation angle for when turtle is swimming left-to-right diagonally
		//or right-to-left diagonally.
		if (targetPosition.x > position.x){
			// Absolute differences keep the angle between 0 and 90 degrees; the sign gives up or
			// down tilt and is flipped when facing left to suit the mirrored sheet.
			if (targetPosition.y > position.y) rotation = (MathUtils.atan2(Math.abs(targetPosition.y - position.y), Math.abs(targetPosition.x - position.x)) * 180/MathUtils.PI);
			else rotation = -(MathUtils.atan2(Math.abs(targetPosition.y - position.y), Math.abs(targetPosition.x - position.x)) * 180/MathUtils.PI);
		} else {
			if (targetPosition.y > position.y) rotation = -(MathUtils.atan2(Math.abs(targetPosition.y - position.y), Math.abs(targetPosition.x - position.x)) * 180/MathUtils.PI);
			else rotation = (MathUtils.atan2(Math.abs(targetPosition.y - position.y), Math.abs(targetPosition.x - position.x)) * 180/MathUtils.PI);
		}
		
		//finds new target position once target position is reached
		if (Math.abs(targetPosition.y - position.y) < (100 * heightRatio) && Math.abs(targetPosition.x - position.x) < (100 * widthRatio)){
			// A new Vector2 replaces the target rather than setting it; target x lands within half
			// a screen width of the current x.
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
		// Target to the right selects CW, otherwise CCW, including equal x.
		if (targetPosition.x > position.x) return animationCW.getFrame();
		else return animationCCW.getFrame();
	}
	public Rectangle getBounds(){
		return bounds;
	}
	public void reposition(float x){
		// Unlike the fish, the turtle respawns exactly at x with no random offset ahead.
		position.x = x;
		position.y = (heightRatio*15) + rand.nextInt((int)(height-heightRatio*150));
		targetPosition = new Vector2(rand.nextInt((int)width) + x - width/2, (heightRatio*15) + rand.nextInt((int)(height-heightRatio*150)));
	}
	public void dispose(){
		animationCW.getFrame().getTexture().dispose();
		animationCCW.getFrame().getTexture().dispose();
		System.out.println("Seahorse disposed");		
	}
}
