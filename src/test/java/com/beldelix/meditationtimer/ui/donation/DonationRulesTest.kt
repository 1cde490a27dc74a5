/*
 * Unit-level checks under the donation screen. Donation sorts by the number parsed from its price.
 * DonationsPresenter shows progress, messages, retry and the sorted list for each outcome of the
 * billing refresh. BillingControllerImpl rejects an unknown product and consumes purchases still
 * owned, saving the loaded donations. Billing test state is reset before each test.
 */
package com.beldelix.meditationtimer.ui.donation

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.ui.donation.utils.data.domain.entities.Donation
import com.beldelix.meditationtimer.utils.badge.data.entity.BadgeViewData
import com.beldelix.meditationtimer.utils.billing.BillingController
import com.beldelix.meditationtimer.utils.billing.BillingControllerImpl
import com.beldelix.meditationtimer.utils.billing.data.database.repositories.BillingRepository
import com.beldelix.meditationtimer.utils.errors.NetworkError
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * The rules under donations: prices ordered by value, the load's error branches and retry, and
 * the billing controller's answers for an unknown product and for purchases left unconsumed.
 */
@RunWith(HostTestRunner::class)
class DonationRulesTest {

    @Before
    fun resetBilling() = BillingClient.resetForTest()

    @Test
    fun pricesAreOrderedByTheirValueNotTheirText() {
        // Each Donation gets the same string for all three fields, so only the price matters here.
        val donations = listOf("€25.00", "€2.00", "$10.50").map { Donation(it, it, it) }
        // The currency symbol is ignored: "$10.50" gives 10.5, so text order ("$" before "€") does
        // not decide the sort.
        assertEquals(listOf(2.0, 10.5, 25.0), donations.map { it.priceValue }.sorted())
        assertEquals(listOf("€2.00", "$10.50", "€25.00"), donations.sortedBy { it.priceValue }.map { it.price })
        // A price with no number fails with NumberFormatException rather than sorting as zero.
        assertTrue(runCatching { Donation("free", "", "").priceValue }.exceptionOrNull() is NumberFormatException)
    }

    @Test
    fun aNetworkErrorOffersARetryThatLoadsTheDonations() {
        val log = mutableListOf<String>()
        // refresh() returns this variable on each call, so assigning it changes what the next
        // retry gets.
        var refresh: Completable = Completable.error(NetworkError("No connection"))
        val presenter = DonationsPresenter(
            object : DonationsContract.Model {
                // Returned as €5 before €2, so the shown "€2.00, €5.00" proves the presenter
                // sorts.
                override fun load() = Single.just(listOf(Donation("€5.00", "five", "5"), Donation("€2.00", "two", "2")))
            },
            object : BillingController {
                override fun connect() = Completable.complete()
                override fun donate(activity: Activity, donation: Donation) = Completable.complete()
                override fun refresh() = refresh
            },
            Schedulers.trampoline(),
            object : DonationsContract.Handler {
                override fun donate(donation: Donation) = Completable.complete()
            }
        )
        // Taking the view starts the first load at once. The refresh fails with a NetworkError, so
        // its message is shown and retry is offered.
        presenter.takeView(object : DonationsContract.View {
            override fun showProgressBar() { log += "progress" }
            override fun hideProgressBar() { log += "no progress" }
            override fun updateDonations(donations: List<Donation>) { log += donations.joinToString { it.price } }
            override fun showDonationCompletedMessage(badgeViewData: BadgeViewData?) { log += "thanks" }
            override fun showRetryButton() { log += "retry" }
            override fun hideRetryButton() { log += "no retry" }
            override fun showMessage(message: String) { log += "message $message" }
        })
        assertEquals(listOf("progress", "no progress", "message No connection", "retry"), log)

        // An error without a message shows nothing and offers no retry.
        log.clear()
        // The exception has no message, so no message is shown and no retry button reappears.
        refresh = Completable.error(IllegalStateException())
        presenter.onRetrySelected()
        // A retry first hides the button, then shows and hides progress.
        assertEquals(listOf("no retry", "progress", "no progress"), log)

        log.clear()
        refresh = Completable.complete()
        presenter.onRetrySelected()
        // On success the sorted list is shown before progress is hidden.
        assertEquals(listOf("no retry", "progress", "€2.00, €5.00", "no progress"), log)
    }

    @Test
    fun billingRefusesAnUnknownProductAndConsumesWhatWasLeftOwned() {
        val saved = mutableListOf<Donation>()
        val controller = BillingControllerImpl(BillingClient.newBuilder(AppDriver.app), object : BillingRepository {
            override fun saveDonations(donations: List<Donation>) = Completable.fromAction { saved += donations }
            override fun loadDonations() = Single.just(saved.toList())
        }, "cancelled")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        controller.donate(activity, Donation("€1.00", "one", "1_euro_donation")).test()
            .assertErrorMessage("Response code: ${BillingClient.BillingResponseCode.ITEM_UNAVAILABLE}")

        BillingClient.addOwnedPurchaseForTest("5_euros_donation")
        // connect must complete before refresh can query owned purchases and consume them.
        controller.connect().andThen(controller.refresh()).test().assertComplete()
        assertEquals(emptyList<Any>(), BillingClient.newBuilder(activity).build().queryPurchases(BillingClient.SkuType.INAPP).purchasesList)
        // The refresh saved all five priced donations.
        assertEquals(5, saved.size)
    }
}
