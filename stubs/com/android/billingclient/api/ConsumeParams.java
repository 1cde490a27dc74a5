// Stand-in for Play Billing's ConsumeParams (the project may not use the real one): the purchase to
// consume.
package com.android.billingclient.api;

public final class ConsumeParams {

    final String purchaseToken;
    final String developerPayload;

    private ConsumeParams(String purchaseToken, String developerPayload) {
        this.purchaseToken = purchaseToken;
        this.developerPayload = developerPayload;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private String purchaseToken;
        private String developerPayload;

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public Builder setDeveloperPayload(String developerPayload) {
            this.developerPayload = developerPayload;
            return this;
        }

        public ConsumeParams build() {
            // A null token is accepted, unlike the real build(), which throws; the stub client
            // never reads the payload.
            return new ConsumeParams(purchaseToken, developerPayload);
        }
    }
}
