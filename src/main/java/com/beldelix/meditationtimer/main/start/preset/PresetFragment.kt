/*
 * Drives the screen for preparing a meditation session or editing a preset, acting as the view
 * half of a presenter/view pair. The presenter is built lazily from the fragment arguments written
 * by newInstance, and it calls back into setUpView, toggleSaveToPresets,
 * showQuitConfirmationDialog and showNameDialog. Every click on the screen is forwarded to the
 * presenter unchanged, so the only state held here is the lazily created presenter and quit
 * dialog. The parent fragment must implement PresetContract.Builder, because the presenter is
 * handed that cast on first access.
 */
package com.beldelix.meditationtimer.main.start.preset

import android.app.AlertDialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell
import com.beldelix.meditationtimer.utils.extensions.bellRepository
import com.beldelix.meditationtimer.utils.extensions.presetCache
import com.beldelix.meditationtimer.utils.extensions.presetsRepository
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset
import com.beldelix.meditationtimer.utils.time.TimeToStringUtils
import com.beldelix.meditationtimer.utils.view.checkbox.CircleSwitch
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PresetFragment :
    BaseFragment<PresetContract.View>(), PresetContract.View {

    /**
     * Built on first access, so arguments and the parent fragment must already be set. Missing
     * arguments fall back to a fresh default preset, Start mode and no saving. The unchecked cast
     * of parentFragment throws if the parent is absent or does not implement Builder.
     */
    override val presenter: PresetContract.Presenter by lazy {
        val model =
            PresetModel(
                presetsRepository, bellRepository, presetCache, Schedulers.io()
            )
        PresetPresenter(
            model,
            parentFragment as PresetContract.Builder,
            AndroidSchedulers.mainThread(),
            arguments?.getParcelable<PresetWithBells>(PRESET_KEY) ?: createNewPreset(),
            arguments?.getSerializable(MODE_KEY) as? PrepareMode ?: PrepareMode.Start,
            arguments?.getBoolean(SAVE_KEY) ?: false
        )
    }

    /**
     * Created once and reused for every quit prompt. Only the positive button reaches the
     * presenter; the negative button just dismisses the dialog.
     */
    private val quitDialog: AlertDialog by lazy {
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setMessage(R.string.edit_meditation_preset_discard_dialog_title)
            .setPositiveButton(R.string.yes_label) { _, _ -> presenter.onQuitConfirmed() }
            .setNegativeButton(R.string.no_label) { _, _ -> }
            .create()
    }

    override fun layoutRes(): Int =
        R.layout.fragment_prepare_for_meditation

    /**
     * Values are filled before listeners are attached. Both steps use requireView, so this must
     * run after the view exists.
     */
    override fun setUpView(presetWithBells: PresetWithBells, mode: PrepareMode) {
        setValues(presetWithBells.preset, presetWithBells.bells, mode)
        setClickListeners()
    }

    private fun setValues(preset: Preset, bells: List<Bell>, mode: PrepareMode) {
        requireView().findViewById<TextView>(R.id.preparationButton)
            .text = millisToString(preset.gettingReadyDuration)
        requireView().findViewById<TextView>(R.id.durationButton)
            .text = millisToString(preset.meditationDuration)
        // An empty bell list shows "off" whatever isBellRegular says; the regular/irregular label
        // only applies when at least one bell exists.
        requireView().findViewById<TextView>(R.id.bellButton).text = when {
            bells.isEmpty() -> getString(R.string.off_label)
            preset.isBellRegular -> getString(R.string.bell_ring_type_regular)
            else -> getString(R.string.bell_ring_type_irregular)
        }
        requireView().findViewById<TextView>(R.id.endButton)
            .text = getString(preset.sessionEndIndicator.nameId)
        requireView().findViewById<TextView>(R.id.startButton)
            .text = getString(preset.sessionStartIndicator.nameId)

        // Outside Start mode, the start button becomes a save action and the save switch is
        // relabelled for renaming. In Start mode the button keeps its layout text until
        // toggleSaveToPresets sets it.
        if (mode != PrepareMode.Start) {
            setUpStartButtonText(false, mode)
            requireView().findViewById<CircleSwitch>(R.id.saveButton)
                .setText(R.string.edit_preset_rename_button_title)
            when (mode) {
                PrepareMode.Edit ->
                    requireView().findViewById<TextView>(R.id.titleTextView).text =
                        getString(R.string.edit_meditation_preset_title)
                PrepareMode.New ->
                    requireView().findViewById<TextView>(R.id.titleTextView).text =
                        getString(R.string.add_meditation_preset_title)
                else -> Unit
            }
        }
        requireView().findViewById<TextView>(R.id.backgroundButton)
            .text = getString(preset.backgroundMusicTrack.nameId)
    }

    /**
     * Mode takes priority over the save flag. For example, Edit with save = true still shows the
     * single save title, while Start with save = true shows two lines: start, then save.
     */
    private fun setUpStartButtonText(save: Boolean, prepareMode: PrepareMode) {
        when {
            prepareMode != PrepareMode.Start ->
                setStartButtonText(getString(R.string.edit_preset_save_button_title))
            save ->
                setStartButtonText(
                    getString(R.string.start_button_label),
                    getString(R.string.save_label)
                )
            else ->
                setStartButtonText(getString(R.string.start_button_label))
        }
    }

    /**
     * Upper-cases the first line and appends the optional second line after the platform line
     * separator. Bold covers only the first line's characters. For example, "Start" and "Save"
     * give "START" plus a newline plus "Save", with bold on indices 0 to 5.
     */
    private fun setStartButtonText(firstLine: String, secondLine: String? = null) {
        requireView().findViewById<TextView>(R.id.startMeditationLayout).text =
            SpannableString("${firstLine.toUpperCase()}${
                secondLine?.let { System.lineSeparator() + it } ?: ""
            }"
            ).apply {
                setSpan(StyleSpan(Typeface.BOLD), 0, firstLine.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
    }

    /**
     * Keeps the switch's checked state and the start button label in step. Both depend on the same
     * save flag.
     */
    override fun toggleSaveToPresets(save: Boolean, prepareMode: PrepareMode) {
        requireView().findViewById<CircleSwitch>(R.id.saveButton).isChecked = save
        setUpStartButtonText(save, prepareMode)
    }

    override fun showQuitConfirmationDialog() =
        quitDialog.show()

    /**
     * Sets click listeners of all clickable elements of view.
     */
    private fun setClickListeners() {
        requireView().findViewById<ImageView>(R.id.prepareForMeditationBackArrowImageView)
            .setOnClickListener { presenter.onBackPressed() }
        requireView().findViewById<LinearLayout>(R.id.preparationContainer)
            .setOnClickListener { presenter.onPreparationSelected() }
        requireView().findViewById<LinearLayout>(R.id.bellButtonContainer)
            .setOnClickListener { presenter.onBellsSelected() }
        requireView().findViewById<LinearLayout>(R.id.durationContainer)
            .setOnClickListener { presenter.onDurationSelected() }
        requireView().findViewById<LinearLayout>(R.id.sessionEndSoundContainer)
            .setOnClickListener { presenter.onEndSoundSelected() }
        requireView().findViewById<LinearLayout>(R.id.startSoundContainer)
            .setOnClickListener { presenter.onStartSoundSelected() }
        requireView().findViewById<LinearLayout>(R.id.backgroundMusicContainer)
            .setOnClickListener { presenter.onBackgroundMusicSelected() }
        requireView().findViewById<TextView>(R.id.startMeditationLayout)
            .setOnClickListener { presenter.onStartSelected() }
        // Clicking the switch only notifies the presenter. The shown checked state is set
        // afterwards through toggleSaveToPresets.
        requireView().findViewById<CircleSwitch>(R.id.saveButton)
            .setOnClickListener { presenter.onSaveSelected() }
    }

    /**
     * Creates new meditation preset with default values.
     */
    private fun createNewPreset(): PresetWithBells =
        PresetWithBells.default(
            Preset(title = getString(R.string.unnamed_meditation_title)).apply {
                // Zero means no getting-ready phase, which millisToString shows as "off". 3600000
                // ms is one hour of meditation, and the end indicator starts switched off.
                gettingReadyDuration = DEFAULT_GETTING_READY
                meditationDuration = DEFAULT_MEDITATION_DURATION
                sessionEndIndicator = SoundsIds.EndIndicator.OFF
            }
        )

    /**
     * Formats time. Zero is shown as "off", Int.MAX_VALUE as "unlimited".
     *
     * @param milliseconds time amount that should be formatted
     * @return formatted time amount
     */
    private fun millisToString(milliseconds: Long): String =
        when (milliseconds) {
            // The two sentinel values are checked before general formatting. For example, 0 gives
            // "off", and 2147483647 (Int.MAX_VALUE as a Long) gives "unlimited" instead of a very
            // long duration.
            0L -> resources.getString(R.string.off_label)
            Int.MAX_VALUE.toLong() -> getString(R.string.unlimited_label)
            else -> TimeToStringUtils.formatFullDuration(requireContext().resources, milliseconds)
        }

    override fun showNameDialog(title: String) {
        // Inflated without a parent because the AlertDialog supplies the container.
        val dialogLayout = layoutInflater.inflate(R.layout.dialog_edit_name, null)
        val editText = dialogLayout.findViewById<EditText>(R.id.nameEditText)
        (dialogLayout.findViewById<View>(R.id.dialogTitleTextView) as? TextView)?.apply {
            // Uses activity!!, which throws if the fragment is detached when the dialog is
            // requested. The same holds for the button labels below.
            text = activity!!.getString(R.string.meditation_preset_title_dialog_title)
        }
        val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setView(dialogLayout)

        editText.apply {
            hint = null
            // Limits names to 40 characters. The filter is set before setText, so a longer
            // existing title is cut to 40 when it is prefilled.
            filters = arrayOf(InputFilter.LengthFilter(MAX_NAME_LENGTH))
            inputType =
                InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
                    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            setText(title)
        }
        // A blank or whitespace-only entry is replaced by the default unnamed title, so the
        // presenter never receives an empty name.
        dialog.setPositiveButton(activity!!.getString(R.string.done_label)) { _, _ ->
            presenter.onNameSubmitted(
                editText.text
                    .toString()
                    .ifBlank { getString(R.string.unnamed_meditation_title) }
            )
        }
        // Cancel only dismisses the dialog; the presenter is not told.
        dialog.setNegativeButton(activity!!.getString(R.string.cancel_label)) { _, _ -> }

        dialog
            .create()
            .also { alertDialog ->
                alertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                // Selection and focus are applied once the dialog is shown. The whole prefilled
                // name is selected, so typing replaces it.
                alertDialog.setOnShowListener {
                    editText.setSelection(0, editText.text.length)
                    editText.requestFocus()
                }
            }
            .show()
    }

    companion object {
        private const val DEFAULT_GETTING_READY = 0L
        private const val DEFAULT_MEDITATION_DURATION = 3600000L
        private const val MAX_NAME_LENGTH = 40
        private const val PRESET_KEY = "PRESET.key"
        private const val MODE_KEY = "PREPARE_MODE.key"
        private const val SAVE_KEY = "SAVE.key"

        /**
         * Stores the mode, preset and save flag under the same keys the presenter's lazy block
         * reads back, with mode serialized and preset parcelled.
         */
        fun newInstance(mode: PrepareMode, presetWithBells: PresetWithBells, save: Boolean): PresetFragment =
            PresetFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(MODE_KEY, mode)
                    putParcelable(PRESET_KEY, presetWithBells)
                    putBoolean(SAVE_KEY, save)
                }
            }
    }
}
