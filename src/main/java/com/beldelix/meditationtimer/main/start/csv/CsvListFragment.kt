/*
 * Shows the CSV files available for import in a list and lets the user pick one and import it from
 * the toolbar. User actions go to the injected presenter, which calls back through the View
 * methods to update the list, empty label, progress bar and messages. The read-storage permission
 * is checked here, and the outcome is reported to the presenter. Import results and errors are
 * sent as text to the parent fragment.
 */
package com.beldelix.meditationtimer.main.start.csv

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import com.google.android.material.snackbar.Snackbar
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.start.csv.importer.ImportDialog
import com.beldelix.meditationtimer.main.start.csv.utils.data.CsvFile
import com.beldelix.meditationtimer.utils.extensions.isPermissionGranted
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_csv_list.*
import javax.inject.Inject

@AndroidEntryPoint
class CsvListFragment : Hilt_CsvListFragment(), CsvContract.View {

    override fun layoutRes() = R.layout.fragment_csv_list

    @Inject
    override lateinit var presenter: CsvContract.Presenter
    /**
     * Resolved on first use, so the parent is cast only when a message is first sent; a parent
     * that is missing or does not implement MessageReceiver makes that call throw.
     */
    private val messageReceiver: CsvContract.MessageReceiver by lazy {
        parentFragment as CsvContract.MessageReceiver
    }
    /**
     * Lazy so the same adapter, and the selection it keeps, lasts as long as the fragment.
     */
    private val adapter by lazy { CsvFilesAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        csvToolbar.inflateMenu(R.menu.menu_import)
        backButton.setOnClickListener { presenter.onBackClicked() }
        csvToolbar.setOnMenuItemClickListener { menu ->
            when (menu.itemId) {
                // The presenter gets whatever the adapter holds as selected; showFileNotSelected
                // is how it reports a missing choice.
                R.id.menuImport -> presenter.onImportClicked(adapter.selectedFile)
            }
            // Every menu click is reported as handled, not only the import item.
            true
        }
    }

    override fun showFileNotSelected() {
        val message = getString(R.string.import_select_file_label)
        Snackbar.make(recyclerView, message, Snackbar.LENGTH_LONG).show()
    }

    override fun showImportDialog(selectedItem: CsvFile) {
        // The dialog calls onImportResultWithMessage with its result text once the import ends.
        ImportDialog().show(requireFragmentManager(), selectedItem, ::onImportResultWithMessage)
    }

    /**
     * Only forwards the text to the parent; this fragment shows nothing itself.
     */
    private fun onImportResultWithMessage(message: String) {
        messageReceiver.onMessageSubmit(message)
    }

    override fun closeScreen() {
        requireActivity().onBackPressed()
    }

    override fun closeScreenWithPermissionDeniedMessage() {
        val message = getString(R.string.import_error_permission_denied)
        onImportResultWithMessage(message)
    }

    override fun closeScreenWithNotAllRecordsImportedWarning() {
        val message = getString(R.string.history_import_not_all_meditations_imported_dialog_message)
        onImportResultWithMessage(message)
    }

    override fun showFiles(files: List<CsvFile>) {
        // showEmpty does not clear the adapter, so rows from an earlier showFiles call stay in
        // place under the label.
        emptyListTextView.isVisible = false
        adapter.updateAdapter(files)
    }

    override fun showEmpty() {
        emptyListTextView.isVisible = true
    }

    override fun showImportStateMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun restoreSettings() {
        // Recreating the activity rebuilds every screen.
        requireActivity().recreate()
    }

    override fun showLoadingBar() {
        progressBar.isVisible = true
    }

    override fun hideLoadingBar() {
        progressBar.isVisible = false
    }

    override fun checkReadPermission() {
        // If permission is already granted, the presenter hears at once; otherwise the answer
        // comes through onRequestPermissionsResult.
        if (requireContext().isPermissionGranted(READ_EXTERNAL_STORAGE)) {
            presenter.onPermissionGranted()
        } else {
            requestPermissions(arrayOf(READ_EXTERNAL_STORAGE), REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_CODE -> {
                when {
                    // An interrupted request delivers empty results
                    grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                        presenter.onPermissionGranted()
                    }
                    else -> {
                        presenter.onPermissionDenied()
                    }
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    companion object {
        /**
         * Must match the code that onRequestPermissionsResult checks.
         */
        private const val REQUEST_CODE = 1

        fun newInstance() = CsvListFragment()
    }
}
