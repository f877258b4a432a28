/*
 * A libGDX application that owns the sprite batch and the game state stack and seeds the stored
 * preferences with defaults when the game is created. Each frame it clears the screen, updates and
 * draws the states, then turns request flags raised by the states into integer messages for the
 * message handler. Each flag is cleared once it is sent. billingUpdate relays purchase rewards
 * into the states.
 */
package com.tordaren.fish;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.tordaren.fish.handlers.MyMessageHandler;
import com.tordaren.fish.states.GameStateManager;
import com.tordaren.fish.states.MenuState;

public class CoreGame extends ApplicationAdapter
{
    public static final int WIDTH = 1080;

    //view screen (camera) = this is where fish can swim
    public static final int HEIGHT = 640;
	public static final String TITLE = "Fish vs Shark";
	SpriteBatch batch;
	public GameStateManager gsm;
    Preferences prefs;

	/**
	 * Requests go to myMessageHandler as these integer codes, so the receiving handler must use
	 * the same numbers.
	 */
	private final int SHOW_AD = 1;
	private final int QUERYPURCHASEDITEMS = 2;
	private final int PURCHASE_AD_BLOCK = 3;
    private final int PURCHASE_CHEST_OF_GEMS = 4;
	private final int RATE_OUR_APP = 5;


	MyMessageHandler myMessageHandler;

    /**
     * create and render both call myMessageHandler, so a game built with this constructor has no
     * handler to send to.
     */
    public CoreGame() {
    }
	public CoreGame(MyMessageHandler myMessageHandler)
	{
		this.myMessageHandler = myMessageHandler;
	}

	@Override
	public void create ()
	{
		batch = new SpriteBatch();
		gsm = new GameStateManager();

        Gdx.gl.glClearColor(80 / 255f, 160 / 255f, 170 / 255f, 1f);

		prefs = Gdx.app.getPreferences("FishSharkGame");

		// Each key is read with its default and written back, so stored values stay and only
		// missing keys are seeded: a saved redGemScore of 300 stays 300, and an unset one becomes
		// 70.
		prefs.putInteger("volumeLevel", prefs.getInteger("volumeLevel", 1));
		prefs.putInteger("vibrationLevel", prefs.getInteger("vibrationLevel", 1));
		prefs.putInteger("highscore1", prefs.getInteger("highscore1", 0));
        prefs.putInteger("redGemScore", prefs.getInteger("redGemScore", 70));
        prefs.putInteger("blueGemScore", prefs.getInteger("blueGemScore", 45));
        prefs.putInteger("greenGemScore", prefs.getInteger("greenGemScore", 40));
        prefs.putInteger("purpleGemScore", prefs.getInteger("purpleGemScore", 20));

		prefs.putBoolean("adsAllowed", prefs.getBoolean("adsAllowed", true));
		prefs.putBoolean("rateOurAppAllowed", prefs.getBoolean("rateOurAppAllowed", true));

		prefs.putInteger("countForRateOurApp", prefs.getInteger("countForRateOurApp", 40));


        String[]  myFishes = {"Octopus", "Seahorse", "Stingray", "Sea Turtle", "Blue Tang", "Sea Urchin", "Eel", "Jellyfish", "Dolphin", "Cephalopod", "Green Zelis", "Mermaid"};

        // Each fish name is its own key and stays false unless it was already stored as true.
        for(int i = 0; i<myFishes.length; i++) {
            prefs.putBoolean(myFishes[i], prefs.getBoolean(myFishes[i], false));

        }

		prefs.flush();

		gsm.push(new MenuState(gsm));
		// Asks once at startup for items already bought.
		myMessageHandler.myMessage(QUERYPURCHASEDITEMS);
	}

	@Override
	public void render ()
	{
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gsm.update(Gdx.graphics.getDeltaTime());
		gsm.render(batch);

		// At a count of 4 the ad message is sent and the count moves to 5, so later frames skip it
		// until the count reaches 8.
		if (gsm.getCountForShowingAds() % 4 == 0) {
			myMessageHandler.myMessage(SHOW_AD);
			gsm.incrementCountForShowingAds();
		}

		if (gsm.isPurchaseAdBlockRequested()) {
			// system is asked to purchase add block
			myMessageHandler.myMessage(PURCHASE_AD_BLOCK);
			gsm.setPurchaseAdBlockRequested(false);
		}

		if (gsm.isPurchaseChestOfGemsRequested()) {
			// system is asked to purchase chest of gems
			myMessageHandler.myMessage(PURCHASE_CHEST_OF_GEMS);
			gsm.setPurchaseChestOfGemsRequested(false);
		}

		// rate our app
		if (gsm.getRateOurAppRequested()) {
			// system is asked to open the app page
			myMessageHandler.myMessage(RATE_OUR_APP);
			gsm.setRateOurAppRequested(false);
		}

	}

    /**
     * BillingManager calls this after saving a reward, so the states can pick up the new values.
     */
    public void billingUpdate(){
        gsm.billingUpdate();

    }

	@Override
	public void dispose() {
        gsm.introMusic.dispose();
		batch.dispose();
	}
}
