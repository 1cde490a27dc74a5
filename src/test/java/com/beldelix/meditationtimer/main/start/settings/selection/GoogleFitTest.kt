/*
 * Plays the Google Fit path through the settings screen. The test seeds history, signs in by
 * supplying the sign-in activity's result itself, waits for the sync work and reads the sessions
 * back through the Fitness sessions client. The top-level helpers are internal, so other tests in
 * the package can use them. answerSignIn and signInAs store a signed-in account, fitSessions and
 * awaitWork read what happened, and signOutOfGoogle clears the sign-in, the Firebase user and the
 * stored sessions. It runs after each test here, because all three outlive a single test.
 */
package com.beldelix.meditationtimer.main.start.settings.selection

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.SwitchCompat
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.start.settings.SettingsContainerFragment
import com.beldelix.meditationtimer.ui.migration.GoogleFitSyncFailedFragment
import com.beldelix.meditationtimer.ui.migration.container.MigrationContainerFragment
import com.beldelix.meditationtimer.utils.fitness.meditation.worker.factory.SyncMeditationsWorkRequestFactory
import com.beldelix.meditationtimer.utils.fitness.option.FitnessOptionsProvider
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.auth.api.signin.internal.zbn
import com.google.android.gms.common.api.Scope
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.request.DataDeleteRequest
import com.google.android.gms.fitness.request.SessionReadRequest
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.concurrent.TimeUnit

/**
 * Google Fit. The certificate check refuses here, so the switch leads to the
 * migration screen; sign-in, Firebase and the sync are tried from the view call that the check's
 * success path makes (requestFitnessPermissions), with this test answering as Play services.
 */
@RunWith(HostTestRunner::class)
class GoogleFitTest {

    private val app get() = AppDriver.app

    /**
     * Runs after every test, even a failing one, so the next test starts signed out with no Fit
     * sessions.
     */
    @After
    fun signOut() {
        signOutOfGoogle()
    }

    @Test
    fun fitSignInSyncsTheHistoryThenEachMeditationUntilTurnedOff() {
        // Saves two records before Fit is connected, so the first sync has to send the existing
        // history rather than only new meditations.
        val main = AppDriver.startFromLauncher()
        listOf(
            HistoryRecord(title = "Morning", duration = 600_000, dateAsLong = 1_600_000_000_000),
            HistoryRecord(title = "Evening", duration = 1_200_000, note = "calm", dateAsLong = 1_600_050_000_000)
        ).forEach { app.historyRecordsRepository.save(it).blockingGet() }
        var selection = openSettings(main)
        val container = main.supportFragmentManager.fragments.single() as SettingsContainerFragment

        // The switch: the certificate check refuses, so it goes back off and the migration opens.
        flip(fitSwitch(main))
        // The migration container is nested in the settings container's child fragments, and it
        // shows the failure screen as its own only child.
        val migration = container.childFragmentManager.fragments.single() as MigrationContainerFragment
        assertTrue(migration.childFragmentManager.fragments.single() is GoogleFitSyncFailedFragment)
        main.onBackPressed()
        AppDriver.settle()
        assertFalse(fitSwitch(main).isChecked)

        // The mistake: no Play services here. The served sign-in screen answers with its error.
        selection.requestFitnessPermissions()
        val first = shadowOf(main).nextStartedActivityForResult
        assertEquals(SignInHubActivity::class.java.name, first.intent.component!!.className)
        // Builds the sign-in activity from the very intent the app started, and returns its real
        // result code and intent to the app as the activity result.
        val hub = Robolectric.buildActivity(SignInHubActivity::class.java, first.intent).setup().get()
        shadowOf(main).receiveResult(first.intent, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)
        AppDriver.settle()
        assertEquals("Google Fit could not be connected.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        assertFalse(fitSwitch(main).isChecked)
        // After a failed sign-in no Firebase user exists, and the switch stays off.
        assertNull(FirebaseAuth.getInstance().currentUser)

        // Play services signs Ann in: Firebase takes her token, the sync work inserts the history.
        selection.requestFitnessPermissions()
        // The same request is answered with RESULT_OK and a signed-in account this time.
        val account = answerSignIn(main, shadowOf(main).nextStartedActivityForResult)
        // The Firebase user's uid equals the account's ID token string, which shows that the token
        // the app received reached Firebase.
        assertEquals("id-token-of-ann", FirebaseAuth.getInstance().currentUser!!.uid)
        assertTrue(fitSwitch(main).isChecked)
        // Waits for the unique sync work to finish; a failed or cancelled run would also end the
        // wait, so the state is checked as well.
        assertEquals(WorkInfo.State.SUCCEEDED, awaitSync().state)
        // Each session runs from the record's date for its duration. Morning runs from
        // 1,600,000,000,000 to 1,600,000,600,000, and its missing note leaves the description
        // empty, hence the double space.
        assertEquals(
            listOf("Evening calm 1600050000000-1600051200000", "Morning  1600000000000-1600000600000"),
            fitSessions(app, account).map(::describe)
        )

        // A meditation recorded later goes to Fit as well.
        tap(main.findViewById(R.id.back_image_view))
        completeMeditation(main, "Noon", minutes = 15)
        tap(main.findViewById(R.id.awesomeButtonTextView))
        // Finishing a meditation while signed in adds one session to the two synced before.
        assertEquals(3, fitSessions(app, account).size)
        assertTrue(fitSessions(app, account).any { it.name == "Noon" })

        // Turning it off signs out of Google; the next meditation stays out of Fit.
        selection = openSettings(main)
        assertTrue(fitSwitch(main).isChecked)
        // Turning the switch off needs no migration screen, so the settings screen stays the
        // container's only child.
        flip(fitSwitch(main))
        assertFalse(fitSwitch(main).isChecked)
        assertNull(GoogleSignIn.getLastSignedInAccount(app))
        assertTrue(container(main).childFragmentManager.fragments.single() === selection)
        tap(main.findViewById(R.id.back_image_view))
        completeMeditation(main, "Night", minutes = 10)
        tap(main.findViewById(R.id.awesomeButtonTextView))
        assertEquals(4, app.historyRecordsRepository.getAllRecords().blockingGet().size)
        // The fourth record is saved locally, but Fit still holds 3 sessions, so nothing was sent
        // once signed out.
        assertEquals(3, fitSessions(app, account).size)
    }

    @Test
    fun fitShowsOnOnlyForAnAccountThatGrantedTheFitScope() {
        // An account without the Fit scopes counts as not connected, so the switch reads off.
        signInAs(app, setOf(Scope("email"), Scope("profile")))
        val main = AppDriver.startFromLauncher()
        openSettings(main)
        assertFalse(fitSwitch(main).isChecked)
        tap(main.findViewById(R.id.back_image_view))

        // The same user signed in with fitScopes() makes the switch read on the next time settings
        // opens.
        signInAs(app, fitScopes())
        openSettings(main)
        assertTrue(fitSwitch(main).isChecked)
    }

    private fun fitSwitch(main: Activity) = main.findViewById<SwitchCompat>(R.id.googleFitSyncButton)

    private fun container(main: com.beldelix.meditationtimer.main.MainActivity) =
        main.supportFragmentManager.fragments.single() as SettingsContainerFragment

    /**
     * Formats a session as "name description start-end" in milliseconds, so both the order and the
     * times can be compared as strings.
     */
    private fun describe(session: Session) = "${session.name} ${session.description} " +
        "${session.getStartTime(TimeUnit.MILLISECONDS)}-${session.getEndTime(TimeUnit.MILLISECONDS)}"

    /**
     * The work tag serves as the unique work name that awaitWork polls.
     */
    private fun awaitSync(): WorkInfo = awaitWork(app, SyncMeditationsWorkRequestFactory.SYNC_MEDITATION_WORK_TAG)
}

/**
 * Answers the sign-in screen that [main] started as it does once Play services has signed Ann in:
 * SignInHubActivity keeps her account with the options it was started with (zbn.zbe, its own
 * call), then returns the account, having been granted every scope that was asked for.
 */
internal fun answerSignIn(main: Activity, request: org.robolectric.shadows.ShadowActivity.IntentForResult): GoogleSignInAccount {
    // Reads the sign-in options the app asked for from the intent's "config" bundle, so the stored
    // account carries exactly the scopes that were requested.
    val options = request.intent.getBundleExtra("config")!!.getParcelable<SignInConfiguration>("config")!!.zba()
    val account = signInAs(main.applicationContext, options.scopeArray.toSet(), options)
    // Sends RESULT_OK with the account under "googleSignInAccount" back to the activity as the
    // result of the request it started.
    shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
    AppDriver.settle()
    return account
}

/** Keeps Ann's account as the signed-in one, as SignInHubActivity does on Play services' answer. */
internal fun signInAs(
    context: Context,
    scopes: Set<Scope>,
    options: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build()
): GoogleSignInAccount {
    // The token expires one hour after now, counted in epoch seconds.
    val account = GoogleSignInAccount.zaa(
        "1001", "id-token-of-ann", "ann@example.com", "Ann Lee", "Ann", "Lee", null,
        System.currentTimeMillis() / 1000 + 3600, "ann", scopes
    )
    zbn.zbc(context).zbe(options, account)
    return account
}

/**
 * Takes the scopes implied by the app's Fit activity options and adds email; this is the set that
 * makes the switch read on.
 */
internal fun fitScopes() = FitnessOptionsProvider.getActivityFitnessOptions().impliedScopes!!.toSet() + Scope("email")

/**
 * Reads every session from 0 to 4,000,000,000,000 ms, a window that covers the seeded 2020 dates
 * and the current time. The result is taken straight from the returned task, without waiting.
 */
internal fun fitSessions(context: Context, account: GoogleSignInAccount): List<Session> =
    Fitness.getSessionsClient(context, account).readSession(
        SessionReadRequest.Builder().setTimeInterval(0, 4_000_000_000_000, TimeUnit.MILLISECONDS).build()
    ).result.sessions

/**
 * Sign-in, Firebase and the Fit store are process-wide: clears them for the next test. Each test
 * has its own Room database, so the session ids (record ids) would meet again.
 */
internal fun signOutOfGoogle() {
    val app = AppDriver.app
    val anyAccount = GoogleSignInAccount.createDefault()
    // Deletes each stored session over its own start and end time, using a default account so that
    // no sign-in is needed.
    fitSessions(app, anyAccount).forEach {
        Fitness.getHistoryClient(app, anyAccount).deleteData(
            DataDeleteRequest.Builder()
                .setTimeInterval(it.getStartTime(TimeUnit.MILLISECONDS), it.getEndTime(TimeUnit.MILLISECONDS), TimeUnit.MILLISECONDS)
                .addSession(it).build()
        )
    }
    zbn.zbc(app).zbd()
    FirebaseAuth.getInstance().signOut()
}

/** Waits (at most 10 s) for the unique work [name] to finish, running the main looper meanwhile. */
internal fun awaitWork(context: Context, name: String): WorkInfo {
    // Polls up to 100 times, advancing the main looper between tries. lastOrNull takes the most
    // recently enqueued run of the unique work.
    repeat(100) {
        val info = WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get().lastOrNull()
        // isFinished covers succeeded, failed and cancelled, so callers check the state
        // themselves.
        if (info != null && info.state.isFinished) return info
        AppDriver.settle(2)
    }
    throw AssertionError("work $name did not finish")
}
