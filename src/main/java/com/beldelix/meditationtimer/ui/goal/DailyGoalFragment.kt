/*
 * Renders a daily meditation goal screen: session-count and duration goals with progress bars, an
 * overall percentage with streak and lotus image, and an overlay help dialog. A lazily built
 * presenter is fed a model over the daily goal status repository and a main-thread scheduler. The
 * overridden contract methods (enable/disable for sessions, duration and progress, plus showHelp)
 * are the only ways the screen's content changes. Clicks go one of two ways: the title's "(?)"
 * hint goes to the presenter, while the goal buttons open pickers hosted by MainActivity.
 */
package com.beldelix.meditationtimer.ui.goal

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.MainActivity
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.extensions.dailyGoalStatusRepository
import com.beldelix.meditationtimer.utils.extensions.withHintClickableSpannable
import com.beldelix.meditationtimer.utils.time.TimeToStringUtils
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_daily_goal.view.*
import java.util.Locale

class DailyGoalFragment : BaseFragment<DailyGoalContract.View>(), DailyGoalContract.View {

    /**
     * Built on first access rather than at construction, so the repository extension is read only
     * once the fragment is in use. The main-thread scheduler lets the presenter deliver results
     * where views may be touched.
     */
    override val presenter: DailyGoalContract.Presenter by lazy {
        val model = DailyGoalModel(dailyGoalStatusRepository)
        val scheduler: Scheduler = AndroidSchedulers.mainThread()

        DailyGoalPresenter(
            model, scheduler
        )
    }

    override fun layoutRes(): Int = R.layout.fragment_daily_goal

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireView throws if the view is not yet created or already destroyed, so these setters
        // rely on running after super.onViewCreated.
        requireView().backImageView.setOnClickListener {
            requireActivity().onBackPressed()
        }

        setupSpannableClick(requireView().titleTextView) {
            presenter.onGoalHelpSelected()
        }

        // Tapping the dimmed overlay or its action button both dismiss the help shown by
        // openHelpDialog.
        requireView().overlayLayout.setOnClickListener {
            requireView().overlayLayout.visibility = View.GONE
        }

        requireView().actionButton.setOnClickListener {
            requireView().overlayLayout.visibility = View.GONE
        }
    }

    /**
     * Upper-cases the title in the device locale, then hands it to withHintClickableSpannable with
     * the "(?)" marker, the click handler and the target view; the extension is responsible for
     * what ends up on screen.
     */
    private fun setupSpannableClick(view: TextView, onClickListener: () -> Unit) {
        val textToSpannable = view.text.toString().toUpperCase(Locale.getDefault())
        val spannable = SpannableString(textToSpannable)

        spannable.withHintClickableSpannable(CLICKABLE_QUESTION_MARK, onClickListener, view)
    }

    /**
     * The listener is set in both enableSession and disableSession, so the button opens the picker
     * whether the goal is on or off.
     */
    override fun enableSession(sessionGoal: Int, currentSessionCount: Int, sessionProgress: Int) {
        requireView().sessionSettingsButton.setOnClickListener {
            openSessionCountPicker()
        }

        requireView().sessionSettingsButton.isChecked = true
        requireView().sessionProgressBar.visibility = View.VISIBLE
        requireView().currentSessionCountText.visibility = View.VISIBLE

        requireView().sessionProgressBar.progress = sessionProgress
        // Only a count of exactly 1 takes the singular label; 0 and 2 take the plural. For 3 the
        // text is "3 " followed by the plural string formatted with "3".
        requireView().currentSessionCountText.text =
            currentSessionCount.toString() + ' ' + getString(
                if (currentSessionCount != 1)
                    R.string.current_session_label_plural
                else
                    R.string.current_session_label_singular,
                currentSessionCount.toString()
            )
        requireView().sessionSettingsButton.text = sessionGoal.toString()
    }

    /**
     * Both duration values are in milliseconds, as the format helpers expect.
     */
    override fun enableDuration(durationGoal: Long, duration: Long, durationProgress: Int) {
        requireView().durationSettingsButton.setOnClickListener {
            openDurationTimePicker()
        }

        requireView().durationSettingsButton.isChecked = true
        requireView().durationProgressBar.visibility = View.VISIBLE
        requireView().currentDurationText.visibility = View.VISIBLE

        requireView().durationProgressBar.progress = durationProgress
        requireView().currentDurationText.text = formatTime(duration)
        // The goal is drawn with line breaks to fit inside the button, while the current duration
        // uses the full single-line format.
        requireView().durationSettingsButton.text = formatTimeWithLineBreaks(durationGoal)
    }

    private fun formatTime(milliseconds: Long): String = TimeToStringUtils.formatFullDuration(
        resources,
        milliseconds,
        false
    )

    private fun formatTimeWithLineBreaks(milliseconds: Long): String =
        TimeToStringUtils.formatDurationWithLineBreaks(
            resources,
            milliseconds
        )

    /**
     * GONE removes the whole progress block from the layout until enableProgress shows it again.
     */
    override fun disableProgress() {
        requireView().progressContainer.visibility = View.GONE
    }

    override fun disableDuration() {
        requireView().durationSettingsButton.setOnClickListener {
            openDurationTimePicker()
        }

        // INVISIBLE rather than GONE keeps the hidden bar and text occupying space, so the layout
        // does not shift when the goal is toggled.
        requireView().durationSettingsButton.isChecked = false
        requireView().durationProgressBar.visibility = View.INVISIBLE
        requireView().currentDurationText.visibility = View.INVISIBLE
        requireView().durationSettingsButton.setText(R.string.off_label)
    }

    override fun disableSession() {
        requireView().sessionSettingsButton.setOnClickListener {
            openSessionCountPicker()
        }

        requireView().sessionSettingsButton.isChecked = false
        requireView().sessionProgressBar.visibility = View.INVISIBLE
        requireView().currentSessionCountText.visibility = View.INVISIBLE
        requireView().sessionSettingsButton.setText(R.string.off_label)
    }

    /**
     * The safe cast means the tap silently does nothing if the host is not MainActivity.
     */
    private fun openDurationTimePicker() {
        (activity as? MainActivity)?.showDailyGoalTimePickerFragment(requireView().durationSettingsButton)
    }

    private fun openSessionCountPicker() {
        (activity as? MainActivity)?.showDailyGoalCountPickerFragment(requireView().sessionSettingsButton)
    }

    override fun showHelp() {
        val dialogTitle = getString(R.string.daily_goal_about_dialog_title)
        val dialogText = getString(R.string.daily_goal_about_dialog_message)

        openHelpDialog(
            title = dialogTitle,
            text = dialogText
        )
    }

    /**
     * Reuses the in-layout overlay instead of a separate dialog window, so the help is dismissed
     * by the click handlers set in onViewCreated.
     */
    private fun openHelpDialog(
        title: String,
        text: String
    ) {
        requireView().titleView.text = title
        requireView().messageTextView.text = text
        requireView().overlayLayout.visibility = View.VISIBLE
    }

    override fun enableProgress(totalProgress: Int, streak: Int, completed: Boolean) {
        requireView().progressContainer.visibility = View.VISIBLE
        // Renders e.g. 75 as "75 %".
        requireView().totalProgressText.text = "$totalProgress %"
        requireView().currentStreakText.text = getStreakText(streak)
        requireView().lotus.background = getLotusDrawable(completed)
    }

    private fun getLotusDrawable(completed: Boolean): Drawable? =
        ResourcesCompat.getDrawable(resources, getLotusDrawableRes(completed), null)

    @DrawableRes
    private fun getLotusDrawableRes(completed: Boolean): Int =
        if (completed) R.drawable.lotus_enabled else R.drawable.lotus_disabled

    /**
     * Builds two lines: the streak number in bold, then the upper-cased label at half size. For
     * streak 12 and a 6-character label, the text is 9 characters, bold covers [0,2) and the
     * half-size span covers [3,9), leaving the newline unstyled.
     */
    private fun getStreakText(streak: Int): SpannableString =
        with(getString(R.string.daily_goal_streak_label).toUpperCase(Locale.getDefault())) {
            val streakString = streak.toString()
            val spannable = SpannableString(
                streakString + "\n" + this
            )

            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, streakString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spannable.setSpan(
                RelativeSizeSpan(0.5f),
                spannable.length - this.length,
                spannable.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )

            spannable
        }

    companion object {
        fun newInstance() = DailyGoalFragment()

        /**
         * Marker that setupSpannableClick asks the extension to make clickable inside the title.
         */
        private const val CLICKABLE_QUESTION_MARK = "(?)"
    }

}
