package com.tordaren.fish;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects to Play Billing and grants the rewards for the two products. It keeps its own
 * adsAllowed copy, which only ever changes from true to false. The constructor reads Gdx
 * preferences, so Gdx.app must already be set.
 */
public class BillingManager implements PurchasesUpdatedListener {

    private final String TAG = "mybilling";

    CoreGame shark;

    private Preferences prefs;

    private boolean adsAllowed;

    /**
     * Must match the product ids that AndroidLauncher passes to purchaseItem.
     */
    private final String PURCHASE_AD_BLOCK_ID = "sharkfish_remove_ads";
    private final String PURCHASE_CHEST_OF_GEMS_ID = "sharkfish_buy_chestofgems";

    // Main activity - needed as a context for starting a billing activity
    private final Activity mActivity;
    // Billing client, connected to Play Store.
    private final BillingClient mBillingClient;

    // Constructor - takes the activity that created it
    public BillingManager(Activity activity, CoreGame shark) {

        this.shark = shark;

        prefs = Gdx.app.getPreferences("FishSharkGame");

        adsAllowed = prefs.getBoolean("adsAllowed", true);


        // Set the mActivity attribute to the passed in activity
        mActivity = activity;

        // Start setting up a new BillingClient,
        //    setting the handler to this BillingManager
        // The BillingClient is set up to receive updates from the Play Store.
        mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).build();
        // Start the setup of the BillingClient.
        //    When the setup completes, the code in the listener is run.
        mBillingClient.startConnection(new BillingClientStateListener() {
            // Only a successful setup queries product details, and those are only logged. No
            // reconnect is attempted after a failed setup or a disconnect.
            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
                Log.i(TAG, "onBillingSetupFinished() response: " + billingResponseCode);
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    // The billing client is ready.
                    //   You can query PURCHASES available.
                    queryItemsAvailableForPurchase();
                } else {
                    Log.i(TAG, "error in the billing setup");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.i(TAG, "onBillingServiceDisconnected()");
            }
        });
    }

    /**
     * callback for purchase updates from the Play Store
     */
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {

        // Non-OK codes, such as a cancelled flow, grant nothing. The purchases list is checked for
        // null even on OK.
        Log.d(TAG, "onPurchasesUpdated() response: " + responseCode);
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {

            for (Purchase purchase : purchases) {

                //if purchased ad block
                if (purchase.getSku().equals(PURCHASE_AD_BLOCK_ID)) {

                    // reward
                    prefs.putBoolean("adsAllowed", false);
                    // The ad block is never consumed, so queryPurchasedItems keeps finding it and
                    // writes the flag back, for example after the preferences are cleared.
                    prefs.flush();
                    shark.billingUpdate();
                    adsAllowed = false;

                }

                //if purchased chest of Gems
                if (purchase.getSku().equals(PURCHASE_CHEST_OF_GEMS_ID)) {

                    // reward
                    int r = prefs.getInteger("redGemScore", 0);
                    // Gems are added before the consume call, so the grant does not depend on
                    // consumption succeeding. Starting from 70, 45, 40 and 20, one chest gives
                    // 270, 220, 190 and 145.
                    int b = prefs.getInteger("blueGemScore", 0);
                    int g = prefs.getInteger("greenGemScore", 0);
                    int p = prefs.getInteger("purpleGemScore", 0);
                    prefs.putInteger("redGemScore", r+200);
                    prefs.putInteger("blueGemScore", b+175);
                    prefs.putInteger("greenGemScore", g+150);
                    prefs.putInteger("purpleGemScore", p+125);
                    prefs.flush();
                    shark.billingUpdate();

                    //consume because the buyer can buy more than one chest
                    consumePurchase(purchase.getPurchaseToken());

                }

            }

        }

    }

    /**
     * in-app items retrieve data from google playstore
     */
    public void queryItemsAvailableForPurchase() {

        Log.i(TAG, "queryItemsAvailableForPurchase()");

        List<String> skuList = new ArrayList<String>();

        //this query is only for ad block
        skuList.add(PURCHASE_AD_BLOCK_ID);

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        mBillingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                        Log.i(TAG, " queryItemsAvailableForPurchase() onSkuDetailsResponse - response: " + responseCode);

                        // Process the result
                        //if response is OK
                        if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {

                            for (SkuDetails skuDetails : skuDetailsList) {
                                Log.i(TAG,"queryItemsAvailableForPurchase() We found an item: " + skuDetails);
                            }

                        }
                    }
                });
    }


    /**
     * Purchase PURCHASES.
     * called by interacting with a UI element
     */
    public void purchaseItem(String sku) {

        BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                .setSku(sku).setType(BillingClient.SkuType.INAPP)
                .build();

        // The return value only reports whether the flow launched. The purchase itself arrives
        // later in onPurchasesUpdated.
        int responseCode = mBillingClient.launchBillingFlow(mActivity, purchaseParams);
        Log.i(TAG, "purchaseItem() response: " + responseCode);

    }


    /**
     * Ask google play about what has been already purchased, then take that in our app
     */
    public void queryPurchasedItems() {

        Purchase.PurchasesResult result = mBillingClient
                .queryPurchases(BillingClient.SkuType.INAPP);

        Log.i(TAG, "queryPurchasedItems(): " + result.getResponseCode());

        if (result.getResponseCode() == BillingClient.BillingResponse.OK) {
            //go over every item that google play sent back to us
            for (Purchase purchase : result.getPurchasesList()) {

                // An owned chest found here is consumed without a grant, because gems are only
                // added in onPurchasesUpdated. An owned ad block just rewrites the same false
                // value and calls billingUpdate again.
                Log.i(TAG, "Found a purchased item: " + purchase);

                //if purchased ad block
                if (purchase.getSku().equals(PURCHASE_AD_BLOCK_ID)) {

                    // reward
                    prefs.putBoolean("adsAllowed", false);
                    prefs.flush();
                    shark.billingUpdate();
                    adsAllowed = false;

                }

                //if purchased chest of Gems
                if (purchase.getSku().equals(PURCHASE_CHEST_OF_GEMS_ID)) {

                    //consume it so that it can be purchased again
                    consumePurchase(purchase.getPurchaseToken());

                }

            }

        }

    }


    /**
     * notify google play that this item can be purchased again - so we mark it as consumed
     */
    public void consumePurchase(String purchaseToken) {

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String outToken) {

                Log.i(TAG, "consumePurchase(): " + responseCode);
                // The repeat query no longer finds the consumed chest, so the consume and query
                // calls stop once nothing consumable is left.
                if (responseCode == BillingClient.BillingResponse.OK) {
                    queryPurchasedItems();
                }

            }
        };

        mBillingClient.consumeAsync(purchaseToken, listener);

    }


    /**
     * adsAllowed is updated if the ad block was purchased
     */
    public boolean checkIfAdsAllowed() {
        return adsAllowed;
    }


    /**
     * Called from the activity's onDestroy.
     */
    public void destroyBillingClient() {
        mBillingClient.endConnection();
        Log.i(TAG, "end of billing client connection");
    }

}
