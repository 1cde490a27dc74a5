/*
 * Wraps the Play Billing client in RxJava streams for in-app donations. A donation first queries
 * the SKU details, then launches the purchase flow, then waits until the client's purchase
 * callback reaches a listener queued in purchaseListeners. Every purchase update also triggers
 * refresh, which consumes all unconsumed in-app purchases so they can be bought again. It then
 * rewrites the repository's donations from the fixed SKU list. connect must complete before the
 * other calls use the client.
 */
package com.beldelix.meditationtimer.utils.billing

import android.app.Activity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.beldelix.meditationtimer.ui.donation.utils.data.domain.entities.Donation
import com.beldelix.meditationtimer.utils.billing.data.database.repositories.BillingRepository

import io.reactivex.Completable
import io.reactivex.Single

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * cancelMessage is the error text used when a purchase update arrives with no purchases.
 */
class BillingControllerImpl(
    billingClientBuilder: BillingClient.Builder,
    private val repository: BillingRepository,
    internal val cancelMessage: String,
) : PurchasesUpdatedListener, BillingController {
    /**
     * The controller registers itself as the purchases listener, so every purchase update goes to
     * onPurchasesUpdated.
     */
    private val client = billingClientBuilder
        .setListener(this)
        .enablePendingPurchases()
        .build()
    /**
     * Holds one entry per donate call still waiting for a purchase result; every entry sees every
     * update.
     */
    internal val purchaseListeners = ConcurrentLinkedQueue<(List<Purchase>) -> Unit>()

    override fun connect(): Completable =
        Completable.create {
            client.startConnection(
                object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        // Completes for any result code; the setup outcome is not inspected.
                        it.onComplete()
                    }

                    // A disconnect is ignored by this listener.
                    override fun onBillingServiceDisconnected() = Unit
                }
            )
        }

    /**
     * For example, donation.sku "5_euros_donation" queries details only for that SKU and launches
     * the flow with the matching entry. A non-OK code becomes an error reading "Response code: "
     * plus the code, while OK waits for the purchase update.
     */
    override fun donate(activity: Activity, donation: Donation): Completable =
        loadSkuDetails(listOf(donation.sku))
            .map { details ->
                client.launchBillingFlow(
                    activity,
                    BillingFlowParams.newBuilder()
                        .setSkuDetails(details.firstOrNull { it.sku == donation.sku })
                        .build()
                ).responseCode
            }
            .flatMapCompletable { responseCode ->
                if (responseCode == BillingResponseCode.OK) awaitPurchaseResponse()
                else Completable.error(Throwable("Response code: $responseCode"))
            }

    private fun awaitPurchaseResponse(): Completable =
        Completable.create { emitter ->
            val listener: (List<Purchase>) -> Unit = {
                if (it.isNotEmpty()) emitter.onComplete()
                else emitter.onError(Throwable(cancelMessage))
            }
            // Removes the listener once the emitter terminates or the subscriber disposes, so
            // finished waits are not notified again.
            emitter.setCancellable { purchaseListeners.remove(listener) }
            purchaseListeners += listener
        }

    override fun refresh(): Completable {
        return loadNotConsumedPurchases()
            .flatMapCompletable { consumePurchases(it) }
            .andThen(updateRepository())
    }

    private fun updateRepository() =
        loadSkus().flatMapCompletable { repository.saveDonations(it) }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // A null list is passed as empty, which each waiting donate turns into an error carrying
        // cancelMessage.
        purchaseListeners.forEach { it(purchases.orEmpty()) }
        // Runs without keeping the subscription, consuming the new purchases and updating stored
        // donations.
        refresh().subscribe()
    }

    /**
     * Consumes all purchases concurrently; an empty list completes at once.
     */
    private fun consumePurchases(purchases: List<Purchase>): Completable =
        Completable.merge(purchases.map { purchase: Purchase ->
            consumePurchase(purchase)
        })

    private fun consumePurchase(purchase: Purchase): Completable {
        // Completes once the client answers, ignoring the returned result code and token.
        return Completable.create { emitter ->
            client.consumeAsync(
                ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .setDeveloperPayload(purchase.developerPayload)
                    .build()
            ) { _, _ ->
                emitter.onComplete()
            }
        }
    }

    private fun loadNotConsumedPurchases(): Single<List<Purchase>> =
        Single.fromCallable {
            // A synchronous query of in-app purchases, run only when subscribed.
            client.queryPurchases(SkuType.INAPP).purchasesList
        }

    private fun loadSkus(): Single<List<Donation>> {
        // Maps each returned detail to a Donation of price, title and SKU, so the repository
        // receives only SKUs the store returns.
        return loadSkuDetails(skus = SKU_LIST)
            .map { skuDetails ->
                skuDetails.map { skuDetail ->
                    Donation(skuDetail.price, skuDetail.title, skuDetail.sku)
                }
            }
    }

    private fun loadSkuDetails(skus: List<String> = SKU_LIST): Single<List<SkuDetails>> {
        // A null details list from the client is emitted as an empty list.
        return Single.create { emitter ->
            client.querySkuDetailsAsync(
                SkuDetailsParams.newBuilder()
                    .setType(SkuType.INAPP)
                    .setSkusList(skus)
                    .build()
            ) { _, skuDetails -> emitter.onSuccess(skuDetails.orEmpty()) }
        }
    }

    companion object {
        /**
         * The full set of donation SKUs loaded by refresh, and the default for loadSkuDetails.
         */
        private val SKU_LIST = listOf(
            "2_euros_donation",
            "5_euros_donation",
            "7_euros_donation",
            "10_euros_donation",
            "25_euros_donation"
        )
    }
}
