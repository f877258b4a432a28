/*
 * Checks the two ways a round is halted: the pause button's overlay and the back key. A gem eaten
 * before halting stays in the round's own count while paused. It reaches the preferences, turning
 * 70 into 71, only when the round is left. Leaving through back must also dispose every texture
 * loaded since launch, even with all 12 animals unlocked.
 */
package com.tordaren.fish;

import com.badlogic.gdx.graphics.Texture;
import com.tordaren.fish.sprites.RedStone;
import com.tordaren.fish.states.MenuState;
import com.tordaren.fish.states.PlayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {

    // The pause button sits bottom left; Menu and Continue at the middle of the screen.
    static final int PAUSE_X = 50, PAUSE_Y = 980, MENU_X = 960, CONTINUE_X = 1200, OVERLAY_Y = 480;

    /**
     * Starts a round, moves everything else out of reach and feeds the fish the red gem.
     */
    static PlayState roundWithOneRedGem(GameHost host) {
        PlayState round = PlayTest.play(host);
        PlayTest.clearWay(round);
        PlayTest.eat(host, round, ((RedStone) PlayTest.get(round, "redStone")).getPosition());
        return round;
    }

    @Test
    public void pauseFreezesContinueResumesAndMenuKeepsTheGems() {
        GameHost host = GameHost.start();
        PlayState round = roundWithOneRedGem(host);

        host.tap(PAUSE_X, PAUSE_Y);
        assertTrue((Boolean) PlayTest.get(round, "isPauseScreenActive"));
        float x = PlayTest.fish(round).x;
        // About ten 0.05 s steps while paused must leave the fish's x exactly where it was.
        host.step(0.5f, 0.05f);
        assertEquals(x, PlayTest.fish(round).x, 0);

        host.tap(CONTINUE_X, OVERLAY_Y);
        host.step(0.5f, 0.05f);
        assertTrue(PlayTest.fish(round).x > x);

        host.tap(PAUSE_X, PAUSE_Y);
        host.tap(MENU_X, OVERLAY_Y);
        assertTrue(host.top() instanceof MenuState);
        assertEquals(71, host.prefs().getInteger("redGemScore"));
    }

    @Test
    public void backPausesAndBackAgainKeepsTheGemsAndReturns() {
        GameHost host = GameHost.start();
        int textures = Texture.getNumManagedTextures();
        for (String animal : new String[] {"Octopus", "Seahorse", "Stingray", "Sea Turtle", "Blue Tang",
                "Sea Urchin", "Eel", "Jellyfish", "Dolphin", "Cephalopod", "Green Zelis", "Mermaid"}) {
            host.prefs().putBoolean(animal, true).flush();
        }
        PlayState round = roundWithOneRedGem(host);

        // The first back freezes the round without saving anything. The second leaves to the menu,
        // saving the gem rather than quitting the app.
        host.back();
        assertTrue((Boolean) PlayTest.get(round, "isGameFrozen"));
        assertEquals(70, host.prefs().getInteger("redGemScore"));
        host.back();

        assertTrue(host.top() instanceof MenuState);
        assertEquals(71, host.prefs().getInteger("redGemScore"));
        assertFalse(host.activity.isFinishing());
        assertEquals(textures, Texture.getNumManagedTextures());
    }
}
