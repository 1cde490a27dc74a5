package com.beldelix.meditationtimer.ui.meditation

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowTelephonyManager
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.ui.meditation.service.RemoteMeditationService
import com.beldelix.meditationtimer.ui.meditation.service.RemoteServiceContract
import io.reactivex.Scheduler
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Stands for Android's side of the ":meditation" process: it creates RemoteMeditationService,
 * delivers the app's startService intent across a parcel, and hands bindService a binder that
 * reaches the service's stub only through transact, as another process's binder does; a call
 * waits until the start command has run, since startService came first. That process's main
 * thread is its own and free to answer: a call arriving on this (single) main thread runs at once
 * instead of waiting on itself.
 */
class MeditationHost {

    /** Rx's computation scheduler (the service's timers, the players' fades) in test time. */
    val clock = TestScheduler().also { clock -> RxJavaPlugins.setComputationSchedulerHandler { clock } }

    val controller = Robolectric.buildService(RemoteMeditationService::class.java).create()
    val service: RemoteMeditationService get() = controller.get()
    val presenter: RemoteServiceContract.Presenter get() = service.peek("presenter") as RemoteServiceContract.Presenter
    private val started = CountDownLatch(1)

    init {
        RxAndroidPlugins.setMainThreadSchedulerHandler { OtherProcessMainThread(it) }
        val stub = service.onBind(Intent(AppDriver.app, RemoteMeditationService::class.java))
        RxAndroidPlugins.setMainThreadSchedulerHandler(null)
        val remote = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                check(started.await(5, TimeUnit.SECONDS)) { "a binder call came before the service was started" }
                return stub.transact(code, data, reply, flags)
            }
        }
        shadowOf(AppDriver.app).setComponentNameAndServiceForBindService(
            ComponentName(AppDriver.app, RemoteMeditationService::class.java), remote
        )
    }

    /** Delivers the intent the app passed to startService, if any. */
    fun deliverStart(): Boolean {
        val intent = shadowOf(AppDriver.app).nextStartedService ?: return false
        controller.withIntent(acrossProcess(intent)).startCommand(0, 1)
        // The timers' first ticks are due at once, as they come before any binder call.
        clock.triggerActions()
        started.countDown()
        return true
    }

    /** The system destroys the service once the app has asked to stop it. */
    fun deliverStop() {
        check(shadowOf(AppDriver.app).nextStoppedService != null) { "the app did not stop the service" }
        controller.destroy()
    }

    private fun acrossProcess(intent: Intent): Intent {
        val parcel = Parcel.obtain()
        try {
            intent.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(javaClass.classLoader) }
        } finally {
            parcel.recycle()
        }
    }

    private class OtherProcessMainThread(private val main: Scheduler) : Scheduler() {
        override fun createWorker(): Worker =
            if (Looper.myLooper() == Looper.getMainLooper()) Schedulers.trampoline().createWorker()
            else main.createWorker()
    }

    /** Moves test time by whole seconds, letting the main looper and io threads follow. */
    fun pass(seconds: Int) = repeat(seconds) {
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        // Work that this second makes due at once (the next timer's first tick) runs now too.
        repeat(3) {
            AppDriver.idle(10)
            clock.triggerActions()
        }
    }

    companion object {
        fun resetTime() = RxJavaPlugins.setComputationSchedulerHandler(null)
    }
}

/** Reads a private field of the app's objects (the value behind a `by lazy` one too). */
fun Any.peek(name: String): Any? {
    var type: Class<*>? = javaClass
    while (type != null) {
        type.declaredFields.firstOrNull { it.name == name || it.name == "$name\$delegate" }?.let { field ->
            field.isAccessible = true
            return field.get(this).let { if (it is Lazy<*>) it.value else it }
        }
        type = type.superclass
    }
    throw NoSuchFieldException(name)
}

/**
 * On a device the telephony registry answers a new phone-state listener later, through the
 * listener's executor on the main thread, not from within listen() as Robolectric's shadow does.
 */
@Implements(TelephonyManager::class)
class ShadowDeviceTelephonyManager : ShadowTelephonyManager() {
    override fun initListener(listener: PhoneStateListener, flags: Int) {
        Handler(Looper.getMainLooper()).post { super.initListener(listener, flags) }
    }
}

/** The last shown view with [id] on screen: the innermost screen's, when screens nest. */
fun <T : View> Activity.shown(id: Int): T =
    allViews(window.decorView).lastOrNull { it.id == id && it.isShown } as T?
        ?: throw AssertionError("no shown view ${resources.getResourceEntryName(id)}; on screen: ${AppDriver.texts(this)}")

fun Activity.shownText(text: String): View =
    allViews(window.decorView).lastOrNull { it is TextView && it.isShown && it.text.toString() == text }
        ?: throw AssertionError("no shown \"$text\"; on screen: ${AppDriver.texts(this)}")

/** Taps a view; a radio button or checkbox toggles even with no click listener. */
fun Activity.tap(id: Int) = shown<View>(id).let {
    if (it is CompoundButton) it.performClick().also { AppDriver.settle() } else AppDriver.click(it)
}

fun Activity.tapText(text: String) = AppDriver.click(shownText(text))

/** Taps the list row at [position], or the view [id] inside it. */
fun RecyclerView.tapRow(position: Int, id: Int = View.NO_ID) {
    scrollToPosition(position)
    AppDriver.idle(50)
    val row = findViewHolderForAdapterPosition(position)!!.itemView
    AppDriver.click(if (id == View.NO_ID) row else row.findViewById(id))
}

/** Types into a number picker's field and leaves it, as the user does. */
fun NumberPicker.type(value: Int) {
    val input = (0 until childCount).map { getChildAt(it) }.filterIsInstance<EditText>().single()
    input.requestFocus()
    input.setText(value.toString())
    input.clearFocus()
    AppDriver.settle()
}

private fun allViews(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()
