/*
 * Drives the aquarium screen with taps at fixed window, arrow and chest positions. Gem counts and
 * unlocks are read from the preferences, and the camera and overlay flag by reflection. An animal
 * is bought only with enough of both gems it costs and a press and release on the same window, and
 * a bought animal then appears in rounds. Arrow paging, the chest overlay and texture disposal on
 * leaving are checked as well.
 */
package com.tordaren.fish;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.tordaren.fish.states.AquariumState;
import com.tordaren.fish.states.MenuState;
import com.tordaren.fish.states.PlayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AquariumTest {

    // Window centres of the first page (Octopus, Seahorse), y from the top; arrows, chest and overlay.
    static final int OCTOPUS_X = 240, SEAHORSE_X = 720, LAST_WINDOW_X = 1680, WINDOW_Y = 590;
    static final int RIGHT_X = 1700, LEFT_X = 200, ARROW_Y = 955, CHEST_X = 410, CHEST_Y = 125;
    static final int BUY_X = 815, NOT_NOW_X = 1215, OVERLAY_Y = 770;

    /**
     * Taps the menu's Aquarium button and returns the screen then on top.
     */
    static AquariumState open(GameHost host) {
        host.tap(MenuTest.X, MenuTest.AQUARIUM_Y);
        return (AquariumState) host.top();
    }

    /**
     * The page shown is the camera's centre x, read from its private cam field.
     */
    static float page(AquariumState aquarium) {
        return ((OrthographicCamera) GameHost.field(aquarium, "cam")).position.x;
    }

    @Test
    public void anAnimalIsBoughtWithBothGemsAndThenSwimsInRounds() {
        GameHost host = GameHost.start();
        open(host);

        // From the launch counts of 70 red and 20 purple, the Octopus takes 40 red and 10 purple.
        // A second tap on the owned window takes nothing.
        host.tap(OCTOPUS_X, WINDOW_Y);
        assertEquals(30, host.prefs().getInteger("redGemScore"));
        assertEquals(10, host.prefs().getInteger("purpleGemScore"));
        assertTrue(host.prefs().getBoolean("Octopus"));
        host.tap(OCTOPUS_X, WINDOW_Y);
        assertEquals(30, host.prefs().getInteger("redGemScore"));

        // A press at 65,65 leaves to the menu.
        host.down(65, 65);
        assertTrue(host.top() instanceof MenuState);
        PlayState round = PlayTest.play(host);
        assertNotNull(PlayTest.get(round, "octopus"));
    }

    @Test
    public void tooFewOfTheSecondGemOrAReleaseOnAnotherWindowBuysNothing() {
        GameHost host = GameHost.start();
        host.prefs().putInteger("purpleGemScore", 5).flush();
        open(host);

        host.tap(OCTOPUS_X, WINDOW_Y);
        // A press and release on different windows, in either order, buys neither animal.
        host.down(SEAHORSE_X, WINDOW_Y);
        host.up(OCTOPUS_X, WINDOW_Y);
        host.down(OCTOPUS_X, WINDOW_Y);
        host.up(SEAHORSE_X, WINDOW_Y);

        assertEquals(70, host.prefs().getInteger("redGemScore"));
        assertEquals(5, host.prefs().getInteger("purpleGemScore"));
        assertEquals(45, host.prefs().getInteger("blueGemScore"));
        assertFalse(host.prefs().getBoolean("Octopus"));
        assertFalse(host.prefs().getBoolean("Seahorse"));
    }

    @Test
    public void arrowsPageAtMostTwoScreensAndReachTheLastWindows() {
        GameHost host = GameHost.start();
        host.prefs().putInteger("greenGemScore", 100).putInteger("purpleGemScore", 100).flush();
        AquariumState aquarium = open(host);

        // The first tap moves the camera to 2880. The next moves it 1920 further to 4800, and the
        // third leaves it there, so paging stops two screens on.
        host.tap(RIGHT_X, ARROW_Y);
        assertEquals(2880, page(aquarium), 0);
        host.tap(RIGHT_X, ARROW_Y);
        host.tap(RIGHT_X, ARROW_Y);
        assertEquals(4800, page(aquarium), 0);

        // The Mermaid in the last window takes 95 of the 100 green gems.
        host.tap(LAST_WINDOW_X, WINDOW_Y);
        assertTrue(host.prefs().getBoolean("Mermaid"));
        assertEquals(5, host.prefs().getInteger("greenGemScore"));

        host.tap(LEFT_X, ARROW_Y);
        assertEquals(2880, page(aquarium), 0);
    }

    @Test
    public void theChestOverlayBlocksTheAquariumAndClosesWithNotNowOrBack() {
        GameHost host = GameHost.start();
        // Counted after launch, so an equal count at the end means the aquarium disposed of its
        // textures.
        int textures = Texture.getNumManagedTextures();
        AquariumState aquarium = open(host);

        host.tap(CHEST_X, CHEST_Y);
        assertTrue((Boolean) GameHost.field(aquarium, "isBuyGemsScreenActive"));
        // While the overlay is up, a tap on a window buys nothing.
        host.tap(OCTOPUS_X, WINDOW_Y);
        assertFalse(host.prefs().getBoolean("Octopus"));
        host.tap(NOT_NOW_X, OVERLAY_Y);
        assertFalse((Boolean) GameHost.field(aquarium, "isBuyGemsScreenActive"));

        host.tap(CHEST_X, CHEST_Y);
        // Back first closes the overlay, and only a second back leaves the aquarium.
        host.back();
        assertFalse((Boolean) GameHost.field(aquarium, "isBuyGemsScreenActive"));
        assertTrue(host.top() instanceof AquariumState);
        host.back();
        assertTrue(host.top() instanceof MenuState);
        assertEquals(70, host.prefs().getInteger("redGemScore"));
        assertEquals(textures, Texture.getNumManagedTextures());
    }
}
