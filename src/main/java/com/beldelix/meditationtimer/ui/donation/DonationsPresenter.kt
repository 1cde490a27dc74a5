/*
 * Connects and refreshes billing, then loads donation items and shows them sorted by price, and
 * runs a chosen donation through the handler. Each Rx chain shows the progress bar on subscribe,
 * observes results on the injected scheduler and is attached to the presenter. Retry hides its
 * button and repeats the same load.
 */
package com.beldelix.meditationtimer.ui.donation

import com.beldelix.meditationtimer.ui.donation.utils.data.domain.entities.Donation
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import com.beldelix.meditationtimer.utils.billing.BillingController
import com.beldelix.meditationtimer.utils.errors.NetworkError
import io.reactivex.Scheduler

class DonationsPresenter(
    private val model: DonationsContract.Model,
    private val billingController: BillingController,
    private val scheduler: Scheduler,
    private val donationsHandler: DonationsContract.Handler
) : BasePresenterImpl<DonationsContract.View>(),
    DonationsContract.Presenter {

    override fun onViewLoaded() {
        loadDonations()
    }

    private fun loadDonations() {
        // These steps run in order: connect, then refresh, then load. A failure in any step skips
        // the rest and goes to the error branch.
        val subscription = billingController.connect()
            .andThen(billingController.refresh())
            .andThen(model.load())
            .observeOn(scheduler)
            .doOnSubscribe { onView { showProgressBar() } }
            .subscribe({ items ->
                onView {
                    updateDonations(
                            donations = items.sortedBy { it.priceValue }
                    )
                    hideProgressBar()
                }
            }, {
                onView { hideProgressBar() }
                // A message is shown only when the error carries one.
                it.message?.let {
                    onView { showMessage(message = it) }
                }
                // Only a NetworkError offers retry; other failures leave just the message.
                if (it is NetworkError)
                    onView { showRetryButton() }
            })
        subscription.attachToPresenter()
    }

    override fun onDonationSelected(donation: Donation) {
        val subscription = donationsHandler.donate(donation)
            .observeOn(scheduler)
            .doOnSubscribe { onView { showProgressBar() } }
            .subscribe({
                onView {
                    hideProgressBar()
                    showDonationCompletedMessage(badgeViewData = null)
                }
            }, {
                onView {
                    hideProgressBar()
                    // An error without a message shows an empty string.
                    showMessage(message = it.message ?: "")
                }
            })
        subscription.attachToPresenter()
    }

    override fun onRetrySelected() {
        onView { hideRetryButton() }
        loadDonations()
    }
}
