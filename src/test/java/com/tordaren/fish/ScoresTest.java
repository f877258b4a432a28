/*
 * Opens the scores screen from the menu with a stored high score and purple gem count. It checks
 * the values the screen read into its fields, then touches its corner and expects the menu back
 * with no managed texture left over.
 */
package com.tordaren.fish;

import com.badlogic.gdx.graphics.Texture;
import com.tordaren.fish.states.MenuState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

    @Test
    public void showsTheBestScoreAndGemTotalsAndHomeReturnsOnTouchDown() {
        GameHost host = GameHost.start();
        // Counted before the screen opens, so the last assertion shows it disposed of every
        // texture it loaded.
        int textures = Texture.getNumManagedTextures();
        host.prefs().putInteger("highscore1", 1234).putInteger("purpleGemScore", 7).flush();

        host.tap(MenuTest.X, MenuTest.SCORES_Y);

        assertEquals(1234, GameHost.field(host.top(), "highScore1"));
        assertEquals(70, GameHost.field(host.top(), "redGemScore"));
        assertEquals(45, GameHost.field(host.top(), "blueGemScore"));
        assertEquals(40, GameHost.field(host.top(), "greenGemScore"));
        assertEquals(7, GameHost.field(host.top(), "purpleGemScore"));
        // Only a touch-down is sent here, with no release.
        host.down(65, 65);
        assertTrue(host.top() instanceof MenuState);
        assertEquals(textures, Texture.getNumManagedTextures());
    }
}
