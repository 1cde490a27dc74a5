/*
 * Shows a dialog offering two ways to import a CSV file, override or combine, and hands the chosen
 * way, with the file given to show, to its presenter. The presenter answers through the view
 * methods: it toggles the progress bar, shows toasts, recreates the activity, or closes the dialog
 * with a message that goes back to the caller's listener.
 */
package com.beldelix.meditationtimer.main.start.csv.importer

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.start.csv.importer.ImportContract.ImportPresenter
import com.beldelix.meditationtimer.main.start.csv.importer.ImportContract.ImportView
import com.beldelix.meditationtimer.main.start.csv.importer.utils.ImportPresenterFactory
import com.beldelix.meditationtimer.main.start.csv.utils.data.CsvFile
import com.beldelix.meditationtimer.utils.base.BaseDialogFragment
import com.beldelix.meditationtimer.utils.extensions.badgeMapper
import com.beldelix.meditationtimer.utils.extensions.badgeRepository
import com.beldelix.meditationtimer.utils.extensions.dailyGoalRepository

class ImportDialog : BaseDialogFragment<ImportView>(), ImportView {
    /**
     * Built on first access, which needs the fragment attached because requireContext and
     * requireActivity throw otherwise.
     */
    override val presenter: ImportPresenter by lazy {
        ImportPresenterFactory(
            requireContext(),
            requireActivity(),
            dailyGoalRepository,
            badgeRepository,
            badgeMapper
        ).create()
    }

    private lateinit var fileToImport: CsvFile
    private lateinit var importListener: (message: String) -> Unit

    override fun layoutRes() = R.layout.fragment_import_dialog

    /**
     * Both fields are lateinit, so show must be the entry point. show only commits the fragment
     * transaction, so they are assigned before onViewCreated runs. A click or close before they
     * are set throws UninitializedPropertyAccessException.
     */
    fun show(manager: FragmentManager, file: CsvFile, importListener: (message: String) -> Unit) {
        show(manager, TAG_INFO_DIALOG_FRAGMENT)
        this.fileToImport = file
        this.importListener = importListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tapping outside cancels the dialog. The transparent window background leaves only the
        // layout's own drawing visible.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        requireView().findViewById<TextView>(R.id.cancelButton).setOnClickListener {
            this.dismiss()
        }
        requireView().findViewById<TextView>(R.id.overrideTextView).setOnClickListener {
            presenter.onOverrideClicked(fileToImport)
        }
        requireView().findViewById<TextView>(R.id.combineTextView).setOnClickListener {
            presenter.onCombineClicked(fileToImport)
        }
    }

    /**
     * Looks the bar up on each call through requireView, so this only works while the dialog's
     * view exists.
     */
    override fun showProgressBar() {
        val bar = requireView().findViewById<ProgressBar>(R.id.progressBar)
        bar.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        val bar = requireView().findViewById<ProgressBar>(R.id.progressBar)
        bar.visibility = View.GONE
    }

    override fun closeWithMessage(message: String) {
        // Passes the message to the listener given to show, so the caller decides how to present
        // it.
        importListener.invoke(message)
        dismiss()
    }

    override fun showNotAllRecordsWereImportedWarning() {
        // The warning is not displayed here; it closes the dialog and reaches the caller as an
        // ordinary message.
        val string = getString(R.string.history_import_not_all_meditations_imported_dialog_message)
        closeWithMessage(string)
    }

    override fun showImportStateMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun restoreSettings() {
        // Recreating the host activity rebuilds it together with its fragments.
        requireActivity().recreate()
    }

    companion object {
        private const val TAG_INFO_DIALOG_FRAGMENT = "tag.info_dialog_fragment"
    }
}
