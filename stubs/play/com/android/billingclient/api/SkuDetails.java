// Stand-in for the Play billing library, which is not served here: only the members the game calls.
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    @Override
    public String toString() {
        return "SkuDetails(" + sku + ", " + type + ")";
    }
}
