/*
 * Drives the settings screen through the game host. It toggles sound and vibration, checks the
 * stored preference and the intro music after each tap, then checks that the menu reached
 * afterwards carries the final values. A second test leaves settings with the back key instead.
 */
package com.tordaren.fish;

import com.tordaren.fish.states.MenuState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Screen positions of the settings toggles; all three share one column.
     */
    static final int BUTTON_X = 1137, SOUND_Y = 293, VIBRATION_Y = 523, ADS_Y = 753;

    @Test
    public void soundAndVibrationFlipAreStoredAndHoldOnTheNextScreens() {
        GameHost host = GameHost.start();
        host.tap(MenuTest.X, MenuTest.SETTINGS_Y);

        host.tap(BUTTON_X, SOUND_Y);
        assertEquals(0, host.prefs().getInteger("volumeLevel"));
        assertFalse(host.game.gsm.introMusic.isPlaying());
        host.tap(BUTTON_X, SOUND_Y);
        assertEquals(1, host.prefs().getInteger("volumeLevel"));
        assertTrue(host.game.gsm.introMusic.isPlaying());
        // A third tap leaves sound off, the state the menu is checked against below.
        host.tap(BUTTON_X, SOUND_Y);

        host.tap(BUTTON_X, VIBRATION_Y);
        assertEquals(0, host.prefs().getInteger("vibrationLevel"));
        host.tap(BUTTON_X, VIBRATION_Y);
        assertEquals(1, host.prefs().getInteger("vibrationLevel"));
        // Likewise leaves vibration off, so the menu should read 0 for both.
        host.tap(BUTTON_X, VIBRATION_Y);

        host.down(65, 65);
        assertTrue(host.top() instanceof MenuState);
        assertEquals(0, GameHost.field(host.top(), "volumeLevel"));
        assertEquals(0, GameHost.field(host.top(), "vibrationLevel"));
        assertFalse(host.game.gsm.introMusic.isPlaying());
    }

    @Test
    public void backReturnsToTheMenu() {
        GameHost host = GameHost.start();
        host.tap(MenuTest.X, MenuTest.SETTINGS_Y);

        host.back();

        assertTrue(host.top() instanceof MenuState);
    }
}
