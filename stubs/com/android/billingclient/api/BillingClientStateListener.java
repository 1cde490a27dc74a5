// Stand-in for Play Billing's BillingClientStateListener (the project may not use the real one).
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
