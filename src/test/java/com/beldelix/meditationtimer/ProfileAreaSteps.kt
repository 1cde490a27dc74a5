/*
 * Drives the app from outside for the profile-area tests. startAtProfile launches through
 * AppDriver and keeps the activity in a private field, which settleUntil reads for its timeout
 * message. It then saves records through the real repository and taps through to the profile. The
 * gesture, menu and dialog helpers act, then settle the app's loopers before returning. The
 * MediaStore helper writes files the way the export does, and recorder builds a dynamic proxy that
 * logs interface calls for presenter tests.
 */
package com.beldelix.meditationtimer

import android.app.AlertDialog
import android.content.ContentValues
import android.content.DialogInterface
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.beldelix.meditationtimer.main.MainActivity
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.FileOutputStream
import java.lang.reflect.Proxy
import java.util.Calendar

/**
 * Steps shared by the profile, history, CSV, badge and diagram tests: a user's taps and swipes,
 * and records saved as the app saves them.
 */
object ProfileAreaSteps {

    /** Starts the app, saves [records] (after the start's history migration) and opens the profile. */
    fun startAtProfile(vararg records: HistoryRecord): MainActivity {
        // The activity is kept so settleUntil can print its texts on timeout; calling settleUntil
        // before any start fails at activity!!.
        val main = AppDriver.startFromLauncher().also { activity = it }
        // blockingGet waits for each save, so every record is stored before the profile opens.
        records.forEach { AppDriver.app.historyRecordsRepository.save(it).blockingGet() }
        // MainActivity ignores a screen asked for within BUTTON_CLICK_DELAY of the last one (home).
        Thread.sleep(MainActivity.BUTTON_CLICK_DELAY + 10)
        AppDriver.click(main.findViewById(R.id.avatarImageView))
        return main
    }

    /** Lets the app work (main looper and background schedulers) until [done], for at most 5 s. */
    fun settleUntil(done: () -> Boolean) {
        // The deadline uses wall-clock time; each pass settles one step, so the loop ends when
        // done() holds or throws after 5000 ms with the screen's texts.
        val end = System.currentTimeMillis() + 5_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; screen: " + AppDriver.texts(activity!!) }
            AppDriver.settle(1)
        }
    }

    /**
     * Set only by startAtProfile and read only for the timeout message.
     */
    private var activity: MainActivity? = null

    fun storedRecords(): List<HistoryRecord> = AppDriver.app.historyRecordsRepository.getAllRecords().blockingGet()

    /** [daysAgo] days before today at [hour]:[minute]. */
    fun at(daysAgo: Int, hour: Int, minute: Int = 0): Long = Calendar.getInstance().apply {
        // Steps back by calendar days, so a negative daysAgo gives a future date. Seconds and
        // milliseconds are zeroed; for example, at(1, 8, 2) is yesterday at 08:02:00.000.
        add(Calendar.DAY_OF_YEAR, -daysAgo)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    fun menu(main: MainActivity, toolbarId: Int, itemId: Int) {
        // performIdentifierAction returns false when no item has that id or nothing handles it,
        // and check turns that into a failure.
        check(main.findViewById<Toolbar>(toolbarId).menu.performIdentifierAction(itemId, 0))
        AppDriver.settle()
    }

    /** The list row whose [textId] view shows a text that starts with [text]. */
    fun row(main: MainActivity, text: String, textId: Int = R.id.title_textView): View {
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        // Only children laid out on screen are searched, and single throws on zero or several
        // matches, so the prefix must pick out exactly one visible row.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(textId)?.text?.startsWith(text) == true }
    }

    fun tap(view: View) {
        // Down and up share one downTime and the same point (50, 20), with up 50 ms after down.
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50f, 20f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50f, 20f, 0))
        AppDriver.settle()
    }

    /** A finger dragged from the right edge to the left edge of [view]. */
    fun swipeLeft(view: View) {
        val t = SystemClock.uptimeMillis()
        // Starts 5 px inside the right edge, and ten moves 20 ms apart step x toward 5 px. For
        // example, width 105 gives right 100, step 5 at 100 − 95·5/10 = 52.5 and step 10 at 5.
        val right = view.width - 5f
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, 20f, 0))
        for (step in 1..10) {
            view.dispatchTouchEvent(
                MotionEvent.obtain(t, t + 20L * step, MotionEvent.ACTION_MOVE, right - (right - 5f) * step / 10, 20f, 0)
            )
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 5f, 20f, 0))
        AppDriver.settle()
    }

    /** Presses a dialog button; its listener runs from the main looper, as on a device. */
    fun press(dialog: AlertDialog, which: Int = DialogInterface.BUTTON_POSITIVE) {
        // performClick returns false when the button has no click handling, and check fails the
        // test then.
        check(dialog.getButton(which).performClick())
        AppDriver.settle()
    }

    /**
     * The cast throws ClassCastException if the latest dialog is not an android.app.AlertDialog.
     */
    fun latestAlert(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    fun alertMessage(): String = shadowOf(latestAlert()).message.toString()

    /** A CSV file in Downloads, written through MediaStore as the app's own export writes one. */
    fun writeDownloadsCsv(name: String, vararg lines: String): Uri {
        val resolver = AppDriver.app.contentResolver
        // insert returns null when the provider refuses the row, and the !! then fails the test.
        val uri = resolver.insert(
            MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
            ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.MIME_TYPE, "text/csv")
            }
        )!!
        // Lines are joined with newlines plus a trailing one, then encoded as UTF-8 by
        // toByteArray.
        FileOutputStream(resolver.openFileDescriptor(uri, "w")!!.fileDescriptor).use { out ->
            out.write(lines.joinToString("\n", postfix = "\n").toByteArray())
        }
        return uri
    }

    /** A view of type [T] that notes each call as "name(arg, ...)" in [calls]. */
    inline fun <reified T> recorder(calls: MutableList<String>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            calls += "${method.name}(${args.orEmpty().joinToString()})"
            // Every call returns null, so only methods returning Unit or a nullable type can be
            // recorded; a primitive return type makes the proxy throw.
            null
        } as T
}
