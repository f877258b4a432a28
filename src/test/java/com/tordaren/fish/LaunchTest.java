/*
 * Launches the game once and checks its first state. The menu is on top and an input processor is
 * set. The defaults for volume, vibration, the four gem counts, the rate counter and the ad and
 * rate flags are stored. All 12 animals are present but locked, and the intro music is playing.
 */
package com.tordaren.fish;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.tordaren.fish.states.MenuState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchShowsMenuStoresDefaultsAndPlaysIntroMusic() {
        GameHost host = GameHost.start();
        // Prints the top screen's class name to the test output.
        System.out.println("Screen on top: " + host.top().getClass().getSimpleName());

        assertTrue(host.top() instanceof MenuState);
        assertNotNull(Gdx.input.getInputProcessor());
        Preferences prefs = host.prefs();
        assertEquals(1, prefs.getInteger("volumeLevel"));
        assertEquals(1, prefs.getInteger("vibrationLevel"));
        assertEquals(70, prefs.getInteger("redGemScore"));
        assertEquals(45, prefs.getInteger("blueGemScore"));
        assertEquals(40, prefs.getInteger("greenGemScore"));
        assertEquals(20, prefs.getInteger("purpleGemScore"));
        assertEquals(41, prefs.getInteger("countForRateOurApp"));
        assertTrue(prefs.getBoolean("adsAllowed"));
        assertTrue(prefs.getBoolean("rateOurAppAllowed"));
        // contains proves each key was written at launch, since getBoolean alone would also read
        // false for a missing key.
        for (String animal : new String[] {"Octopus", "Seahorse", "Stingray", "Sea Turtle", "Blue Tang", "Sea Urchin",
                "Eel", "Jellyfish", "Dolphin", "Cephalopod", "Green Zelis", "Mermaid"}) {
            assertTrue(animal, prefs.contains(animal));
            assertFalse(animal, prefs.getBoolean(animal));
        }
        assertTrue(host.game.gsm.introMusic.isPlaying());
    }
}
