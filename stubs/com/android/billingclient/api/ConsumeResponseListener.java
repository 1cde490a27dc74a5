// Stand-in for Play Billing's ConsumeResponseListener (the project may not use the real one).
package com.android.billingclient.api;

public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
