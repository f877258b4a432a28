/*
 * Taps the menu's four buttons at their centres on the 1920x1080 screen and checks which screen
 * comes on top. A button acts only when press and release both fall on it, and back on the menu
 * finishes the activity.
 */
package com.tordaren.fish;

import com.tordaren.fish.states.AquariumState;
import com.tordaren.fish.states.MenuState;
import com.tordaren.fish.states.PlayState;
import com.tordaren.fish.states.ScoresState;
import com.tordaren.fish.states.SettingsState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    // Button centres on the 1920x1080 screen, y from the top.
    static final int X = 960, PLAY_Y = 300, AQUARIUM_Y = 575, SCORES_Y = 755, SETTINGS_Y = 935;

    @Test
    public void eachButtonOpensItsScreenAndBackReturns() {
        GameHost host = GameHost.start();

        // Back from each opened screen returns to the menu, so the next tap lands on a menu button
        // again.
        host.tap(X, SCORES_Y);
        assertTrue(host.top() instanceof ScoresState);
        host.back();
        host.tap(X, SETTINGS_Y);
        assertTrue(host.top() instanceof SettingsState);
        host.back();
        host.tap(X, AQUARIUM_Y);
        assertTrue(host.top() instanceof AquariumState);
        host.back();
        assertTrue(host.top() instanceof MenuState);
        host.tap(X, PLAY_Y);
        assertTrue(host.top() instanceof PlayState);
        // Starting a round stops the intro music.
        assertFalse(host.game.gsm.introMusic.isPlaying());
    }

    @Test
    public void aReleaseOutsideThePressedButtonOrATouchOutsideAllButtonsDoesNothing() {
        GameHost host = GameHost.start();

        // Three cases leave the menu on top and the app running: Play pressed and released over
        // Scores, a tap on an empty spot, and an empty-spot press released over Play.
        host.down(X, PLAY_Y);
        host.up(X, SCORES_Y);
        host.tap(200, 200);
        host.down(200, 200);
        host.up(X, PLAY_Y);

        assertTrue(host.top() instanceof MenuState);
        assertFalse(host.activity.isFinishing());
    }

    @Test
    public void backOnTheMenuQuitsTheApp() {
        GameHost host = GameHost.start();

        host.back();

        assertTrue(host.activity.isFinishing());
    }
}
