/*
 * Shows the saved best score and the stored totals of four gem colours, each beside an animated
 * gem icon, on a table over a background. The values are read from the shared preferences once,
 * when the screen is built, and are not read again while it is open. The home button and the back
 * key both return to the menu with a click sound and a vibration. update advances the gem
 * animations, render draws them with the padded numbers, and dispose frees what the constructor
 * loaded.
 */
package com.tordaren.fish.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.tordaren.fish.sprites.Animation;

public class ScoresState extends State {

    /**
     * These initializers run after super(gsm) and before the constructor body, so the gem totals
     * hold the values stored at that moment.
     */
    Preferences prefs = Gdx.app.getPreferences("FishSharkGame");
    /**
     * Multiplies the click volume: 1 gives full volume and 0 gives silence.
     */
    private int volumeLevel = prefs.getInteger("volumeLevel", 1);
    /**
     * Multiplies the 50 ms vibration length, so 0 requests a zero-length vibration.
     */
    private int vibrationLevel = prefs.getInteger("vibrationLevel", 1);

    private int redGemScore = prefs.getInteger("redGemScore", 0);
    private int greenGemScore = prefs.getInteger("greenGemScore", 0);
    private int blueGemScore = prefs.getInteger("blueGemScore", 0);
    private int purpleGemScore = prefs.getInteger("purpleGemScore", 0);

    private Animation redGemAnimation;
    private Animation blueGemAnimation;
    private Animation greenGemAnimation;
    private Animation purpleGemAnimation;

    private Texture background;
    private Texture homeButton;
    private Texture table;

    private Rectangle homeButtonRect;

    private BitmapFont font;

    private int highScore1;
    private int highScore2;
    private int highScore3;

    private Sound buttonClicked;

    public ScoresState(final GameStateManager gsm)          {
        super(gsm);

        background = new Texture("aquarium_state_background.png");
        table = new Texture("table.png");

        redGemAnimation = new Animation(new TextureRegion(new Texture("redgem_animation.png")), 4, 0.8f);
        blueGemAnimation = new Animation(new TextureRegion(new Texture("bluegem_animation.png")), 4, 0.8f);
        greenGemAnimation = new Animation(new TextureRegion(new Texture("greengem_animation.png")), 4, 0.8f);
        purpleGemAnimation = new Animation(new TextureRegion(new Texture("purplegem_animation.png")), 4, 0.8f);

        homeButton = new Texture("home_button.png");
        // Sits 110 scaled units below the top edge because drawing measures y upward; the same
        // rectangle is used for drawing and for the hit test.
        homeButtonRect = new Rectangle(20 * widthRatio, height - 110 * heightRatio,
                homeButton.getWidth() * widthRatio, homeButton.getHeight() * heightRatio);

        font = new BitmapFont(Gdx.files.internal("ourFont3.fnt"));
        // The scale follows the width ratio alone, and linear filtering smooths the enlarged
        // glyphs.
        font.getData().setScale(widthRatio * 2);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        highScore1 = prefs.getInteger("highscore1", 0);
        highScore2 = prefs.getInteger("highscore2", 0);
        highScore3 = prefs.getInteger("highscore3", 0);

        buttonClicked = Gdx.audio.newSound(Gdx.files.internal("button_click.wav"));

        // With the back key caught, keyDown gives it the same effect as the home button.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor( new InputProcessor() {

            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK) {
                    buttonClicked.play(1.0f * volumeLevel);
                    Gdx.input.vibrate(50 * vibrationLevel);
                    gsm.set(new MenuState(gsm));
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

                // Touch y is measured from the top, so it is flipped against the screen height to
                // match the rectangle's bottom-left origin.
                if(homeButtonRect.contains(screenX, Gdx.graphics.getHeight() - screenY)) {
                    buttonClicked.play(1.0f * volumeLevel);
                    Gdx.input.vibrate(50 * vibrationLevel);
                    // The menu opens on press; touchUp does nothing on this screen.
                    gsm.set(new MenuState(gsm));
                }

                return false;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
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
        });

    }


    @Override
    public void handleInput() {}

    @Override
    public void update(float dt) {
        // Advances each gem animation by the frame delta so render shows the next frame.
        redGemAnimation.update(dt);
        blueGemAnimation.update(dt);
        greenGemAnimation.update(dt);
        purpleGemAnimation.update(dt);
    }

    @Override
    public void render(SpriteBatch sb) {
        sb.setProjectionMatrix(cam.combined);
        sb.begin();

        // The background fills the inherited width and height.
        sb.draw(background, 0, 0, width, height);
        sb.draw(table, 500 * widthRatio, 180 * heightRatio, table.getWidth() * widthRatio,
                table.getHeight() * heightRatio);

        sb.draw(homeButton, homeButtonRect.getX(), homeButtonRect.getY(),
                homeButtonRect.getWidth(), homeButtonRect.getHeight());

        font.draw(sb, "Best Score", 540* widthRatio, 850* heightRatio);
        // Pads to the value's own digit count: for 7, log10 is 0, plus 1 gives 1, so the format is
        // %1$01d and prints 7. Zero and negative values take the fixed %1$01d.
        String text = highScore1 > 0 ? "%1$0" + (int) (Math.log10(highScore1) + 1)  + "d" : "%1$01d";
        font.draw(sb, ":  " + String.format(text, highScore1), 920 * widthRatio, 850 * heightRatio);

        text = redGemScore > 0 ? "%1$0" + (int) (Math.log10(redGemScore) + 1)  + "d" : "%1$01d";
        font.draw(sb, ":  " + String.format(text, redGemScore), 920 * widthRatio, 720 * heightRatio);
        // Each icon is drawn at two thirds of its current frame's size, scaled by the ratios, to
        // the left of its number.
        sb.draw(redGemAnimation.getFrame(), 800 * widthRatio, 650 * heightRatio,
                redGemAnimation.getFrame().getRegionWidth() * 2 * widthRatio / 3,
                redGemAnimation.getFrame().getRegionHeight() * 2 * heightRatio/ 3);

        text = blueGemScore > 0 ? "%1$0" + (int) (Math.log10(blueGemScore) + 1)  + "d" : "%1$01d";
        font.draw(sb, ":  " + String.format(text, blueGemScore), 920 * widthRatio, 590 * heightRatio);
        sb.draw(blueGemAnimation.getFrame(), 800 * widthRatio, 520 * heightRatio,
                blueGemAnimation.getFrame().getRegionWidth() * 2 * widthRatio / 3,
                blueGemAnimation.getFrame().getRegionHeight() * 2 * heightRatio / 3);

        text = greenGemScore > 0 ? "%1$0" + (int) (Math.log10(greenGemScore) + 1)  + "d" : "%1$01d";
        font.draw(sb, ":  " + String.format(text, greenGemScore), 920 * widthRatio, 460 * heightRatio);
        sb.draw(greenGemAnimation.getFrame(), 800 * widthRatio, 390 * heightRatio,
                greenGemAnimation.getFrame().getRegionWidth() * 2 * widthRatio / 3,
                greenGemAnimation.getFrame().getRegionHeight() * 2 * heightRatio / 3);

        text = purpleGemScore > 0 ? "%1$0" + (int) (Math.log10(purpleGemScore) + 1)  + "d" : "%1$01d";
        font.draw(sb, ":  " + String.format(text, purpleGemScore), 920 * widthRatio, 330 * heightRatio);
        sb.draw(purpleGemAnimation.getFrame(), 800 * widthRatio, 260 * heightRatio,
                purpleGemAnimation.getFrame().getRegionWidth() * 2 * widthRatio / 3,
                purpleGemAnimation.getFrame().getRegionHeight() * 2 * heightRatio / 3);

        sb.end();
    }

    @Override
    public void dispose() {
        // Frees the textures, the click sound and the font created in the constructor; the gem
        // textures are reached through each animation's current frame.
        background.dispose();
        table.dispose();
        homeButton.dispose();
        buttonClicked.dispose();
        font.dispose();
        redGemAnimation.getFrame().getTexture().dispose();
        blueGemAnimation.getFrame().getTexture().dispose();
        greenGemAnimation.getFrame().getTexture().dispose();
        purpleGemAnimation.getFrame().getTexture().dispose();
        System.out.println("ScoresState disposed");
    }

    @Override
    public void billingUpdate() {
    }
}
