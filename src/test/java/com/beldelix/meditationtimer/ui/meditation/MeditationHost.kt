/*
 * Runs RemoteMeditationService inside the test as if it lived in its own process, while the test
 * drives the app. Construction installs a TestScheduler as Rx's computation scheduler and binds
 * the service once with its main-thread scheduler swapped. It also registers a Binder that
 * forwards transact calls to the stub. deliverStart hands over the app's start intent and opens
 * the latch that binder calls wait on. pass moves the clock one second at a time while holding off
 * calls from other threads, and deliverStop destroys the service. resetTime must run after each
 * test. The top-level helpers find, tap and swipe shown views, wait on conditions and read private
 * fields.
 */
package com.beldelix.meditationtimer.ui.meditation

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.main.MainActivity
import com.beldelix.meditationtimer.ui.meditation.service.RemoteMeditationService
import com.beldelix.meditationtimer.ui.meditation.service.RemoteServiceContract
import io.reactivex.Scheduler
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowTelephonyManager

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
    val clock = TestScheduler().also { clock ->
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // dueNow lets await run computation work that fell due while real time passed; it is live
        // only while a host exists, and resetTime puts the no-op back.
        dueNow = clock::triggerActions
    }

    /**
     * onCreate runs here, at construction; the start command comes only with deliverStart.
     */
    val controller = Robolectric.buildService(RemoteMeditationService::class.java).create()
    val service: RemoteMeditationService get() = controller.get()
    /**
     * Read by reflection from the service's private presenter field on every access, resolving a
     * by-lazy delegate if there is one.
     */
    val presenter: RemoteServiceContract.Presenter get() = service.peek("presenter") as RemoteServiceContract.Presenter
    /**
     * Opened once by deliverStart. Every binder call waits on it for up to 5 s, and the check
     * fails after that.
     */
    private val started = CountDownLatch(1)

    /**
     * On a device the service's main thread ends one timer and takes the next one's first tick
     * well within a millisecond, so a binder call practically never falls in between; here test
     * time moves a whole second at once, so calls from the app's other threads wait while it does.
     */
    private val gate = java.lang.Object()
    /**
     * passing is true while pass moves the clock, and inFlight counts non-main-thread calls
     * currently inside the stub. pass waits for inFlight to reach zero before moving time, and new
     * calls wait for passing to clear, so no call straddles a jump.
     */
    private var passing = false
    private var inFlight = 0

    init {
        // Only during onBind, schedulers taken from the main-thread hook get the wrapper below.
        // The hook is reset right after, so the app's own code keeps the normal main scheduler.
        RxAndroidPlugins.setMainThreadSchedulerHandler { OtherProcessMainThread(it) }
        val stub = service.onBind(Intent(AppDriver.app, RemoteMeditationService::class.java))
        RxAndroidPlugins.setMainThreadSchedulerHandler(null)
        val remote = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                check(started.await(5, TimeUnit.SECONDS)) { "a binder call came before the service was started" }
                // Only calls from other threads are held. Main-thread calls share the thread that
                // runs pass, so holding them until passing clears could never end.
                val held = Looper.myLooper() != Looper.getMainLooper()
                if (held) synchronized(gate) {
                    while (passing) gate.wait()
                    inFlight++
                }
                try {
                    // Going through transact runs Binder's parcel dispatch, so arguments and reply
                    // are marshalled as they would be between processes.
                    return stub.transact(code, data, reply, flags)
                } finally {
                    // Released in finally, so a call that throws still lets a waiting pass go on.
                    if (held) synchronized(gate) { inFlight--; gate.notifyAll() }
                }
            }
        }
        // From here on, bindService for the service's component receives this binder rather than
        // the stub itself.
        shadowOf(AppDriver.app).setComponentNameAndServiceForBindService(
            ComponentName(AppDriver.app, RemoteMeditationService::class.java), remote
        )
    }

    /** Delivers the intent the app passed to startService, if any. */
    fun deliverStart(): Boolean {
        // Takes the next recorded startService intent, so a second call with no new start returns
        // false.
        val intent = shadowOf(AppDriver.app).nextStartedService ?: return false
        // The intent is round-tripped through a Parcel first, so its extras are unmarshalled on
        // the service's side as they would be across processes.
        controller.withIntent(acrossProcess(intent)).startCommand(0, 1)
        // The timers' first ticks are due at once, as they come before any binder call.
        clock.triggerActions()
        // Opened only after the start command and the first ticks have run, so no binder call
        // reaches a service that hasn't started.
        started.countDown()
        return true
    }

    /** The system destroys the service once the app has asked to stop it. */
    fun deliverStop() {
        // Each stopService the app made allows one deliverStop; without one, the check fails
        // before anything is destroyed.
        check(shadowOf(AppDriver.app).nextStoppedService != null) { "the app did not stop the service" }
        controller.destroy()
    }

    private fun acrossProcess(intent: Intent): Intent {
        val parcel = Parcel.obtain()
        try {
            intent.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            // setExtrasClassLoader lets the service read the app's own Parcelable extras from the
            // rebuilt bundle.
            return Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(javaClass.classLoader) }
        } finally {
            parcel.recycle()
        }
    }

    /**
     * Stands in for the service process's main thread. Work scheduled from the main looper runs at
     * once on the trampoline instead of being posted behind the looper's queue; from other threads
     * it goes to the real main scheduler.
     */
    private class OtherProcessMainThread(private val main: Scheduler) : Scheduler() {
        override fun createWorker(): Worker =
            if (Looper.myLooper() == Looper.getMainLooper()) Schedulers.trampoline().createWorker()
            else main.createWorker()
    }

    /** Moves test time by whole seconds, letting the main looper and io threads follow. */
    fun pass(seconds: Int) = repeat(seconds) {
        // Closes the gate first, then lets the main looper run in 10 ms steps until calls already
        // inside the stub have returned.
        synchronized(gate) { passing = true }
        while (synchronized(gate) { inFlight } > 0) AppDriver.idle(10)
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        // Work that this second makes due at once (the next timer's first tick) runs now too.
        repeat(3) {
            AppDriver.idle(10)
            clock.triggerActions()
        }
        // Reopens the gate and wakes any held binder calls before the next second starts.
        synchronized(gate) { passing = false; gate.notifyAll() }
    }

    companion object {
        /** Runs computation work that is due now, as the device's computation threads would. */
        internal var dueNow: () -> Unit = {}

        fun resetTime() {
            // Puts Rx's default computation scheduler back for the next test.
            RxJavaPlugins.setComputationSchedulerHandler(null)
            dueNow = {}
        }
    }
}

/** Reads a private field of the app's objects (the value behind a `by lazy` one too). */
fun Any.peek(name: String): Any? {
    // Walks from the runtime class up through its superclasses, so fields a parent declares are
    // found too. A by-lazy property is stored as name$delegate, and its value is forced here,
    // initialising it if needed. Throws NoSuchFieldException when no class in the chain declares
    // either name.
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
        // Posting defers the first callback until the main looper runs, so code that registers a
        // listener gets the initial state only after listen() returns.
        Handler(Looper.getMainLooper()).post { super.initListener(listener, flags) }
    }
}

/** The last shown view with [id] on screen: the innermost screen's, when screens nest. */
fun <T : View> Activity.shown(id: Int): T =
    allViews(window.decorView).lastOrNull { it.id == id && it.isShown } as T?
        ?: throw AssertionError("no shown view ${resources.getResourceEntryName(id)}; on screen: ${AppDriver.texts(this)}")

/**
 * Takes the last shown TextView whose whole text matches exactly; the depth-first order puts a
 * nested screen's text after what lies behind it.
 */
fun Activity.shownText(text: String): View =
    allViews(window.decorView).lastOrNull { it is TextView && it.isShown && it.text.toString() == text }
        ?: throw AssertionError("no shown \"$text\"; on screen: ${AppDriver.texts(this)}")

/**
 * Taps a view; a radio button or checkbox toggles even with no click listener. A user's tap comes
 * a moment after the screen shows (MainActivity drops screen requests closer than 50 ms).
 */
fun Activity.tap(id: Int) = shown<View>(id).let {
    // A real-time sleep: BUTTON_CLICK_DELAY plus a 10 ms margin.
    Thread.sleep(MainActivity.BUTTON_CLICK_DELAY + 10)
    // performClick toggles a CompoundButton's checked state by itself; other views go through
    // AppDriver.click.
    if (it is CompoundButton) it.performClick().also { AppDriver.settle() } else AppDriver.click(it)
}

/**
 * Unlike tap, this adds no delay before the click.
 */
fun Activity.tapText(text: String) = AppDriver.click(shownText(text))

/** Taps the list row at [position], or the view [id] inside it. */
fun RecyclerView.tapRow(position: Int, id: Int = View.NO_ID) {
    // Scrolls first so the row has a view holder, and idles 50 ms for layout; the !! fails at once
    // if the holder still isn't there.
    scrollToPosition(position)
    AppDriver.idle(50)
    val row = findViewHolderForAdapterPosition(position)!!.itemView
    AppDriver.click(if (id == View.NO_ID) row else row.findViewById(id))
}

/**
 * Touches the list row at [position] at the given fractions of the list's width, in turn (one
 * point: a tap, or a long press with [hold]; more: a swipe).
 */
fun RecyclerView.gesture(position: Int, vararg fractions: Float, hold: Long = 0) {
    scrollToPosition(position)
    AppDriver.idle(50)
    val row = findViewHolderForAdapterPosition(position)!!.itemView
    // Every point lies on the row's vertical middle, in the list's own coordinates. x is the
    // fraction times the list's width, so 0.3 on a 1000 px list is 300 px.
    val y = row.top + row.height / 2f
    // All events share one down time, so the list sees them as a single gesture.
    val down = SystemClock.uptimeMillis()
    fun send(action: Int, fraction: Float) {
        val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, fraction * width, y, 0)
        dispatchTouchEvent(event)
        event.recycle()
    }
    send(MotionEvent.ACTION_DOWN, fractions.first())
    // The hold sits between the down and the first move or up: 800 ms makes a long press and 0 a
    // tap. The up repeats the last point, so a single fraction ends where it began.
    AppDriver.idle(hold)
    fractions.drop(1).forEach { AppDriver.idle(20); send(MotionEvent.ACTION_MOVE, it) }
    AppDriver.idle(20)
    send(MotionEvent.ACTION_UP, fractions.last())
    AppDriver.settle()
}

/** Runs the app (main looper, io threads, players) in real time until [condition] holds. */
fun await(seconds: Int = 10, condition: () -> Boolean) {
    // Runs seconds * 10 rounds, 100 for the default of 10. Each round settles the app and runs the
    // computation work that is due now.
    repeat(seconds * 10) {
        if (condition()) return
        AppDriver.settle(1)
        MeditationHost.dueNow()
    }
    // One last check after the final round, so a condition met by that round still passes.
    check(condition()) { "still not so after $seconds s" }
}

fun awaitShown(activity: Activity, text: String) = await { text in AppDriver.texts(activity) }

/** Types into a number picker's field and leaves it, as the user does. */
fun NumberPicker.type(value: Int) {
    // The picker's EditText is looked for only among its direct children; single() fails unless
    // there is exactly one.
    val input = (0 until childCount).map { getChildAt(it) }.filterIsInstance<EditText>().single()
    input.requestFocus()
    input.setText(value.toString())
    // Taking focus away is what makes the picker read the typed text as its value.
    input.clearFocus()
    AppDriver.settle()
}

/** A view (or other listener) that records the calls made on it, as "name(arg, arg)". */
inline fun <reified T> recorder(calls: MutableList<String>): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args!![0]
            "toString" -> "recorder"
            else -> null.also { calls += method.name + (args?.joinToString(", ", "(", ")") ?: "()") }
        }
    } as T

/**
 * Depth-first with each parent before its children, which is why shown and shownText take the last
 * match.
 */
private fun allViews(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()
