/*
 * Shows the end-of-round screen: this round's score, the stored gem totals beside animated gem
 * icons, and a banner when the score beats the saved best. The constructor reads settings and
 * totals from the shared preferences, saves a new best score at once, loads the textures, and
 * installs an anonymous input processor that holds the button logic. Replay and aquarium act on
 * press then release: touchDown sets a flag, render draws the pressed image while it is set, and
 * touchUp switches state only if the touch is still on that button. update advances the animations
 * that render draws, and dispose frees what the constructor loaded.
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

public class ReplayState extends State {

    /**
     * Set in the constructor only when the score is strictly above the saved best; render then
     * draws the banner for as long as this screen is shown.
     */
    private boolean isNewRecord = false;
    /**
     * The pressed flags are set by touchDown, read by render to pick the pressed image, and
     * cleared by every touchUp, so any release ends the press.
     */
    private boolean isReplayPressed = false;
    private boolean isAquariumPressed = false;

    /**
     * These field initializers run after super(gsm) returns and before the constructor body, so
     * they read the preferences as they stood when this screen was created.
     */
    Preferences prefs = Gdx.app.getPreferences("FishSharkGame");
    /**
     * Used as a multiplier: 1 plays clicks at full volume and lets the constructor start the intro
     * music, while 0 gives silent clicks and no music.
     */
    private int volumeLevel = prefs.getInteger("volumeLevel", 1);
    /**
     * Multiplies the 50 ms vibration length, so 0 requests a zero-length vibration.
     */
    private int vibrationLevel = prefs.getInteger("vibrationLevel", 1);

    private Texture background;
    private Texture replayButton;
    private Texture replayButtonPressed;
    private Texture aquariumButton;
    private Texture aquariumButtonPressed;
    private Texture homeButton;
    private Texture table;

    private Animation redGemAnimation;
    private Animation blueGemAnimation;
    private Animation greenGemAnimation;
    private Animation purpleGemAnimation;
    private Animation newRecordAnimation;

    private Rectangle replayButtonRect;
    private Rectangle aquariumButtonRect;
    private Rectangle homeButtonRect;

    /**
     * Read before the constructor may overwrite the stored value, so the comparison is against the
     * previous record.
     */
    private int highScore1 = prefs.getInteger("highscore1", 0);
    private int score;

    private int redGemScore;
    private int greenGemScore;
    private int blueGemScore;
    private int purpleGemScore;

    private Sound buttonClicked;

    private BitmapFont font;

    public ReplayState(final GameStateManager gsm, int score)  {
        super(gsm);

        this.score = score;
        background = new Texture("menu_state_background.png");
        replayButton = new Texture("replay_button.png");
        replayButtonPressed = new Texture("replay_button_pressed.png");
        aquariumButton = new Texture("aquarium_button.png");
        aquariumButtonPressed = new Texture("aquarium_button_pressed.png");
        homeButton = new Texture("home_button.png");

        redGemAnimation = new Animation(new TextureRegion(new Texture("redgem_animation.png")), 4, 0.8f);
        blueGemAnimation = new Animation(new TextureRegion(new Texture("bluegem_animation.png")), 4, 0.8f);
        greenGemAnimation = new Animation(new TextureRegion(new Texture("greengem_animation.png")), 4, 0.8f);
        purpleGemAnimation = new Animation(new TextureRegion(new Texture("purplegem_animation.png")), 4, 0.8f);
        newRecordAnimation = new Animation(new TextureRegion(new Texture("new_record.png")), 3, 0.8f);

        table = new Texture("table.png");

        // Positions are in a base layout scaled by the inherited width and height ratios, and the
        // same rectangles are used for drawing and hit testing, so each image and its touch area
        // stay aligned.
        replayButtonRect = new Rectangle(1100 * widthRatio, 650 * heightRatio,
                replayButton.getWidth() * widthRatio, replayButton.getHeight() * heightRatio);
        // The aquarium button is drawn and hit-tested at three quarters of its scaled texture
        // size.
        aquariumButtonRect = new Rectangle(1195 * widthRatio, 430 * heightRatio,
                aquariumButton.getWidth() * widthRatio * 3/4, aquariumButton.getHeight() * heightRatio * 3/4);
        // Placed 110 scaled units below the top edge, because drawing measures y upward from the
        // bottom.
        homeButtonRect = new Rectangle(20 * widthRatio, height - 110 * heightRatio,
                homeButton.getWidth() * widthRatio, homeButton.getHeight() * heightRatio);

        redGemScore = prefs.getInteger("redGemScore", 0);
        greenGemScore = prefs.getInteger("greenGemScore", 0);
        blueGemScore = prefs.getInteger("blueGemScore", 0);
        purpleGemScore = prefs.getInteger("purpleGemScore", 0);

        if (volumeLevel == 1) {
            gsm.introMusic.play();
        }

        buttonClicked = Gdx.audio.newSound(Gdx.files.internal("button_click.wav"));

        // Only a strictly higher score counts, and flush writes it to storage at once so it
        // survives an exit; an equal score leaves both the record and the banner unchanged.
        if(score > highScore1)  {
            prefs.putInteger("highscore1", score);
            prefs.flush();
            isNewRecord = true;
        }

        font = new BitmapFont(Gdx.files.internal("ourFont3.fnt"));
        // The scale follows the width ratio alone, so text grows with screen width; linear
        // filtering smooths the enlarged glyphs.
        font.getData().setScale(widthRatio * 2);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


        gsm.incrementCountForShowingAds();

        // Catching the back key hands it to keyDown instead of the system; on this screen it
        // closes the app.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor( new InputProcessor() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK) {
                    Gdx.app.exit();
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
                // Touch coordinates start at the top left while the rectangles use a bottom-left
                // origin, so y is flipped against the screen height before each hit test.
                if(homeButtonRect.contains(screenX, Gdx.graphics.getHeight() - screenY)) {
                    buttonClicked.play(1.0f * volumeLevel);
                    Gdx.input.vibrate(50 * vibrationLevel);
                    // Home switches state on press, not on release like the other two buttons.
                    gsm.set(new MenuState(gsm));
                }

                if(replayButtonRect.contains(screenX, Gdx.graphics.getHeight() - screenY))  {
                    // This only marks the press; the switch to PlayState waits for a matching
                    // touchUp.
                    isReplayPressed = true;
                    buttonClicked.play(1.0f * volumeLevel);
                }

                if(aquariumButtonRect.contains(screenX, Gdx.graphics.getHeight() - screenY)) {
                    isAquariumPressed = true;
                    buttonClicked.play(1.0f * volumeLevel);
                }
                return false;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                // The switch needs both the earlier press and a release inside the same button, so
                // sliding off before lifting cancels it; the intro music is stopped here before
                // play starts.
                if(replayButtonRect.contains(screenX, Gdx.graphics.getHeight() - screenY) && isReplayPressed == true)  {
                    gsm.introMusic.stop();
                    Gdx.input.vibrate(50 * vibrationLevel);
                    gsm.set(new PlayState(gsm));
                }

                if (aquariumButtonRect.contains(screenX, Gdx.graphics.getHeight() - screenY) && isAquariumPressed == true) {
                    Gdx.input.vibrate(50 * vibrationLevel);
                    gsm.set(new AquariumState(gsm));
                }

                // Reset on every release, whatever was hit, so the next render draws the normal
                // images.
                isReplayPressed = false;
                isAquariumPressed = false;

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
    public void billingUpdate() {}

    @Override
    public void update(float dt) {
        // Advances each animation by the frame delta; render only reads the current frames, so
        // without this the icons and banner would not move.
        redGemAnimation.update(dt);
        blueGemAnimation.update(dt);
        greenGemAnimation.update(dt);
        purpleGemAnimation.update(dt);
        newRecordAnimation.update(dt);
    }

    @Override
    public void render(SpriteBatch sb) {
        // Uses the inherited camera's projection so draw coordinates match the scaled layout.
        sb.setProjectionMatrix(cam.combined);
        sb.begin();

        sb.draw(background, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        sb.draw(homeButton, homeButtonRect.getX(), homeButtonRect.getY(),
                homeButtonRect.getWidth(), homeButtonRect.getHeight());
        if(isReplayPressed) {
            sb.draw(replayButtonPressed, replayButtonRect.getX(), replayButtonRect.getY(),
                    replayButtonRect.getWidth(), replayButtonRect.getHeight());
        } else {
            sb.draw(replayButton, replayButtonRect.getX(), replayButtonRect.getY(),
                    replayButtonRect.getWidth(), replayButtonRect.getHeight());
        }
        if(isAquariumPressed)	{
            sb.draw(aquariumButtonPressed, aquariumButtonRect.getX(), aquariumButtonRect.getY(),
                    aquariumButtonRect.getWidth(), aquariumButtonRect.getHeight());
        } else {
            sb.draw(aquariumButton, aquariumButtonRect.getX(), aquariumButtonRect.getY(),
                    aquariumButtonRect.getWidth(), aquariumButtonRect.getHeight());
        }

        sb.draw(table, 40 * widthRatio, 130 * heightRatio, table.getWidth() * widthRatio, table.getHeight() * heightRatio);

        font.draw(sb, "Score", 270 * widthRatio, 800 * heightRatio);
        // Builds a zero-padded format whose width is the value's digit count. For 345, log10 is
        // about 2.54, plus 1 gives 3.54, which truncates to 3 and yields %1$03d and the text 345.
        // Zero and negative values take %1$01d, since log10 has no finite result for them.
        String text = score > 0 ? "%1$0" + (int) (Math.log10(score) + 1)  + "d" : "%1$01d";
        font.draw(sb, ":  " + String.format(text, score), 500 * widthRatio, 800 * heightRatio);

        text = redGemScore > 0 ? "%1$0" + (int) (Math.log10(redGemScore) + 1)  + "d" : "%1$01d";
        font.draw(sb, ":  " + String.format(text, redGemScore), 500 * widthRatio, 670 * heightRatio);
        // Gem icons are drawn at two thirds of the current frame's size, scaled by the ratios.
        sb.draw(redGemAnimation.getFrame(), 380 * widthRatio, 600 * heightRatio,
                redGemAnimation.getFrame().getRegionWidth() * 2 * widthRatio / 3,
                redGemAnimation.getFrame().getRegionHeight() * 2 * heightRatio/ 3);

        text = blueGemScore > 0 ? "%1$0" + (int) (Math.log10(blueGemScore) + 1)  + "d" : "%1$01d";
        font.draw(sb, ":  " + String.format(text, blueGemScore), 500 * widthRatio, 540 * heightRatio);
        sb.draw(blueGemAnimation.getFrame(), 380 * widthRatio, 470 * heightRatio,
                blueGemAnimation.getFrame().getRegionWidth() * 2 * widthRatio / 3,
                blueGemAnimation.getFrame().getRegionHeight() * 2 * heightRatio / 3);

        text = greenGemScore > 0 ? "%1$0" + (int) (Math.log10(greenGemScore) + 1)  + "d" : "%1$01d";
        font.draw(sb, ":  " + String.format(text, greenGemScore), 500 * widthRatio, 410 * heightRatio);
        sb.draw(greenGemAnimation.getFrame(), 380 * widthRatio, 340 * heightRatio,
                greenGemAnimation.getFrame().getRegionWidth() * 2 * widthRatio / 3,
                greenGemAnimation.getFrame().getRegionHeight() * 2 * heightRatio / 3);

        text = purpleGemScore > 0 ? "%1$0" + (int) (Math.log10(purpleGemScore) + 1)  + "d" : "%1$01d";
        font.draw(sb, ":  " + String.format(text, purpleGemScore), 500 * widthRatio, 280 * heightRatio);
        sb.draw(purpleGemAnimation.getFrame(), 380 * widthRatio, 210 * heightRatio,
                purpleGemAnimation.getFrame().getRegionWidth() * 2 * widthRatio / 3,
                purpleGemAnimation.getFrame().getRegionHeight() * 2 * heightRatio / 3);

        if (isNewRecord)    {
            // The banner is drawn at its full frame size, scaled by the ratios, above the score
            // table.
            sb.draw(newRecordAnimation.getFrame(), 250 * widthRatio, 870 * heightRatio,
                    newRecordAnimation.getFrame().getRegionWidth() * widthRatio,
                    newRecordAnimation.getFrame().getRegionHeight() * heightRatio);
        }

        sb.end();
    }

    @Override
    public void dispose() {
        // Frees the textures, the click sound and the font created in the constructor; the
        // animation textures are reached through their current frames.
        background.dispose();
        replayButton.dispose();
        replayButtonPressed.dispose();
        aquariumButton.dispose();
        aquariumButtonPressed.dispose();
        homeButton.dispose();
        table.dispose();
        buttonClicked.dispose();
        font.dispose();
        redGemAnimation.getFrame().getTexture().dispose();
        blueGemAnimation.getFrame().getTexture().dispose();
        greenGemAnimation.getFrame().getTexture().dispose();
        purpleGemAnimation.getFrame().getTexture().dispose();
        newRecordAnimation.getFrame().getTexture().dispose();
        System.out.println("ReplayState disposed");
    }
}
