package com.tordaren.fish.sprites;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Frames of equal width cut side by side from one sheet; one pass through all frames takes
 * cycleTime seconds, then it starts again.
 */
public class Animation {

    private Array<TextureRegion> frames;
    private float maxFrameTime;
    private float currentFrameTime;
    private int frame;

    public Animation(TextureRegion region, int frameCount, float cycleTime) {
        frames = new Array<TextureRegion>();
        // Integer division drops leftover pixels at the right edge: a sheet 1280 wide cut into 8
        // gives frames of 160. A frameCount of zero throws here.
        int frameWidth = region.getRegionWidth() / frameCount;
        for (int i = 0; i < frameCount; i++) {
            frames.add(new TextureRegion(region, i * frameWidth, 0, frameWidth, region.getRegionHeight()));
        }
        // Time per frame, e.g. 0.5 s over 8 frames gives 0.0625 s.
        maxFrameTime = cycleTime / frameCount;
        frame = 0;
    }

    public void update(float dt) {
        currentFrameTime += dt;
        // Loops rather than stepping once, so a long dt skips several frames and the leftover time
        // carries into the next update.
        while (currentFrameTime > maxFrameTime) {
            frame = (frame + 1) % frames.size;
            currentFrameTime -= maxFrameTime;
        }
    }

    public TextureRegion getFrame() {
        return frames.get(frame);
    }

    public TextureRegion getSpecifiedFrame(int frame) {
        return frames.get(frame);
    }
}
