/*
 * Shows one badge's achievement details and acts as both the View the presenter fills and the
 * Provider the model reads the badge from. It must be created through newInstance so that the
 * Badge is in the arguments bundle. The exit button only forwards to the presenter, which decides
 * whether to call closeScreen. The text and image views are found by Kotlin synthetic lookups
 * against fragment_achievement.
 */
package com.beldelix.meditationtimer.main.start.profile.badge.achievement

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.utils.badge.data.entity.Badge
import com.beldelix.meditationtimer.utils.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_achievement.*
import javax.inject.Inject

@AndroidEntryPoint
class AchievementFragment : Hilt_AchievementFragment(), AchievementContract.View, AchievementContract.Provider {

    companion object {
        private const val BADGE_KEY = "BADGE_KEY"
        /**
         * The badge goes into the arguments rather than a field because Android restores fragment
         * arguments when it re-creates the fragment.
         */
        fun newInstance(badge: Badge) = AchievementFragment()
                .apply {
                    arguments = Bundle().apply { putParcelable(BADGE_KEY, badge) }
                }
    }

    @Inject
    override lateinit var presenter: AchievementPresenter

    /**
     * Read once, on first access. getParcelable gives null instead of throwing when the key is
     * missing.
     */
    override val badge: Badge? by lazy { arguments?.getParcelable<Badge>(BADGE_KEY) }

    override fun layoutRes(): Int = R.layout.fragment_achievement

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatTextView>(R.id.exitButton).setOnClickListener {
            presenter.onExitSelected()
        }
    }

    /**
     * Closes through the activity's back handling rather than by removing the fragment itself.
     */
    override fun closeScreen() {
        requireActivity().onBackPressed()
    }

    override fun setTitle(title: String) {
        titleTextView.text = title
    }

    override fun setImage(id: Int) {
        image.setImageResource(id)
    }

    override fun setAchievement(text: String) {
        achievementTextView.text = text
    }

    /**
     * Unlike the other setters, it also makes the view visible, so progress appears even if the
     * view was hidden before.
     */
    override fun setProgress(text: String) {
        progressTextView.visibility = View.VISIBLE
        progressTextView.text = text
    }

    override fun setNextLevelGoal(text: String) {
        nextLevelTextView.text = text
    }

    /**
     * Hides both the value and its label so that no empty label is left on screen.
     */
    override fun hideNextLevelDescription() {
        nextLevelTextView.visibility = View.GONE
        nextLevelLabelTextView.visibility = View.GONE
    }

    override fun hideDescription() {
        // Hides the label together with the text for the same reason.
        achievementLabelTextView.visibility = View.GONE
        achievementTextView.visibility = View.GONE
    }
}
