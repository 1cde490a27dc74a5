// Stand-in for Play Billing's PurchasesUpdatedListener (the project may not use the real one).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
