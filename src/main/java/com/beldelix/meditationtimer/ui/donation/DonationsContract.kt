/*
 * Groups the donation screen's interfaces. The model loads donations as a Single, and the
 * presenter handles row taps and retries. The view shows progress, the list, messages, the retry
 * button and completion, and the handler performs a purchase as a Completable.
 */
package com.beldelix.meditationtimer.ui.donation

import com.beldelix.meditationtimer.ui.donation.utils.data.domain.entities.Donation
import com.beldelix.meditationtimer.utils.badge.data.entity.BadgeViewData
import com.beldelix.meditationtimer.utils.base.BasePresenter

import io.reactivex.Completable
import io.reactivex.Single

object DonationsContract {

    interface Model {

        fun load(): Single<List<Donation>>
    }

    interface View {

        fun showProgressBar()

        fun hideProgressBar()

        fun updateDonations(donations: List<Donation>)

        fun showDonationCompletedMessage(badgeViewData: BadgeViewData?)

        fun showRetryButton()

        fun hideRetryButton()

        fun showMessage(message: String)
    }

    interface Presenter : BasePresenter<View>, DonationClickListener {

        fun onRetrySelected()
    }

    interface Handler {

        fun donate(donation: Donation): Completable
    }
}
