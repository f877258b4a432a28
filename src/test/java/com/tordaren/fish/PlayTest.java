/*
 * Holds helpers that drive a round through its private fields: starting it, moving sprites out of
 * the fish's way, feeding one sprite to the fish and letting the shark catch it. The main test
 * steers by a held touch and checks what food, an unlocked animal and the red gem are worth. It
 * then jumps the fish far ahead to raise the difficulty, and ends with the catch, the results
 * screen and the saved gems. The second test checks where unlocked animals are placed.
 */
package com.tordaren.fish;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.tordaren.fish.sprites.BlueFish;
import com.tordaren.fish.sprites.FishNemo;
import com.tordaren.fish.sprites.Octopus;
import com.tordaren.fish.sprites.OrangeFish;
import com.tordaren.fish.sprites.RedFish;
import com.tordaren.fish.sprites.RedStone;
import com.tordaren.fish.sprites.Seahorse;
import com.tordaren.fish.sprites.Shark;
import com.tordaren.fish.states.MenuState;
import com.tordaren.fish.states.PlayState;
import com.tordaren.fish.states.ReplayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    static PlayState play(GameHost host) {
        host.tap(MenuTest.X, MenuTest.PLAY_Y);
        return (PlayState) host.top();
    }

    static Object get(PlayState round, String name) {
        return GameHost.field(round, name);
    }

    static Vector2 fish(PlayState round) {
        return ((FishNemo) get(round, "nemo")).getPosition();
    }

    /** Moves the fish and gems far ahead, so that only what a test puts in the fish's way is eaten. */
    @SuppressWarnings("unchecked")
    static void clearWay(PlayState round) {
        // An x of 1e7 puts every fish and gem far beyond the fish, and y 500 is used for all of
        // them.
        for (String name : new String[] {"orangeFishes", "blueFishes", "redFishes"}) {
            for (Object each : (Array<Object>) get(round, name)) {
                position(each).set(1e7f, 500);
            }
        }
        for (String name : new String[] {"redStone", "blueStone", "greenStone", "purpleStone"}) {
            position(get(round, name)).set(1e7f, 500);
        }
    }

    static Vector2 position(Object sprite) {
        try {
            // Calls the sprite's public getPosition. A missing method or failed call becomes an
            // AssertionError, so the test fails at that point.
            return (Vector2) sprite.getClass().getMethod("getPosition").invoke(sprite);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Puts a sprite where the fish is and runs one short update. */
    static int eat(GameHost host, PlayState round, Vector2 position) {
        // The score is read from scoreFromEats before and after one 0.01 s update with the sprite
        // on the fish, so the result is the worth of that one eat.
        int before = (Integer) get(round, "scoreFromEats");
        position.set(fish(round));
        host.game.gsm.update(0.01f);
        return (Integer) get(round, "scoreFromEats") - before;
    }

    static ReplayState catchFish(GameHost host, PlayState round) {
        ((Shark) get(round, "shark")).getPosition().set(fish(round));
        // 1.3 s in 0.05 s steps lets the caught round hand over to the results screen, which the
        // cast expects on top.
        host.step(1.3f, 0.05f);
        return (ReplayState) host.top();
    }

    @Test
    public void aRoundSteersScoresEatsAndEndsWhenTheSharkCatchesTheFish() {
        GameHost host = GameHost.start();
        int textures = Texture.getNumManagedTextures();
        host.prefs().putBoolean("Octopus", true).flush();
        PlayState round = play(host);
        clearWay(round);

        // y counts from the top, so a touch held at 100 is near the top of the screen, and after
        // one second the fish's y is above 450.
        host.down(1500, 100);
        host.step(1, 0.05f);
        assertTrue(fish(round).y > 450);
        host.up(1500, 100);
        assertTrue((Integer) get(round, "score") > 0);

        // An orange fish is worth 10 and sets launch above zero. The Octopus, unlocked before the
        // round, is worth 80.
        assertEquals(10, eat(host, round, ((Array<OrangeFish>) get(round, "orangeFishes")).first().getPosition()));
        assertTrue((Float) get(round, "launch") > 0);
        assertEquals(80, eat(host, round, ((Octopus) get(round, "octopus")).getPosition()));
        // The gem goes into the round's own counter, 71 here, while the preferences keep 70 until
        // the round ends.
        eat(host, round, ((RedStone) get(round, "redStone")).getPosition());
        assertEquals(71, get(round, "redGemScore"));

        // This is x 57600. Six short updates there raise the scoreFactor to 180 and the shark's
        // base speed to 370, and leave two blue fish and one red fish.
        fish(round).x = 6 * 9600;
        for (int i = 0; i < 6; i++) {
            host.game.gsm.update(0.01f);
        }
        assertEquals(180, get(round, "scoreFactor"));
        assertEquals(2, ((Array<?>) get(round, "blueFishes")).size);
        assertEquals(1, ((Array<?>) get(round, "redFishes")).size);
        assertEquals(370f, GameHost.field(get(round, "shark"), "baseSpeed"));
        clearWay(round);
        // A blue fish is worth the scoreFactor, 180, and a red fish twice that, 360.
        assertEquals(180, eat(host, round, ((Array<BlueFish>) get(round, "blueFishes")).first().getPosition()));
        assertEquals(360, eat(host, round, ((Array<RedFish>) get(round, "redFishes")).first().getPosition()));

        ((Shark) get(round, "shark")).getPosition().set(fish(round));
        // The catch registers on this update, but saving waits: the preferences still hold 70.
        host.game.gsm.update(0.01f);
        assertTrue((Boolean) get(round, "isNemoEaten"));
        assertEquals(70, host.prefs().getInteger("redGemScore"));
        int caught = (Integer) get(round, "score");
        host.step(1.3f, 0.05f);

        int shown = (Integer) GameHost.field((ReplayState) host.top(), "score");
        // The shown score lies between the score at the catch and the round's later score.
        assertTrue(shown >= caught && shown <= (Integer) get(round, "score"));
        assertEquals(71, host.prefs().getInteger("redGemScore"));

        host.down(65, 65);
        assertTrue(host.top() instanceof MenuState);
        assertEquals(textures, Texture.getNumManagedTextures());
    }

    @Test
    public void unlockedAnimalsTakeTheirSlotsOneApart() {
        GameHost host = GameHost.start();
        host.prefs().putBoolean("Seahorse", true).putBoolean("Eel", true).flush();

        PlayState round = play(host);

        // With the Seahorse and Eel unlocked, they sit near x 2000 and 4000, the locked Octopus is
        // null and the slot index stands at 3.
        assertEquals(2000f, ((Seahorse) get(round, "seahorse")).getPosition().x, 5);
        assertEquals(4000f, position(get(round, "eel")).x, 5);
        assertEquals(null, get(round, "octopus"));
        assertEquals(3, get(round, "currentXpositionIndex"));
    }
}
