/*
 * Shows the donation list screen and renders whatever its presenter pushes. The presenter is built
 * from a model, the billing controller, the main-thread scheduler and this fragment as purchase
 * handler. Row taps reach the presenter through the adapter, and the refresh button asks it to
 * retry. A finished donation opens a thank-you dialog that can chain into a badge dialog, and the
 * badge dialog is closed along with the view.
 */
package com.beldelix.meditationtimer.ui.donation

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.donation.utils.data.domain.entities.Donation
import com.beldelix.meditationtimer.utils.badge.data.entity.BadgeViewData
import com.beldelix.meditationtimer.utils.badge.dialog.BadgeDialogBuilder
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.extensions.billingController
import com.beldelix.meditationtimer.utils.extensions.billingRepository

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DonationFragment :
    BaseFragment<DonationsContract.View>(), DonationsContract.View,
    DonationsContract.Handler {

    companion object {

        fun newInstance(): DonationFragment {
            return DonationFragment()
        }
    }

    private lateinit var adapter: DonationsAdapter
    private var badgeDialog: AlertDialog? = null

    /**
     * Created lazily on first use. The fragment passes itself as the Handler, so purchases that
     * need the Activity go through it.
     */
    override val presenter: DonationsContract.Presenter by lazy {
        DonationsPresenter(
            DonationsModel(billingRepository, Schedulers.io()),
            billingController,
            AndroidSchedulers.mainThread(),
            this
        )
    }

    /**
     * requireActivity throws when the fragment is detached, so this must only be called while it
     * is attached.
     */
    override fun donate(donation: Donation): Completable {
        return billingController.donate(requireActivity(), donation)
    }

    override fun layoutRes(): Int = R.layout.fragment_donations

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // adapter is lateinit, so this must run before any updateDonations call or that call
        // throws.
        setUpRecyclerView()
        setOnClickListeners()
    }

    private fun setOnClickListeners() {
        requireView().findViewById<ImageButton>(R.id.refreshButton).setOnClickListener {
            presenter.onRetrySelected()
        }
        requireView().findViewById<ImageView>(R.id.backArrowImageView).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun setUpRecyclerView() {
        // Starts empty, and rows arrive later through updateDonations. The presenter doubles as
        // every row's click listener.
        adapter = DonationsAdapter(emptyList(), presenter)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
    }

    override fun onDestroyView() {
        // Closes a badge dialog that is still showing so it is not left on screen after the view
        // is gone.
        if (badgeDialog?.isShowing == true) {
            badgeDialog?.dismiss()
        }
        super.onDestroyView()
    }

    override fun showProgressBar() {
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }

    override fun updateDonations(donations: List<Donation>) {
        adapter.update(donations)
    }

    override fun showDonationCompletedMessage(badgeViewData: BadgeViewData?) {
        showThankYouDialog(badgeViewData)
    }

    override fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun showRetryButton() {
        requireView().findViewById<ImageButton>(R.id.refreshButton).visibility = View.VISIBLE
    }

    override fun hideRetryButton() {
        requireView().findViewById<ImageButton>(R.id.refreshButton).visibility = View.GONE
    }

    private fun showThankYouDialog(badgeViewData: BadgeViewData?) {
        val dialogView = requireActivity().layoutInflater
            .inflate(R.layout.dialog_donation_completed, null)
        val dialog = AlertDialog.Builder(
            requireContext(),
            R.style.AlertDialogTheme
        )
            .setView(dialogView)
            .create()
        // Tapping the image closes the dialog and then opens the badge dialog only if badge data
        // was given; with null it just closes.
        dialogView.findViewById<View>(R.id.achievementImageView)
            .setOnClickListener {
                dialog.dismiss()
                badgeViewData?.let {
                    showBadgeDialog(badgeViewData)
                }
            }
        // Cancelling by back press or touching outside also leads to the badge dialog. Calling
        // dismiss() above does not fire this listener, so the badge never shows twice.
        dialog.setOnCancelListener {
            badgeViewData?.let {
                showBadgeDialog(badgeViewData)
            }
        }
        dialog.show()
    }

    private fun showBadgeDialog(badgeData: BadgeViewData) {
        val badgeDialogBuilder = BadgeDialogBuilder(
            this,
            requireContext()
        )
        // Kept in a field so onDestroyView can close it. The callback passed here does nothing.
        badgeDialog = badgeDialogBuilder.createAndShow(badgeData) {
        }
    }
}
