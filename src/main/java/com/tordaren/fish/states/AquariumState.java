/*
 * Runs the aquarium screen, where twelve sea animals sit in a row of windows and each one can be
 * unlocked by spending two kinds of gem. The constructor loads the per-animal tables, the saved
 * gem counts and unlock flags, and all art and sounds, then installs an input processor that does
 * all of the screen's input work. Touch-down records which control the finger landed on, and
 * touch-up acts only if the finger is still on that same control. An arrow tap slides the camera
 * one screen width, and a window tap spends gems and saves the unlock. A chest button switches to
 * a buy-gems overlay that blocks the rest of the screen until it is closed or billingUpdate runs.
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
import com.badlogic.gdx.utils.Array;
import com.tordaren.fish.sprites.Animation;

/**
 * Keeps the screen state for each animal in parallel arrays indexed 0 to noOfAnimals-1. The
 * animations and windows lists are filled in the same order, and render and the touch handlers
 * read all of them with the same index.
 */
public class AquariumState extends State {

    /**
     * Set by touchDown on the arrow and cleared at the end of every touchUp, so the camera only
     * moves when both the press and the release land on the arrow.
     */
    private boolean isRightArrowPressed = false;
    private boolean isLeftArrowPressed = false;
    /**
     * While true, render draws only the purchase overlay, touchDown ignores everything and touchUp
     * checks only the buy and not-now buttons.
     */
    private boolean isBuyGemsScreenActive = false;
    /**
     * Sizes every per-animal array below, so changing it also needs one more or one fewer block of
     * table entries in the constructor.
     */
    private int noOfAnimals = 12;
    private String[] animalNames = new String[noOfAnimals];
    private Array<Animation> animations = new Array<Animation>();
    private boolean[] isOpened = new boolean[noOfAnimals];
    /**
     * Gem codes used throughout are 1 red, 2 blue, 3 green and 4 purple. Each animal's price is
     * firstGemPrices of firstGemTypes plus secondGemPrices of secondGemTypes.
     */
    private int[] firstGemTypes = new int[noOfAnimals];
    private int[] secondGemTypes = new int[noOfAnimals];
    private int[] firstGemPrices = new int[noOfAnimals];
    private int[] secondGemPrices = new int[noOfAnimals];
    /**
     * True for the window that touchDown hit. touchUp always resets it, so a drag that ends off
     * the window unlocks nothing but still clears the pressed look.
     */
    private boolean[] isOpenPressed = new boolean[noOfAnimals];
    /**
     * Hit boxes in world coordinates, one per animal. They are laid out once and never moved, so
     * the camera scrolling is what brings them into view.
     */
    private Array<Rectangle> windows = new Array<Rectangle>();
    Preferences prefs;
    /**
     * Stored levels are used as multipliers: sounds play at 1f times volumeLevel and vibrations
     * last 50 times vibrationLevel ms. A level of 0 therefore gives silence and a 0 ms vibration.
     */
    private int volumeLevel;
    private int vibrationLevel;
    /**
     * In-memory gem balances. They are written back to preferences when gems are spent, when
     * leaving the screen, and read again by billingUpdate.
     */
    private int redGemScore;
    private int blueGemScore;
    private int greenGemScore;
    private int purpleGemScore;
    private Animation redGemAnimation;
    private Animation blueGemAnimation;
    private Animation greenGemAnimation;
    private Animation purpleGemAnimation;
    private Texture background;
    private Texture window;
    private Texture window_closed;
    private Texture window_closed_pressed;
    private Texture closedBack;
    private Texture openedBack;
    private Texture rightArrow;
    private Texture leftArrow;
    private Texture rightArrowPressed;
    private Texture leftArrowPressed;
    private Texture availableGemsBack;
    private Texture homeButton;
    private Texture chestOfGems;
    private Texture buyGemsBackground;
    private Texture buy;
    private Texture notNow;
    /**
     * The two arrow rectangles are in world coordinates and are moved with the camera. The home,
     * chest, buy and not-now rectangles stay in screen coordinates and are shifted only when
     * drawn.
     */
    private Rectangle rightArrowRect;
    private Rectangle leftArrowRect;
    private Rectangle homeButtonRect;
    private Rectangle chestOfGemsRect;
    private Rectangle buyRect;
    private Rectangle notNowRect;
    private BitmapFont font;
    private Sound buttonClicked;
    private Sound arrowButtonSound;
    private Sound opened;
    private Sound notEnough;

    /**
     * Builds everything up front, so the screen is ready to draw before the first update. The gsm
     * parameter is final because the anonymous input processor captures it to switch back to
     * MenuState.
     */
    public AquariumState(final GameStateManager gsm) {
        super(gsm);


        // Each block sets one animal's name, animation and two gem prices, always at the same
        // index. The animations.add calls must stay in this order, because render pairs
        // animations.get(i) with animalNames[i].
        animalNames[0] = "Octopus";
        animations.add(new Animation(new TextureRegion(new Texture("Octopus.png")), 4, 0.8f));
        firstGemTypes[0] = 1;
        secondGemTypes[0] = 4;
        firstGemPrices[0] = 40;
        secondGemPrices[0] = 10;

        animalNames[1] = "Seahorse";
        animations.add(new Animation(new TextureRegion(new Texture("Seahorse.png")), 4, 0.8f));
        firstGemTypes[1] = 2;
        secondGemTypes[1] = 3;
        firstGemPrices[1] = 30;
        secondGemPrices[1] = 20;

        animalNames[2] = "Stingray";
        animations.add(new Animation(new TextureRegion(new Texture("Stingray.png")), 4, 0.8f));
        firstGemTypes[2] = 1;
        secondGemTypes[2] = 3;
        firstGemPrices[2] = 65;
        secondGemPrices[2] = 30;

        animalNames[3] = "Sea Turtle";
        animations.add(new Animation(new TextureRegion(new Texture("Sea Turtle.png")), 4, 0.8f));
        firstGemTypes[3] = 2;
        secondGemTypes[3] = 4;
        firstGemPrices[3] = 45;
        secondGemPrices[3] = 20;

        animalNames[4] = "Blue Tang";
        animations.add(new Animation(new TextureRegion(new Texture("Blue Tang.png")), 4, 0.8f));
        firstGemTypes[4] = 1;
        secondGemTypes[4] = 2;
        firstGemPrices[4] = 80;
        secondGemPrices[4] = 50;

        animalNames[5] = "Sea Urchin";
        animations.add(new Animation(new TextureRegion(new Texture("Sea Urchin.png")), 4, 0.8f));
        firstGemTypes[5] = 3;
        secondGemTypes[5] = 4;
        firstGemPrices[5] = 45;
        secondGemPrices[5] = 30;

        animalNames[6] = "Eel";
        animations.add(new Animation(new TextureRegion(new Texture("Eel.png")), 4, 0.8f));
        firstGemTypes[6] = 2;
        secondGemTypes[6] = 4;
        firstGemPrices[6] = 80;
        secondGemPrices[6] = 45;

        animalNames[7] = "Jellyfish";
        animations.add(new Animation(new TextureRegion(new Texture("Jellyfish.png")), 5, 1f));
        firstGemTypes[7] = 1;
        secondGemTypes[7] = 3;
        firstGemPrices[7] = 95;
        secondGemPrices[7] = 60;

        animalNames[8] = "Dolphin";
        animations.add(new Animation(new TextureRegion(new Texture("Dolphin.png")), 4, 1f));
        firstGemTypes[8] = 3;
        secondGemTypes[8] = 4;
        firstGemPrices[8] = 70;
        secondGemPrices[8] = 50;

        animalNames[9] = "Cephalopod";
        animations.add(new Animation(new TextureRegion(new Texture("Cephalopod.png")), 3, 0.6f));
        firstGemTypes[9] = 2;
        secondGemTypes[9] = 4;
        firstGemPrices[9] = 80;
        secondGemPrices[9] = 60;

        animalNames[10] = "Green Zelis";
        animations.add(new Animation(new TextureRegion(new Texture("Green Zelis.png")), 4, 0.6f));
        firstGemTypes[10] = 1;
        secondGemTypes[10] = 3;
        firstGemPrices[10] = 90;
        secondGemPrices[10] = 80;

        animalNames[11] = "Mermaid";
        animations.add(new Animation(new TextureRegion(new Texture("Mermaid.png")), 4, 0.8f));
        firstGemTypes[11] = 3;
        secondGemTypes[11] = 4;
        firstGemPrices[11] = 95;
        secondGemPrices[11] = 95;

        // Scores default to 0 and the sound and vibration levels to 1 when nothing is saved yet.
        prefs = Gdx.app.getPreferences("FishSharkGame");
        volumeLevel = prefs.getInteger("volumeLevel", 1);
        vibrationLevel = prefs.getInteger("vibrationLevel", 1);
        redGemScore = prefs.getInteger("redGemScore", 0);
        blueGemScore = prefs.getInteger("blueGemScore", 0);
        greenGemScore = prefs.getInteger("greenGemScore", 0);
        purpleGemScore = prefs.getInteger("purpleGemScore", 0);

        // Unlock flags are read under each animal name, with false as the default for animals
        // never bought.
        for (int i = 0; i < animalNames.length; i++){
            isOpened[i] = prefs.getBoolean(animalNames[i], false);
        }

        for (int i = 0; i < animalNames.length; i++){
            // Windows are 380 units square with 480 units between their left edges, scaled by the
            // ratios. For example, window 11 starts at (50 + 11 * 480) = 5330 units, far past the
            // first screen, and is only reached by scrolling.
            windows.add(new Rectangle((50 + i * 480) * widthRatio, 300 * heightRatio, 380 * widthRatio, 380 * heightRatio));
        }

        for (int i = 0; i < animalNames.length; i++){
            isOpenPressed[i] = false;
        }

        redGemAnimation = new Animation(new TextureRegion(new Texture("redgem_animation.png")), 4, 0.8f);
        blueGemAnimation = new Animation(new TextureRegion(new Texture("bluegem_animation.png")), 4, 0.8f);
        greenGemAnimation = new Animation(new TextureRegion(new Texture("greengem_animation.png")), 4, 0.8f);
        purpleGemAnimation = new Animation(new TextureRegion(new Texture("purplegem_animation.png")), 4, 0.8f);
        background = new Texture("aquarium_state_background.png");
        window = new Texture("window.png");
        window_closed = new Texture("window_closed.png");
        window_closed_pressed = new Texture("window_closed_pressed.png");
        closedBack = new Texture("closed_back.png");
        openedBack = new Texture("opened_back.png");
        rightArrow = new Texture("aquarium_arrow_right.png");
        leftArrow = new Texture("aquarium_arrow_left.png");
        rightArrowPressed = new Texture("aquarium_arrow_right_pressed.png");
        leftArrowPressed = new Texture("aquarium_arrow_left_pressed.png");
        availableGemsBack = new Texture("available_gems_back.png");
        homeButton = new Texture("home_button.png");
        chestOfGems = new Texture("chest_of_gems.png");
        buyGemsBackground = new Texture("buy_gems_background.png");
        buy = new Texture("buy.png");
        notNow = new Texture("not_now.png");
        // The arrows sit near the bottom corners of the first screen. Their rectangles get width
        // added or subtracted on each scroll, so they keep the same place on the visible screen.
        rightArrowRect = new Rectangle(1600 * widthRatio, 50 * heightRatio, rightArrow.getWidth() * widthRatio, rightArrow.getHeight() * heightRatio);
        leftArrowRect = new Rectangle(100 * widthRatio, 50 * heightRatio, leftArrow.getWidth() * widthRatio, leftArrow.getHeight() * heightRatio);
        // The home button is placed 110 scaled units below the top edge, so it stays near the top
        // on any screen height.
        homeButtonRect = new Rectangle(20 * widthRatio, height - 110*heightRatio, homeButton.getWidth() * widthRatio, homeButton.getHeight() * heightRatio);
        chestOfGemsRect = new Rectangle(320 * widthRatio, 880 * heightRatio, chestOfGems.getWidth() * widthRatio, chestOfGems.getHeight() * heightRatio);
        buyRect = new Rectangle(665 * widthRatio, 250 * heightRatio, buy.getWidth() * widthRatio, buy.getHeight() * heightRatio);
        notNowRect = new Rectangle(1065 * widthRatio, 250 * heightRatio, notNow.getWidth() * widthRatio, notNow.getHeight() * heightRatio);
        font = new BitmapFont(Gdx.files.internal("ourFont3.fnt"));
        // Base scale for numbers. render switches briefly to 1.7 for animal names and then
        // restores this value.
        font.getData().setScale(2f * widthRatio);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        buttonClicked = Gdx.audio.newSound(Gdx.files.internal("button_click.wav"));
        arrowButtonSound = Gdx.audio.newSound(Gdx.files.internal("arrows.mp3"));
        opened = Gdx.audio.newSound(Gdx.files.internal("opened.mp3"));
        notEnough = Gdx.audio.newSound(Gdx.files.internal("not enough.wav"));

        // Makes the Android back key reach keyDown below instead of leaving the app.
        Gdx.input.setCatchBackKey(true);

        Gdx.input.setInputProcessor(new InputProcessor() {
            @Override
            public boolean keyDown(int keycode) {
                // Back first closes the buy overlay if it is open. Only a second press saves the
                // unlock flags and gem counts, flushes them and returns to the menu.
                if (keycode == Input.Keys.BACK){
                    buttonClicked.play(1f * volumeLevel);
                    Gdx.input.vibrate(50 * vibrationLevel);
                    if (isBuyGemsScreenActive){
                        isBuyGemsScreenActive = false;
                    }
                    else {
                        // Opened flags are stored under each animal's display name, so renaming an
                        // entry in animalNames loses its saved state.
                        for (int j = 0; j < animalNames.length; j++) {
                            prefs.putBoolean(animalNames[j], isOpened[j]);
                        }

                        prefs.putInteger("redGemScore", redGemScore);
                        prefs.putInteger("blueGemScore", blueGemScore);
                        prefs.putInteger("greenGemScore", greenGemScore);
                        prefs.putInteger("purpleGemScore", purpleGemScore);
                        prefs.flush();
                        gsm.set(new MenuState(gsm));
                    }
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
            public boolean touchDown(int x, int y, int pointer, int button) {
                // Touch y is flipped with the graphics height because screen touches count down
                // from the top and the rectangles count up from the bottom. World-space x is
                // cam.position.x + x - width/2.
                if (!isBuyGemsScreenActive) {
                    if (rightArrowRect.contains(cam.position.x + x - width / 2, Gdx.graphics.getHeight() - y)) {
                        isRightArrowPressed = true;
                    }
                    if (leftArrowRect.contains(cam.position.x + x - width / 2, Gdx.graphics.getHeight() - y)) {
                        isLeftArrowPressed = true;
                    }
                    // The home button is tested with raw x because its rectangle is in screen
                    // space. It saves the same data as the back key before switching to MenuState.
                    if (homeButtonRect.contains(x, Gdx.graphics.getHeight() - y)) {
                        buttonClicked.play(1f * volumeLevel);
                        for (int j = 0; j < animalNames.length; j++) {
                            prefs.putBoolean(animalNames[j], isOpened[j]);
                        }

                        prefs.putInteger("redGemScore", redGemScore);
                        prefs.putInteger("blueGemScore", blueGemScore);
                        prefs.putInteger("greenGemScore", greenGemScore);
                        prefs.putInteger("purpleGemScore", purpleGemScore);
                        prefs.flush();
                        Gdx.input.vibrate(50 * vibrationLevel);
                        gsm.set(new MenuState(gsm));
                    }

                    // Only marks the window as pressed. Paying happens on release in touchUp.
                    for (int j = 0; j < animalNames.length; j++){
                        if (windows.get(j).contains(cam.position.x + x - width / 2, Gdx.graphics.getHeight() - y)){
                            isOpenPressed[j] = true;
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                // Window purchases are handled first, then the arrows, then the chest button, all
                // within one release.
                if (!isBuyGemsScreenActive) {
                    for (int j = 0; j < animalNames.length; j++) {
                        // A purchase needs the release to land on the same window that was
                        // pressed, and that window must still be locked. Releasing on an opened
                        // window does nothing.
                        if (windows.get(j).contains(x + cam.position.x - width / 2, Gdx.graphics.getHeight() - y) && isOpenPressed[j] && !isOpened[j]) {
                            Gdx.input.vibrate(50 * vibrationLevel);
                            // Both balances are checked before any gem is taken. For example,
                            // Octopus costs 40 red and 10 purple: with 50 red and 10 purple it
                            // unlocks and leaves 10 red and 0 purple, but with 39 red nothing is
                            // deducted and the not-enough sound plays.
                            if (getAvailableGemAmount(firstGemTypes[j]) >= firstGemPrices[j]
                                    && getAvailableGemAmount(secondGemTypes[j]) >= secondGemPrices[j]) {
                                // Each call writes and flushes all four scores, so the deduction
                                // is stored even if the screen is left without using back or home.
                                setAvailableGemAfterShop(firstGemTypes[j], firstGemPrices[j]);
                                setAvailableGemAfterShop(secondGemTypes[j], secondGemPrices[j]);
                                isOpened[j] = true;
                                prefs.putBoolean(animalNames[j], isOpened[j]);
                                prefs.flush();
                                opened.play(1f * volumeLevel);
                            } else {
                                notEnough.play(1f * volumeLevel);
                            }

                        }
                        // Runs for every window on every release, hit or not, so no pressed state
                        // carries over into the next touch.
                        isOpenPressed[j] = false;
                    }

                    // The right arrow works only while cam.position.x < width * 2. If the camera
                    // starts centred at width/2, it can move to width*3/2 and width*5/2, which
                    // gives three screens.
                    if (rightArrowRect.contains(cam.position.x + x - width / 2, Gdx.graphics.getHeight() - y) && isRightArrowPressed && cam.position.x < width * 2) {
                        arrowButtonSound.play(1f * volumeLevel);
                        // The camera moves by one full screen width. Both arrow rectangles then
                        // move by the same amount, so the next world-space hit test still finds
                        // them where they are drawn.
                        cam.position.x += width;
                        cam.update();
                        rightArrowRect.setPosition(rightArrowRect.getX() + width, rightArrowRect.getY());
                        leftArrowRect.setPosition(leftArrowRect.getX() + width, leftArrowRect.getY());
                    }
                    System.out.println(cam.position.x + x - width / 2);
                    System.out.println(leftArrowRect.getX());

                    // This check uses the rectangles as they stand after any right-arrow move
                    // above. The left arrow works only while cam.position.x > width, so it cannot
                    // scroll back past the first screen.
                    if (leftArrowRect.contains(cam.position.x + x - width / 2, Gdx.graphics.getHeight() - y) && isLeftArrowPressed && cam.position.x > width) {
                        arrowButtonSound.play(1f * volumeLevel);
                        cam.position.x -= width;
                        cam.update();
                        rightArrowRect.setPosition(rightArrowRect.getX() - width, rightArrowRect.getY());
                        leftArrowRect.setPosition(leftArrowRect.getX() - width, leftArrowRect.getY());
                    }
                    // Opening the overlay happens on release only, and touchDown does not track
                    // the chest button.
                    if (chestOfGemsRect.contains(x, Gdx.graphics.getHeight() - y)) {
                        Gdx.input.vibrate(50 * vibrationLevel);
                        arrowButtonSound.play(1f * volumeLevel);
                        isBuyGemsScreenActive = true;
                    }

                    System.out.println(cam.position.x);

                    System.out.println(width);

                    System.out.println(x);

                    isRightArrowPressed = false;
                    isLeftArrowPressed = false;
                }
                else {
                    // Buy only raises a purchase request on the state manager and leaves the
                    // overlay open. The overlay is closed by billingUpdate or by not-now.
                    if (buyRect.contains(x, Gdx.graphics.getHeight() - y)) {
                        Gdx.input.vibrate(50 * vibrationLevel);
                        // The request flag is handed to the state manager, and this screen does
                        // nothing more with the purchase until billingUpdate is called.
                        gsm.setPurchaseChestOfGemsRequested(true);
                        arrowButtonSound.play(1f * volumeLevel);
                    }
                    if (notNowRect.contains(x, Gdx.graphics.getHeight() - y)) {
                        Gdx.input.vibrate(50 * vibrationLevel);
                        arrowButtonSound.play(1f * volumeLevel);
                        isBuyGemsScreenActive = false;
                    }
                }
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
     * Rereads the four gem counts from preferences, replacing the in-memory values, and hides the
     * buy overlay.
     */
    @Override
    public void billingUpdate() {

        redGemScore = prefs.getInteger("redGemScore", 0);
        blueGemScore = prefs.getInteger("blueGemScore", 0);
        greenGemScore = prefs.getInteger("greenGemScore", 0);
        purpleGemScore = prefs.getInteger("purpleGemScore", 0);
        isBuyGemsScreenActive = false;
    }


    @Override
    public void update(float dt) {
        // Every animation advances every frame, including those of locked animals and gems that
        // are not drawn.
        for (Animation animation : animations){
            animation.update(dt);
        }
        redGemAnimation.update(dt);
        blueGemAnimation.update(dt);
        greenGemAnimation.update(dt);
        purpleGemAnimation.update(dt);
    }

    @Override
    public void render(SpriteBatch sb) {
        // Uses the camera's projection, so anything meant to stay fixed on screen must be drawn at
        // its screen-space x plus cam.position.x - width/2.
        sb.setProjectionMatrix(cam.combined);
        sb.begin();
        // The background is redrawn at the camera's left edge, so it follows the scroll instead of
        // scrolling away.
        sb.draw(background, cam.position.x - width / 2, 0, width , height);
        if (!isBuyGemsScreenActive) {
            sb.draw(homeButton, homeButtonRect.getX() + cam.position.x - width / 2, homeButtonRect.getY(), homeButtonRect.getWidth(), homeButtonRect.getHeight());
            sb.draw(chestOfGems, chestOfGemsRect.getX() + cam.position.x - width / 2, chestOfGemsRect.getY(), chestOfGemsRect.getWidth(), chestOfGemsRect.getHeight());
            // The arrow visibility tests match the limits in touchUp, so an arrow is hidden
            // exactly when tapping it would do nothing.
            if (cam.position.x < width * 2) {
                if (isRightArrowPressed) {
                    // Arrow rectangles are already in world space, so they are drawn without the
                    // camera offset.
                    sb.draw(rightArrowPressed, rightArrowRect.getX(), rightArrowRect.getY(), rightArrowRect.getWidth(), rightArrowRect.getHeight());
                } else {
                    sb.draw(rightArrow, rightArrowRect.getX(), rightArrowRect.getY(), rightArrowRect.getWidth(), rightArrowRect.getHeight());
                }
            }
            if (cam.position.x > width) {
                if (isLeftArrowPressed) {
                    sb.draw(leftArrowPressed, leftArrowRect.getX(), leftArrowRect.getY(), leftArrowRect.getWidth(), leftArrowRect.getHeight());
                } else {
                    sb.draw(leftArrow, leftArrowRect.getX(), leftArrowRect.getY(), leftArrowRect.getWidth(), leftArrowRect.getHeight());
                }
            }

            // Windows are drawn at their world positions for all twelve animals, and the camera
            // decides which of them are visible.
            for (int i = 0; i < animalNames.length; i++) {
                if (isOpened[i]) {
                    sb.draw(window, windows.get(i).getX(), windows.get(i).getY(), windows.get(i).getWidth(), windows.get(i).getHeight());
                    // The frame is fitted inside the window with a 15-unit margin on each side
                    // while keeping its aspect ratio. The longer side fills the window and the
                    // shorter side is scaled down.
                    if (animations.get(i).getFrame().getRegionHeight() > animations.get(i).getFrame().getRegionWidth()) {
                        // For a frame 150 tall and 100 wide, the x offset is (50 * 360 / 150 / 2)
                        // = 60 scaled units, computed in integer math before scaling. The width is
                        // 100/150 of (380 - 30) = about 233 scaled units.
                        sb.draw(animations.get(i).getFrame(), windows.get(i).getX() + (animations.get(i).getFrame().getRegionHeight() - animations.get(i).getFrame().getRegionWidth()) * 360 / 150 / 2 * widthRatio, windows.get(i).getY() + 15 * heightRatio, (float) animations.get(i).getFrame().getRegionWidth() / animations.get(i).getFrame().getRegionHeight() * (windows.get(i).getWidth() - 30 * widthRatio), windows.get(i).getHeight() - 30 * heightRatio);
                    } else {
                        // Wide frames use the same offset formula on the y axis with the width and
                        // height swapped, and fill the window's inner width.
                        sb.draw(animations.get(i).getFrame(), windows.get(i).getX() + 15 * widthRatio, windows.get(i).getY() + (animations.get(i).getFrame().getRegionWidth() - animations.get(i).getFrame().getRegionHeight()) * 360 / 150 / 2 * heightRatio, windows.get(i).getWidth() - 30 * widthRatio, (float) animations.get(i).getFrame().getRegionHeight() / animations.get(i).getFrame().getRegionWidth() * (windows.get(i).getHeight() - 30 * heightRatio));
                    }
                    // The label plate above the window is scaled by heightRatio on both axes, so
                    // it keeps its shape on any aspect ratio.
                    sb.draw(openedBack, windows.get(i).getX() - 10 * widthRatio, windows.get(i).getY() + windows.get(i).getHeight(), openedBack.getWidth() * heightRatio, openedBack.getHeight() * heightRatio);

                }
                else {
                    // Locked windows show the pressed art while touchDown's flag is set, which
                    // gives feedback before release.
                    if (isOpenPressed[i]) {
                        sb.draw(window_closed_pressed, windows.get(i).getX(), windows.get(i).getY(), windows.get(i).getWidth(), windows.get(i).getHeight());
                    }
                    else {
                        sb.draw(window_closed, windows.get(i).getX(), windows.get(i).getY(), windows.get(i).getWidth(), windows.get(i).getHeight());
                    }

                    sb.draw(closedBack, windows.get(i).getX() - 10 * widthRatio, windows.get(i).getY() + windows.get(i).getHeight(), closedBack.getWidth() * heightRatio, closedBack.getHeight() * heightRatio);
                    // The format pads each price to its own digit count, so 40 becomes "%1$02d"
                    // and prints "40", and 0 uses "%1$01d". The x position moves left 11 scaled
                    // units per extra digit, so a two-digit price moves 11 units.
                    font.draw(sb, String.format(firstGemPrices[i] > 0 ? "%1$0" + (int) (Math.log10(firstGemPrices[i]) + 1) + "d" : "%1$01d", firstGemPrices[i]), windows.get(i).getX() + 30 * widthRatio - (int) Math.log10(firstGemPrices[i]) * 11 * widthRatio, windows.get(i).getY() + 30 * heightRatio + 72 * heightRatio);
                    sb.draw(getGemFrame(firstGemTypes[i]), windows.get(i).getX() + 90 * widthRatio, windows.get(i).getY() + 30 * heightRatio, getGemFrame(firstGemTypes[i]).getRegionWidth() * widthRatio * 2 / 3, getGemFrame(firstGemTypes[i]).getRegionHeight() * heightRatio * 2 / 3);
                    font.draw(sb, String.format(secondGemPrices[i] > 0 ? "%1$0" + (int) (Math.log10(secondGemPrices[i]) + 1) + "d" : "%1$01d", secondGemPrices[i]), windows.get(i).getX() + 215 * widthRatio - (int) Math.log10(secondGemPrices[i]) * 11 * widthRatio, windows.get(i).getY() + 30 * heightRatio + 72 * heightRatio);
                    sb.draw(getGemFrame(secondGemTypes[i]), windows.get(i).getX() + 275 * widthRatio, windows.get(i).getY() + 30 * heightRatio, getGemFrame(secondGemTypes[i]).getRegionWidth() * widthRatio * 2 / 3, getGemFrame(secondGemTypes[i]).getRegionHeight() * heightRatio * 2 / 3);
                }

                // Names use a smaller scale, and the base scale must be restored after each name
                // because the next window's prices and the score row below depend on it.
                font.getData().setScale(1.7f * widthRatio);
                font.draw(sb, animalNames[i], windows.get(i).getX() + 25 * widthRatio, windows.get(i).getY() + windows.get(i).getHeight() + 75 * heightRatio);
                font.getData().setScale(2 * widthRatio);
            }

            // The gem counter bar is pinned to the visible screen by adding the camera offset, and
            // each count sits just left of its gem icon.
            sb.draw(availableGemsBack, 610 * widthRatio + cam.position.x - width / 2, 945 * heightRatio, availableGemsBack.getWidth() * widthRatio, availableGemsBack.getHeight() * heightRatio);
            // Counts move left 40 scaled units per step of log10(count + 1). For example, 150
            // gives floor(log10(151)) = 2 and moves 80 units, while 0 gives log10(1) = 0 and no
            // move.
            font.draw(sb, String.format(redGemScore > 0 ? "%1$0" + (int) (Math.log10(redGemScore) + 1) + "d" : "%1$01d", redGemScore), 735 * widthRatio - (int) Math.log10(redGemScore + 1) * 40 * widthRatio + cam.position.x - width / 2, 1022 * heightRatio);
            sb.draw(getGemFrame(1), 765 * widthRatio + cam.position.x - width / 2, 950 * heightRatio, getGemFrame(1).getRegionWidth() * widthRatio * 2 / 3, getGemFrame(1).getRegionHeight() * heightRatio * 2 / 3);
            font.draw(sb, String.format(blueGemScore > 0 ? "%1$0" + (int) (Math.log10(blueGemScore) + 1) + "d" : "%1$01d", blueGemScore), 1035 * widthRatio - (int) Math.log10(blueGemScore + 1) * 40 * widthRatio + cam.position.x - width / 2, 1022 * heightRatio);
            sb.draw(getGemFrame(2), 1065 * widthRatio + cam.position.x - width / 2, 950 * heightRatio, getGemFrame(1).getRegionWidth() * widthRatio * 2 / 3, getGemFrame(1).getRegionHeight() * heightRatio * 2 / 3);
            font.draw(sb, String.format(greenGemScore > 0 ? "%1$0" + (int) (Math.log10(greenGemScore) + 1) + "d" : "%1$01d", greenGemScore), 1335 * widthRatio - (int) Math.log10(greenGemScore + 1) * 40 * widthRatio + cam.position.x - width / 2, 1022 * heightRatio);
            sb.draw(getGemFrame(3), 1365 * widthRatio + cam.position.x - width / 2, 950 * heightRatio, getGemFrame(1).getRegionWidth() * widthRatio * 2 / 3, getGemFrame(1).getRegionHeight() * heightRatio * 2 / 3);
            font.draw(sb, String.format(purpleGemScore > 0 ? "%1$0" + (int) (Math.log10(purpleGemScore) + 1) + "d" : "%1$01d", purpleGemScore), 1635 * widthRatio - (int) Math.log10(purpleGemScore + 1) * 40 * widthRatio + cam.position.x - width / 2, 1022 * heightRatio);
            sb.draw(getGemFrame(4), 1665 * widthRatio + cam.position.x - width / 2, 950 * heightRatio, getGemFrame(1).getRegionWidth() * widthRatio * 2 / 3, getGemFrame(1).getRegionHeight() * heightRatio * 2 / 3);

        }
        else {
            // The overlay draws no animals or counters, only its panel, the four gem frames and
            // the two buttons, all pinned to the visible screen.
            sb.draw(buyGemsBackground, 500 * widthRatio + cam.position.x - width / 2, 180 * heightRatio, buyGemsBackground.getWidth() * widthRatio, buyGemsBackground.getHeight() * heightRatio);
            sb.draw(getGemFrame(1), 540 * widthRatio + cam.position.x - width / 2, 550 * heightRatio, getGemFrame(1).getRegionWidth() * widthRatio * 1.2f, getGemFrame(1).getRegionHeight() * heightRatio * 1.2f);
            sb.draw(getGemFrame(2), 790 * widthRatio + cam.position.x - width / 2, 550 * heightRatio, getGemFrame(1).getRegionWidth() * widthRatio * 1.2f, getGemFrame(1).getRegionHeight() * heightRatio * 1.2f);
            sb.draw(getGemFrame(3), 1040 * widthRatio + cam.position.x - width / 2, 550 * heightRatio, getGemFrame(1).getRegionWidth() * widthRatio * 1.2f, getGemFrame(1).getRegionHeight() * heightRatio * 1.2f);
            sb.draw(getGemFrame(4), 1290 * widthRatio + cam.position.x - width / 2, 550 * heightRatio, getGemFrame(1).getRegionWidth() * widthRatio * 1.2f, getGemFrame(1).getRegionHeight() * heightRatio * 1.2f);
            sb.draw(buy, buyRect.getX() + cam.position.x - width / 2, buyRect.getY(), buyRect.getWidth(), buyRect.getHeight());
            sb.draw(notNow, notNowRect.getX() + cam.position.x - width / 2, notNowRect.getY(), notNowRect.getWidth(), notNowRect.getHeight());
        }

        sb.end();
    }

    /**
     * Left empty because every input action happens in the processor installed by the constructor.
     */
    @Override
    public void handleInput() {

    }

    /**
     * Any code other than 1, 2 or 3 falls through to the purple frame.
     */
    private TextureRegion getGemFrame(int gemNumber){
        if (gemNumber == 1){
            return redGemAnimation.getFrame();
        }
        else if (gemNumber == 2){
            return blueGemAnimation.getFrame();
        }
        else if (gemNumber == 3){
            return greenGemAnimation.getFrame();
        }
        else {
            return purpleGemAnimation.getFrame();
        }
    }

    /**
     * Like getGemFrame, any code other than 1 to 3 reads the purple balance.
     */
    private int getAvailableGemAmount(int gemNumber){
        if (gemNumber == 1){
            return redGemScore;
        }
        else if (gemNumber == 2){
            return blueGemScore;
        }
        else if (gemNumber == 3){
            return greenGemScore;
        }
        else {
            return purpleGemScore;
        }
    }

    /**
     * Subtracts without checking the balance, so callers must first check it with
     * getAvailableGemAmount, as touchUp does. Codes outside 1 to 4 change nothing but still
     * rewrite the stored scores.
     */
    private void setAvailableGemAfterShop(int gemNumber, int amount){
        if (gemNumber == 1){
            redGemScore -= amount;
        }
        if (gemNumber == 2){
            blueGemScore -= amount;
        }
        if (gemNumber == 3){
            greenGemScore -= amount;
        }
        if (gemNumber == 4){
            purpleGemScore -= amount;
        }

        // All four scores are written on every call, not only the one that changed, and then
        // flushed.
        prefs.putInteger("redGemScore", redGemScore);
        prefs.putInteger("blueGemScore", blueGemScore);
        prefs.putInteger("greenGemScore", greenGemScore);
        prefs.putInteger("purpleGemScore", purpleGemScore);
        prefs.flush();
    }

    /**
     * Frees the textures, sounds and font that the constructor created.
     */
    @Override
    public void dispose() {
        background.dispose();
        window.dispose();
        homeButton.dispose();
        closedBack.dispose();
        openedBack.dispose();
        rightArrow.dispose();
        rightArrowPressed.dispose();
        leftArrow.dispose();
        leftArrowPressed.dispose();
        availableGemsBack.dispose();
        window_closed.dispose();
        window_closed_pressed.dispose();
        arrowButtonSound.dispose();
        opened.dispose();
        notEnough.dispose();
        buttonClicked.dispose();
        font.dispose();
        buyGemsBackground.dispose();
        chestOfGems.dispose();
        chestOfGems.dispose();
        buy.dispose();
        buyGemsBackground.dispose();
        notNow.dispose();
        // Animation textures are freed through each animation's current frame region, because no
        // separate Texture fields were kept for them.
        for (Animation animation : animations){
            animation.getFrame().getTexture().dispose();
        }
        redGemAnimation.getFrame().getTexture().dispose();
        blueGemAnimation.getFrame().getTexture().dispose();
        greenGemAnimation.getFrame().getTexture().dispose();
        purpleGemAnimation.getFrame().getTexture().dispose();

        System.out.println("AquariumState disposed");
    }
}
