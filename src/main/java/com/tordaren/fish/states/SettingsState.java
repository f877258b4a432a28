/*
 * A settings screen with three persisted toggles for sound, vibration and ad removal, plus a home
 * button. The constructor loads its textures, font and click sound, lays out touch rectangles
 * scaled from a 1920x1080 design, and installs an anonymous input processor. That processor
 * mutates volumeLevel and vibrationLevel, writes them back to preferences, and can switch the game
 * state to MenuState. render draws whichever texture matches the current field values, and
 * billingUpdate refreshes the ad flag from storage.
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
import com.badlogic.gdx.math.Rectangle;

public class SettingsState extends State {

    /**
     * All settings live in the "FishSharkGame" preferences store; the three fields below are read
     * from it when the state is built, with sound and vibration defaulting to 1 (on) and ads to
     * allowed.
     */
    Preferences prefs = Gdx.app.getPreferences("FishSharkGame");
    private  int volumeLevel = prefs.getInteger("volumeLevel", 1);
    private  int vibrationLevel = prefs.getInteger("vibrationLevel", 1);
    private boolean adsAllowed = prefs.getBoolean("adsAllowed", true);
    private Texture background;
    private Texture homeButton;
    private Texture table;
    private Texture soundOn;
    private Texture soundOff;
    private Texture vibrateOn;
    private Texture vibrateOff;
    private Texture adsAllowedTexture;
    private Texture adsRemovedTexture;
    private Sound buttonClicked;
    private BitmapFont font;
    private Rectangle soundRect;
    private Rectangle vibrateRect;
    private Rectangle adsRect;
    private Rectangle homeButtonRect;

    public SettingsState(final GameStateManager gsm) {
        super(gsm);
        background = new Texture("aquarium_state_background.png");
        homeButton = new Texture("home_button.png");
        table = new Texture("table.png");
        soundOn = new Texture("sound_on.png");
        soundOff = new Texture("sound_off.png");
        vibrateOn = new Texture("vibrate_on.png");
        vibrateOff = new Texture("vibrate_off.png");
        adsAllowedTexture = new Texture("ads_allowed.png");
        adsRemovedTexture = new Texture("ads_removed.png");
        font = new BitmapFont(Gdx.files.internal("ourFont3.fnt"));
        // The font scales with screen width, so at 1920 wide it is drawn at twice its native size.
        font.getData().setScale(widthRatio * 2);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Each toggle is 175x175 design pixels at x 1050, stacked at y 700, 470 and 240 so the
        // boxes do not overlap; at 1280x720, widthRatio is about 0.667 and soundRect starts at x
        // 700.
        soundRect = new Rectangle(widthRatio * 1050, heightRatio * 700, widthRatio * 175, heightRatio * 175);
        vibrateRect = new Rectangle(widthRatio * 1050, heightRatio * 470, widthRatio * 175, heightRatio * 175);
        adsRect = new Rectangle(widthRatio * 1050, heightRatio * 240, widthRatio * 175, heightRatio * 175);
        // The home button sits 110 design pixels below the top edge, sized from its own texture.
        homeButtonRect = new Rectangle(widthRatio * 20, height - heightRatio * 110, homeButton.getWidth() * widthRatio, homeButton.getHeight() * heightRatio);

        buttonClicked = Gdx.audio.newSound(Gdx.files.internal("button_click.wav"));

        // Capturing the back key lets keyDown receive Input.Keys.BACK instead of the platform
        // handling it.
        Gdx.input.setCatchBackKey(true);

        Gdx.input.setInputProcessor(new InputProcessor() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK) {
                    // Levels are 0 or 1, so the click plays at full volume or silently, and the
                    // vibration lasts 50 ms or 0 ms.
                    buttonClicked.play(volumeLevel * 1f);
                    Gdx.input.vibrate(vibrationLevel * 50);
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

                // Touch coordinates have y growing downward while the rectangles use the camera's
                // upward y, so y is flipped; at height 1080 a touch at screenY 300 becomes y 780,
                // inside soundRect's 700 to 875 range.
                if (soundRect.contains(screenX, Gdx.graphics.getHeight() - screenY)) {
                    // Muting pauses the intro music; unmuting plays a click at default volume and
                    // resumes the music.
                    if (volumeLevel == 1) {
                        volumeLevel = 0;
                        prefs.putInteger("volumeLevel", volumeLevel);
                        prefs.flush();
                        gsm.introMusic.pause();
                    }
                    else {
                        volumeLevel = 1;
                        prefs.putInteger("volumeLevel", volumeLevel);
                        prefs.flush();
                        buttonClicked.play();
                        gsm.introMusic.play();
                    }
                }

                // Each region is tested independently rather than with else-if, so one touch
                // handles every rectangle it lands in.
                if (vibrateRect.contains(screenX, Gdx.graphics.getHeight() - screenY)) {
                    if (vibrationLevel == 1) {
                        vibrationLevel = 0;
                        prefs.putInteger("vibrationLevel", vibrationLevel);
                        prefs.flush();
                    } else {
                        vibrationLevel = 1;
                    }
                    prefs.putInteger("vibrationLevel", vibrationLevel);
                    // Feedback uses the new level, so switching vibration on gives a 50 ms pulse
                    // and switching it off gives a 0 ms one.
                    Gdx.input.vibrate(vibrationLevel * 50);
                    prefs.flush();
                }

                // The purchase request is raised only while ads are still allowed; after removal
                // the tap does nothing.
                if (adsRect.contains(screenX, Gdx.graphics.getHeight() - screenY) && adsAllowed == true) {
                    gsm.setPurchaseAdBlockRequested(true);
                    Gdx.input.vibrate(vibrationLevel * 50);
                }

                if (homeButtonRect.contains(screenX, Gdx.graphics.getHeight() - screenY)) {
                    // The levels are reloaded from preferences before the click and vibration, so
                    // feedback matches the stored values.
                    volumeLevel = prefs.getInteger("volumeLevel", 1);
                    vibrationLevel = prefs.getInteger("vibrationLevel", 1);
                    buttonClicked.play(volumeLevel * 1f);
                    Gdx.input.vibrate(vibrationLevel * 50);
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
    protected void handleInput() {

    }

    @Override
    public void update(float dt) {

    }

    @Override
    public void billingUpdate() {
        // Re-reads the stored ad flag so the next render shows the removed-ads texture once the
        // stored value becomes false.
        adsAllowed = prefs.getBoolean("adsAllowed", true);
    }

    @Override
    public void render(SpriteBatch sb) {
        sb.setProjectionMatrix(cam.combined);
        sb.begin();
        sb.draw(background, 0, 0, width, height);
        sb.draw(table, widthRatio * 500, heightRatio * 180, table.getWidth() * widthRatio, table.getHeight() * heightRatio);

        sb.draw(homeButton, homeButtonRect.getX(), homeButtonRect.getY(), homeButtonRect.getWidth(), homeButtonRect.getHeight());

        font.draw(sb, "         Sound  :", widthRatio * 560, heightRatio * 815);

        font.draw(sb, "    Vibration  :", widthRatio * 560, heightRatio * 590);

        font.draw(sb, "Remove Ads  :", widthRatio * 560, heightRatio * 365);

        // Texture choice follows the current field values, so a toggle shows up on the next frame
        // without other bookkeeping.
        if (volumeLevel == 1) {
            sb.draw(soundOn, soundRect.getX(), soundRect.getY(), soundRect.getWidth(), soundRect.getHeight());
        } else {
            sb.draw(soundOff, soundRect.getX(), soundRect.getY(), soundRect.getWidth(), soundRect.getHeight());
        }

        if (vibrationLevel == 1) {
            sb.draw(vibrateOn, vibrateRect.getX(), vibrateRect.getY(), vibrateRect.getWidth(), vibrateRect.getHeight());
        } else {
            sb.draw(vibrateOff, vibrateRect.getX(), vibrateRect.getY(), vibrateRect.getWidth(), vibrateRect .getHeight());
        }

        if (adsAllowed == true) {
            sb.draw(adsAllowedTexture, adsRect.getX(), adsRect.getY(), adsRect.getWidth(), adsRect.getHeight());
        } else {
            sb.draw(adsRemovedTexture, adsRect.getX(), adsRect.getY(), adsRect.getWidth(), adsRect.getHeight());
        }
        sb.end();
    }

    @Override
    public void dispose() {
        background.dispose();
        soundOn.dispose();
        soundOff.dispose();
        vibrateOn.dispose();
        vibrateOff.dispose();
        adsAllowedTexture.dispose();
        adsRemovedTexture.dispose();
        table.dispose();
        homeButton.dispose();
        buttonClicked.dispose();
        font.dispose();
        System.out.println("ScoresState disposed");
    }
}
