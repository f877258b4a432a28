package com.tordaren.fish.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;

/**
 * Records touch and back-key state as flags that the play state polls each frame. Every handler
 * returns false, so events are never consumed and later processors still receive them.
 */
public class PlayStateInput implements InputProcessor{

    private Vector2 touchPos;
    public boolean touchDownPressed = false;
    public boolean touchUpPressed = false;
    private boolean touchBack = false;

    public PlayStateInput() {
        touchPos = new Vector2(0, 0);
    }

    @Override
    public boolean keyDown(int keycode) {
        //Input back button pressed
        if(keycode == Input.Keys.BACK){
            touchBack = true;
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        //Input screen pressed
        touchDownPressed = true;
        // Reads the position from Gdx.input rather than the event arguments. Both are in screen
        // coordinates with y growing downward.
        touchPos.x = Gdx.input.getX();
        touchPos.y = Gdx.input.getY();
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        //Input screen released
        touchDownPressed = false;
        // The release flag stays true until resetTouchUpPressed() clears it, so a single tap is
        // seen once.
        touchUpPressed = true;
        touchPos.x = Gdx.input.getX();
        touchPos.y = Gdx.input.getY();
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        //Input screen holding/dragging
        touchDownPressed = true;
        touchPos.x = Gdx.input.getX();
        touchPos.y = Gdx.input.getY();
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    //checks if touchscreen has been pressed down
    public boolean isTouchDownPressed() {
        return touchDownPressed;
    }
    //checks if touchscreen has been released
    public boolean isTouchUpPressed() { return touchUpPressed; }

    /**
     * Clears the release flag.
     */
    public void resetTouchUpPressed() { touchUpPressed = false; }

    //checks if android back button has been pressed
    public boolean isTouchBack() {
        return  touchBack;
    }

    //resets touchback to false
    public void resetTouchBack() { touchBack = false; }

    /**
     * Returns the live vector, so callers see later touches and can also change it.
     */
    public Vector2 getTouchPos() {
        return touchPos;
    }


}
