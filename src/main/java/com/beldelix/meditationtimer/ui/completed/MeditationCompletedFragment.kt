/*
 * Shows the post-session summary screen and forwards its button presses to a lazily built
 * presenter. The presenter calls back through the View methods, which look up their views by id on
 * each call. newInstance stores the completion flag, timer type and history record in the
 * arguments. The presenter factory reads them back together with repositories, schedulers and the
 * parent fragment, which serves as both quote provider and navigator. finishMeditation stops the
 * remote meditation service and hands control back to MainActivity. A badge dialog that is still
 * showing is dismissed in onDestroy.
 */
package com.beldelix.meditationtimer.ui.completed

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.MainActivity
import com.beldelix.meditationtimer.main.start.profile.badge.BadgesModel
import com.beldelix.meditationtimer.ui.completed.container.MeditationCompletedContainerContract
import com.beldelix.meditationtimer.ui.meditation.ServiceProvider
import com.beldelix.meditationtimer.ui.meditation.service.RemoteMeditationService
import com.beldelix.meditationtimer.ui.meditation.service.TimerType
import com.beldelix.meditationtimer.ui.meditation.ui.MeditationModel
import com.beldelix.meditationtimer.utils.badge.data.entity.BadgeViewData
import com.beldelix.meditationtimer.utils.badge.dialog.BadgeDialogBuilder
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.extensions.analytics
import com.beldelix.meditationtimer.utils.extensions.badgeMapper
import com.beldelix.meditationtimer.utils.extensions.badgeRepository
import com.beldelix.meditationtimer.utils.extensions.dailyGoalRepository
import com.beldelix.meditationtimer.utils.extensions.historyRecordsRepository
import com.beldelix.meditationtimer.utils.extensions.meditationSessionService
import com.beldelix.meditationtimer.utils.extensions.presetCache
import com.beldelix.meditationtimer.utils.fitness.meditation.factory.MeditationSessionMapper
import com.beldelix.meditationtimer.utils.fitness.meditation.factory.MeditationSessionMapperImpl
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.provider.time.EclipseTimeHtmlStringProviderImpl
import com.beldelix.meditationtimer.utils.settings.repository.UserSettingsRepositoryImpl
import com.beldelix.meditationtimer.utils.time.TimeToStringUtils
import com.beldelix.meditationtimer.utils.view.checkbox.CircleSwitch

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Argument keys shared by newInstance, which writes the bundle, and the presenter factory, which
 * reads it.
 */
private const val HISTORY_RECORD_KEY = "HISTORY_RECORD_KEY"
private const val HAS_COMPLETED_KEY = "HAS_COMPLETED_KEY"
private const val TIMER_TYPE_KEY = "TIMER_TYPE_KEY"

class MeditationCompletedFragment : BaseFragment<MeditationCompletedContract.View>(),
    MeditationCompletedContract.View {

    /**
     * Holds only the most recently shown badge dialog, so that onDestroy can dismiss it.
     */
    private var badgeDialog: AlertDialog? = null

    /**
     * Built on first access, which must happen while the fragment is attached, because
     * requireContext and requireActivity throw otherwise. The casts throw if the parent fragment
     * does not implement the container's QuoteProvider and Navigator, or if the activity is not a
     * ServiceProvider. When arguments are null, a blank HistoryRecord, false and
     * TimerType.PREPARATION are passed instead.
     */
    override val presenter: MeditationCompletedContract.Presenter by lazy {
        val mapper: MeditationSessionMapper = MeditationSessionMapperImpl()
        MeditationCompletedPresenter(
            MeditationCompletedModel(
                historyRecordsRepository,
                dailyGoalRepository,
                UserSettingsRepositoryImpl(
                    requireContext()
                ),
                parentFragment as MeditationCompletedContainerContract.QuoteProvider,
                BadgesModel(
                    Schedulers.computation(),
                    badgeRepository,
                    historyRecordsRepository,
                    badgeMapper
                ),
                presetCache,
                requireActivity() as ServiceProvider,
                meditationSessionService,
                mapper
            ),
            MeditationModel(requireActivity() as ServiceProvider, Schedulers.io()),
            analytics,
            AndroidSchedulers.mainThread(),
            Schedulers.io(),
            parentFragment as MeditationCompletedContainerContract.Navigator,
            arguments?.getParcelable(HISTORY_RECORD_KEY) ?: HistoryRecord(),
            arguments?.getBoolean(HAS_COMPLETED_KEY) ?: false,
            arguments?.getParcelable(TIMER_TYPE_KEY) ?: TimerType.PREPARATION,
            EclipseTimeHtmlStringProviderImpl(requireContext())
        )
    }

    companion object {
        /**
         * Creates the fragment with its arguments already set, which is what lets the presenter
         * factory read the flag, type and record later.
         */
        fun newInstance(
            hasCompleted: Boolean,
            timerType: TimerType,
            record: HistoryRecord
        ): MeditationCompletedFragment {
            return MeditationCompletedFragment().apply {
                val bundle = Bundle()
                bundle.putBoolean(HAS_COMPLETED_KEY, hasCompleted)
                bundle.putParcelable(HISTORY_RECORD_KEY, record)
                bundle.putSerializable(TIMER_TYPE_KEY, timerType)
                arguments = bundle
            }
        }
    }

    override fun layoutRes(): Int = R.layout.fragment_meditation_completed

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The done button passes a snapshot of both checkbox states at the moment of the click,
        // not values cached from earlier toggles.
        requireView().findViewById<TextView>(R.id.awesomeButtonTextView).setOnClickListener {
            presenter.onDoneSelected(
                requireView().findViewById<AppCompatCheckBox>(R.id.updateHistoryCheckBox).isChecked,
                requireView().findViewById<AppCompatCheckBox>(R.id.addExtraTimeCheckBox).isChecked
            )
        }

        // Only forwards the press, and the presenter decides how to handle the note.
        requireView().findViewById<CircleSwitch>(R.id.notesButton).setOnClickListener {
            presenter.onAddNoteSelected()
        }
    }

    override fun setMeditationCompleted() {
        requireView().findViewById<TextView>(R.id.meditationSessionStatusTextView)
            .setText(R.string.completed_meditation_session_ended_title)
    }

    override fun setMeditationClosed() {
        requireView().findViewById<TextView>(R.id.meditationSessionStatusTextView)
            .setText(R.string.completed_meditation_session_closed_title)
    }

    /**
     * The elapsed-time text becomes the label of the extra-time checkbox, so it only appears while
     * that checkbox is visible.
     */
    override fun setMeditationEclipseTime(time: CharSequence) {
        requireView().findViewById<AppCompatCheckBox>(R.id.addExtraTimeCheckBox).text = time
    }

    override fun setUpCheckbox(
        isEnabled: Boolean,
        isChecked: Boolean
    ) {
        // The box is ticked only when it is enabled. For example, isEnabled false with isChecked
        // true leaves it unticked.
        requireView().findViewById<AppCompatCheckBox>(R.id.updateHistoryCheckBox).isChecked =
            isEnabled && isChecked

        // The initial value is reported directly because setting isChecked above happens before
        // any listener is attached, so no change callback fires for it.
        presenter.onSaveRecordToggle(isChecked)

        // When enabled, later toggles reach the presenter through the listener. When disabled, the
        // history checkbox and the notes button are both hidden.
        if (isEnabled) {
            requireView().findViewById<AppCompatCheckBox>(R.id.updateHistoryCheckBox)
                .setOnCheckedChangeListener { _, checked ->
                    presenter.onSaveRecordToggle(checked)
                }
        } else {
            requireView().findViewById<AppCompatCheckBox>(R.id.updateHistoryCheckBox).visibility =
                View.GONE
            toggleAddNotesVisibility(false)
        }
    }

    /**
     * Formats the duration through TimeToStringUtils.formatFullDuration with the context's
     * resources.
     */
    override fun showDuration(duration: Long) {
        requireView().findViewById<TextView>(R.id.durationTextView)
            .text = convertTime(duration)
    }

    override fun showQuote(quote: String, author: String) {
        requireView().findViewById<TextView>(R.id.quoteTextView).text = quote
        requireView().findViewById<TextView>(R.id.quotesAuthorTextView).text = author
    }

    /**
     * The quote text, its author and the bubble image are shown or hidden together.
     */
    override fun toggleQuoteVisibility(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.quoteTextView).visibility = visibility
        requireView().findViewById<TextView>(R.id.quotesAuthorTextView).visibility = visibility
        requireView().findViewById<ImageView>(R.id.quoteBubble).visibility = visibility
    }

    override fun isAddExtraTimeEnabled(isEnabled: Boolean) {
        requireView().findViewById<AppCompatCheckBox>(R.id.addExtraTimeCheckBox).visibility =
            if (isEnabled) View.VISIBLE else View.GONE
    }

    /**
     * Also called from setUpCheckbox with false whenever saving to history is disabled.
     */
    override fun toggleAddNotesVisibility(isVisible: Boolean) {
        requireView().findViewById<CircleSwitch>(R.id.notesButton).visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The checked state and the button label are switched together, so the button shows whether a
     * note exists.
     */
    override fun setUpNoteExists() {
        requireView().findViewById<CircleSwitch>(R.id.notesButton).isChecked = true
        requireView().findViewById<CircleSwitch>(R.id.notesButton)
            .setText(getString(R.string.add_note_button_checked))
    }

    override fun setUpNoteEmpty() {
        requireView().findViewById<CircleSwitch>(R.id.notesButton).isChecked = false
        requireView().findViewById<CircleSwitch>(R.id.notesButton)
            .setText(getString(R.string.add_note_button))
    }

    /**
     * Dismisses only a dialog that is still showing, so the dialog does not outlive the fragment.
     * A dialog that is already closed is left alone.
     */
    override fun onDestroy() {
        if (badgeDialog != null)
            if (badgeDialog!!.isShowing)
                badgeDialog?.dismiss()
        super.onDestroy()
    }

    private fun convertTime(time: Long): String {
        return TimeToStringUtils.formatFullDuration(requireContext().resources, time)
    }

    /**
     * The safe cast makes this a no-op when the host activity is not MainActivity. In that case
     * the service is not stopped either.
     */
    override fun finishMeditation() {
        (requireActivity() as? MainActivity)?.also { activity ->
            activity.stopService(Intent(requireContext(), RemoteMeditationService::class.java))
            // The button is looked up through the activity and handed to animateTransition before
            // the activity switches to the choose-meditation fragment.
            val awesomeButton = activity.findViewById<TextView>(R.id.awesomeButtonTextView)
            activity.animateTransition(awesomeButton)
            activity.showChooseMeditationFragment()
        }
    }

    /**
     * The presenter learns of the dismissal through this callback. Keeping the dialog reference
     * lets onDestroy close it.
     */
    override fun showBadge(badge: BadgeViewData) {
        badgeDialog = BadgeDialogBuilder(this, requireContext()).createAndShow(badge) {
            presenter.onBadgeDismiss()
        }
    }

    /**
     * Takes the same path as the done button, using the current checkbox states, and always
     * returns true.
     */
    override fun onBackPressed(): Boolean {
        presenter.onDoneSelected(
            requireView().findViewById<AppCompatCheckBox>(R.id.updateHistoryCheckBox).isChecked,
            requireView().findViewById<AppCompatCheckBox>(R.id.addExtraTimeCheckBox).isChecked
        )
        return true
    }
}
