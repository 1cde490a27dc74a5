/*
 * Shows an editable form for one meditation history record: title, note, star evaluation, date,
 * time and duration. The presenter is built lazily from a model, two schedulers, the parent
 * fragment (as Receiver) and the record passed in arguments. User actions such as picker results,
 * save and quit go to the presenter. The overriding set* and show* methods implement the View
 * contract, through which fields and error messages change. The picker and quit dialogs are
 * created once on first use and reused afterwards, so each keeps its last state between shows.
 */
package com.beldelix.meditationtimer.ui.edit

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.NumberPicker
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.extensions.historyRecordFilter
import com.beldelix.meditationtimer.utils.extensions.historyRecordsRepository
import com.beldelix.meditationtimer.utils.extensions.starDrawableProvider
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecordEvaluation
import com.beldelix.meditationtimer.utils.selector.ZoomSelector
import com.beldelix.meditationtimer.utils.time.TimeToStringUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

class MeditationEditFragment :
    BaseFragment<MeditationEditContract.View>(), MeditationEditContract.View {

    companion object {

        /**
         * Argument key for the record; the presenter reads it back and uses an empty
         * HistoryRecord() when the argument is absent or null.
         */
        private const val HISTORY_RECORD_KEY = "historyRecord.key"
        /**
         * Upper bounds for the duration pickers' minutes/seconds and hours wheels; all three
         * wheels start from MIN_TIME_VALUE.
         */
        private const val MAX_MINUTES_AND_SECONDS_VALUE = 59
        private const val MAX_HOURS_VALUE = 23
        private const val MIN_TIME_VALUE = 0

        /**
         * Passing no record stores null under the key, so the presenter falls back to a new empty
         * HistoryRecord, which lets the same screen create as well as edit.
         */
        fun getNewInstance(historyRecord: HistoryRecord? = null): MeditationEditFragment =
            MeditationEditFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(HISTORY_RECORD_KEY, historyRecord)
                }
            }
    }

    /**
     * Lazy, so arguments and parentFragment are read only on first access, after the fragment is
     * attached; the cast fails if there is no parent fragment or it does not implement Receiver.
     */
    override val presenter: MeditationEditContract.Presenter by lazy {
        val model = MeditationEditModel(
            historyRecordFilter,
            historyRecordsRepository
        )

        MeditationEditPresenter(
            model,
            AndroidSchedulers.mainThread(),
            Schedulers.computation(),
            parentFragment as MeditationEditContract.Receiver,
            arguments?.getParcelable(HISTORY_RECORD_KEY) ?: HistoryRecord()
        )
    }

    /**
     * Position here is the ZoomSelector index: 0 is BLUE, 1 YELLOW, 2 GREEN. Both reading the
     * selection and building the drawables in setEvaluation rely on this order, so they must stay
     * in step.
     */
    private val starsList = listOf(
        HistoryRecordEvaluation.BLUE,
        HistoryRecordEvaluation.YELLOW,
        HistoryRecordEvaluation.GREEN
    )

    /**
     * Starts at the date of first creation, not the record's date; because the dialog is reused,
     * later shows keep whatever was last picked.
     */
    private val datePickerDialog by lazy {
        val current = Calendar.getInstance()

        DatePickerDialog(
            requireContext(),
            R.style.DialogTheme,
            { _, year, month, dayOfMonth ->
                presenter.onDateSelected(year, month, dayOfMonth)
            },
            current.get(Calendar.YEAR),
            current.get(Calendar.MONTH),
            current.get(Calendar.DAY_OF_MONTH)
        )
    }

    private val timePickerDialog by lazy {
        val current = Calendar.getInstance()

        // The last argument true selects the 24-hour clock, matching the HOUR_OF_DAY value passed
        // in.
        TimePickerDialog(
            requireContext(),
            R.style.DialogTheme,
            { _, hourOfDay, minute ->
                presenter.onTimeSelected(hourOfDay, minute)
            },
            current.get(Calendar.HOUR_OF_DAY),
            current.get(Calendar.MINUTE),
            true
        )
    }

    private val durationDialog by lazy {
        val builder = AlertDialog.Builder(
            requireContext(),
            R.style.AlertDialogTheme
        )

        // The layout is inflated with no parent, because the dialog supplies its own container via
        // setView.
        val layout = requireActivity().layoutInflater.inflate(R.layout.dialog_duration_picker, null)
        val hoursPicker = layout.findViewById<NumberPicker>(R.id.hoursNumberPicker)
            .apply {
                minValue = MIN_TIME_VALUE
                maxValue = MAX_HOURS_VALUE
                // Wrapping lets the wheel roll from the maximum back to 0 and the other way.
                wrapSelectorWheel = true
            }
        val minutesPicker = layout.findViewById<NumberPicker>(R.id.minutesNumberPicker)
            .apply {
                minValue = MIN_TIME_VALUE
                maxValue = MAX_MINUTES_AND_SECONDS_VALUE
                wrapSelectorWheel = true
            }
        val secondsPicker = layout.findViewById<NumberPicker>(R.id.secondsNumberPicker)
            .apply {
                minValue = MIN_TIME_VALUE
                maxValue = MAX_MINUTES_AND_SECONDS_VALUE
                wrapSelectorWheel = true
            }

        builder.setView(layout)
            .setPositiveButton(R.string.done_label) { _, _ ->
                val duration =
                    hoursPicker.value * 60L * 60L * 1000L +
                        minutesPicker.value * 60L * 1000L +
                        secondsPicker.value * 1000L

                presenter.onDurationSelected(duration)
            }

        builder.create()
    }

    /**
     * An AlertDialog button closes the dialog, so the dismiss listener runs after Yes and No too.
     * onQuitDismissed is therefore reached on every way the dialog closes, not only when it is
     * cancelled.
     */
    private val quitDialog by lazy {
        AlertDialog.Builder(
            requireContext(),
            R.style.AlertDialogTheme
        ).setTitle(getString(R.string.edit_meditation_discard_dialog_title))
            .setPositiveButton(R.string.yes_label) { _, _ ->
                requireActivity().onBackPressed() // don't save data. Call Activity's back pressed
            }
            .setNegativeButton(R.string.no_label) { _, _ ->
                presenter.onQuitDismissed()
            }
            .setOnDismissListener {
                presenter.onQuitDismissed()
            }
            .create()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.backImageView)
            .setOnClickListener {
                requireActivity().onBackPressed()
            }
        requireView().findViewById<ImageView>(R.id.checkImageView)
            .setOnClickListener {
                // Maps the selector's checked index to an evaluation; any index outside starsList,
                // such as a negative one when nothing is checked, becomes NONE.
                val selectedEvaluation = requireView().findViewById<ZoomSelector>(
                    R.id.starSelector
                ).getCheckedIndex().let { index ->
                    if (index < 0 || starsList.size <= index) {
                        HistoryRecordEvaluation.NONE
                    } else {
                        starsList[index]
                    }
                }

                // The presenter receives the raw field text, so blank-title checks happen there as
                // well as in the live watcher below.
                presenter.onSaveSelected(
                    requireView().findViewById<AppCompatEditText>(R.id.meditationTitle)
                        .text.toString(),
                    requireView().findViewById<AppCompatEditText>(R.id.meditationNote)
                        .text.toString(),
                    selectedEvaluation
                )
            }

        requireView().findViewById<AppCompatTextView>(R.id.durationText).setOnClickListener {
            durationDialog.show()
        }

        requireView().findViewById<AppCompatTextView>(R.id.dateText).setOnClickListener {
            datePickerDialog.show()
        }

        requireView().findViewById<AppCompatTextView>(R.id.timeText).setOnClickListener {
            timePickerDialog.show()
        }

        // Only onTextChanged acts: on each edit, a blank or whitespace-only title shows the error
        // at once, and anything else clears it.
        requireView().findViewById<AppCompatEditText>(R.id.meditationTitle).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s == null || s.isBlank()) {
                        showMeditationTitleValidationError()
                    } else {
                        requireView().findViewById<TextInputLayout>(R.id.titleInputLayout)
                            .error = ""
                    }
                }
            }
        )
    }

    private fun showMeditationTitleValidationError() {
        requireView().findViewById<TextInputLayout>(R.id.titleInputLayout).error =
            getString(R.string.edit_meditation_error_title_is_empty)
    }

    /**
     * The keyboard is hidden before pausing so it does not stay open over whatever screen comes
     * next.
     */
    override fun onPause() {
        hideKeyboard()
        super.onPause()
    }

    /**
     * The keyboard is tied to the focused view's window token, so nothing is done when no view has
     * focus or the manager is unavailable.
     */
    private fun hideKeyboard() {
        val view = requireActivity().currentFocus

        if (view != null) {
            val methodManager = ContextCompat.getSystemService(
                requireContext(),
                InputMethodManager::class.java
            )

            methodManager?.hideSoftInputFromWindow(
                view.windowToken, 0
            )
        }
    }

    /**
     * The keyboard is hidden first so it does not cover the quit dialog.
     */
    override fun showQuitDialog() {
        hideKeyboard()
        quitDialog.show()
    }

    /**
     * The form is read exactly as on save, so the presenter can compare the current values with
     * the record. The Boolean it returns is passed straight back to the caller.
     */
    override fun onBackPressed(): Boolean {
        val selectedEvaluation = requireView().findViewById<ZoomSelector>(
            R.id.starSelector
        ).getCheckedIndex().let { index ->
            if (index < 0 || starsList.size <= index) {
                HistoryRecordEvaluation.NONE
            } else {
                starsList[index]
            }
        }

        return presenter.onQuitSelected(
            requireView()
                .findViewById<AppCompatEditText>(R.id.meditationTitle)
                .text.toString(),
            requireView()
                .findViewById<AppCompatEditText>(R.id.meditationNote)
                .text.toString(),
            selectedEvaluation
        )
    }

    override fun setTitle(title: String) {
        requireView()
            .findViewById<AppCompatEditText>(R.id.meditationTitle)
            .setText(title)
    }

    override fun setDate(year: Int, month: Int, dayOfMonth: Int) {
        requireView()
            .findViewById<AppCompatTextView>(R.id.dateText)
            .text = TimeToStringUtils.formatDate(year, month, dayOfMonth)
    }

    override fun setTime(hourOfDay: Int, minute: Int) {
        requireView()
            .findViewById<AppCompatTextView>(R.id.timeText)
            .text = TimeToStringUtils.formatTime(hourOfDay, minute)
    }

    /**
     * A newly set duration clears any earlier incorrect-duration message on the same input layout.
     */
    override fun setDuration(duration: Long) {
        requireView()
            .findViewById<AppCompatTextView>(R.id.durationText)
            .text = TimeToStringUtils.formatFullDuration(resources, duration)
        requireView()
            .findViewById<TextInputLayout>(R.id.durationInputLayout)
            .error = null
    }

    override fun setNote(note: String) {
        requireView()
            .findViewById<AppCompatEditText>(R.id.meditationNote)
            .setText(note)
    }

    /**
     * Drawables are built in starsList order, so selector positions line up with the index mapping
     * used on save and back. The !! throws if the provider returns no drawable for an evaluation.
     */
    override fun setEvaluation(evaluation: HistoryRecordEvaluation) {
        requireView().findViewById<ZoomSelector>(R.id.starSelector).setDrawableList(
            starsList.map {
                starDrawableProvider.getStarDrawable(it, requireContext())!!
            },
            evaluation.value
        )
    }

    override fun showBlankTitleError() {
        showMeditationTitleValidationError()
    }

    /**
     * This error stays until setDuration runs again with a new value.
     */
    override fun showIncorrectDurationError() {
        requireView().findViewById<TextInputLayout>(R.id.durationInputLayout)
            .error = getString(R.string.edit_meditation_error_incorrect_duration)
    }

    override fun showFutureTimeSelectedError() {
        val message = getString(R.string.edit_meditation_error_future_time)

        showDialog(message)
    }

    override fun showOverlappingTimesError() {
        val message = getString(R.string.edit_meditation_error_overlapping_time)

        showDialog(message)
    }

    override fun showError(errorMessage: String) {
        showDialog(errorMessage)
    }

    /**
     * A new dialog is built on every call; its OK button only closes it, so several errors in a
     * row stack as separate dialogs.
     */
    private fun showDialog(message: String) {
        AlertDialog.Builder(
            requireContext(),
            R.style.AlertDialogTheme
        ).setTitle(R.string.error_label)
            .setMessage(message)
            .setPositiveButton(R.string.ok_label) { _, _ -> }
            .show()
    }

    /**
     * The layout inflated for this fragment; every findViewById id above must exist in it.
     */
    override fun layoutRes(): Int = R.layout.fragment_edit_meditation
}
