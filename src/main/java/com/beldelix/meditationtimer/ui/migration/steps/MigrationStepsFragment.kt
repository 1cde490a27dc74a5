/*
 * Shows the migration steps screen. It builds its presenter from the isDataSaved flag that
 * newInstance stores in its arguments, wires the back and get-app buttons, and carries out the
 * presenter's requests. Opening the store sends an ACTION_VIEW intent for the app's Play Store
 * details page and logs the error instead of crashing when no activity can handle it. Success
 * messages appear as a snackbar anchored on the get-app button.
 */
package com.beldelix.meditationtimer.ui.migration.steps

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.migration.utils.provider.ExportMessageProviderImpl
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.extensions.showSnackBar
import timber.log.Timber

class MigrationStepsFragment : BaseFragment<MigrationStepsContract.View>(), MigrationStepsContract.View {

    /**
     * Lazy, because arguments and requireContext are only usable once the fragment is attached;
     * missing arguments make the flag false.
     */
    override val presenter: MigrationStepsContract.Presenter by lazy {
        MigrationStepsPresenter(
            arguments?.getBoolean(IS_DATA_SAVED_KEY) ?: false,
            ExportMessageProviderImpl(requireContext())
        )
    }

    override fun layoutRes() = R.layout.fragment_migration_steps

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpListeners()
    }

    private fun setUpListeners() {
        requireView().findViewById<ImageView>(R.id.backImageView).setOnClickListener {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.getNewAppVersionButton).setOnClickListener {
            presenter.onGetAppButtonClicked()
        }
    }

    override fun openAppStore() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW).apply { data = buildGooglePlayAppUri() })
        } catch (exception: ActivityNotFoundException) {
            Timber.e(exception)
        }
    }

    override fun showExportSuccessMessage(message: String) {
        requireView().findViewById<TextView>(R.id.getNewAppVersionButton).showSnackBar(message)
    }

    /**
     * Joins the scheme, authority, path and id query parameter from the companion constants;
     * appendEncodedPath keeps the slashes in the path instead of escaping them.
     */
    private fun buildGooglePlayAppUri() =
        Uri.Builder()
            .scheme(GOOGLE_PLAY_URL_SCHEME)
            .authority(GOOGLE_PLAY_URL_AUTHORITY)
            .appendEncodedPath(GOOGLE_PLAY_URL_PATH)
            .appendQueryParameter(GOOGLE_PLAY_URL_QUERY_ID, GOOGLE_PLAY_URL_ID)
            .build()

    companion object {
        private const val IS_DATA_SAVED_KEY = "isDataSavedKey"
        private const val GOOGLE_PLAY_URL_SCHEME = "https"
        private const val GOOGLE_PLAY_URL_AUTHORITY = "play.google.com"
        private const val GOOGLE_PLAY_URL_PATH = "store/apps/details"
        private const val GOOGLE_PLAY_URL_QUERY_ID = "id"
        private const val GOOGLE_PLAY_URL_ID = "com.beldelix.meditationtimer"

        // Stores the flag under IS_DATA_SAVED_KEY; a fragment created without this factory has
        // null arguments, so its presenter receives false.
        fun newInstance(isDataSaved: Boolean): MigrationStepsFragment =
            MigrationStepsFragment().apply {
                arguments = Bundle().apply { putBoolean(IS_DATA_SAVED_KEY, isDataSaved) }
            }
    }
}
