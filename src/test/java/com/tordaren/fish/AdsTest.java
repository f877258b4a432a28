/*
 * Drives whole rounds through the game's buttons to check the interstitial ad. With ads allowed,
 * two results screens show no ad and the third shows one, after which an ad is loaded again. Once
 * the ad-block purchase has completed, three results screens show none.
 */
package com.tordaren.fish;

import com.tordaren.fish.states.PlayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** Plays a round to its results screen and taps Replay, n times. */
    static void rounds(GameHost host, int n) {
        // The first tap is on the menu's Play button. Each loop catches the fish, which brings up
        // the results screen, and Replay then starts the next round.
        PlayTest.play(host);
        for (int i = 0; i < n; i++) {
            PlayTest.catchFish(host, (PlayState) host.top());
            host.tap(ResultsTest.BUTTON_X, ResultsTest.REPLAY_Y);
        }
    }

    @Test
    public void everyThirdResultsScreenShowsAnAdAndLoadsTheNext() {
        GameHost host = GameHost.start();

        rounds(host, 2);
        assertEquals(0, host.ad().getShownCount());
        rounds(host, 1);

        assertEquals(1, host.ad().getShownCount());
        assertTrue(host.ad().isLoaded());
    }

    @Test
    public void noAdIsShownOnceTheAdBlockIsBought() {
        GameHost host = GameHost.start();
        GameHost.billing(host.activity).completePurchase(PurchaseTest.AD_BLOCK);

        rounds(host, 3);

        assertEquals(0, host.ad().getShownCount());
    }
}
