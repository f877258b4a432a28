/*
 * Shows the main menu and, every fiftieth time it is built while allowed, a rate dialog drawn in
 * place of the buttons. An anonymous InputProcessor does the work: touchDown marks the button
 * under the finger as pressed, and render then draws that button's pressed texture. touchUp
 * switches screens through gsm.set only if the finger is released over the same button. Volume,
 * vibration and the rate counter come from the shared preferences.
 */
package com.tordaren.fish.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class MenuState extends State {


    /**
     * Each flag is set on touchDown over its button and cleared on every touchUp, so a press that
     * slides off the button does nothing.
     */
    private boolean isPlayPressed = false;
    private boolean isAquariumPressed = false;
    private boolean isScoresPressed = false;
    private boolean isSettingsPressed = false;

    private Preferences prefs = Gdx.app.getPreferences("FishSharkGame");
    private int volumeLevel = prefs.getInteger("volumeLevel",1);
    private int vibrationLevel = prefs.getInteger("vibrationLevel",1);
    private boolean rateOurAppAllowed = prefs.getBoolean("rateOurAppAllowed",true);
    /**
     * Counts how many times a menu has been built; the constructor stores it back at once.
     */
    private int countForRateOurApp = prefs.getInteger("countForRateOurApp",0);
    private boolean showRateOurApp;

    private Texture background;
    private Texture playButton;
    private Texture playButtonPressed;
    private Texture scoresButton;
    private Texture scoresButtonPressed;
    private Texture settingsButton;
    private Texture settingsButtonPressed;
    private Texture aquariumButton;
    private Texture aquariumButtonPressed;
    private Texture rateButton;
    private Texture notNowButton;
    private Texture rateBackground;
    private Rectangle playButtonRect;
    private Rectangle aquariumButtonRect;
    private Rectangle scoresButtonRect;
    private Rectangle settingsButtonRect;
    private Rectangle rateButtonRect;
    private Rectangle notNowRect;
    private Sound buttonClicked;

    public MenuState(final GameStateManager gsm) {
        super(gsm);

        // The count is saved on each construction, whichever screen leads here.
        countForRateOurApp++;
        prefs.putInteger("countForRateOurApp",countForRateOurApp);
        prefs.flush();

        // The dialog shows on counts 50, 100, 150 and so on, until Rate is pressed and
        // rateOurAppAllowed is stored as false.
        if((countForRateOurApp%50==0) && rateOurAppAllowed)
        {
            showRateOurApp = true;
        }
        else
        {
            showRateOurApp = false;
        }

        background = new Texture("menu_state_background.png");
        playButton = new Texture("play_button.png");
        playButtonPressed = new Texture("play_button_pressed.png");
        scoresButton = new Texture("scores_button.png");
        scoresButtonPressed = new Texture("scores_button_pressed.png");
        settingsButton = new Texture("settings_button.png");
        settingsButtonPressed = new Texture("settings_button_pressed.png");
        aquariumButton = new Texture("aquarium_button.png");
        aquariumButtonPressed= new Texture("aquarium_button_pressed.png");
        rateButton = new Texture("rate_button.png");
        notNowButton = new Texture("notnow_button.png");
        rateBackground = new Texture("rate_background.png");


        // Positions and sizes are in 1920x1080 layout units scaled to the screen. The lower three
        // buttons and both dialog buttons use three quarters of their texture size, and Not now
        // reuses the rate button's size.
        playButtonRect = new Rectangle(700*widthRatio,650*heightRatio,playButton.getWidth()*widthRatio,playButton.getHeight()*heightRatio);
        aquariumButtonRect = new Rectangle(795*widthRatio,430*heightRatio,aquariumButton.getWidth()*widthRatio*3/4,aquariumButton.getHeight()*heightRatio*3/4);
        scoresButtonRect = new Rectangle(795*widthRatio,250*heightRatio,scoresButton.getWidth()*widthRatio*3/4,scoresButton.getHeight()*heightRatio*3/4);
        settingsButtonRect = new Rectangle(795*widthRatio,70*heightRatio,settingsButton.getWidth()*widthRatio*3/4,settingsButton.getHeight()*heightRatio*3/4);
        rateButtonRect = new Rectangle(565*widthRatio,215*heightRatio,rateButton.getWidth()*widthRatio*3/4,rateButton.getHeight()*heightRatio*3/4);
        notNowRect = new Rectangle(1025*widthRatio,215*heightRatio,rateButton.getWidth()*widthRatio*3/4,rateButton.getHeight()*heightRatio*3/4);

        // Only a volume level of exactly 1 starts the music, which gsm set to loop.
        if(volumeLevel==1) {
            gsm.introMusic.play();
        }

        buttonClicked = Gdx.audio.newSound(Gdx.files.internal("button_click.wav"));


        // Catching BACK keeps the system from handling it, so keyDown receives it.
        Gdx.input.setCatchBackKey(true);

        Gdx.input.setInputProcessor( new  InputProcessor()
        {

            @Override
            public boolean keyDown(int keycode)
            {
                // Any key closes the rate dialog; otherwise BACK quits
                if (showRateOurApp) {
                    // Volume is 1 times volumeLevel, so a level of 0 plays the click silently.
                    buttonClicked.play(1f * volumeLevel);
                    showRateOurApp = false;
                }
                else if (keycode == Input.Keys.BACK) {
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
            public  boolean touchDown(int x, int y, int pointer, int button)
            {
                if(!showRateOurApp) {
                    // Touch y counts down from the top while the rectangles use a bottom-left
                    // origin, so y is flipped against the screen height.
                    if (playButtonRect.contains(x, Gdx.graphics.getHeight() - y)) {
                        isPlayPressed = true;
                        buttonClicked.play(1f * volumeLevel);
                    }
                    if (aquariumButtonRect.contains(x, Gdx.graphics.getHeight() - y)) {
                        isAquariumPressed = true;
                        buttonClicked.play(1f * volumeLevel);
                    }
                    if (scoresButtonRect.contains(x, Gdx.graphics.getHeight() - y)) {
                        isScoresPressed = true;
                        buttonClicked.play(1f * volumeLevel);
                    }
                    if (settingsButtonRect.contains(x, Gdx.graphics.getHeight() - y)) {
                        isSettingsPressed = true;
                        buttonClicked.play(1f * volumeLevel);
                    }
                }
                return false;
            }

            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                // While the dialog is up, only its two buttons react, and only on release;
                // touchDown ignores the screen.
                if(showRateOurApp) {
                    if (rateButtonRect.contains(x, Gdx.graphics.getHeight() - y)) {
                        buttonClicked.play(1f * volumeLevel);
                        // Rate turns the dialog off for good through the stored flag and leaves a
                        // request on gsm.
                        prefs.putBoolean("rateOurAppAllowed",false);
                        prefs.flush();
                        gsm.setRateOurAppRequested(true);
                        showRateOurApp = false;
                    }
                    if (notNowRect.contains(x, Gdx.graphics.getHeight() - y)) {
                        buttonClicked.play(1f * volumeLevel);
                        showRateOurApp = false;
                    }
                }
                else {
                    if (playButtonRect.contains(x, Gdx.graphics.getHeight() - y) && isPlayPressed) {
                        // Only Play stops the intro music; the other screens are entered with it
                        // still playing.
                        gsm.introMusic.stop();
                        // Vibrates 50 ms per vibration level, so level 0 gives none.
                        Gdx.input.vibrate(50 * vibrationLevel);
                        // gsm.set disposes this menu, its textures and its click sound included.
                        gsm.set(new PlayState(gsm));
                    }
                    if (scoresButtonRect.contains(x, Gdx.graphics.getHeight() - y) && isScoresPressed) {
                        Gdx.input.vibrate(50 * vibrationLevel);
                        gsm.set(new ScoresState(gsm));
                    }
                    if (settingsButtonRect.contains(x, Gdx.graphics.getHeight() - y) && isSettingsPressed) {
                        Gdx.input.vibrate(50 * vibrationLevel);
                        gsm.set(new SettingsState(gsm));
                    }
                    if (aquariumButtonRect.contains(x, Gdx.graphics.getHeight() - y) && isAquariumPressed) {
                        Gdx.input.vibrate(50 * vibrationLevel);
                        gsm.set(new AquariumState(gsm));
                    }
                }
                // Cleared on every release, including releases that handled the dialog.
                isPlayPressed = false;
                isAquariumPressed = false;
                isSettingsPressed = false;
                isScoresPressed = false;
                return false;
            }

            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                return false;
            }

            @Override
            public boolean mouseMoved(int x, int y) {
                return false;
            }

            @Override
            public boolean scrolled(float amountX, float amountY) {
                return false;
            }
        });
    }

    /**
     * Empty because input arrives through the InputProcessor set in the constructor.
     */
    @Override
    public void handleInput() {

    }


    /**
     * Nothing here changes over time; every change comes from the input callbacks.
     */
    @Override
    public void update(float dt) {

    }

    @Override
    public void billingUpdate(){}

    @Override
    public void render(SpriteBatch sb) {
        // Uses the camera inherited from State for drawing.
        sb.setProjectionMatrix(cam.combined);

        sb.begin();
        sb.draw(background, 0, 0, width,height);
        // While the dialog shows, the menu buttons are neither drawn nor clickable, since
        // touchDown and touchUp skip them too.
        if(showRateOurApp) {
            sb.draw(rateBackground, 500 * widthRatio, 180 * heightRatio, rateBackground.getWidth() * widthRatio, rateBackground.getHeight() * heightRatio);

            sb.draw(rateButton, rateButtonRect.getX(), rateButtonRect.getY(), rateButtonRect.getWidth(), rateButtonRect.getHeight());

            sb.draw(notNowButton, notNowRect.getX(), notNowRect.getY(), notNowRect.getWidth(), notNowRect.getHeight());
        }
        else {
            // Each button shows its pressed texture between its touchDown and the next touchUp.
            if(isPlayPressed)
            {

                sb.draw(playButtonPressed, playButtonRect.getX(), playButtonRect.getY(), playButtonRect.getWidth(), playButtonRect.getHeight());
            }
            else
            {

                sb.draw(playButton, playButtonRect.getX(), playButtonRect.getY(), playButtonRect.getWidth(), playButtonRect.getHeight());
            }

            if(isAquariumPressed)
            {

                sb.draw(aquariumButtonPressed, aquariumButtonRect.getX(), aquariumButtonRect.getY(), aquariumButtonRect.getWidth(), aquariumButtonRect.getHeight());
            }
            else
            {

                sb.draw(aquariumButton, aquariumButtonRect.getX(), aquariumButtonRect.getY(), aquariumButtonRect.getWidth(), aquariumButtonRect.getHeight());
            }

            if(isScoresPressed)
            {

                sb.draw(scoresButtonPressed, scoresButtonRect.getX(), scoresButtonRect.getY(), scoresButtonRect.getWidth(), scoresButtonRect.getHeight());
            }
            else
            {

                sb.draw(scoresButton, scoresButtonRect.getX(), scoresButtonRect.getY(), scoresButtonRect.getWidth(), scoresButtonRect.getHeight());
            }

            if(isSettingsPressed)
            {

                sb.draw(settingsButtonPressed, settingsButtonRect.getX(), settingsButtonRect.getY(), settingsButtonRect.getWidth(), settingsButtonRect.getHeight());
            }
            else
            {

                sb.draw(settingsButton, settingsButtonRect.getX(), settingsButtonRect.getY(), settingsButtonRect.getWidth(), settingsButtonRect.getHeight());
            }
        }
        sb.end();
    }

    @Override
    public void dispose() {
        // Frees every texture and the click sound; introMusic belongs to gsm and is left playing
        // or stopped as it is.
        background.dispose();
        playButton.dispose();
        playButtonPressed.dispose();
        scoresButton.dispose();
        scoresButtonPressed.dispose();
        settingsButton.dispose();
        settingsButtonPressed.dispose();
        aquariumButton.dispose();
        aquariumButtonPressed.dispose();
        rateButton.dispose();
        rateBackground.dispose();
        notNowButton.dispose();
        buttonClicked.dispose();
        System.out.println("MenuState disposed");
    }
}
