/*
 * Builds the start screen, wiring each button to a navigation call on the host MainActivity and
 * letting the presenter drive the daily goal button. setUpDailyGoal redraws that button,
 * notifyStreakIncreased shrinks it to half size over one second before running the caller's
 * callback, and afterAnimation grows it back to full size. Pressing back asks for confirmation
 * before finishing the activity.
 */
package com.beldelix.meditationtimer.main.start

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.view.ViewPropertyAnimator

import androidx.appcompat.widget.AppCompatImageView

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.MainActivity
import com.beldelix.meditationtimer.main.start.preset.PrepareMode
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.extensions.dailyGoalStatusRepository
import com.beldelix.meditationtimer.utils.extensions.presetCache
import com.beldelix.meditationtimer.utils.settings.UserSettingsUtils
import com.beldelix.meditationtimer.utils.streak.DailyGoalButton

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChooseMeditationFragment : BaseFragment<ChooseMeditationContract.View>(),
        ChooseMeditationContract.View {

    /**
     * Lazy, so the model and the presenter are built once, on first access, and
     * dailyGoalStatusRepository is read only at that point.
     */
    override val presenter: ChooseMeditationContract.Presenter by lazy {
        ChooseMeditationPresenter(
                ChooseMeditationModel(dailyGoalStatusRepository),
                AndroidSchedulers.mainThread(),
                Schedulers.io())
    }

    override fun layoutRes(): Int = R.layout.fragment_choose_meditation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The avatar is reloaded from user settings each time the view is created. Every click
        // handler below uses a safe cast, so it does nothing when the host is not a MainActivity.
        requireView().findViewById<AppCompatImageView>(R.id.avatarImageView).setImageDrawable(UserSettingsUtils.getAvatarDrawable(requireContext()))
        requireView().findViewById<AppCompatImageView>(R.id.settingsButton).setOnClickListener {
            (activity as? MainActivity)?.showSettingsFragment()
        }
        requireView().findViewById<AppCompatImageView>(R.id.avatarImageView).setOnClickListener {
            (activity as? MainActivity)?.showProfileFragment(it)
        }
        requireView().findViewById<AppCompatImageView>(R.id.loadMeditationButton).setOnClickListener {
            (activity as? MainActivity)?.showLoadMeditationFragment(it)
        }
        // The clicked view is passed on to the activity, whereas the dialog's yes button passes
        // null because it has no source view.
        requireView().findViewById<AppCompatImageView>(R.id.newSessionButton).setOnClickListener {
            (activity as? MainActivity)?.showPrepareForMeditationFragment(it, PrepareMode.Start)
        }
        requireView().findViewById<AppCompatImageView>(R.id.repeatLastSessionButton).setOnClickListener {
            // Falls back to the dialog when there is no cached preset or no MainActivity
            presetCache.getPresetWithBells()?.let { presetWithBells ->
                (activity as? MainActivity)?.showMeditationFragment(it, presetWithBells)
            } ?: showNoLastMeditationDialog()
        }
        requireView().findViewById<DailyGoalButton>(R.id.dailyProgressButton).setOnClickListener {
            (activity as? MainActivity)?.showDailyGoalFragment(it)
        }
    }

    /**
     * The button is looked up through requireView on each call, so this throws
     * IllegalStateException if it is called while the fragment has no view.
     */
    override fun setUpDailyGoal(enabled: Boolean, completed: Boolean, streak: Int) {
        requireView().findViewById<DailyGoalButton>(R.id.dailyProgressButton).updateView(
                enabled,
                completed,
                streak
        )
    }

    /**
     * Only the zoom-out animator gets the end action, so onAnimationEnd runs when the button
     * reaches half scale after 1000 ms. The button stays small until afterAnimation is called.
     */
    override fun notifyStreakIncreased(onAnimationEnd: () -> Unit) {
        zoomOutDailyGoal().withEndAction { onAnimationEnd() }
    }

    override fun afterAnimation() {
        zoomInDailyGoal()
    }

    /**
     * Animates from the current scale to 0.5 on both axes. It returns the animator so the caller
     * can attach an end action, and ViewPropertyAnimator starts the animation by itself.
     */
    private fun zoomOutDailyGoal(): ViewPropertyAnimator =
            requireView().findViewById<DailyGoalButton>(R.id.dailyProgressButton).animate()
                    .scaleX(ZOOM_OUT_SCALE)
                    .scaleY(ZOOM_OUT_SCALE)
                    .setDuration(ANIMATION_DURATION)

    private fun zoomInDailyGoal(): ViewPropertyAnimator =
            requireView().findViewById<DailyGoalButton>(R.id.dailyProgressButton).animate()
                    .scaleX(ZOOM_IN_SCALE)
                    .scaleY(ZOOM_IN_SCALE)
                    .setDuration(ANIMATION_DURATION)

    /**
     * Shown when there is nothing to repeat. Yes opens the preparation screen in Start mode, and
     * no only closes the dialog.
     */
    private fun showNoLastMeditationDialog() {
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .setMessage(getString(R.string.main_repeat_last_meditation_no_last_meditation_dialog_message))
                .setPositiveButton(R.string.yes_label)
                { _, _ -> (activity as? MainActivity)?.showPrepareForMeditationFragment(null, PrepareMode.Start) }
                .setNegativeButton(R.string.no_label, null).show()
    }

    /**
     * Always reports the press as handled, so the fragment stays while the exit question is shown.
     * Yes finishes the activity.
     */
    override fun onBackPressed(): Boolean {
        with(requireActivity()) {
            AlertDialog.Builder(this, R.style.AlertDialogTheme)
                    .setMessage(getString(R.string.exit_dialog_title))
                    .setPositiveButton(R.string.yes_label) { _, _ -> finish() }
                    .setNegativeButton(R.string.no_label, null).show()
            return true
        }
    }

    companion object {

        /**
         * Both zoom animations take this many milliseconds; 0.5 halves the button and 1.0 restores
         * its normal size.
         */
        private const val ANIMATION_DURATION = 1000L
        private const val ZOOM_IN_SCALE = 1.0f
        private const val ZOOM_OUT_SCALE = 0.5f

        fun newInstance(): ChooseMeditationFragment = ChooseMeditationFragment()

    }

}
