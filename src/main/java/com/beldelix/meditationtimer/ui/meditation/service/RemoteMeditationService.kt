/*
 * Runs a meditation session inside an Android service that clients bind to. onStartCommand reads
 * the preset and the do-not-disturb flag from the intent, builds the sound, bell and timer
 * controllers under a presenter, and starts the session only once. Bound clients call the
 * MeditationService stub, and most of those calls are moved onto the main thread, with queries
 * blocking until the presenter answers. Phone call states reach the presenter through a listener.
 * The presenter calls back through the Service contract to go foreground, enable do-not-disturb or
 * shut down; shutdown turns do-not-disturb off, removes the notification and unregisters the call
 * listener before stopping.
 */
package com.beldelix.meditationtimer.ui.meditation.service

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.TimerApp
import com.beldelix.meditationtimer.main.MainActivity
import com.beldelix.meditationtimer.ui.meditation.service.history.TimerHistory
import com.beldelix.meditationtimer.ui.meditation.utils.resolver.MeditationPauseResolverImpl
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell
import com.beldelix.meditationtimer.utils.disturb.DoNotDisturbController
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset
import com.beldelix.meditationtimer.utils.time.provider.current.CurrentTimeProviderImpl
import com.beldelix.meditationtimer.ui.meditation.utils.listeners.MeditationPhoneStateListener

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

class RemoteMeditationService : Service(), RemoteServiceContract.Service {

    /**
     * Lazy, so the same listener instance is used for registering and for unregistering with
     * LISTEN_NONE.
     */
    private val meditationPhoneStateListener: PhoneStateListener by lazy {
        MeditationPhoneStateListener { callState -> presenter.onCallStateChanged(callState) }
    }
    /**
     * Starts already disposed, so the first dispose in setUpTelephonyManager does nothing; later
     * it holds the unregister action.
     */
    private var telephonyListenerDisposable: Disposable = Disposables.disposed()
    private var telephonyManager: TelephonyManager? = null
    /**
     * Repeated start commands must not rebuild the presenter or restart the session, but the
     * telephony setup above this check still runs each time.
     */
    private var hasStarted = false

    private lateinit var presenter: RemoteServiceContract.Presenter

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // Unregisters any earlier listener first, so at most one call-state registration is
        // active.
        setUpTelephonyManager()
        if (!hasStarted) {
            hasStarted = true
            // If the intent has no preset extra, a default preset built from Preset() is used.
            val presetWithBells = intent.getParcelableExtra<PresetWithBells>(PRESET_KEY)
                ?: PresetWithBells.default(Preset())
            setUpPresenter(presetWithBells.preset, presetWithBells.bells)
            presenter.onStart(intent.getBooleanExtra(IS_DO_NOT_DISTURB_ON, false))
        }
        return START_NOT_STICKY
    }

    private fun setUpPresenter(preset: Preset, bells: List<Bell>) {
        // Casting the application requires it to be a TimerApp, which supplies the JSON parser.
        val soundsController = SoundsController(this, (application as TimerApp).jsonParser, preset)
        val bellController = BellController(bells, preset.isBellRegular)
        // Timers are created with the computation scheduler, and the controller is given the
        // main-thread scheduler.
        val controller = MeditationController(
            TimerFactory(Schedulers.computation()),
            preset,
            bellController,
            soundsController,
            AndroidSchedulers.mainThread()
        )
        presenter = RemoteServicePresenter(
            controller,
            CurrentTimeProviderImpl(),
            this,
            preset,
            MeditationPauseResolverImpl()
        )
    }

    private fun setUpTelephonyManager() {
        telephonyListenerDisposable.dispose()

        // The !! throws if the device gives no TelephonyManager.
        val service: TelephonyManager = ContextCompat.getSystemService(
            this,
            TelephonyManager::class.java
        )!!
        service.listen(meditationPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        // An action disposable runs its action once, so disposing both here and in stopService
        // unregisters the listener only once.
        telephonyListenerDisposable = Disposables.fromAction {
            service.listen(meditationPhoneStateListener, PhoneStateListener.LISTEN_NONE)
        }
        telephonyManager = service
    }

    /**
     * Binder calls arrive off the main thread; each is re-run on the main thread, and queries
     * block the caller with blockingGet until the result is ready.
     */
    override fun onBind(intent: Intent): MeditationService.Stub =
        object : MeditationService.Stub() {

            private val mainThread = AndroidSchedulers.mainThread()

            override fun togglePlay(): Boolean {
                return Single.fromCallable { presenter.togglePlay() }
                    .subscribeOn(mainThread)
                    .blockingGet()
            }

            override fun hasMeditationEnded(): Boolean {
                return Single.fromCallable { presenter.hasMeditationEnded() }
                    .subscribeOn(mainThread)
                    .blockingGet()
            }

            // Unlike the other calls, this runs on the calling binder thread, and valueOf throws
            // IllegalArgumentException for an unknown timer type name.
            override fun getTimerHistory(timerType: String): TimerHistory =
                presenter.getTimerHistory(TimerType.valueOf(timerType))

            override fun skipTimer(milisecondsToSkip: Long) {
                // Fire-and-forget: the binder call returns before the skip runs on the main
                // thread.
                Completable.fromAction { presenter.skipTimer(milisecondsToSkip) }
                    .subscribeOn(mainThread)
                    .subscribe()
            }

            override fun stopMeditation() {
                Completable.fromAction { presenter.stopMeditation() }
                    .subscribeOn(mainThread)
                    .subscribe()
            }

            override fun stopService() {
                Completable.fromAction { presenter.stopService() }
                    .subscribeOn(mainThread)
                    .subscribe()
            }

            override fun getTimerState(): TimerState? {
                return Single.fromCallable { presenter.getTimerState() }
                    .subscribeOn(mainThread)
                    .blockingGet()
            }

            override fun getMeditationState(): MeditationState {
                return Single.fromCallable { presenter.getMeditationState() }
                    .subscribeOn(mainThread)
                    .blockingGet()
            }
        }

    /**
     * A new DoNotDisturbController is created on each call.
     */
    override fun setDoNotDisturbMode() {
        DoNotDisturbController(this).doNotDisturbOn()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown is handed to the presenter rather than done here.
        presenter.stopService()
    }

    override fun initForegroundMode() {
        // CODE serves as both the request code and the notification id; FLAG_UPDATE_CURRENT
        // refreshes any existing matching pending intent, which opens MainActivity.
        val pendingIntent = PendingIntent.getActivity(
            this,
            CODE,
            Intent(this, MainActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notification = NotificationCompat.Builder(this, "com.beldelix.meditationtimer.utilities.notification.silent")
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(getString(R.string.meditation_notification_in_progress_title))
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentIntent(pendingIntent)
        startForeground(CODE, notification.build())
    }

    /**
     * Restores do-not-disturb, removes the foreground notification and unregisters the call
     * listener before the service stops itself.
     */
    override fun stopService() {
        DoNotDisturbController(this).doNotDisturbOff()
        stopForeground(true)
        telephonyListenerDisposable.dispose()
        stopSelf()
    }

    companion object {
        const val CODE = 1618
        private const val PRESET_KEY = "PRESET_KEY"
        private const val IS_DO_NOT_DISTURB_ON = "IS_DO_NOT_DISTURB_ON"
        /**
         * The extras are written under the same keys that onStartCommand reads.
         */
        fun getServiceIntent(context: Context, presetWithBells: PresetWithBells, isDoNotDisturbOn: Boolean) =
            Intent(context, RemoteMeditationService::class.java).apply {
                putExtra(PRESET_KEY, presetWithBells)
                putExtra(IS_DO_NOT_DISTURB_ON, isDoNotDisturbOn)
            }
    }
}
