/*
 * Walks the settings screen as a user would: the help overlays, the switches and their stored
 * values, the mute-permission detour, the outgoing links, and how the switches change the next
 * finished meditation. A second test calls the presenter directly to check that it ignores
 * requests equal to the stored state and how it reports sign-in errors. The internal helpers open
 * settings, tap with the delay MainActivity needs between screen changes, flip switches and finish
 * a meditation without running a timer; GoogleFitTest uses them too.
 */
package com.beldelix.meditationtimer.main.start.settings.selection

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.MainActivity
import com.beldelix.meditationtimer.main.start.ChooseMeditationFragment
import com.beldelix.meditationtimer.main.start.settings.SettingsContainerFragment
import com.beldelix.meditationtimer.ui.meditation.service.TimerType
import com.beldelix.meditationtimer.utils.disturb.DoNotDisturbController
import com.beldelix.meditationtimer.utils.settings.UserSettingsUtils
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Settings: home -> settings, its switches, links and help overlays. */
@RunWith(HostTestRunner::class)
class SettingsSelectionTest {

    private val app get() = AppDriver.app

    @Test
    fun settingsSwitchesLinksAndHelpReachTheAppAsAUserSetsThem() {
        val main = AppDriver.startFromLauncher()
        // With the stored defaults a finished meditation shows its quote and no badge.
        val quote = completeMeditation(main, "Morning", minutes = 25)
        assertTrue(quote.isShown && quote.text.isNotBlank())
        tap(main.findViewById(R.id.awesomeButtonTextView))
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertTrue(main.supportFragmentManager.fragments.single() is ChooseMeditationFragment)

        openSettings(main)
        // Order follows switches(): quotes, achievements, mute and Fit, so only motivation quotes
        // are on by default.
        assertEquals(listOf(true, false, false, false), switches(main).map { it.isChecked })
        assertEquals("Day", main.findViewById<TextView>(R.id.themeSubtitle).text.toString())
        // Each "(?)" opens the overlay with its own help; OK closes it.
        mapOf(
            R.id.motivation_quotes_title_view to "Motivation quotes",
            R.id.achievement_title_view to "Achievements",
            R.id.mute_title_text_view to "Mute mode",
            R.id.googleFitTitleTextView to "Google Fit"
        ).forEach { (titleId, helpTitle) ->
            clickHint(main.findViewById(titleId))
            assertTrue(main.findViewById<View>(R.id.overlayLayout).isShown)
            assertEquals(helpTitle, main.findViewById<TextView>(R.id.titleView).text.toString())
            tap(main.findViewById(R.id.actionButton))
            assertFalse(main.findViewById<View>(R.id.overlayLayout).isShown)
        }

        // Destructuring takes the first three switches in the order switches() lists them.
        val (quotes, achievements, mute) = switches(main)
        flip(quotes)
        flip(achievements)
        val prefs = UserSettingsUtils.getProfileSharedPreferences(app)
        // Reading the preferences map checks the stored values directly, not through the app's own
        // getters.
        assertEquals(false, prefs.all[UserSettingsUtils.MOTIVATION_QUOTES])
        assertEquals(true, prefs.all[UserSettingsUtils.ACHIEVEMENT])

        // The mistake: mute without notification-policy access. The switch goes back off and the
        // overlay asks for the access, whose OK opens the system screen for it.
        flip(mute)
        // Without notification-policy access the mute switch returns to off, and the help overlay
        // asks for the access.
        assertFalse(mute.isChecked)
        assertEquals("Do Not Disturb", main.findViewById<TextView>(R.id.titleView).text.toString())
        tap(main.findViewById(R.id.actionButton))
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(main).nextStartedActivity.action)
        assertFalse(main.findViewById<View>(R.id.overlayLayout).isShown)
        assertFalse(DoNotDisturbController(app).isMuteEnabled())
        // After access is granted, the same flip turns mute on and enables it in the controller.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationPolicyAccessGranted(true)
        flip(mute)
        assertTrue(mute.isChecked && DoNotDisturbController(app).isMuteEnabled())

        tap(main.findViewById(R.id.infoTextView))
        assertEquals(Uri.parse("http://app-info.example/download-app"), shadowOf(main).nextStartedActivity.data)
        tap(main.findViewById(R.id.rateTextView))
        shadowOf(main).nextStartedActivity.let {
            assertEquals(Uri.parse("market://details?id=com.beldelix.meditationtimer"), it.data)
            // The market intent must carry exactly these two flags and no others.
            assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK, it.flags)
        }
        tap(main.findViewById(R.id.shareTextView))
        // Share starts a chooser, and the send intent sits in its EXTRA_INTENT.
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "text/plain", share.action to share.type)
        assertEquals(app.getString(R.string.share_message), share.getStringExtra(Intent.EXTRA_TEXT))

        // Back home, the next finished meditation hides its quote and shows the badge it earned.
        tap(main.findViewById(R.id.back_image_view))
        // With quotes switched off, both the quote text and its bubble stay hidden.
        assertFalse(completeMeditation(main, "Evening", minutes = 30).isShown)
        assertFalse(main.findViewById<View>(R.id.quoteBubble).isShown)
        tap(main.findViewById(R.id.awesomeButtonTextView))
        // With achievements on, the 30-minute meditation brings up a badge dialog, and its
        // positive button leads back home.
        val badge = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(badge.isShowing)
        assertEquals("Deep", badge.findViewById<TextView>(R.id.nameTextView).text.toString())
        tap(badge.getButton(AlertDialog.BUTTON_POSITIVE))
        assertTrue(main.supportFragmentManager.fragments.single() is ChooseMeditationFragment)
    }

    @Test
    fun presenterGuardsStoredStateAndReportsSignInErrorsByStatus() {
        val main = AppDriver.startFromLauncher()
        val selection = openSettings(main)
        // The third switch, mute, is skipped by the underscore.
        val (quotes, achievements, _, fit) = switches(main)

        // A request equal to the stored state changes nothing (the repository flips the value).
        selection.presenter.onMotivationQuotesButtonSelected(true)
        selection.presenter.onAchievementButtonSelected(false)
        assertTrue(UserSettingsUtils.isMotivationQuotesEnabled(app) && !UserSettingsUtils.isAchievementEnabled(app))
        assertTrue(quotes.isChecked && !achievements.isChecked)
        // Turning Fit off while it is off runs neither the certificate check nor the migration.
        selection.presenter.onFitSelected(false)
        // The settings screen is still the container's only child, so no migration screen was
        // opened.
        assertTrue(container(main).childFragmentManager.fragments.single() is SettingsSelectionFragment)

        // A network error explains itself, a cancelled sign-in stays silent; both leave it off.
        selection.presenter.onGoogleFitActivityError(ApiException(Status(7)))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("No connection", shadowOf(dialog).title.toString())
        assertEquals(app.getString(R.string.settings_fit_network_error_subtitle), shadowOf(dialog).message.toString())
        dialog.dismiss()
        // Clearing the shadow dialog makes the next assertNull prove that the second error showed
        // no dialog of its own.
        ShadowAlertDialog.reset()
        selection.presenter.onGoogleFitActivityError(ApiException(Status(12501)))
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertFalse(fit.isChecked)
    }

    private fun container(main: MainActivity) =
        main.supportFragmentManager.fragments.single() as SettingsContainerFragment

    /**
     * The order here fixes the destructuring in both tests: quotes, achievements, mute, Fit.
     */
    private fun switches(main: MainActivity) =
        listOf(R.id.motivation_quotes_button, R.id.achievement_button, R.id.mute_button, R.id.googleFitSyncButton)
            .map { main.findViewById<SwitchCompat>(it) }
}

/** Taps the settings button on the home screen and returns the settings screen it opens. */
internal fun openSettings(main: MainActivity): SettingsSelectionFragment {
    // Assumes the settings container is the only top-level fragment and the selection screen its
    // only child; single() fails otherwise.
    tap(main.findViewById(R.id.settingsButton))
    val container = main.supportFragmentManager.fragments.single() as SettingsContainerFragment
    return container.childFragmentManager.fragments.single() as SettingsSelectionFragment
}

/** Like AppDriver.click, after the 50 ms in which MainActivity ignores a second screen change. */
internal fun tap(view: View) {
    AppDriver.settle(2)
    AppDriver.click(view)
}

/** A switch's tap: it toggles and reports to its listener, with no click listener to answer it. */
internal fun flip(switch: SwitchCompat) {
    // performClick on a SwitchCompat toggles its checked state, which then reaches the
    // checked-change listener.
    switch.performClick()
    AppDriver.settle()
}

private fun clickHint(title: TextView) {
    // The title's text must hold exactly one ClickableSpan. Its onClick is called directly because
    // a view click does not land on a span.
    val text = title.text as Spannable
    text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(title)
    AppDriver.settle()
}

/**
 * Ends a meditation of [minutes] that began that long ago, as the meditation screen does when its
 * timer runs out, and returns the completed screen's quote view.
 */
internal fun completeMeditation(main: MainActivity, title: String, minutes: Long): TextView {
    // The duration is in milliseconds, for example 25 minutes = 1,500,000. The start is set that
    // long ago, so the meditation ends now.
    val duration = minutes * 60_000
    // The pause comes first so the complete screen is not ignored as a second change within 50 ms.
    AppDriver.settle(2)
    main.showMeditationCompleteFragment(true, duration, title, TimerType.MEDITATION, System.currentTimeMillis() - duration)
    AppDriver.settle()
    return main.findViewById(R.id.quoteTextView)
}
