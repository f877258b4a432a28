/*
 * Checks the results screen. A round scoring above the stored best is saved and marked a record.
 * Its buttons need the press and release on the same one. Home returns to the menu and back quits.
 * Screens are also built directly with a given score to check that equal and zero scores are not
 * records.
 */
package com.tordaren.fish;

import com.tordaren.fish.states.AquariumState;
import com.tordaren.fish.states.MenuState;
import com.tordaren.fish.states.PlayState;
import com.tordaren.fish.states.ReplayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    static final int BUTTON_X = 1360, REPLAY_Y = 300, AQUARIUM_Y = 575;

    static ReplayState afterARound(GameHost host) {
        // Starts a round from the menu and lets the shark catch the fish.
        return PlayTest.catchFish(host, PlayTest.play(host));
    }

    @Test
    public void aBeatenBestIsStoredAndTheButtonsLeadOn() {
        GameHost host = GameHost.start();
        ReplayState results = afterARound(host);

        int score = (Integer) GameHost.field(results, "score");
        assertTrue(score > 0);
        assertEquals(score, host.prefs().getInteger("highscore1"));
        assertTrue((Boolean) GameHost.field(results, "isNewRecord"));
        assertEquals(70, GameHost.field(results, "redGemScore"));
        // No gem was eaten, so the screen shows the 70 red gems from launch, and one round leaves
        // the ad counter at 2.
        assertEquals(2, host.game.gsm.getCountForShowingAds());

        // A press on Replay released over Aquarium does nothing.
        host.down(BUTTON_X, REPLAY_Y);
        host.up(BUTTON_X, AQUARIUM_Y);
        assertTrue(host.top() instanceof ReplayState);
        host.tap(BUTTON_X, REPLAY_Y);
        assertTrue(host.top() instanceof PlayState);

        PlayTest.catchFish(host, (PlayState) host.top());
        host.tap(BUTTON_X, AQUARIUM_Y);
        assertTrue(host.top() instanceof AquariumState);
    }

    @Test
    public void homeReturnsToTheMenuAndBackQuits() {
        GameHost host = GameHost.start();
        afterARound(host);
        host.down(65, 65);
        assertTrue(host.top() instanceof MenuState);

        afterARound(host);
        host.back();
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void aScoreEqualToTheBestIsNoRecordAndZeroIsShown() {
        GameHost host = GameHost.start();
        host.prefs().putInteger("highscore1", 500).flush();

        // A score of 500 equal to the stored 500 is no record, and neither is 0, and the best
        // stays unchanged.
        host.game.gsm.set(new ReplayState(host.game.gsm, 500));
        host.frame();
        assertFalse((Boolean) GameHost.field(host.top(), "isNewRecord"));
        host.game.gsm.set(new ReplayState(host.game.gsm, 0));
        host.frame();

        assertFalse((Boolean) GameHost.field(host.top(), "isNewRecord"));
        assertEquals(500, host.prefs().getInteger("highscore1"));
    }
}
