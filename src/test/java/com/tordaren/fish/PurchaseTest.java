/*
 * Checks in-app purchases through the billing client the launcher holds. A tapped button starts
 * the flow for its product, and only a completed purchase changes the preferences and the screen
 * on top. The ad block turns ads off, while the chest adds gems and is consumed. Before launch, a
 * held ad block is restored while a held chest adds nothing. Destroying the activity ends the
 * connection.
 */
package com.tordaren.fish;

import com.android.billingclient.api.BillingClient;
import com.tordaren.fish.states.AquariumState;
import com.tordaren.fish.states.SettingsState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    static final String AD_BLOCK = "sharkfish_remove_ads", CHEST = "sharkfish_buy_chestofgems";

    static boolean settingsShowAds(GameHost host) {
        // Reads the adsAllowed field of the screen on top, here the settings screen.
        return (Boolean) GameHost.field(host.top(), "adsAllowed");
    }

    @Test
    public void removeAdsReachesBillingAndABoughtAdBlockTurnsAdsOff() {
        GameHost host = GameHost.start();
        BillingClient billing = GameHost.billing(host.activity);
        host.tap(MenuTest.X, MenuTest.SETTINGS_Y);
        assertTrue(host.top() instanceof SettingsState);

        host.tap(SettingsTest.BUTTON_X, SettingsTest.ADS_Y);
        host.frame();
        assertEquals(AD_BLOCK, billing.getLastFlowSku());
        // Starting the flow changes nothing, so ads stay allowed until the purchase completes.
        assertTrue(host.prefs().getBoolean("adsAllowed"));
        assertTrue(settingsShowAds(host));

        billing.completePurchase(AD_BLOCK);
        assertFalse(host.prefs().getBoolean("adsAllowed"));
        assertFalse(settingsShowAds(host));
    }

    @Test
    public void aBoughtChestAddsGemsIsConsumedAndRefreshesTheAquarium() {
        GameHost host = GameHost.start();
        BillingClient billing = GameHost.billing(host.activity);
        AquariumState aquarium = AquariumTest.open(host);
        host.tap(AquariumTest.CHEST_X, AquariumTest.CHEST_Y);

        host.tap(AquariumTest.BUY_X, AquariumTest.OVERLAY_Y);
        host.frame();
        assertEquals(CHEST, billing.getLastFlowSku());
        assertEquals(70, host.prefs().getInteger("redGemScore"));

        billing.completePurchase(CHEST);
        // The chest adds 200 red, 175 blue, 150 green and 125 purple to the launch counts of 70,
        // 45, 40 and 20.
        assertEquals(270, host.prefs().getInteger("redGemScore"));
        assertEquals(220, host.prefs().getInteger("blueGemScore"));
        assertEquals(190, host.prefs().getInteger("greenGemScore"));
        assertEquals(145, host.prefs().getInteger("purpleGemScore"));
        // The open aquarium shows the new red count and its overlay has closed. The chest is no
        // longer among the held purchases, so it was consumed.
        assertEquals(270, GameHost.field(aquarium, "redGemScore"));
        assertFalse((Boolean) GameHost.field(aquarium, "isBuyGemsScreenActive"));
        assertTrue(billing.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().isEmpty());
    }

    @Test
    public void purchasesHeldFromBeforeAreRestoredAtLaunchAndUnknownOnesIgnored() {
        ActivityController<AndroidLauncher> controller = GameHost.create();
        BillingClient billing = GameHost.billing(controller.get());
        // These purchases are held before the surface exists, so only the launch path can act on
        // them.
        billing.addPurchase(AD_BLOCK);
        billing.addPurchase(CHEST);
        billing.addPurchase("another_product");

        GameHost host = GameHost.surface(controller);

        // Ads are off in both the preferences and the launcher, the held chest added no red gems,
        // and two of the three purchases remain held.
        assertFalse(host.prefs().getBoolean("adsAllowed"));
        assertFalse(host.activity.adsAllowed);
        assertEquals(70, host.prefs().getInteger("redGemScore"));
        assertEquals(2, billing.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().size());
    }

    @Test
    public void destroyingTheActivityEndsTheBillingConnection() {
        GameHost host = GameHost.start();
        BillingClient billing = GameHost.billing(host.activity);
        assertTrue(billing.isReady());

        // Pause, stop and destroy follow the activity lifecycle order.
        host.controller.pause().stop().destroy();

        assertFalse(billing.isReady());
    }
}
