/*
 * Cuts the shark sheet into 8 frames with a 0.5 s cycle, then checks frame width and offset, and
 * that one whole cycle lands back on the same frame.
 */
package com.tordaren.fish;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.tordaren.fish.sprites.Animation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {

    @Test
    public void framesAreCutSideBySideAndOneCycleTakesTheGivenTime() {
        GameHost.start();
        Animation shark = new Animation(new TextureRegion(new Texture("shark_animation_normal.png")), 8, 0.5f);

        assertEquals(160, shark.getFrame().getRegionWidth());
        assertEquals(480, shark.getSpecifiedFrame(3).getRegionX());
        // Each frame lasts 0.5 / 8 = 0.0625 s, so 0.07 s moves to frame 1 with 0.0075 s left over.
        // Adding 0.5 s makes 0.5075, which takes eight more steps, and (1 + 8) % 8 = 1 again.
        shark.update(0.07f);
        assertSame(shark.getSpecifiedFrame(1), shark.getFrame());
        shark.update(0.5f);
        assertSame(shark.getSpecifiedFrame(1), shark.getFrame());
    }
}
