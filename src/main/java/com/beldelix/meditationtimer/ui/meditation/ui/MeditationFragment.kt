/*
 * Shows a running meditation and implements the View contract. The preset comes from the fragment
 * arguments. The lazily built presenter pairs a model over the service provider, working on the io
 * scheduler, with delivery on the main thread. Clicks and long presses go to the presenter, which
 * calls back into the mode, pause and time methods. Those methods switch view visibility, drive
 * the circle animator and keep the screen on while running. Starting the timer service and showing
 * the result are handed to MainActivity.
 */
package com.beldelix.meditationtimer.ui.meditation.ui

import android.app.AlertDialog
import android.os.Bundle
import android.view.View

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.MainActivity
import com.beldelix.meditationtimer.ui.meditation.service.TimerType
import com.beldelix.meditationtimer.ui.widgets.CircleAnimator
import com.beldelix.meditationtimer.utils.attributes.AttributeConverter
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.extensions.presetCache
import com.beldelix.meditationtimer.utils.extensions.serviceProvider
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells
import com.beldelix.meditationtimer.utils.time.format.label.TimeLabelFormatter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_meditation.view.*

class MeditationFragment : BaseFragment<Meditation.View>(), Meditation.View {

    companion object {
        /**
         * The same key is written in newInstance and read by the presetWithBells delegate.
         */
        private const val PRESET_KEY = "key.preset"
        /**
         * Milliseconds for the cross-fade between the preparation circle and the meditation
         * circle.
         */
        private const val ANIMATION_DURATION = 500L

        /**
         * Stores the preset in the arguments Bundle, which the framework restores when the
         * fragment is recreated, so the preset survives recreation.
         */
        fun newInstance(
            presetWithBells: PresetWithBells
        ): MeditationFragment {
            return MeditationFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(PRESET_KEY, presetWithBells)
                }
            }
        }
    }

    // Falls back to the cached default preset when no preset was passed in the arguments
    private val presetWithBells: PresetWithBells by lazy {
        arguments?.getParcelable<PresetWithBells>(PRESET_KEY)
            ?: presetCache.getDefaultPresetWithBells()
    }

    private val circleAnimator by lazy { CircleAnimator() }

    // Lazy, because resources and serviceProvider are first read here, on first access, which
    // must happen while the fragment is attached.
    override val presenter: Meditation.Presenter by lazy {
        // Model work runs on the io scheduler, while results reach the presenter on the main
        // thread, where views may be touched.
        MeditationPresenter(
            TimeLabelFormatter(resources),
            MeditationModel(serviceProvider, Schedulers.io()),
            AndroidSchedulers.mainThread()
        )
    }

    override fun layoutRes(): Int {
        return R.layout.fragment_meditation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The exit button routes through the activity's back handling instead of calling the
        // presenter directly.
        this.view!!.exitButtonImageView.setOnClickListener { requireActivity().onBackPressed() }
        this.view!!.startPauseButtonImageView.setOnClickListener { presenter.onPlayPauseButtonToggle() }
        // A long press on the time text asks the presenter to skip time.
        this.view!!.timerTextView.setOnLongClickListener(SkipTimeLongClickListener(this))
    }

    override fun showCompletedView(
        hasCompleted: Boolean,
        duration: Long,
        title: String,
        timerType: TimerType,
        startTime: Long
    ) {
        (requireActivity() as MainActivity).showMeditationCompleteFragment(
            hasCompleted,
            duration,
            presetWithBells.preset.title,
            timerType,
            startTime
        )
    }

    override fun startTimer() {
        (requireActivity() as MainActivity).startTimerService(presetWithBells)
    }

    override fun initPreparationMode() {
        view!!.meditationInfoContainer.visibility = View.VISIBLE
        // Without a context, only the container is shown, and the circle and its label stay as
        // they were.
        if (context != null) {
            view!!.circle.visibility = View.VISIBLE
            view!!.startsInTextView.setText(R.string.meditation_preparation_timer_title)
        }
    }

    override fun initMeditationMode() {
        view!!.meditationInfoContainer.visibility = View.VISIBLE
        // Binds the animator to the meditation circle before startAnimation below, which runs even
        // when there is no context.
        circleAnimator.setView(view!!.meditationCircle)

        if (context != null) {
            view!!.startsInTextView.setText(R.string.meditation_in_progress_label)
            view!!.startsInTextView.setTextColor(
                AttributeConverter.getColor(R.attr.textColor, requireContext())
            )
            view!!.remainingTextView.visibility = View.VISIBLE

            // Fades the preparation circle out while the meditation circle fades in, both over 500
            // ms.
            view!!.circle.animate().alpha(0f).setDuration(ANIMATION_DURATION).start()
            view!!.meditationCircle.animate().alpha(1f).setDuration(ANIMATION_DURATION).start()

            // An unlimited preset has no remaining time, so this label reads as elapsed time
            // instead.
            if (presetWithBells.preset.isUnlimited()) {
                view!!.remainingTextView.setText(R.string.meditation_unlimited_elapsed_time_label)
            }
        }
        circleAnimator.startAnimation()
    }

    override fun setPaused() {
        view!!.startPauseButtonImageView.setImageResource(R.drawable.ic_play_white)
        circleAnimator.pauseAnimation()
        // Lets the screen turn off while paused, and setResumed turns it back on.
        view!!.meditationBackgroundLayout.keepScreenOn = false
    }

    override fun setResumed() {
        view!!.startPauseButtonImageView.setImageResource(R.drawable.ic_pause_white)
        circleAnimator.startAnimation()
        view!!.meditationBackgroundLayout.keepScreenOn = true
    }

    override fun updateTime(time: String, timeUnits: String) {
        // The container is made visible on every update, so the time shows even if no mode was set
        // first.
        view!!.meditationInfoContainer.visibility = View.VISIBLE
        view!!.timerTextView.text = time
        view!!.timeUnitsTextView.text = timeUnits
    }

    override fun showCloseDialog() {
        // "Yes" reports the quit to the presenter, while "No" has no listener, so the dialog just
        // closes.
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setMessage(getString(R.string.quit_meditation_dialog_title))
            .setPositiveButton(R.string.yes_label) { _, _ ->
                presenter.onMeditationQuited()
            }
            .setNegativeButton(R.string.no_label, null)
            .show()
    }

    override fun onBackPressed(): Boolean {
        // Returns true for every back press, whatever the presenter does with it.
        presenter.onBackPressed()
        return true
    }
}
