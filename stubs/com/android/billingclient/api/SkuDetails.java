// Stand-in for Play Billing's SkuDetails (the project may not use the real one): a product with its
// price and title.
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;
    private final String price;
    private final String title;

    /**
     * Built from fields, where the real SkuDetails parses its JSON.
     */
    SkuDetails(String sku, String price, String title) {
        this.sku = sku;
        this.price = price;
        this.title = title;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }
}
