/*
 * Runs one round of an endless side-scrolling chase, in which a touch steers Nemo rightward while
 * a shark follows, and eating fish, gems and unlocked animals earns points. The constructor reads
 * volume, vibration, gem counts and animal unlock flags from preferences, builds the sprites,
 * textures, sounds and font, and routes touches and the back key to a PlayStateInput. Each update
 * first runs handleInput for pause and menu actions. Unless the game is frozen, it then moves the
 * camera with Nemo, updates the sprites, resolves overlaps and moves objects that scroll off the
 * left edge back ahead. Render draws the world, the HUD and the pause overlay, and it also
 * computes the score. Gem counts go back to preferences whenever the round is left for the menu or
 * the replay screen.
 */
package com.tordaren.fish.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.tordaren.fish.handlers.PlayStateInput;
import com.tordaren.fish.sprites.BlueFish;
import com.tordaren.fish.sprites.BlueStone;
import com.tordaren.fish.sprites.BlueTang;
import com.tordaren.fish.sprites.Cephalopod;
import com.tordaren.fish.sprites.Dolphin;
import com.tordaren.fish.sprites.Eel;
import com.tordaren.fish.sprites.FishNemo;
import com.tordaren.fish.sprites.GreenStone;
import com.tordaren.fish.sprites.GreenZelis;
import com.tordaren.fish.sprites.Jellyfish;
import com.tordaren.fish.sprites.Mermaid;
import com.tordaren.fish.sprites.Octopus;
import com.tordaren.fish.sprites.OrangeFish;
import com.tordaren.fish.sprites.PurpleStone;
import com.tordaren.fish.sprites.RedFish;
import com.tordaren.fish.sprites.RedStone;
import com.tordaren.fish.sprites.SeaTurtle;
import com.tordaren.fish.sprites.SeaUrchin;
import com.tordaren.fish.sprites.Seahorse;
import com.tordaren.fish.sprites.Shark;
import com.tordaren.fish.sprites.Stingray;

/**
 * Positions and sizes are world units scaled by widthRatio and heightRatio, and the camera, width,
 * height and gsm are used here without a declaration, so they come from State or one of its
 * supertypes.
 */
public class PlayState extends State {

    //CORE VARIABLES
    private int score;
    /**
     * Seconds since Nemo last ate anything; render draws the highlight behind Nemo while this is
     * under 0.3. It starts at 0, so the highlight also shows for the first 0.3 seconds of a round.
     */
    private float enclosureTime = 0;
    /**
     * Unlock flags indexed in the order of the name list in the constructor; an entry that is
     * false leaves the matching animal field null, which is why each use of an animal is guarded
     * by its flag.
     */
    private boolean[] isOpened;
    /**
     * The shown code sets isGameFrozen and isPauseScreenActive together and clears them together.
     * isGameFrozen skips the whole movement and collision block of update, and render shows the
     * pause overlay only when both are true.
     */
    private boolean isGameFrozen = false;
    private boolean isPauseScreenActive = false;

    //METHOD DEPENDENT VARIABLES
    float launch = 0;

    //OBJECTS
    private Octopus octopus;
    private Seahorse seahorse;
    private Stingray stingray;
    private SeaTurtle seaTurtle;
    private BlueTang blueTang;
    private SeaUrchin seaUrchin;
    private Eel eel;
    private Jellyfish jellyfish;
    private Dolphin dolphin;
    private Cephalopod cephalopod;
    private GreenZelis greenZelis;
    private Mermaid mermaid;
    private Texture background;
    private FishNemo nemo;
    private Shark shark;
    private TextureRegion enclosureTexture;

    //TEXTURE_DEPENDENT OBJECT_PARAMETERS
    private  Texture pauseButton;
    private Texture gamePaused;
    private Texture gamePausedContinue;
    private Texture gamePausedMenu;

    private Texture scoreTexture;
    /**
     * Points per screen width of distance and the base unit for every eat reward. It starts at 20,
     * and each distance milestone sets it to distanceFactor*30, so it goes to 30, 60, 90 and so
     * on.
     */
    int scoreFactor = 20;
    /**
     * Number of five-screen-width milestones already counted; update raises it by at most one per
     * frame until it matches Nemo's distance.
     */
    int distanceFactor = 0;
    /**
     * Counts the milestones and drives which extra fish are spawned and when the shark speeds up.
     */
    int stepCount = 0;


    //CONTROLLERS & CAMERA HANDLERS
    private PlayStateInput psi;
    Preferences prefs;

    //OTHER ARRAYS
    private Array<OrangeFish> orangeFishes;
    private Array<BlueFish> blueFishes;
    private Array<RedFish> redFishes;

    //GEMS
    private RedStone redStone;
    private BlueStone blueStone;
    private GreenStone greenStone;
    private PurpleStone purpleStone;

    //SOUND & MUSIC
    private Music music;
    private Sound nemoEats, nemoEatsSeaHorse,gameOverSound;

    /**
     * Latch set on the first frame Nemo touches the shark; it stops the game-over effects from
     * repeating, blocks further fish and animal eats, and switches render to the shark-only
     * drawing.
     */
    private boolean isNemoEaten = false;
    /**
     * Reset to 0 when Nemo is caught, then advanced every update, so render switches to the replay
     * screen once more than one second has passed since the catch.
     */
    private float gameOverTime = 0;

    /**
     * Touch areas for the pause button and the two pause-menu buttons, in world coordinates;
     * update moves them with the camera each frame.
     */
    private Rectangle gamePauseRect, gamePausedContinueRect, gamePausedMenuRect;

    //FONT FOR SCORE
    private BitmapFont font;

    //...SORT OF OOP AFTERMATH BELOW...//
    private int noOfOpenedAnimals = 0;
    /**
     * Spacing between unlocked animals along x. Field initializers run after super(gsm) returns,
     * so widthRatio already holds its value here; with widthRatio 0.5 the spacing is 1000.
     */
    private int distanceBetweenAnimals = (int) (2000*widthRatio);
    /**
     * Next free slot for an animal, shared by all of them, so each placement or reposition puts an
     * animal one spacing beyond the farthest slot used so far. With the octopus and stingray
     * unlocked they start at slots 1 and 2, and a passed octopus moves to slot 3.
     */
    private int currentXpositionIndex = 1;

    //INPUTS FROM PREFERENCES...
    private int volumeLevel;
    /**
     * Multiplies vibration lengths, so a level of 0 gives zero-millisecond vibrations; the music
     * and sound volumes are likewise multiples of volumeLevel.
     */
    private int vibrationLevel;
    private int redGemScore;
    private int blueGemScore;
    private int greenGemScore;
    private int purpleGemScore;
    /**
     * Points gained from eating, kept apart from the distance points because render rebuilds the
     * total score from both parts each frame.
     */
    private int scoreFromEats;

    public PlayState(GameStateManager gsm) {

        super(gsm);

        scoreFromEats = 0;
        score = 0;

        // Both the reads here and the later writes of gem counts use this preferences file, so
        // counts carry over between rounds.
        prefs = Gdx.app.getPreferences("FishSharkGame");
        volumeLevel = prefs.getInteger("volumeLevel", 1);
        vibrationLevel = prefs.getInteger("vibrationLevel", 1);
        redGemScore = prefs.getInteger("redGemScore",0);
        blueGemScore = prefs.getInteger("blueGemScore",0);
        greenGemScore = prefs.getInteger("greenGemScore",0);
        purpleGemScore =prefs.getInteger("purpleGemScore",0);

        // The order of these names fixes the isOpened index of each animal used throughout the
        // class, and each name is also the preference key for its unlock flag.
        String[] list = {"Octopus", "Seahorse", "Stingray", "Sea Turtle", "Blue Tang", "Sea Urchin", "Eel", "Jellyfish", "Dolphin", "Cephalopod", "Green Zelis", "Mermaid"};
        isOpened = new boolean[12];
        for(int i = 0; i < list.length; i++)
        {
            // A missing key counts as locked.
            isOpened[i] = prefs.getBoolean(list[i], false);
            if(isOpened[i])
                noOfOpenedAnimals++;
        }

        // Each unlocked animal takes the next slot in list order, so locked animals leave no gaps.
        // With only the seahorse and eel unlocked, they start at 1 and 2 times the spacing, and
        // the shared index ends at 3.
        if(isOpened[0]) {
            octopus = new Octopus(currentXpositionIndex * distanceBetweenAnimals);
            currentXpositionIndex++;
        }

        if(isOpened[1]) {
            seahorse = new Seahorse(currentXpositionIndex*distanceBetweenAnimals);
            currentXpositionIndex++;
        }

        if(isOpened[2]) {
            stingray = new Stingray(currentXpositionIndex*distanceBetweenAnimals);
            currentXpositionIndex++;
        }

        if(isOpened[3]) {
            seaTurtle = new SeaTurtle(currentXpositionIndex*distanceBetweenAnimals);
            currentXpositionIndex++;
        }

        if(isOpened[4]) {
            blueTang = new BlueTang(currentXpositionIndex*distanceBetweenAnimals);
            currentXpositionIndex++;
        }

        if(isOpened[5]) {
            seaUrchin = new SeaUrchin(currentXpositionIndex*distanceBetweenAnimals);
            currentXpositionIndex++;
        }

        if(isOpened[6]) {
            eel = new Eel(currentXpositionIndex*distanceBetweenAnimals);
            currentXpositionIndex++;
        }

        if(isOpened[7]) {
            jellyfish = new Jellyfish(currentXpositionIndex*distanceBetweenAnimals);
            currentXpositionIndex++;
        }

        if(isOpened[8]) {
            dolphin = new Dolphin(currentXpositionIndex*distanceBetweenAnimals);
            currentXpositionIndex++;
        }

        if(isOpened[9]) {
            cephalopod = new Cephalopod(currentXpositionIndex*distanceBetweenAnimals);
            currentXpositionIndex++;
        }

        if(isOpened[10]) {
            greenZelis = new GreenZelis(currentXpositionIndex*distanceBetweenAnimals);
            currentXpositionIndex++;
        }

        if(isOpened[11]) {
            mermaid = new Mermaid(currentXpositionIndex*distanceBetweenAnimals);
            currentXpositionIndex++;
        }

        background = new Texture("play_state_background.png");
        // Nemo starts at x = 1100*widthRatio, and the score formula in render subtracts the same
        // amount, so the distance part of the score starts at zero.
        nemo = new FishNemo(widthRatio*1100, heightRatio*300);

        shark = new Shark(widthRatio*100, heightRatio*200);

        // Only the region is kept, so dispose releases the texture through getTexture.
        enclosureTexture = new TextureRegion(new Texture("blue.png"));

        pauseButton = new Texture("pause_button.png");
        gamePaused = new Texture("game_paused.png");
        gamePausedContinue = new Texture("game_paused_continue.png");
        gamePausedMenu = new Texture("game_paused_menu.png");
        scoreTexture = new Texture("score_texture.png");

        psi = new PlayStateInput();

        // Catching the back key delivers it to the input processor instead of leaving the app;
        // handleInput uses it to pause and then to return to the menu.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor(psi);

        orangeFishes = new Array<>();
        blueFishes = new Array<>();
        redFishes = new Array<>();

        // Four orange fish are present from the start; blue and red fish are added later at
        // milestones.
        for(int i = 1; i <= 4; i++)
            orangeFishes.add(new OrangeFish(nemo.getPosition().x));

        // Each gem is placed relative to Nemo's starting x and is moved ahead again when eaten or
        // passed.
        redStone = new RedStone(nemo.getPosition().x);
        blueStone = new BlueStone(nemo.getPosition().x);
        greenStone = new GreenStone(nemo.getPosition().x);
        purpleStone = new PurpleStone(nemo.getPosition().x);

        music = Gdx.audio.newMusic(Gdx.files.internal("background.mp3"));
        music.setLooping(true);
        // The volume grows with the saved level: level 1 gives 0.2 and level 3 gives 0.6.
        music.setVolume(volumeLevel *0.2f);
        music.play();
        nemoEats =  Gdx.audio.newSound(Gdx.files.internal("eating.mp3"));
        nemoEatsSeaHorse =  Gdx.audio.newSound(Gdx.files.internal("nemo_eats_seahorse.mp3"));
        gameOverSound =  Gdx.audio.newSound(Gdx.files.internal("game_over_sound.mp3"));

        // The pause button's touch area is 1.4 times its scaled texture size. The starting
        // positions of all three areas hold only until the first update sets them relative to the
        // camera.
        gamePauseRect = new Rectangle(0, 100, pauseButton.getWidth() * widthRatio * 7/5, pauseButton.getHeight() * heightRatio * 7/5);
        gamePausedContinueRect = new Rectangle(0, 0, gamePausedContinue.getWidth() * widthRatio, gamePausedContinue.getHeight() * heightRatio);
        gamePausedMenuRect = new Rectangle(0, 0, gamePausedMenu.getWidth() * widthRatio, gamePausedMenu.getHeight() * heightRatio);

        // Scaling the font with widthRatio keeps the HUD text in proportion, and linear filtering
        // smooths the scaled glyphs.
        font = new BitmapFont(Gdx.files.internal("ourFont3.fnt"));
        font.getData().setScale(1.7f*widthRatio);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    /**
     * Reads the flags that PlayStateInput collects and resets each one it handles, so a single
     * back press or touch release acts only once.
     */
    @Override
    protected void handleInput() {
        // The back key toggles in two steps. The first press freezes the game and opens the pause
        // screen, and a press while the pause screen is open saves the gem counts and goes to the
        // menu.
        if(psi.isTouchBack()) {
            psi.resetTouchBack();
            if (!isGameFrozen) {
                isGameFrozen = true;
                isPauseScreenActive = true;
                music.pause();
            } else if (isPauseScreenActive) {
                isGameFrozen = false;
                isPauseScreenActive = false;
                music.stop();

                // The gem counts are saved before leaving because this state's counters are not
                // otherwise written back on the way to the menu.
                prefs.putInteger("redGemScore", redGemScore);
                prefs.putInteger("blueGemScore", blueGemScore);
                prefs.putInteger("greenGemScore", greenGemScore);
                prefs.putInteger("purpleGemScore", purpleGemScore);
                prefs.flush();

                gsm.set(new MenuState(gsm));
            }
        }
        // A touch release is tested against the three button areas in sequence, and a flag set by
        // an earlier test is already seen by the later tests in the same release.
        if(psi.isTouchUpPressed())
        {
            psi.resetTouchUpPressed();
            // The touch x plus the camera's left edge gives a world x, and the screen height minus
            // the touch y flips the top-origin touch y into a bottom-origin y, matching how the
            // button areas are stored.
            if(gamePauseRect.contains(psi.getTouchPos().x + cam.position.x - cam.viewportWidth/2, Gdx.graphics.getHeight()-psi.getTouchPos().y) && !isGameFrozen)
            {
                isGameFrozen = true;
                isPauseScreenActive = true;
                music.pause();
            }
            // Continue unfreezes the game and resumes the paused music from where it stopped.
            if(gamePausedContinueRect.contains(psi.getTouchPos().x + cam.position.x - cam.viewportWidth/2, Gdx.graphics.getHeight()-psi.getTouchPos().y) && isPauseScreenActive)
            {
                isGameFrozen = false;
                isPauseScreenActive = false;
                music.play();
            }
            // Menu saves the gem counts and stops the music before replacing this state with the
            // menu.
            if(gamePausedMenuRect.contains(psi.getTouchPos().x + cam.position.x - cam.viewportWidth/2, Gdx.graphics.getHeight()-psi.getTouchPos().y) && isPauseScreenActive)
            {
                isGameFrozen = false;
                isPauseScreenActive = false;
                music.stop();

                prefs.putInteger("redGemScore", redGemScore);
                prefs.putInteger("blueGemScore", blueGemScore);
                prefs.putInteger("greenGemScore", greenGemScore);
                prefs.putInteger("purpleGemScore", purpleGemScore);
                prefs.flush();

                gsm.set(new MenuState(gsm));
            }
        }

        // While a touch is held to the right of Nemo's world x and the game is not frozen, the
        // touch height is passed to Nemo's vertical velocity.
        if (psi.isTouchDownPressed() && !isGameFrozen
                && psi.getTouchPos().x + cam.position.x - cam.viewportWidth/2 > nemo.getPosition().x) {
            nemo.setyVelocity(Gdx.graphics.getHeight()-psi.getTouchPos().y);
        }
        else{
            // Any other case clears Nemo's velocity through setVelocityToZero, including every
            // frame while the game is frozen.
            nemo.setVelocityToZero();
        }
    }

    /**
     * Called each frame with the elapsed seconds. It handles input first so that pausing or
     * leaving takes effect before anything moves, then checks milestones, then runs the movement
     * and collision block only when not frozen.
     */
    @Override
    public void update(float delta) {

        handleInput();

        // Both timers advance even while the game is frozen.
        enclosureTime += delta;
        gameOverTime += delta;

        // The button areas track the camera because it scrolls with Nemo. The pause button sits at
        // the camera's left edge, the menu button 120*widthRatio left of the camera center, and
        // the continue button right after the menu button's width.
        gamePauseRect.setPosition(cam.position.x - cam.viewportWidth / 2, heightRatio*50);
        gamePausedMenuRect.setPosition((cam.position.x - widthRatio*120),  (cam.viewportHeight/2));
        gamePausedContinueRect.setPosition((gamePausedMenuRect.getX()+(gamePausedMenu.getWidth()*widthRatio)), (cam.viewportHeight/2));


        // A milestone is counted every five screen widths of Nemo's x. With width 1000 and Nemo at
        // x 5200, 5200/1000/5 = 1.04 truncates to 1, which is greater than 0, so distanceFactor
        // becomes 1 and scoreFactor becomes 30.
        if((int) (nemo.getPosition().x/width/5) > distanceFactor)
        {
            distanceFactor++;
            scoreFactor = distanceFactor*30;
            // stepCount counts the steps. Blue fish are added at steps 3, 6, 9, 12 and 15, and red
            // fish at steps 6 and 12, so after step 15 no more fish are added. Steps where
            // stepCount%4 == 2 (2, 6, 10, ...) also call increaseHorizontalVelocity. This means
            // step 6 calls it three times: once for blue, once for red and once for %4.
            stepCount++;

            if(stepCount%3 == 0 && stepCount < 16)
            {
                blueFishes.add(new BlueFish(nemo.getPosition().x));
                shark.increaseHorizontalVelocity();
            }

            if(stepCount%6 == 0 && stepCount < 16)
            {
                redFishes.add(new RedFish(nemo.getPosition().x));
                shark.increaseHorizontalVelocity();
            }
            if (stepCount%4 == 2) {
                shark.increaseHorizontalVelocity();
            }
        }
        // Everything below is skipped while frozen, so the camera, sprites, collisions and the
        // launch boost all hold still during the pause.
        if(!isGameFrozen) {
            //SECTION I: STRAIGHT INN...
            cam.position.x = nemo.getPosition().x + widthRatio*80;
            // The camera is kept 80*widthRatio ahead of Nemo's x, and update recomputes its
            // matrices so render uses the new position.
            cam.update();
            nemo.update(delta);
            // The shark is given Nemo's current position each frame so it can follow him.
            shark.update(delta,nemo.getPosition().x,nemo.getPosition().y);

            redStone.update(delta);
            blueStone.update(delta);
            greenStone.update(delta);
            purpleStone.update(delta);
            // The shark's animation is reset on every overlapping frame, while the latch below
            // limits the sound, vibration and music stop to the first such frame and starts the
            // one-second delay before the replay screen.
            if (nemo.getNemoBounds().overlaps(shark.getSharkBounds())) {
                shark.setCurrentAnimationToNormal();
                if (!isNemoEaten) {
                    gameOverTime = 0;
                    gameOverSound.play(volumeLevel * 0.5f);
                    Gdx.input.vibrate(vibrationLevel * 100);
                    music.stop();
                    isNemoEaten = true;
                }
            }

            // A gem that has passed the camera's left edge is moved ahead relative to Nemo, so
            // each gem keeps coming back. Unlike the fish and animals below, gem pickups do not
            // check isNemoEaten.
            if (cam.position.x - (cam.viewportWidth / 2) > redStone.getPosition().x) {
                redStone.reposition(nemo.getPosition().x);
            }

            // An eaten gem is moved ahead straight away, so the same overlap cannot count twice,
            // and its counter grows by one. At volume level 1 the sound plays at full volume, and
            // vibration lasts 50 ms times the level.
            if (nemo.getNemoBounds().overlaps(redStone.getBounds())) {
                redStone.reposition(nemo.getPosition().x);
                nemoEats.play(volumeLevel * 1.0f);
                Gdx.input.vibrate(vibrationLevel * 50);
                redGemScore++;
            }

            if (cam.position.x - (cam.viewportWidth / 2) > blueStone.getPosition().x) {
                blueStone.reposition(nemo.getPosition().x);
            }

            if (nemo.getNemoBounds().overlaps(blueStone.getBounds())) {
                blueStone.reposition(nemo.getPosition().x);
                nemoEats.play(volumeLevel * 1.0f);
                Gdx.input.vibrate(vibrationLevel * 50);
                blueGemScore++;
            }

            if (cam.position.x - (cam.viewportWidth / 2) > greenStone.getPosition().x) {
                greenStone.reposition(nemo.getPosition().x);
            }

            if (nemo.getNemoBounds().overlaps(greenStone.getBounds())) {
                greenStone.reposition(nemo.getPosition().x);
                nemoEats.play(volumeLevel * 1.0f);
                Gdx.input.vibrate(vibrationLevel * 50);
                greenGemScore++;
            }

            if (cam.position.x - (cam.viewportWidth / 2) > purpleStone.getPosition().x) {
                purpleStone.reposition(nemo.getPosition().x);
            }

            if (nemo.getNemoBounds().overlaps(purpleStone.getBounds())) {
                purpleStone.reposition(nemo.getPosition().x);
                nemoEats.play(volumeLevel * 1.0f);
                Gdx.input.vibrate(vibrationLevel * 50);
                purpleGemScore++;
            }

            // Each fish is updated, recycled once behind the camera, and then tested against Nemo.
            // A recycled fish is moved ahead, so it is unlikely to overlap Nemo in the same frame.
            for (OrangeFish orangeFish : orangeFishes) {
                //surpassed
                orangeFish.update(delta);
                if (cam.position.x - (cam.viewportWidth / 2) > orangeFish.getPosition().x) {
                    orangeFish.reposition(nemo.getPosition().x);
                }

                // The reward uses the current scoreFactor, so the same fish is worth more later in
                // the run, and the launch boost adds horizontal speed.
                if (orangeFish.getBounds().overlaps(nemo.getNemoBounds()) && !isNemoEaten) {
                    orangeFish.reposition(nemo.getPosition().x);
                    nemoEats.play(volumeLevel * 1.0f);
                    Gdx.input.vibrate(vibrationLevel * 50);
                    // Half of scoreFactor, truncated: 15 points at a scoreFactor of 30, or 10 at
                    // the starting 20.
                    scoreFromEats += (int) (0.5 * scoreFactor);
                    launch += widthRatio*180;
                    enclosureTime = 0;
                }
            }
            // Blue fish are worth one full scoreFactor and give a larger launch than orange fish.
            for (BlueFish blueFish : blueFishes) {
                //surpassed
                blueFish.update(delta);
                if (cam.position.x - (cam.viewportWidth / 2) > blueFish.getPosition().x) {
                    blueFish.reposition(nemo.getPosition().x);
                }

                if (blueFish.getBounds().overlaps(nemo.getNemoBounds()) && !isNemoEaten) {
                    blueFish.reposition(nemo.getPosition().x);
                    nemoEats.play(volumeLevel * 1.0f);
                    Gdx.input.vibrate(vibrationLevel * 50);
                    scoreFromEats += scoreFactor * 1;
                    launch += widthRatio*310;
                    enclosureTime = 0;
                }
            }

            // Red fish are worth twice scoreFactor and give the largest launch of the fish.
            for (RedFish redFish : redFishes) {
                //surpassed
                redFish.update(delta);
                if (cam.position.x - (cam.viewportWidth / 2) > redFish.getPosition().x) {
                    redFish.reposition(nemo.getPosition().x);
                }

                if (redFish.getBounds().overlaps(nemo.getNemoBounds()) && !isNemoEaten) {
                    redFish.reposition(nemo.getPosition().x);
                    nemoEats.play(volumeLevel * 1.0f);
                    Gdx.input.vibrate(vibrationLevel * 50);
                    scoreFromEats += scoreFactor * 2;
                    launch += widthRatio*450;
                    enclosureTime = 0;
                }
            }

            //SECTION II: INTERLUDE AND AN OVERWRITE

            if (isOpened[0]) {
                //surpassed
                octopus.update(delta);
                // A passed animal takes the next free slot and advances the shared index, so
                // unlocked animals keep appearing one spacing apart further along the route.
                if ((cam.position.x - (cam.viewportWidth / 2)) > (octopus.getPosition().x)) {
                    octopus.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    currentXpositionIndex++;
                }

                // Eating an animal also moves it to the next slot, but unlike the fish it adds no
                // launch boost. With scoreFactor 60 the octopus adds 240 points.
                if (octopus.getBounds().overlaps(nemo.getNemoBounds()) && !isNemoEaten) {
                    octopus.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    currentXpositionIndex++;
                    nemoEatsSeaHorse.play(volumeLevel * 0.4f);
                    Gdx.input.vibrate(vibrationLevel * 50);
                    scoreFromEats += scoreFactor * 4;
                    enclosureTime = 0;
                }
            }

            // The remaining animals follow the same pattern with larger multipliers. The seahorse
            // is worth 6 times scoreFactor, and the multipliers rise through 8, 11, 14, 17, 20,
            // 23, 27, 30 and 30 to 33 for the mermaid.
            if (isOpened[1]) {
                //surpassed
                seahorse.update(delta);
                if (cam.position.x - (cam.viewportWidth / 2) > seahorse.getPosition().x) {
                    seahorse.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    currentXpositionIndex++;
                }

                if (seahorse.getBounds().overlaps(nemo.getNemoBounds()) && !isNemoEaten) {
                    seahorse.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    currentXpositionIndex++;
                    nemoEatsSeaHorse.play(volumeLevel * 0.4f);
                    Gdx.input.vibrate(vibrationLevel * 50);
                    scoreFromEats += scoreFactor * 6;
                    enclosureTime = 0;
                }
            }

            if (isOpened[2]) {
                //surpassed
                stingray.update(delta);
                if (cam.position.x - (cam.viewportWidth / 2) > stingray.getPosition().x) {
                    stingray.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    currentXpositionIndex++;
                }

                if (stingray.getBounds().overlaps(nemo.getNemoBounds()) && !isNemoEaten) {
                    stingray.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    currentXpositionIndex++;
                    nemoEatsSeaHorse.play(volumeLevel * 0.4f);
                    Gdx.input.vibrate(vibrationLevel * 50);
                    scoreFromEats += scoreFactor * 8;
                    enclosureTime = 0;
                }
            }

            if (isOpened[3]) {
                //surpassed
                seaTurtle.update(delta);
                if (cam.position.x - (cam.viewportWidth / 2) > seaTurtle.getPosition().x) {
                    seaTurtle.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    currentXpositionIndex++;
                }

                if (seaTurtle.getBounds().overlaps(nemo.getNemoBounds()) && !isNemoEaten) {
                    seaTurtle.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    currentXpositionIndex++;
                    nemoEatsSeaHorse.play(volumeLevel * 0.4f);
                    Gdx.input.vibrate(vibrationLevel * 50);
                    scoreFromEats += scoreFactor * 11;
                    enclosureTime = 0;
                }
            }

            if (isOpened[4]) {
                //surpassed
                blueTang.update(delta);
                if (cam.position.x - (cam.viewportWidth / 2) > blueTang.getPosition().x) {
                    blueTang.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    currentXpositionIndex++;
                }

                if (blueTang.getBounds().overlaps(nemo.getNemoBounds()) && !isNemoEaten) {
                    blueTang.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    currentXpositionIndex++;
                    nemoEatsSeaHorse.play(volumeLevel * 0.4f);
                    Gdx.input.vibrate(vibrationLevel * 50);
                    scoreFromEats += scoreFactor * 14;
                    enclosureTime = 0;
                }
            }

            if (isOpened[5]) {
                //surpassed
                seaUrchin.update(delta);
                if (cam.position.x - (cam.viewportWidth / 2) > seaUrchin.getPosition().x) {
                    seaUrchin.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    currentXpositionIndex++;
                }

                if (seaUrchin.getBounds().overlaps(nemo.getNemoBounds()) && !isNemoEaten) {
                    seaUrchin.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    currentXpositionIndex++;
                    nemoEatsSeaHorse.play(volumeLevel * 0.4f);
                    Gdx.input.vibrate(vibrationLevel * 50);
                    scoreFromEats += scoreFactor * 17;
                    enclosureTime = 0;
                }
            }

            if (isOpened[6]) {
                //surpassed
                eel.update(delta);
                if (cam.position.x - (cam.viewportWidth / 2) > eel.getPosition().x) {
                    eel.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    currentXpositionIndex++;
                }

                if (eel.getBounds().overlaps(nemo.getNemoBounds()) && !isNemoEaten) {
                    eel.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    currentXpositionIndex++;
                    nemoEatsSeaHorse.play(volumeLevel * 0.4f);
                    Gdx.input.vibrate(vibrationLevel * 50);
                    scoreFromEats += scoreFactor * 20;
                    enclosureTime = 0;
                }
            }

            if (isOpened[7]) {
                //surpassed
                jellyfish.update(delta);
                if (cam.position.x - (cam.viewportWidth / 2) > jellyfish.getPosition().x) {
                    jellyfish.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    currentXpositionIndex++;
                }

                if (jellyfish.getBounds().overlaps(nemo.getNemoBounds()) && !isNemoEaten) {
                    jellyfish.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    currentXpositionIndex++;
                    nemoEatsSeaHorse.play(volumeLevel * 0.4f);
                    Gdx.input.vibrate(vibrationLevel * 50);
                    scoreFromEats += scoreFactor * 23;
                    enclosureTime = 0;
                }
            }

            if (isOpened[8]) {
                //surpassed
                dolphin.update(delta);
                if (cam.position.x - (cam.viewportWidth / 2) > dolphin.getPosition().x) {
                    dolphin.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    currentXpositionIndex++;
                }

                if (dolphin.getBounds().overlaps(nemo.getNemoBounds()) && !isNemoEaten) {
                    dolphin.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    currentXpositionIndex++;
                    nemoEatsSeaHorse.play(volumeLevel * 0.4f);
                    Gdx.input.vibrate(vibrationLevel * 50);
                    scoreFromEats += scoreFactor * 27;
                    enclosureTime = 0;
                }
            }

            if (isOpened[9]) {
                //surpassed
                cephalopod.update(delta);
                if (cam.position.x - (cam.viewportWidth / 2) > cephalopod.getPosition().x) {
                    cephalopod.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    currentXpositionIndex++;
                }

                if (cephalopod.getBounds().overlaps(nemo.getNemoBounds()) && !isNemoEaten) {
                    cephalopod.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    currentXpositionIndex++;
                    nemoEatsSeaHorse.play(volumeLevel * 0.4f);
                    Gdx.input.vibrate(vibrationLevel * 50);
                    // The cephalopod and the green zelis both use a multiplier of 30.
                    scoreFromEats += scoreFactor * 30;
                    enclosureTime = 0;
                }
            }

            if (isOpened[10]) {
                //surpassed
                greenZelis.update(delta);
                if (cam.position.x - (cam.viewportWidth / 2) > greenZelis.getPosition().x) {
                    greenZelis.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    currentXpositionIndex++;
                }

                if (greenZelis.getBounds().overlaps(nemo.getNemoBounds()) && !isNemoEaten) {
                    greenZelis.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    currentXpositionIndex++;
                    nemoEatsSeaHorse.play(volumeLevel * 0.4f);
                    Gdx.input.vibrate(vibrationLevel * 50);
                    scoreFromEats += scoreFactor * 30;
                    enclosureTime = 0;
                }
            }

            if (isOpened[11]) {
                //surpassed
                mermaid.update(delta);
                if (cam.position.x - (cam.viewportWidth / 2) > mermaid.getPosition().x) {
                    mermaid.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    currentXpositionIndex++;
                }

                if (mermaid.getBounds().overlaps(nemo.getNemoBounds()) && !isNemoEaten) {
                    mermaid.reposition(currentXpositionIndex * distanceBetweenAnimals);
                    currentXpositionIndex++;
                    nemoEatsSeaHorse.play(volumeLevel * 0.4f);
                    Gdx.input.vibrate(vibrationLevel * 50);
                    scoreFromEats += scoreFactor * 33;
                    enclosureTime = 0;
                }
            }


            // the launch boost decays a little every frame
            launch = (launch / 30) * 29;
            // The decay comes before this line, so the boost is already reduced on the frame it
            // was earned. With widthRatio 1, an orange fish adds 180, the x velocity becomes 320 +
            // 174 = 494, and after 30 more frames the boost is about 65. The decay is applied per
            // frame rather than per second.
            nemo.setxVelocity((widthRatio*320) + launch);
        }
    }

    /**
     * Draws in layers: background tiles, fish, gems, animals, then Nemo and the shark, the pause
     * button, the pause overlay, and finally the HUD. It also recomputes the score and, after a
     * catch, moves to the replay screen.
     */
    @Override
    public void render(SpriteBatch batch) {

        // The world camera's matrix is used for everything, so HUD items are placed relative to
        // the camera's left edge to stay fixed on screen.
        batch.setProjectionMatrix(cam.combined);

        batch.begin();
        //SECTION I: THE WATER and FISHES
        batch.draw(background, ((int) (cam.position.x / (int) width) / 2 - 1) * width * 2, 0, width * 2, height);
        batch.draw(background, ((int) (cam.position.x / (int) width) / 2) * width * 2, 0, width * 2, height);
        batch.draw(background, ((int) (cam.position.x / (int) width) / 2 + 1) * width * 2, 0, width * 2, height);

        // Fish are drawn at their scaled region size, with the rotation origin at their center.
        for (OrangeFish orangeFish : orangeFishes)
            batch.draw(orangeFish.getTexture(), orangeFish.getPosition().x, orangeFish.getPosition().y, (orangeFish.getTexture().getRegionWidth() * widthRatio) / 2, (orangeFish.getTexture().getRegionHeight() * heightRatio) / 2, orangeFish.getTexture().getRegionWidth() * widthRatio, orangeFish.getTexture().getRegionHeight() * heightRatio, 1, 1, orangeFish.getRotation());

        for (BlueFish blueFish : blueFishes)
            batch.draw(blueFish.getTexture(), blueFish.getPosition().x, blueFish.getPosition().y, (blueFish.getTexture().getRegionWidth() * widthRatio) / 2, (blueFish.getTexture().getRegionHeight() * heightRatio) / 2, blueFish.getTexture().getRegionWidth() * widthRatio, blueFish.getTexture().getRegionHeight() * heightRatio, 1, 1, blueFish.getRotation());


        for (RedFish redFish : redFishes)
            batch.draw(redFish.getTexture(), redFish.getPosition().x, redFish.getPosition().y, (redFish.getTexture().getRegionWidth() * widthRatio) / 2, (redFish.getTexture().getRegionHeight() * heightRatio) / 2, redFish.getTexture().getRegionWidth() * widthRatio, redFish.getTexture().getRegionHeight() * heightRatio, 1, 1, redFish.getRotation());

        // Gems are drawn to fill their collision bounds, so what is drawn matches what collides.
        batch.draw(redStone.getTexture(), redStone.getBounds().getX(), redStone.getBounds().getY(), redStone.getBounds().getWidth(), redStone.getBounds().getHeight());
        batch.draw(blueStone.getTexture(), blueStone.getBounds().getX(), blueStone.getBounds().getY(), blueStone.getBounds().getWidth(), blueStone.getBounds().getHeight());
        batch.draw(greenStone.getTexture(), greenStone.getBounds().getX(), greenStone.getBounds().getY(), greenStone.getBounds().getWidth(), greenStone.getBounds().getHeight());
        batch.draw(purpleStone.getTexture(), purpleStone.getBounds().getX(), purpleStone.getBounds().getY(), purpleStone.getBounds().getWidth(), purpleStone.getBounds().getHeight());

        //SECTION II: THE INTERLUDE

        if (isOpened[0])
            batch.draw(octopus.getTexture(), octopus.getPosition().x, octopus.getPosition().y, (octopus.getTexture().getRegionWidth() * widthRatio) / 2, (octopus.getTexture().getRegionHeight() * heightRatio) / 2, octopus.getTexture().getRegionWidth() * widthRatio, octopus.getTexture().getRegionHeight() * heightRatio, 1, 1, octopus.getRotation());

        // Each animal is drawn only when unlocked, since the fields of locked animals stay null.
        if (isOpened[1])
            batch.draw(seahorse.getTexture(), seahorse.getPosition().x, seahorse.getPosition().y, (seahorse.getTexture().getRegionWidth() * widthRatio) / 2, (seahorse.getTexture().getRegionHeight() * heightRatio) / 2, seahorse.getTexture().getRegionWidth() * widthRatio, seahorse.getTexture().getRegionHeight() * heightRatio, 1, 1, seahorse.getRotation());

        if (isOpened[2])
            batch.draw(stingray.getTexture(), stingray.getPosition().x, stingray.getPosition().y, (stingray.getTexture().getRegionWidth() * widthRatio) / 2, (stingray.getTexture().getRegionHeight() * heightRatio) / 2, stingray.getTexture().getRegionWidth() * widthRatio, stingray.getTexture().getRegionHeight() * heightRatio, 1, 1, stingray.getRotation());

        if (isOpened[3])
            batch.draw(seaTurtle.getTexture(), seaTurtle.getPosition().x, seaTurtle.getPosition().y, (seaTurtle.getTexture().getRegionWidth() * widthRatio) / 2, (seaTurtle.getTexture().getRegionHeight() * heightRatio) / 2, seaTurtle.getTexture().getRegionWidth() * widthRatio, seaTurtle.getTexture().getRegionHeight() * heightRatio, 1, 1, seaTurtle.getRotation());

        if (isOpened[4])
            batch.draw(blueTang.getTexture(), blueTang.getPosition().x, blueTang.getPosition().y, (blueTang.getTexture().getRegionWidth() * widthRatio) / 2, (blueTang.getTexture().getRegionHeight() * heightRatio) / 2, blueTang.getTexture().getRegionWidth() * widthRatio, blueTang.getTexture().getRegionHeight() * heightRatio, 1, 1, blueTang.getRotation());

        if (isOpened[5])
            batch.draw(seaUrchin.getTexture(), seaUrchin.getPosition().x, seaUrchin.getPosition().y, (seaUrchin.getTexture().getRegionWidth() * widthRatio) / 2, (seaUrchin.getTexture().getRegionHeight() * heightRatio) / 2, seaUrchin.getTexture().getRegionWidth() * widthRatio, seaUrchin.getTexture().getRegionHeight() * heightRatio, 1, 1, seaUrchin.getRotation());

        if (isOpened[6])
            batch.draw(eel.getTexture(), eel.getPosition().x, eel.getPosition().y, (eel.getTexture().getRegionWidth() * widthRatio) / 2, (eel.getTexture().getRegionHeight() * heightRatio) / 2, eel.getTexture().getRegionWidth() * widthRatio, eel.getTexture().getRegionHeight() * heightRatio, 1, 1, eel.getRotation());

        if (isOpened[7])
            batch.draw(jellyfish.getTexture(), jellyfish.getPosition().x, jellyfish.getPosition().y, (jellyfish.getTexture().getRegionWidth() * widthRatio) / 2, (jellyfish.getTexture().getRegionHeight() * heightRatio) / 2, jellyfish.getTexture().getRegionWidth() * widthRatio, jellyfish.getTexture().getRegionHeight() * heightRatio, 1, 1, jellyfish.getRotation());

        if (isOpened[8])
            batch.draw(dolphin.getTexture(), dolphin.getPosition().x, dolphin.getPosition().y, (dolphin.getTexture().getRegionWidth() * widthRatio) / 2, (dolphin.getTexture().getRegionHeight() * heightRatio) / 2, dolphin.getTexture().getRegionWidth() * widthRatio, dolphin.getTexture().getRegionHeight() * heightRatio, 1, 1, dolphin.getRotation());

        if (isOpened[9])
            batch.draw(cephalopod.getTexture(), cephalopod.getPosition().x, cephalopod.getPosition().y, (cephalopod.getTexture().getRegionWidth() * widthRatio) / 2, (cephalopod.getTexture().getRegionHeight() * heightRatio) / 2, cephalopod.getTexture().getRegionWidth() * widthRatio, cephalopod.getTexture().getRegionHeight() * heightRatio, 1, 1, cephalopod.getRotation());

        if (isOpened[10])
            batch.draw(greenZelis.getTexture(), greenZelis.getPosition().x, greenZelis.getPosition().y, (greenZelis.getTexture().getRegionWidth() * widthRatio) / 2, (greenZelis.getTexture().getRegionHeight() * heightRatio) / 2, greenZelis.getTexture().getRegionWidth() * widthRatio, greenZelis.getTexture().getRegionHeight() * heightRatio, 1, 1, greenZelis.getRotation());

        if (isOpened[11])
            batch.draw(mermaid.getTexture(), mermaid.getPosition().x, mermaid.getPosition().y, (mermaid.getTexture().getRegionWidth() * widthRatio) / 2, (mermaid.getTexture().getRegionHeight() * heightRatio) / 2, mermaid.getTexture().getRegionWidth() * widthRatio, mermaid.getTexture().getRegionHeight() * heightRatio, 1, 1, mermaid.getRotation());

        // Once Nemo is caught he is no longer drawn, and only the shark is shown.
        if (isNemoEaten) {
            // The shark is drawn 375/160 times its scaled region size and 65*heightRatio below its
            // position, rotating about its bottom-left corner.
            batch.draw(shark.getTexture(), shark.getPosition().x, shark.getPosition().y - heightRatio*65, 0, 0, shark.getTexture().getRegionWidth() * widthRatio*375/160, shark.getTexture().getRegionHeight() * heightRatio*375/160, 1, 1, shark.getRotation());
            // After more than one second since the catch, the gem counts are saved and the replay
            // screen gets the score. That score comes from the previous render, because the score
            // is recomputed further down.
            if(gameOverTime > 1) {

                prefs.putInteger("redGemScore", redGemScore);
                prefs.putInteger("blueGemScore", blueGemScore);
                prefs.putInteger("greenGemScore", greenGemScore);
                prefs.putInteger("purpleGemScore", purpleGemScore);
                prefs.flush();
                gsm.set(new ReplayState(gsm,score));
            }
        }
        else {

            // The highlight region is drawn behind Nemo with the same size and rotation, for 0.3
            // seconds after each eat.
            if(enclosureTime < 0.3)
                batch.draw(enclosureTexture, nemo.getPosition().x, nemo.getPosition().y, (nemo.getTexture().getRegionWidth() * widthRatio) / 2, (nemo.getTexture().getRegionHeight() * heightRatio) / 2, nemo.getTexture().getRegionWidth() * widthRatio, nemo.getTexture().getRegionHeight() * heightRatio, 1, 1, nemo.getRotation());
            batch.draw(nemo.getTexture(), nemo.getPosition().x, nemo.getPosition().y, (nemo.getTexture().getRegionWidth() * widthRatio) / 2, (nemo.getTexture().getRegionHeight() * heightRatio) / 2, nemo.getTexture().getRegionWidth() * widthRatio, nemo.getTexture().getRegionHeight() * heightRatio, 1, 1, nemo.getRotation());


            batch.draw(shark.getTexture(), shark.getPosition().x, shark.getPosition().y - heightRatio*65, 0, 0, shark.getTexture().getRegionWidth() * widthRatio*375/160, shark.getTexture().getRegionHeight() * heightRatio*375/160, 1, 1, shark.getRotation());
        }
        // The pause button is drawn in every state, including during the pause and after a catch.
        batch.draw(pauseButton,gamePauseRect.getX(),gamePauseRect.getY(),gamePauseRect.getWidth(),gamePauseRect.getHeight());


        // The overlay needs both flags, and the frozen flag on its own only stops movement.
        if(isGameFrozen && isPauseScreenActive)
        {
            // The paused title is placed at the menu button's x, raised by half the menu button's
            // scaled height.
            batch.draw(gamePaused,gamePausedMenuRect.getX(),gamePausedMenuRect.getY()+(gamePausedMenu.getHeight()*heightRatio/2),gamePaused.getWidth()*widthRatio,gamePaused.getHeight()*heightRatio);
            batch.draw(gamePausedMenu,gamePausedMenuRect.getX(),gamePausedMenuRect.getY(),gamePausedMenuRect.getWidth(),gamePausedMenuRect.getHeight());
            batch.draw(gamePausedContinue,gamePausedContinueRect.getX(),gamePausedContinueRect.getY(),gamePausedContinueRect.getWidth(),gamePausedContinueRect.getHeight());
        }

        // The score is eat points plus screen widths travelled times scoreFactor. With widthRatio
        // 1, width 1000, Nemo at x 3100 and scoreFactor 20, the distance part is 2*20 = 40.
        // Raising scoreFactor rescales the whole distance already travelled, not just what
        // follows.
        score = scoreFromEats + (int) (((nemo.getPosition().x - (widthRatio*1100)) / width) * scoreFactor);

        // The score label is drawn at 1/1.4 of its scaled size near the top left.
        batch.draw(scoreTexture,  cam.position.x - cam.viewportWidth / 2 + widthRatio*20, heightRatio*1010, scoreTexture.getWidth()*widthRatio/1.4f, scoreTexture.getHeight()*heightRatio/1.4f);
        // The pad width is the score's own digit count, so nothing is actually padded. For 345,
        // log10 is about 2.54, plus 1 truncates to 3, giving a three-digit format.
        String scoreform = "%1$0"+(int)(Math.log10(score)+1)+"d";
        // At zero, log10 is negative infinity, and a negative score gives NaN, so either would
        // produce an unusable width. A fixed width of 1 is used instead.
        if(score <= 0 )
        {
            scoreform ="%1$01d";
        }

        // The total score is shifted left by 11*widthRatio for each extra digit. The +1 keeps the
        // log finite when the score is 0.
        font.draw(batch, String.format(scoreform, score), cam.position.x - cam.viewportWidth / 2 + widthRatio*80 - (int)Math.log10(score+1)*11*widthRatio, heightRatio*1000);

        // Each gem icon is frame 0 of its gem's animation, drawn at 1/1.6 scale, and the four
        // icons sit 200*widthRatio apart starting 340*widthRatio from the left edge.
        batch.draw(redStone.getSpecifiedFrame(0),cam.position.x - cam.viewportWidth / 2 + widthRatio*340,heightRatio*990, redStone.getSpecifiedFrame(0).getRegionWidth()*widthRatio/1.6f, redStone.getSpecifiedFrame(0).getRegionHeight()*heightRatio/1.6f);
        //redscore
        String redscoreform = "%1$0"+(int)(Math.log10(redGemScore)+1)+"d";
        if(redGemScore <= 0 )
        {
            redscoreform ="%1$01d";
        }
        // Each extra digit shifts the count 8*widthRatio left: 25 gives log10(26) of about 1.41,
        // truncated to 1, for a shift of 8.
        font.draw(batch, String.format(redscoreform, redGemScore), cam.position.x - cam.viewportWidth / 2 + widthRatio*360 - (int)Math.log10(redGemScore+1)*8*widthRatio, heightRatio*1000);

        batch.draw(blueStone.getSpecifiedFrame(0),cam.position.x - cam.viewportWidth / 2 + widthRatio*540,heightRatio*990, blueStone.getSpecifiedFrame(0).getRegionWidth()*widthRatio/1.6f, blueStone.getSpecifiedFrame(0).getRegionHeight()*heightRatio/1.6f);
        //bluescore
        String bluescoreform = "%1$0"+(int)(Math.log10(blueGemScore)+1)+"d";
        if(blueGemScore <= 0 )
        {
            bluescoreform ="%1$01d";
        }
        font.draw(batch, String.format(bluescoreform, blueGemScore), cam.position.x - cam.viewportWidth / 2 + widthRatio*560 - (int)Math.log10(blueGemScore+1)*8*widthRatio, heightRatio*1000);

        batch.draw(greenStone.getSpecifiedFrame(0),cam.position.x - cam.viewportWidth / 2 + widthRatio*740,heightRatio*990, greenStone.getSpecifiedFrame(0).getRegionWidth()*widthRatio/1.6f, greenStone.getSpecifiedFrame(0).getRegionHeight()*heightRatio/1.6f);
        //greenscore
        String greenscoreform = "%1$0"+(int)(Math.log10(greenGemScore)+1)+"d";
        if(greenGemScore <= 0 )
        {
            greenscoreform ="%1$01d";
        }
        font.draw(batch, String.format(greenscoreform, greenGemScore), cam.position.x - cam.viewportWidth / 2 + widthRatio*760 - (int)Math.log10(greenGemScore+1)*8*widthRatio, heightRatio*1000);

        batch.draw(purpleStone.getSpecifiedFrame(0),cam.position.x - cam.viewportWidth / 2 + widthRatio*940,heightRatio*990, purpleStone.getSpecifiedFrame(0).getRegionWidth()*widthRatio/1.6f, purpleStone.getSpecifiedFrame(0).getRegionHeight()*heightRatio/1.6f);
        //purplescore
        String purplescoreform = "%1$0"+(int)(Math.log10(purpleGemScore)+1)+"d";
        if(purpleGemScore <= 0 )
        {
            purplescoreform ="%1$01d";
        }
        font.draw(batch, String.format(purplescoreform, purpleGemScore), cam.position.x - cam.viewportWidth / 2 + widthRatio*960 - (int)Math.log10(purpleGemScore+1)*8*widthRatio, heightRatio*1000);

        batch.end();
    }

    /**
     * Must run only after this state is no longer drawn, because every texture, sound and font
     * used by render and update is released here.
     */
    @Override
    public void dispose() {
        // This releases the textures, audio and font that this state created, and the sprites'
        // textures.
        background.dispose();
        // The region has no dispose of its own, so its underlying texture is released directly.
        enclosureTexture.getTexture().dispose();
        nemo.dispose();
        shark.dispose();
        redStone.dispose();
        blueStone.dispose();
        greenStone.dispose();
        purpleStone.dispose();
        for (OrangeFish orangeFish : orangeFishes)
            orangeFish.dispose();
        for (BlueFish blueFish : blueFishes)
            blueFish.dispose();
        for (RedFish redFish : redFishes)
            redFish.dispose();
        // The fields of locked animals are null, so each release is guarded by the same unlock
        // flag used when creating them.
        if (isOpened[0])
            octopus.dispose();
        if (isOpened[1])
            seahorse.dispose();
        if (isOpened[2])
            stingray.dispose();
        if (isOpened[3])
            seaTurtle.dispose();
        if (isOpened[4])
            blueTang.dispose();
        // The Sea Urchin's own dispose empties its animation, which update still uses after
        // handleInput has left this state, so only its texture is released here.
        if (isOpened[5])
            seaUrchin.getTexture().getTexture().dispose();
        if (isOpened[6])
            eel.dispose();
        if (isOpened[7])
            jellyfish.dispose();
        if (isOpened[8])
            dolphin.dispose();
        if (isOpened[9])
            cephalopod.dispose();
        if (isOpened[10])
            greenZelis.dispose();
        if (isOpened[11])
            mermaid.dispose();
        // These HUD and pause textures were loaded in the constructor and belong only to this
        // state.
        scoreTexture.dispose();
        pauseButton.dispose();
        gamePaused.dispose();
        gamePausedContinue.dispose();
        gamePausedMenu.dispose();
        // Stopping the music earlier does not free it, so it is released here together with the
        // three sound effects.
        music.dispose();
        font.dispose();
        nemoEats.dispose();
        nemoEatsSeaHorse.dispose();
        gameOverSound.dispose();
        System.out.println("PlayState disposed");
    }

    /**
     * Overrides State's billing hook with no action, as this state does nothing with billing
     * updates.
     */
    @Override
    public void billingUpdate() {

    }
}
