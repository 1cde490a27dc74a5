/*
 * Drives the settings screen: it binds switches and rows to a presenter, shows help text in an
 * overlay inside the layout, and opens outside screens for rating, sharing, downloads and
 * notification policy access. The presenter is built lazily from a component supplied by the
 * parent fragment, with this fragment bound as the Permission side, so the presenter can ask it to
 * check or request read storage access. User actions go to the presenter, which calls back through
 * the View methods to set switch states, show dialogs or move to the history list. Mute is handled
 * here through DoNotDisturbController, and sign-in and permission results come back through
 * request codes 102, 103 and 104.
 */
package com.beldelix.meditationtimer.main.start.settings.selection

import android.Manifest
import android.app.AlertDialog
import android.app.DownloadManager
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.material.snackbar.Snackbar
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.MainActivity
import com.beldelix.meditationtimer.main.start.csv.CsvListFragment
import com.beldelix.meditationtimer.main.start.settings.SettingsContainerContract
import com.beldelix.meditationtimer.main.start.settings.selection.utils.di.entrypoint.SettingsSelectionEntryPoint
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.disturb.DoNotDisturbController
import com.beldelix.meditationtimer.utils.extensions.isPermissionGranted
import com.beldelix.meditationtimer.utils.extensions.needsWritePermission
import com.beldelix.meditationtimer.utils.extensions.withHintClickableSpannable
import com.beldelix.meditationtimer.utils.settings.repository.UserSettingsRepositoryImpl
import com.beldelix.meditationtimer.utils.signin.google.options.getGoogleSignInOptions
import dagger.hilt.EntryPoints
import kotlinx.android.synthetic.main.fragment_settings.*
import timber.log.Timber
import java.util.Locale

class SettingsSelectionFragment : BaseFragment<SettingsSelectionContract.View>(),
    SettingsSelectionContract.View, SettingsSelectionContract.Permission {

    override fun layoutRes() = R.layout.fragment_settings

    /**
     * Built on first access, so the parent fragment must already be attached and must implement
     * SelectionComponentBuilderProvider, or the cast throws. Binding this fragment into the
     * component makes it the Permission the presenter uses for storage checks.
     */
    override val presenter by lazy {
        val settingsComponent =
            (parentFragment as SettingsContainerContract.SelectionComponentBuilderProvider)
                .provideSettingsSelectionComponentBuilder()
        EntryPoints
            .get(
                settingsComponent.bindSettingsSelectionPermission(this).build(),
                SettingsSelectionEntryPoint::class.java
            )
            .getSettingsSelectionPresenter()
    }


    /**
     * Switch states are loaded before the listeners are attached, so setting the initial mute
     * state does not run toggleDoNotDisturbMode or reach the presenter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadSettings()
        setClickListeners()
        // The subtitle shows the title resource of the theme currently stored in the user settings
        // repository.
        requireView().findViewById<TextView>(R.id.themeSubtitle)
            .setText(UserSettingsRepositoryImpl(requireContext()).getTheme().title)
    }

    override fun showThemePicker() {
        (requireActivity() as? MainActivity)?.showThemePickerFragment()
    }

    /**
     * Called by the presenter after a theme change, with a string resource id rather than text.
     */
    override fun setThemeTitle(titleId: Int) {
        requireView().findViewById<TextView>(R.id.themeSubtitle).setText(titleId)
    }

    /**
     * The switch follows the real mute state from DoNotDisturbController rather than any saved
     * preference, and setMuteOn or setMuteOff write the same value back.
     */
    private fun loadSettings() {
        if (DoNotDisturbController(requireContext()).isMuteEnabled()) {
            setMuteOn()
        } else {
            setMuteOff()
        }
    }

    private fun setClickListeners() {
        // Tapping the dimmed area outside the help card dismisses it, like the card's action
        // button does.
        overlayLayout.setOnClickListener {
            closeOverlay()
        }

        back_image_view.setOnClickListener { requireActivity().onBackPressed() }
        infoTextView.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(INFO_URL)))
        }
        rateTextView.setOnClickListener {
            // The store link is the market scheme prefix followed by this app's package name.
            val uri = Uri.parse(MARKET_URL + requireContext().packageName)
            val marketIntent = Intent(Intent.ACTION_VIEW, uri)
            // NO_HISTORY keeps the store screen out of the back stack once the user leaves it;
            // MULTIPLE_TASK lets it start in its own task.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            try {
                startActivity(marketIntent)
            } catch (e: ActivityNotFoundException) {
                // No store app installed, fall back to the browser
                Timber.e(e)
                // Same package lookup through the web store page, opened by whatever handles a
                // plain view intent.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(PLAY_STORE_URL + requireContext().packageName)
                    )
                )
            }
        }
        shareTextView.setOnClickListener {
            try {
                val share = Intent(Intent.ACTION_SEND)
                share.type = "text/plain"
                share.putExtra(Intent.EXTRA_SUBJECT, "Meditation Timer & Log")
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message))

                // Any failure to start the chooser is only logged; the user gets no message.
                startActivity(Intent.createChooser(share, "choose one"))
            } catch (e: Exception) {
                Timber.tag("Settings").e(e, "onClick: ")
            }
        }
        // The presenter decides what to do with the new state, and may call
        // requestFitnessPermissions, setGoogleFitState or showUnavailableMessage back.
        googleFitSyncButton.setOnCheckedChangeListener { _, isChecked ->
            presenter.onFitSelected(isChecked)
        }
        motivation_quotes_button.setOnCheckedChangeListener { _, isChecked ->
            presenter.onMotivationQuotesButtonSelected(isChecked)
        }
        achievement_button.setOnCheckedChangeListener { _, checked ->
            presenter.onAchievementButtonSelected(checked)
        }
        themeButton.setOnClickListener {
            presenter.onChangeThemeSelected()
        }
        importFrameLayout.setOnClickListener {
            presenter.onImportSelected()
        }
        notificationSettingsButton.setOnClickListener {
            presenter.onNotificationSettingsButtonClicked()
        }
        exportFrameLayout.setOnClickListener {
            // When write access is still needed, export waits for the permission result;
            // onRequestPermissionsResult then calls onExportSelected for REQUEST_CODE_EXPORT.
            if (requireContext().needsWritePermission()) {
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    REQUEST_CODE_EXPORT
                )
            } else {
                presenter.onExportSelected()
            }
        }
        // The new checked value is ignored; toggleDoNotDisturbMode decides the state from the
        // system's current mute setting.
        mute_button.setOnCheckedChangeListener { _, _ ->
            toggleDoNotDisturbMode()
        }

        donateButton.setOnClickListener {
            (activity as MainActivity).showDonationFragment()
        }

        // Each title gets a clickable "(?)" hint that opens the overlay with that feature's help
        // text.
        googleFitTitleTextView.setupSpannableClick {
            openHelpDialog(
                getString(R.string.settings_title_google_fit_about),
                getString(R.string.settings_subtitle_google_fit_about)
            )
        }
        motivation_quotes_title_view.setupSpannableClick {
            openHelpDialog(
                getString(R.string.settings_about_motivation_quotes_dialog_title),
                getString(R.string.settings_about_motivation_quotes_dialog_message)
            )
        }
        mute_title_text_view.setupSpannableClick {
            openHelpDialog(
                getString(R.string.settings_about_mute_mode_dialog_title),
                getString(R.string.settings_about_mute_mode_dialog_message)
            )
        }

        achievement_title_view.setupSpannableClick {
            openHelpDialog(
                getString(R.string.settings_achievement_popup_title),
                getString(R.string.settings_about_achievement_dialog_message)
            )
        }
    }

    // Upper-cases the title and makes its "(?)" hint open the given help action
    private fun TextView.setupSpannableClick(onClickListener: () -> Unit) {
        // The title is upper-cased in the device's default locale before the hint span is applied,
        // so the hint matches "(?)" regardless of case in the source text.
        val spannableTitle = SpannableString(text.toString().toUpperCase(Locale.getDefault()))
        spannableTitle.withHintClickableSpannable(
            CLICKABLE_QUESTION_MARK,
            onClickListener,
            this
        )
    }

    /**
     * The help card is a view inside this fragment's layout, not a separate dialog, so it only
     * works while the view exists. A blank title or text hides its view instead of showing an
     * empty line.
     */
    private fun openHelpDialog(title: String, text: String) {
        if (title.isBlank()) {
            requireView().findViewById<TextView>(R.id.titleView).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.titleView).text = title
        }
        if (text.isBlank()) {
            requireView().findViewById<TextView>(R.id.messageTextView).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.messageTextView).text = text
        }
        // The action button is rewired on every call because showDoNotDisturbModeDialog gives the
        // same button a different action.
        requireView().findViewById<TextView>(R.id.actionButton)
            .setOnClickListener { closeOverlay() }
        overlayLayout.visibility = View.VISIBLE
    }

    /**
     * Restores the message and titleTextView views to visible so that a view hidden for one help
     * text does not stay hidden for the next.
     */
    private fun closeOverlay() {
        overlayLayout.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.messageTextView).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.titleTextView).visibility = View.VISIBLE
    }

    override fun setGoogleFitState(isEnabled: Boolean) {
        googleFitSyncButton.isChecked = isEnabled
    }

    /**
     * Recreating the host activity rebuilds this fragment and its views from the stored settings.
     */
    override fun restoreSettings() {
        requireActivity().recreate()
    }

    /**
     * Shown through the same in-layout overlay as the help texts, not as an AlertDialog.
     */
    override fun showUnavailableMessage() {
        openHelpDialog(
            getString(R.string.settings_fit_disable_title),
            getString(R.string.settings_fit_disable_message)
        )
    }

    /**
     * Starts the Google sign-in flow with the app's sign-in options; the outcome returns to
     * onActivityResult under request code 102.
     */
    override fun requestFitnessPermissions() {
        val fitnessSignInClient =
            GoogleSignIn.getClient(requireContext().applicationContext, getGoogleSignInOptions())
        startActivityForResult(fitnessSignInClient.signInIntent, 102)
    }

    /**
     * The pair holds the dialog title first and the description second.
     */
    override fun showGoogleFitErrorMessage(messageWithDescription: Pair<String, String>) {
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(messageWithDescription.first)
            .setMessage(messageWithDescription.second)
            .setPositiveButton(R.string.ok_label, null)
            .create().show()
    }

    override fun showExportFailedDueToUngrantedPermissionError() {
        showMessage(getString(R.string.history_export_error_permission_denied))
    }

    /**
     * With no callback the OK button just dismisses; with one, the callback runs in place of the
     * explicit dismiss call.
     */
    private fun showMessage(message: String, onPositiveButtonClick: (() -> Unit)? = null) {
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setPositiveButton(R.string.ok_label) { dialog, _ ->
                if (onPositiveButtonClick == null) {
                    dialog.dismiss()
                } else {
                    onPositiveButtonClick()
                }
            }
            .setMessage(message)
            .show()
    }

    /**
     * OK on the failure message reopens the import dialog, so the user can pick another file
     * straight away.
     */
    override fun showImportFailedMessage(message: String) {
        showMessage(message) {
            showImportDialog()
        }
    }

    /**
     * Button and title texts are upper-cased in the default locale; choosing the positive button
     * asks the presenter to start file selection.
     */
    override fun showImportDialog() {
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(getString(R.string.history_meditation_import_dialog_title).toUpperCase(Locale.getDefault()))
            .setMessage(getString(R.string.import_meditation_history_dialog_text))
            .setPositiveButton(
                getString(R.string.import_dialog_button_positive).toUpperCase(
                    Locale.getDefault()
                )
            ) { _, _ ->
                presenter.onSelectFileSelected()
            }
            .setNegativeButton(
                getString(R.string.cancel_label).toUpperCase(Locale.getDefault()),
                null
            )
            .create()
            .show()
    }

    override fun showExportSuccessMessage(fileName: String) {
        // The success text is followed by a space and the exported file name.
        val message = "${getString(R.string.history_export_success_dialog_message)} $fileName"
        Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG)
            .setActionTextColor(ResourcesCompat.getColor(resources, R.color.yellow_light, null))
            .setAction(getString(R.string.export_success_snackbar_button)) {
                // The snackbar action opens the system downloads list, where the exported file can
                // be found.
                startActivity(Intent(DownloadManager.ACTION_VIEW_DOWNLOADS))
            }
            .show()
    }

    override fun showMeditationHistory() {
        // Replaces the main container through this fragment's own fragment manager; if the
        // fragment is detached the safe calls make this a no-op. No back stack entry is added.
        fragmentManager
            ?.beginTransaction()
            ?.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            ?.replace(R.id.mainFragmentContainerLayout, CsvListFragment.newInstance())
            ?.commit()
    }

    private fun toggleDoNotDisturbMode() {
        val notificationManager =
            requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // From Android N on, changing the interruption filter needs notification policy access.
        // Without it the dialog asks the user to grant it and the switch is put back to off; below
        // N the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notificationManager.isNotificationPolicyAccessGranted) {
            showDoNotDisturbModeDialog()
            mute_button.isChecked = false
        } else if (DoNotDisturbController(requireContext()).isMuteEnabled()) {
            setMuteOff()
        } else {
            setMuteOn()
        }
    }

    /**
     * Keeps the switch and the system mute state in step by setting both.
     */
    private fun setMuteOn() {
        mute_button.isChecked = true
        DoNotDisturbController(requireContext()).setMute(true)
    }

    private fun setMuteOff() {
        mute_button.isChecked = false
        DoNotDisturbController(requireContext()).setMute(false)
    }

    override fun onError(message: String) {
        // Skipped when the fragment is detached or hidden, so a late error from the presenter does
        // not create a toast without a context.
        if (context != null && isVisible) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Reuses the help overlay; its action button opens the policy access settings and then hides
     * the overlay.
     */
    private fun showDoNotDisturbModeDialog() {
        requireView().findViewById<TextView>(R.id.titleView).setText(R.string.do_not_disturb_mode_title)
        requireView().findViewById<TextView>(R.id.messageTextView).setText(R.string.settings_about_do_not_disturb_dialog_message)
        requireView().findViewById<TextView>(R.id.actionButton).setText(R.string.ok_label)
        overlayLayout.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.actionButton).setOnClickListener {
            showNotificationsSettings()
            overlayLayout.visibility = View.GONE
        }
    }

    private fun showNotificationsSettings() {
        // The policy access settings screen only exists from Android N on; on older versions
        // nothing is opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
            startActivity(intent)
        }
    }

    override fun setMotivationQuotesCurrentState(motivationQuotesEnabled: Boolean) {
        requireView().findViewById<SwitchCompat>(R.id.motivation_quotes_button)
            .isChecked = motivationQuotesEnabled
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 102 is the request code used by requestFitnessPermissions.
        if (requestCode == 102) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when sign-in failed or was cancelled; the
                // presenter gets the exception to turn into a message.
                val account: GoogleSignInAccount? = task.getResult(ApiException::class.java)
                presenter.onAuthTokenRetrieved(account?.idToken!!)
            } catch (exception: ApiException) {
                presenter.onGoogleFitActivityError(exception)
                Timber.e(exception)
            }
        }
    }

    override fun setAchievementState(achievementEnabled: Boolean) {
        requireView().findViewById<SwitchCompat>(R.id.achievement_button)
            .isChecked = achievementEnabled
    }

    companion object {
        /**
         * Destination of the info row, opened in any app that handles a view intent.
         */
        private const val INFO_URL = "http://app-info.example/download-app"
        private const val MARKET_URL = "market://details?id="
        private const val PLAY_STORE_URL = "http://play.google.com/store/apps/details?id="
        const val CLICKABLE_QUESTION_MARK = "(?)"

        /**
         * Used when the presenter asks for read access through requestPermissions; a grant calls
         * onPermissionGranted.
         */
        private const val STORAGE_PERMISSION_REQUEST_CODE = 103
        /**
         * Used by the export row when write access is still needed; a grant retries the export.
         */
        private const val REQUEST_CODE_EXPORT = 104

        fun newInstance(): SettingsSelectionFragment {
            return SettingsSelectionFragment()
        }
    }

    /**
     * Part of the Permission side bound into the presenter's component; it checks read access
     * only, which import needs.
     */
    override fun isPermissionGranted(): Boolean {
        return requireContext().isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    override fun requestPermissions() {
        requestPermissions(
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
            STORAGE_PERMISSION_REQUEST_CODE
        )
    }

    /**
     * Only the first result is checked, because each request here asks for a single permission. An
     * empty array, as when the request is cancelled, and a denial both do nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            STORAGE_PERMISSION_REQUEST_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED) {
                    presenter.onPermissionGranted()
                }
            }
            REQUEST_CODE_EXPORT -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED) {
                    presenter.onExportSelected()
                }
            }
            else -> {
                // Request codes not raised by this fragment are passed to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }
}
