/*
 * Shows the badge list in a RecyclerView and passes taps to the injected presenter, which answers
 * through showBadges and showBadgeInformation. The adapter is built on its first use in
 * onViewCreated, so it binds to the presenter only after Hilt has injected it. Opening a badge's
 * details is handed to the host MainActivity.
 */
package com.beldelix.meditationtimer.main.start.profile.badge

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.MainActivity
import com.beldelix.meditationtimer.utils.badge.data.entity.BadgeViewData
import com.beldelix.meditationtimer.utils.base.BaseMvpFragment

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class BadgesFragment : Hilt_BadgesFragment(),
    BadgesContract.View {

    @Inject
    override lateinit var presenter: BadgesContract.Presenter

    /**
     * The bound reference reads presenter when the adapter is built. If it were built at
     * construction, that would happen before Hilt injects fields in onAttach and would throw on
     * the uninitialized lateinit.
     */
    private val adapter: BadgesAdapter by lazy {
        BadgesAdapter(
            ArrayList(),
            presenter::onBadgeSelected
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.backArrowImageView)
            .setOnClickListener {
                // The back arrow uses the activity's own back handling instead of managing the
                // fragment stack here.
                requireActivity().onBackPressed()
            }
        view.findViewById<RecyclerView>(R.id.badgeRecyclerView)
            .adapter = adapter
    }

    companion object {
        fun newInstance(): BadgesFragment {
            return BadgesFragment()
        }
    }

    override fun showBadges(badgesList: List<BadgeViewData>) {
        adapter.update(badgesList)
    }

    /**
     * If the host is not a MainActivity, the safe cast yields null and the tap does nothing. The
     * first argument is always passed as null.
     */
    override fun showBadgeInformation(badgeViewData: BadgeViewData) {
        (requireActivity() as? MainActivity)?.showAchievementFragment(null, badgeViewData.badge)
    }

    override fun layoutRes(): Int {
        return R.layout.fragment_badges
    }
}
