package com.tordaren.fish;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.google.android.gles_jni.GLStandIn;
import com.google.android.gms.ads.InterstitialAd;
import com.tordaren.fish.states.State;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Stack;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part, as the GL thread does on a phone: starts AndroidLauncher on Robolectric,
 * gives libGDX the renderer stand-in, creates the 1920x1080 surface (which calls CoreGame.create)
 * and runs frames; taps and keys go through the game view, y from the top.
 */
public class GameHost {

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    public final CoreGame game;
    private final AndroidGraphics graphics;
    /**
     * One object serves as both GL20 and GL10.
     */
    private final Object gl = GLStandIn.create();

    private GameHost(ActivityController<AndroidLauncher> controller) {
        this.controller = controller;
        activity = controller.get();
        graphics = (AndroidGraphics) Gdx.graphics;
        // Must come before the surface calls, which create the game, and the game draws through
        // this GL.
        graphics.setGL20((GL20) gl);
        graphics.onSurfaceCreated((GL10) gl, null);
        graphics.onSurfaceChanged((GL10) gl, 1920, 1080);
        game = (CoreGame) Gdx.app.getApplicationListener();
    }

    /** Builds the activity (onCreate) without a surface yet; {@link #surface} goes on. */
    public static ActivityController<AndroidLauncher> create() {
        // Every media source reports 2000 ms and no prepare delay, so the game's music can load
        // under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(AndroidLauncher.class).setup();
    }

    public static GameHost surface(ActivityController<AndroidLauncher> controller) {
        GameHost host = new GameHost(controller);
        // One frame so that the first screen is drawn before a test looks at it.
        host.frame();
        return host;
    }

    public static GameHost start() {
        return surface(create());
    }

    /** One frame as the GL thread draws it, then the messages it posted to the main thread. */
    public void frame() {
        graphics.onDrawFrame((GL10) gl);
        idle();
    }

    /** Frames that advance the game by a fixed time each, for rounds that run longer. */
    public void step(float seconds, float dt) {
        // Float steps can round into one extra frame: 1 s at 0.05 may give 20 or 21 updates.
        for (float t = 0; t < seconds; t += dt) {
            // The game advances by a fixed dt here; the frame that follows draws it and runs
            // posted messages.
            game.gsm.update(dt);
            frame();
        }
    }

    public void idle() {
        // Runs what the game or the activity posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void down(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    public void up(float x, float y) {
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void tap(float x, float y) {
        down(x, y);
        up(x, y);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are the same instant. The frame after it lets libGDX handle the
        // queued event.
        view().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        frame();
    }

    public void back() {
        // Down and up both, as a key press on a device sends them.
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
    }

    public View view() {
        return graphics.getView();
    }

    public Preferences prefs() {
        // Must match the preferences name the game writes to.
        return Gdx.app.getPreferences("FishSharkGame");
    }

    /** The billing stand-in that AndroidLauncher's BillingManager talks to. */
    public static BillingClient billing(AndroidLauncher activity) {
        // Two reflective reads: the activity's manager, then its client.
        return (BillingClient) field(field(activity, "billingManager"), "mBillingClient");
    }

    public InterstitialAd ad() {
        return (InterstitialAd) field(activity, "interstitial");
    }

    /** The screen on top of the game's stack. */
    @SuppressWarnings("unchecked")
    public State top() {
        // peek throws on an empty stack instead of returning null.
        return ((Stack<State>) field(game.gsm, "states")).peek();
    }

    /** A private field of the game's own code, read as it stands. */
    public static Object field(Object owner, String name) {
        // getDeclaredField sees only one class's own fields, so superclasses are searched too. The
        // nearest declaration wins.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // An unknown name fails the test instead of yielding null.
        throw new AssertionError("no field " + name);
    }
}
