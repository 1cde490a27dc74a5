// Stand-in for Play Billing's BillingClient (the project may not use the real one). It connects at
// once, prices the SKUs it is asked for from sku-catalogue.properties beside this file, and ends
// every purchase flow unpaid (USER_CANCELED). Only a test's own call makes a purchase go through
// (payNextPurchaseForTest) or adds an owned purchase (addOwnedPurchaseForTest).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    private static final String CATALOGUE = "com/android/billingclient/api/sku-catalogue.properties";

    // The Play account of the process: purchases owned and not yet consumed, by token.
    private static final Map<String, Purchase> OWNED = new LinkedHashMap<>();
    private static int paidPurchasesQueued;
    private static int lastToken;

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * For tests: the next purchase flow ends paid, and the purchase is then owned until consumed.
     */
    public static synchronized void payNextPurchaseForTest() {
        paidPurchasesQueued++;
    }

    /**
     * For tests: adds an owned, not yet consumed purchase of the SKU and returns its token.
     */
    public static synchronized String addOwnedPurchaseForTest(String sku) {
        return own(sku).getPurchaseToken();
    }

    /**
     * For tests: forgets the owned purchases and the purchases queued as paid.
     */
    public static synchronized void resetForTest() {
        OWNED.clear();
        paidPurchasesQueued = 0;
    }

    private static synchronized Purchase own(String sku) {
        Purchase purchase = new Purchase("token-" + sku + "-" + (++lastToken), "");
        OWNED.put(purchase.getPurchaseToken(), purchase);
        return purchase;
    }

    private static synchronized Purchase takePaidPurchase(String sku) {
        if (paidPurchasesQueued == 0) {
            return null;
        }
        paidPurchasesQueued--;
        return own(sku);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Answers at once on the caller's thread, before startConnection returns, and never calls
        // onBillingServiceDisconnected; the real client connects to the Play service
        // asynchronously.
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        if (SkuType.INAPP.equals(params.type)) {
            Properties catalogue = loadCatalogue();
            for (String sku : params.skus) {
                String price = catalogue.getProperty(sku + ".price");
                if (price != null) {
                    found.add(new SkuDetails(sku, price, catalogue.getProperty(sku + ".title", sku)));
                }
            }
        }
        // The listener runs before querySkuDetailsAsync returns, on the caller's thread, whereas
        // the real client delivers the result later.
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    // The purchase screen answers later, on the main thread, as the real one does.
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (params.skuDetails == null) {
            return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE);
        }
        Purchase paid = takePaidPurchase(params.skuDetails.getSku());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid != null) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(paid));
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        if (SkuType.INAPP.equals(skuType)) {
            synchronized (BillingClient.class) {
                purchases.addAll(OWNED.values());
            }
        }
        return new Purchase.PurchasesResult(purchases);
    }

    /**
     * Consuming also answers at once on the calling thread, unlike the real client's later
     * callback.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean consumed;
        synchronized (BillingClient.class) {
            consumed = OWNED.remove(params.purchaseToken) != null;
        }
        int code = consumed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        responseListener.onConsumeResponse(new BillingResult(code), params.purchaseToken);
    }

    private static Properties loadCatalogue() {
        Properties catalogue = new Properties();
        try (InputStream in = BillingClient.class.getClassLoader().getResourceAsStream(CATALOGUE)) {
            if (in == null) {
                throw new IllegalStateException(CATALOGUE + " is not on the class path");
            }
            catalogue.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + CATALOGUE, e);
        }
        return catalogue;
    }

    public static final class Builder {

        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        // Pending purchases never arise here; the call is accepted as it is by the real client.
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Accepts a null listener and checks neither the context nor enablePendingPurchases; the
         * real builder throws IllegalArgumentException in each case.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
