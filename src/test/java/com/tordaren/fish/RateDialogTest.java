/*
 * Checks the rate dialog the menu shows once its visit counter reaches a set count. Rate stores
 * the choice and opens the listing, in the store app when one resolves the market link and as the
 * web page otherwise. Not now and the back key close the dialog without storing anything, so it
 * can come back later. A visit is made by going to Scores and back, and the counter is preset in
 * the preferences.
 */
package com.tordaren.fish;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.tordaren.fish.states.MenuState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    static final int RATE_X = 730, NOT_NOW_X = 1190, DIALOG_Y = 805;

    /** Leaves the menu through Scores and comes back: one more menu visit. */
    static void visitMenuAgain(GameHost host) {
        host.tap(MenuTest.X, MenuTest.SCORES_Y);
        host.back();
    }

    static boolean dialogShown(GameHost host) {
        // Reads the showRateOurApp flag of the screen on top, the menu.
        return (Boolean) GameHost.field(host.top(), "showRateOurApp");
    }

    static GameHost atFiftiethVisit() {
        GameHost host = GameHost.start();
        // From 48, the first return leaves the dialog hidden and the second shows it.
        host.prefs().putInteger("countForRateOurApp", 48).flush();
        visitMenuAgain(host);
        assertFalse(dialogShown(host));
        visitMenuAgain(host);
        assertTrue(dialogShown(host));
        return host;
    }

    @Test
    public void rateStoresTheChoiceAndOpensTheStoreApp() {
        GameHost host = atFiftiethVisit();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tordaren.fish"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        // Registers an activity of the store package for the market link, so that the link
        // resolves to the store app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);

        // While the dialog is up, the Play button does nothing and the menu stays on top.
        host.tap(MenuTest.X, MenuTest.PLAY_Y);
        assertTrue(host.top() instanceof MenuState);
        host.tap(RATE_X, DIALOG_Y);

        assertFalse(dialogShown(host));
        assertFalse(host.prefs().getBoolean("rateOurAppAllowed"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.tordaren.fish", started.getDataString());
        assertEquals("com.android.vending", started.getComponent().getPackageName());

        // With the choice stored, even a high counter brings no dialog on the next visit.
        host.prefs().putInteger("countForRateOurApp", 99).flush();
        visitMenuAgain(host);
        assertFalse(dialogShown(host));
    }

    @Test
    public void withoutTheStoreAppRateOpensTheWebPage() {
        GameHost host = atFiftiethVisit();

        // No activity is registered for the market link here, so the web address is opened
        // instead.
        host.tap(RATE_X, DIALOG_Y);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.tordaren.fish", started.getDataString());
    }

    @Test
    public void notNowOrAKeyClosesItWithoutStoringAnything() {
        GameHost host = atFiftiethVisit();
        host.tap(NOT_NOW_X, DIALOG_Y);
        assertFalse(dialogShown(host));

        // Not now stored nothing, so a later count brings the dialog back. Back then closes it
        // without quitting the app or starting an activity.
        host.prefs().putInteger("countForRateOurApp", 99).flush();
        visitMenuAgain(host);
        assertTrue(dialogShown(host));
        host.back();

        assertFalse(dialogShown(host));
        assertFalse(host.activity.isFinishing());
        assertTrue(host.prefs().getBoolean("rateOurAppAllowed"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
