// Stand-in for the Play billing library, which is not served here: only the members the game calls.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
