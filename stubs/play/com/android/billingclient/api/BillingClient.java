// Stand-in for the Play billing library, which is not served here: only the members the game calls.
// It connects at once and completes no payment on its own: a purchase flow ends as cancelled by
// the user. It holds only the purchases that a test's own call adds.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener listener;
    private final List<Purchase> held = new ArrayList<Purchase>();
    private boolean ready;
    private String lastFlowSku;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(BillingResponse.OK);
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<SkuDetails>();
        // Makes details for any listed sku, known or not, and answers before returning. The real
        // library asks Play and answers asynchronously.
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku, params.getSkuType()));
        }
        responseListener.onSkuDetailsResponse(BillingResponse.OK, details);
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        lastFlowSku = params.getSku();
        listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
        return BillingResponse.USER_CANCELED;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<Purchase>(held));
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        for (Purchase purchase : held) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                held.remove(purchase);
                consumeListener.onConsumeResponse(BillingResponse.OK, purchaseToken);
                return;
            }
        }
        consumeListener.onConsumeResponse(BillingResponse.ITEM_NOT_OWNED, purchaseToken);
    }

    /** The product of the last purchase flow, for tests. */
    public String getLastFlowSku() {
        return lastFlowSku;
    }

    /** A test's own call: the account holds this purchase, as if made before or elsewhere. */
    public Purchase addPurchase(String sku) {
        Purchase purchase = new Purchase(sku, sku + "-" + System.nanoTime());
        held.add(purchase);
        return purchase;
    }

    /** A test's own call: a purchase flow paid for sku, told to the listener as Play would. */
    public void completePurchase(String sku) {
        listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(addPurchase(sku)));
    }
}
