/*
 * Hosts the app's single fragment container and routes every screen through one private
 * showFragment step, which swaps the container's content with fade animations, may push a
 * back-stack entry, and stores the transaction while paused so onResume can commit it. On create
 * and on each new intent it checks whether the remote meditation service is already running; if so
 * it shows the meditation screen, and a later service connection may switch to the completed
 * screen. startTimerService starts the service when needed and binds to it, exposing the AIDL
 * interface through meditationService. Before inflation it applies the saved theme; it also
 * connects billing and shows a one-time snackbar after a data import.
 */
package com.beldelix.meditationtimer.main

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.ScaleAnimation

import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.TimerApp
import com.beldelix.meditationtimer.main.start.ChooseMeditationFragment
import com.beldelix.meditationtimer.main.start.preset.PrepareMode
import com.beldelix.meditationtimer.main.start.preset.builder.PresetBuilderFragment
import com.beldelix.meditationtimer.main.start.profile.ProfileFragment
import com.beldelix.meditationtimer.main.start.profile.badge.BadgesFragment
import com.beldelix.meditationtimer.main.start.profile.badge.achievement.AchievementFragment
import com.beldelix.meditationtimer.main.start.profile.diagram.DiagramFragment
import com.beldelix.meditationtimer.main.start.profile.history.HistoryContainerFragment
import com.beldelix.meditationtimer.main.start.settings.SettingsContainerFragment
import com.beldelix.meditationtimer.main.utils.OnImportStateListener
import com.beldelix.meditationtimer.ui.avatar.AvatarFragment
import com.beldelix.meditationtimer.ui.completed.container.MeditationCompletedContainerFragment
import com.beldelix.meditationtimer.ui.donation.DonationFragment
import com.beldelix.meditationtimer.ui.goal.DailyGoalFragment
import com.beldelix.meditationtimer.ui.goal.pickers.count.DailyGoalCountPickerFragment
import com.beldelix.meditationtimer.ui.goal.pickers.time.DailyGoalTimePickerFragment
import com.beldelix.meditationtimer.ui.load.PresetListFragment
import com.beldelix.meditationtimer.ui.meditation.ServiceProvider
import com.beldelix.meditationtimer.ui.meditation.service.MeditationService
import com.beldelix.meditationtimer.ui.meditation.service.RemoteMeditationService
import com.beldelix.meditationtimer.ui.meditation.service.TimerType
import com.beldelix.meditationtimer.ui.meditation.ui.MeditationFragment
import com.beldelix.meditationtimer.ui.theme.ThemePickerFragment
import com.beldelix.meditationtimer.utils.badge.data.entity.Badge
import com.beldelix.meditationtimer.utils.base.HandleBack
import com.beldelix.meditationtimer.utils.billing.BillingController
import com.beldelix.meditationtimer.utils.disturb.DoNotDisturbController
import com.beldelix.meditationtimer.utils.extensions.analytics
import com.beldelix.meditationtimer.utils.extensions.presetCache
import com.beldelix.meditationtimer.utils.extensions.showSnackBar
import com.beldelix.meditationtimer.utils.fixers.FullscreenAndActiveKeyboardScreenFixer
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells
import com.beldelix.meditationtimer.utils.settings.repository.UserSettingsRepositoryImpl
import com.beldelix.meditationtimer.utils.theme.Theme

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import kotlin.reflect.KClass

import timber.log.Timber

@AndroidEntryPoint
class MainActivity : ServiceProvider, OnImportStateListener, Hilt_MainActivity() {
    /**
     * Gives fragments the bound AIDL interface through ServiceProvider; null until
     * onServiceConnected runs and again after onServiceDisconnected.
     */
    override val meditationService: MeditationService?
        get() = _meditationService

    private var _meditationService: MeditationService? = null
    /**
     * Starts as an already disposed instance so onDestroy can dispose it unconditionally.
     */
    private var disposable: Disposable = Disposables.disposed()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate and setContentView so the views inflated afterwards pick
        // up the chosen style.
        setApplicationTheme()

        super.onCreate(savedInstanceState)

        analytics.startSession(this)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(R.layout.activity_main)

        // On the first launch this either reconnects to a running meditation or shows the start
        // screen.
        handleIntent()

        val billingController: BillingController =
            (application as TimerApp).billingController
        // Connects the billing client and then refreshes it; success is ignored and errors are
        // only logged. The subscription is kept so onDestroy can cancel it.
        disposable = billingController
            .connect()
            .andThen(billingController.refresh())
            .subscribe({}, Timber::e)

        // The snackbar shows only when a saved state exists and carries the import flag, so a cold
        // start with a null bundle shows nothing.
        showDataImportMessage(getString(R.string.migration_import_label_success), savedInstanceState)
    }

    private fun setApplicationTheme() {
        // Each Theme value maps to one style resource, applied with force set to true so its
        // attributes override those already in the activity theme.
        val userSettingsRepository = UserSettingsRepositoryImpl(this)
        when (userSettingsRepository.getTheme()) {
            Theme.DAY -> theme.applyStyle(R.style.AppTheme, true)
            Theme.NIGHT -> theme.applyStyle(R.style.AppThemeNight, true)
            Theme.SUNRISE -> theme.applyStyle(R.style.AppThemeSunrise, true)
            Theme.SUNDOWN -> theme.applyStyle(R.style.AppThemeSundown, true)
            Theme.DARK -> theme.applyStyle(R.style.AppThemeDark, true)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // handleIntent ignores the intent's contents and decides only from whether the service
        // runs and whether this is the first start.
        handleIntent()
    }

    private fun handleIntent() {
        when {
            // A running service wins over first start: the meditation screen gets the cached
            // preset, and handleReconnecting makes the next onServiceConnected check whether the
            // session has already ended.
            isMeditationTimerIsRunning() -> {
                handleReconnecting = true
                showMeditationFragment(null, getPresetWithBells())
            }
            // When neither case holds, for example a new intent while no timer runs, the current
            // screen is left as it is.
            isFirstStart -> {
                showChooseMeditationFragment()
            }
        }
        // Cleared in every case, so later calls from onNewIntent never reset the app to the start
        // screen.
        isFirstStart = false
    }

    private fun getPresetWithBells(): PresetWithBells =
        presetCache.getPresetWithBells() ?: PresetWithBells.default(presetCache.getDefaultPreset())

    private fun handleServiceConnection(service: MeditationService) {
        // Only an ended session leads to the completed screen; a session still in progress keeps
        // the meditation screen shown by handleIntent, and a null state shows nothing.
        if (service.hasMeditationEnded()) {
            service.getMeditationState()?.let {
                showMeditationCompleteFragment(
                    it.hasCompleted,
                    it.duration,
                    it.title,
                    it.timerType,
                    it.startTime
                )
            }
        }
        // Reset whatever the outcome, so later bindings started from within the app skip this
        // check.
        handleReconnecting = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Persists the import flag so that after recreation onCreate can still show the snackbar.
        outState.putBoolean(IS_DATA_IMPORTED_KEY, isDataImported)
    }

    override fun onDestroy() {
        analytics.endSession(this)
        disposable.dispose()
        // Guarded because unbindService throws IllegalArgumentException for a connection that was
        // never bound.
        if (isServiceConnected) {
            unbindService(serviceConnection)
        }
        softKeyboardAssist.removeListener()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The keyboard listener is attached 250 ms after every resume and removed only in
        // onDestroy.
        Handler().postDelayed(
            { softKeyboardAssist.addListener() },
            KEYBOARD_ASSIST_LISTENER_ATTACH_DELAY_IN_MILLIS
        )
        // Set before the pending checks because showChooseMeditationFragment and showFragment
        // commit only while this is true.
        isResumed = true
        // A pending start screen takes precedence; its showFragment call normally clears any
        // transaction stored while paused, so that one is dropped rather than committed, unless
        // the click delay makes showFragment return early.
        when {
            isShowMainFragmentPending -> {
                isShowMainFragmentPending = false
                showChooseMeditationFragment()
            }
            resumeFragmentTransaction -> {
                fragmentTransaction?.let {
                    // Commits the transaction that showFragment stored while paused; this variant
                    // does not throw if the state has already been saved.
                    it.commitAllowingStateLoss()
                    resumeFragmentTransaction = false
                    fragmentTransaction = null
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    fun showDonationFragment() {
        DonationFragment.newInstance().also {
            showFragment(it, it::class.java.simpleName, true)
        }
    }

    fun showBadgeFragment() {
        BadgesFragment.newInstance().also {
            showFragment(it, it::class.java.simpleName, true)
        }
    }

    /**
     * Screen openers share one pattern: an optional view gets the scale-up animation, then a new
     * fragment is shown under its class's simple name, used as both fragment tag and back-stack
     * name.
     */
    fun showDiagramFragment(view: View?) {
        view?.let {
            scaleUpView(it)
        }
        DiagramFragment.newInstance().also {
            showFragment(it, it::class.java.simpleName, true)
        }
    }

    fun showDailyGoalFragment(view: View) {
        scaleUpView(view)
        DailyGoalFragment.newInstance().also {
            showFragment(it, it::class.java.simpleName, true)
        }
    }

    fun showDailyGoalCountPickerFragment(view: View) {
        scaleUpView(view)
        DailyGoalCountPickerFragment.newInstance().also {
            showFragment(it, it::class.java.simpleName, true)
        }
    }

    fun showDailyGoalTimePickerFragment(view: View) {
        scaleUpView(view)
        DailyGoalTimePickerFragment.newInstance().also {
            showFragment(it, it::class.java.simpleName, true)
        }
    }

    fun showLoadMeditationFragment(view: View?) {
        view?.let {
            scaleUpView(it)
        }
        PresetListFragment.newInstance().also {
            showFragment(it, it::class.java.simpleName, true)
        }
    }

    /**
     * While resumed it pops any back-stack entry named after this screen together with everything
     * above it, then shows the screen without a back-stack entry; while paused it only sets a flag
     * that onResume acts on.
     */
    fun showChooseMeditationFragment() {
        if (isResumed) {
            ChooseMeditationFragment::class.java.simpleName.also {
                supportFragmentManager.popBackStackImmediate(
                    it,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
            ChooseMeditationFragment.newInstance().also {
                showFragment(it, it::class.java.simpleName, false)
            }
        } else {
            isShowMainFragmentPending = true
        }
    }

    fun showAvatarPickerFragment(view: View?) {
        view?.let {
            scaleUpView(it)
        }
        AvatarFragment.newInstance().also {
            showFragment(it, it::class.java.simpleName, true)
        }
    }

    fun showAchievementFragment(view: View?, badge: Badge) {
        view?.let {
            scaleUpView(it)
        }
        AchievementFragment.newInstance(badge).also {
            showFragment(it, it::class.java.simpleName, true)
        }
    }

    fun showThemePickerFragment(view: View? = null) {
        view?.let {
            scaleUpView(it)
        }
        ThemePickerFragment.newInstance().also {
            showFragment(it, it::class.java.simpleName, true)
        }
    }

    fun showMeditationHistoryFragment(view: View?) {
        view?.let {
            scaleUpView(it)
        }
        HistoryContainerFragment.newInstance().also {
            showFragment(it, it::class.java.simpleName, true)
        }
    }

    /**
     * Shown without a back-stack entry, like the meditation screen, so Back does not bring back
     * the screen it replaced.
     */
    fun showMeditationCompleteFragment(
        hasCompleted: Boolean,
        duration: Long,
        title: String,
        timerType: TimerType,
        startTime: Long
    ) {
        MeditationCompletedContainerFragment.newInstance(
            hasCompleted,
            duration,
            title,
            timerType,
            startTime
        ).also {
            showFragment(it, it::class.java.simpleName, false)
        }
    }

    private fun showDataImportMessage(message: String, bundle: Bundle?) {
        // The saved flag is read with the current field as default; once the message is shown,
        // both the field and the bundle are reset so it appears only once.
        bundle?.getBoolean(IS_DATA_IMPORTED_KEY, isDataImported)?.let {
            if (it) {
                findViewById<CoordinatorLayout>(R.id.fragment_container).showSnackBar(message)
                isDataImported = false
                bundle?.putBoolean(IS_DATA_IMPORTED_KEY, false)
            }
        }
    }

    /**
     * No back-stack entry is added, so Back from the running meditation does not reveal the
     * launching screen; a fragment implementing HandleBack still sees Back first.
     */
    fun showMeditationFragment(view: View?, presetWithBells: PresetWithBells) {
        view?.let {
            scaleUpView(it)
        }
        MeditationFragment.newInstance(presetWithBells).also {
            showFragment(it, it::class.java.simpleName, false)
        }
    }

    fun showSettingsFragment() {
        SettingsContainerFragment.newInstance().also {
            showFragment(it, it::class.java.simpleName, true)
        }
    }

    fun showProfileFragment(view: View?) {
        view?.let {
            scaleUpView(it)
        }
        ProfileFragment.newInstance().also {
            showFragment(it, it::class.java.simpleName, true)
        }
    }

    fun showPrepareForMeditationFragment(
        view: View?,
        mode: PrepareMode,
        presetWithBells: PresetWithBells? = null
    ) {
        view?.let {
            scaleUpView(it)
        }

        PresetBuilderFragment.newInstance(mode, presetWithBells).also {
            showFragment(it, it::class.java.simpleName, true)
        }
    }

    /**
     * Scales the tapped view from 1x to 5x around its centre, so a 100x40 px view pivots at (50,
     * 20); fillAfter keeps it enlarged after the animation ends, and the duration comes from the
     * same config integer used for fragment switches.
     */
    private fun scaleUpView(view: View) {
        view.run {
            val scaleAnimation = ScaleAnimation(
                1f,
                5f,
                1f,
                5f,
                (view.width / 2).toFloat(),
                (view.height / 2).toFloat()
            )
            scaleAnimation.isFillEnabled = true
            scaleAnimation.fillAfter = true
            scaleAnimation.setInterpolator(AccelerateInterpolator())
            scaleAnimation.duration =
                resources.getInteger(R.integer.config_fragment_switch_anim_time).toLong()
            view.startAnimation(scaleAnimation)
        }
    }

    // Ignores requests that come too quickly after the last one; while paused the transaction is kept for onResume.
    @Synchronized
    private fun showFragment(
        fragment: Fragment,
        tag: String,
        addToBackStack: Boolean
    ) {
        // With BUTTON_CLICK_DELAY at 50 ms, a call 30 ms after the last commit returns without
        // effect. The timestamp changes only on an actual commit, so stored transactions do not
        // start this window.
        if (isFinishing || System.currentTimeMillis() - timeLastFragmentOpened < BUTTON_CLICK_DELAY)
            return

        try {
            with(supportFragmentManager.beginTransaction()) {
                setCustomAnimations(
                    R.anim.fade_in,
                    R.anim.fade_out,
                    R.anim.fade_in,
                    R.anim.fade_out
                )
                // replace removes whatever the container holds, so each screen method swaps the
                // visible content entirely.
                replace(R.id.fragment_container, fragment, tag)

                if (addToBackStack) {
                    addToBackStack(tag)
                }
                // Only the latest stored transaction survives: a second call while paused
                // overwrites the first one.
                if (isResumed) {
                    timeLastFragmentOpened = System.currentTimeMillis()
                    resumeFragmentTransaction = false
                    fragmentTransaction = null
                    commit()
                } else {
                    resumeFragmentTransaction = true
                    fragmentTransaction = this
                }
            }
        } catch (e: IllegalStateException) {
            // Fragment-manager state errors are logged instead of crashing the activity.
            Timber.tag("MainFragment").e(e, "showFragment: ")
        }
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        // The current fragment gets the first chance at Back; returning true consumes the event,
        // otherwise the default handling pops the back stack or finishes.
        if (currentFragment is HandleBack && (currentFragment as HandleBack).onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Without BIND_AUTO_CREATE this binding does not create the service, so it connects only once
     * the service is started, which startTimerService arranges when it is not already running.
     * BIND_IMPORTANT asks the system to treat the service as important to this client.
     */
    private fun bindToService(preset: PresetWithBells) =
        bindService(
            RemoteMeditationService.getServiceIntent(
                context = this,
                presetWithBells = preset,
                isDoNotDisturbOn = DoNotDisturbController(this).isMuteEnabled()
            ),
            serviceConnection,
            Context.BIND_IMPORTANT
        )

    fun animateTransition(view: View) {
        scaleUpView(view)
    }

    fun startTimerService(presetWithBells: PresetWithBells) {
        // Does nothing while a binder is held; otherwise it starts the service only if it is not
        // already running, then binds in both cases, which also reattaches to a service that
        // outlived an earlier activity instance.
        if (meditationService == null) {
            if (!isMeditationTimerIsRunning()) {
                startService(
                    RemoteMeditationService.getServiceIntent(
                        context = this,
                        presetWithBells = presetWithBells,
                        isDoNotDisturbOn = DoNotDisturbController(this).isMuteEnabled()
                    )
                )
            }
            bindToService(presetWithBells)
        }
    }

    private fun isMeditationTimerIsRunning(): Boolean =
        isServiceRunning(RemoteMeditationService::class)

    private fun isServiceRunning(serviceClass: KClass<*>): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Matches by fully qualified class name; on newer Android versions getRunningServices
        // lists only the caller's own services, which still includes this app's service.
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.java.name == service.service.className) {
                return true
            }
        }
        return false
    }

    override fun onImportSuccess() {
        isDataImported = true
    }

    override fun onImportFailed() {
        isDataImported = false
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            _meditationService = null
            isServiceConnected = true
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder) {
            // asInterface returns the AIDL proxy for the binder, or the local object when the
            // service runs in the same process.
            val localService = MeditationService.Stub.asInterface(service)
            isServiceConnected = true
            _meditationService = localService
            if (handleReconnecting) {
                handleServiceConnection(localService)
            }
        }
    }
    /**
     * Created on first use, which is the delayed attach after the first resume, or onDestroy if
     * that comes first.
     */
    private val softKeyboardAssist by lazy {
        FullscreenAndActiveKeyboardScreenFixer(
            this
        )
    }
    private var fragmentTransaction: FragmentTransaction? = null
    private var resumeFragmentTransaction = false
    private var isShowMainFragmentPending = false
    private var isServiceConnected = false
    /**
     * Starts true so fragment calls made during onCreate, such as those from handleIntent, commit
     * at once instead of being stored.
     */
    private var isResumed = true
    private var isFirstStart = true
    private var handleReconnecting = false
    /**
     * Zero lets the first showFragment call pass the click-delay check.
     */
    private var timeLastFragmentOpened: Long = 0
    private var isDataImported = false

    companion object {
        private const val IS_DATA_IMPORTED_KEY = "isDataImportedKey"
        /**
         * Minimum gap in milliseconds between committed fragment switches.
         */
        const val BUTTON_CLICK_DELAY = 50L
        private const val KEYBOARD_ASSIST_LISTENER_ATTACH_DELAY_IN_MILLIS = 250L
    }
}
