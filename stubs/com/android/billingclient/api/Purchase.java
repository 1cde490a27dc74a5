// Stand-in for Play Billing's Purchase (the project may not use the real one): an owned product,
// known by its token, and the result of asking which purchases are owned.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

    private final String purchaseToken;
    private final String developerPayload;

    /**
     * Takes the token and payload as they are, where the real Purchase is built from purchase JSON
     * and a signature.
     */
    Purchase(String purchaseToken, String developerPayload) {
        this.purchaseToken = purchaseToken;
        this.developerPayload = developerPayload;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public static class PurchasesResult {

        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
