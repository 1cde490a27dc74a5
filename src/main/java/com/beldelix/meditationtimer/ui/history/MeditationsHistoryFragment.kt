/*
 * Shows the meditation history list and its toolbar actions (add, export to CSV, import), passing
 * each user action to a presenter and drawing whatever the presenter asks for through the View
 * methods. The presenter is built lazily on first access. Its model is given the history
 * repository, the session service, a session mapper and a CSV exporter, along with an optional
 * import message id read from the arguments, the parent fragment as navigator and the main-thread
 * scheduler. Export first checks write permission: if it is needed, the fragment requests it and
 * onRequestPermissionsResult then chooses between exporting and reporting denial.
 */
package com.beldelix.meditationtimer.ui.history

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.start.profile.history.MeditationHistoryContainerContract
import com.beldelix.meditationtimer.utils.attributes.AttributeConverter
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.date.provider.file.DefaultFileNameDateProvider
import com.beldelix.meditationtimer.utils.extensions.needsWritePermission
import com.beldelix.meditationtimer.utils.extensions.historyRecordsRepository
import com.beldelix.meditationtimer.utils.extensions.meditationSessionService
import com.beldelix.meditationtimer.utils.extensions.starDrawableProvider
import com.beldelix.meditationtimer.utils.files.CsvExporter
import com.beldelix.meditationtimer.utils.fitness.meditation.factory.MeditationSessionMapperImpl
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProviderImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_meditations_history.view.*
import java.util.Locale

class MeditationsHistoryFragment : BaseFragment<MeditationHistoryContract.View>(), MeditationHistoryContract.View {

    private var recordExistDialog: AlertDialog? = null

    /**
     * Created on first use, either in setUpRecyclerView or in updateList. The bound references
     * presenter::onDeleteSelected and presenter::onEditSelected evaluate presenter right away, so
     * creating the adapter also creates the presenter.
     */
    private val adapter by lazy {
        HistoryListAdapter(
                requireContext(), starDrawableProvider,
                presenter::onDeleteSelected,
                presenter::onEditSelected)
    }

    /**
     * Needs an attached context, and the parent fragment must implement
     * MeditationHistoryContainerContract.Navigator. Otherwise the cast fails the first time
     * presenter is accessed.
     */
    override val presenter: MeditationHistoryContract.Presenter by lazy {
        MeditationHistoryPresenter(MeditationHistoryModel(
                historyRecordsRepository,
                meditationSessionService,
                MeditationSessionMapperImpl(),
                CsvExporter(
                        requireContext().applicationContext.contentResolver,
                        DefaultFileNameDateProvider(CurrentTimeProviderImpl())
                )),
                this@MeditationsHistoryFragment.arguments?.getString(KEY_IMPORT_MESSAGE_ID),
                parentFragment as MeditationHistoryContainerContract.Navigator,
                AndroidSchedulers.mainThread())
    }

    override fun updateList(records: List<HistoryRecord>) {
        adapter.update(records)
    }

    override fun showEmptyListIndicator() {
        // Together with hideEmptyListIndicator, this sets the two views to opposite visibilities,
        // so only one of the empty text and the list is visible.
        requireView().emptyHistoryItemsTextView.visibility = View.VISIBLE
        requireView().recyclerView.visibility = View.GONE
    }

    override fun showExportFailedDueToUngrantedPermissionError() {
        showMessage(getString(R.string.history_export_error_permission_denied))
    }

    override fun hideEmptyListIndicator() {
        requireView().emptyHistoryItemsTextView.visibility = View.GONE
        requireView().recyclerView.visibility = View.VISIBLE
    }

    override fun showExportSuccessMessage(fileName: String) {
        // Joins the message and the file name with a space, e.g. "<message> history.csv".
        val exportSuccessMessage = "${getString(R.string.history_export_success_dialog_message)} $fileName"
        // The progress bar serves only as the anchor view that Snackbar.make uses to find a parent
        // to attach to.
        val snackbar = Snackbar.make(requireView().progressBar, exportSuccessMessage, Snackbar.LENGTH_LONG)
        snackbar.setActionTextColor(ResourcesCompat.getColor(resources, R.color.yellow_light, null))
        // The action button opens the system downloads viewer through the VIEW_DOWNLOADS intent
        // action.
        snackbar.setAction(getString(R.string.export_success_snackbar_button)) { startActivity(Intent("android.intent.action.VIEW_DOWNLOADS")) }
        snackbar.show()
    }

    override fun showProgressIndicator() {
        requireView().progressBar.visibility = View.VISIBLE
    }

    override fun hideProgressIndicator() {
        requireView().progressBar.visibility = View.GONE
    }

    override fun layoutRes(): Int {
        return R.layout.fragment_meditations_history
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every onViewCreated, so the menu is inflated again for each new view.
        requireView().meditationHistoryToolbar.inflateMenu(R.menu.history_record_menu)
        requireView().backImageView.setOnClickListener { requireActivity().onBackPressed() }
        requireView().meditationHistoryToolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.menuAddHistoryRecord -> presenter.onAddButtonSelected()
                // WRITE_EXTERNAL_STORAGE is requested only when needsWritePermission reports it;
                // otherwise export starts at once. The answer arrives in
                // onRequestPermissionsResult under REQUEST_CODE.
                R.id.menuExport -> if (requireContext().needsWritePermission()) {
                    requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CODE)
                } else {
                    presenter.onExportSelected()
                }
                R.id.menuImport -> presenter.onImportSelected()
            }
            // Reports every click as handled, including item ids that no branch matches.
            true
        }
        setUpRecyclerView()
    }

    override fun showMessage(message: String) {
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .setPositiveButton(R.string.ok_label) { dialog, _ -> dialog.dismiss() }
                .setMessage(message)
                .show()
    }

    private fun setUpRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        // The divider comes from the theme attribute listItemDivider when it resolves to a
        // drawable; otherwise the default divider stays.
        val itemDecoration = DividerItemDecoration(requireContext(), layoutManager.orientation).apply {
            AttributeConverter.getVectorDrawable(R.attr.listItemDivider, requireContext())?.let { setDrawable(it) }
        }
        requireView().recyclerView.addItemDecoration(itemDecoration)
        requireView().recyclerView.layoutManager = layoutManager
        requireView().recyclerView.adapter = adapter
        // Tells RecyclerView that adapter changes do not alter its own size.
        requireView().recyclerView.setHasFixedSize(true)
    }

    override fun showImportDialog() {
        // The title and button labels are upper-cased in the default locale. The negative button
        // has no listener, so it only closes the dialog.
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .setTitle(getString(R.string.history_meditation_import_dialog_title).toUpperCase(Locale.getDefault()))
                .setMessage(getString(R.string.import_meditation_history_dialog_text))
                .setPositiveButton(getString(R.string.import_dialog_button_positive).toUpperCase(Locale.getDefault()))
                { _, _ -> presenter.onSelectFileSelected() }
                .setNegativeButton(getString(R.string.cancel_label).toUpperCase(Locale.getDefault()), null)
                .create()
                .show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the export request is handled here; any other request code goes to super.
        if (REQUEST_CODE == requestCode) {
            // An interrupted request delivers no results and counts as not granted
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Index 0 is checked because the request asks for a single permission.
                presenter.onExportSelected()
            } else {
                presenter.onPermissionDenied()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onDestroyView() {
        recordExistDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
        super.onDestroyView()
    }

    companion object {

        /**
         * Matched in onRequestPermissionsResult to tell the export permission request apart.
         */
        private const val REQUEST_CODE = 1
        private const val KEY_IMPORT_MESSAGE_ID = "key.importMessageId"

        @JvmStatic
        fun newInstance(importMessageResId: String? = null): MeditationsHistoryFragment = MeditationsHistoryFragment().apply {
            arguments = Bundle().apply {
                importMessageResId?.let { putString(KEY_IMPORT_MESSAGE_ID, it) }
            }
        }
    }
}
