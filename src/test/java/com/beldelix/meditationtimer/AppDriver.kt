/*
 * Runs the app under Robolectric. It launches the splash, waits out its timer in real time and
 * opens the MainActivity the splash started; tests then tap views, wait for scheduled work and
 * read or draw the screen. Short real sleeps alternate with idling the paused main looper, because
 * Rx work runs on real threads while main-thread work waits on the looper.
 */
package com.beldelix.meditationtimer

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.beldelix.meditationtimer.main.MainActivity
import com.beldelix.meditationtimer.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Drives the app as a user would: starts it as the launcher does and reads the screen.
 */
object AppDriver {

    val app: TimerApp get() = RuntimeEnvironment.getApplication() as TimerApp

    /**
     * Launches SplashActivity with the launcher's intent, lets its 1.5 s pass and opens the
     * MainActivity it starts.
     */
    fun startFromLauncher(): MainActivity {
        // The !! fails at once when the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // The splash timer runs on Rx's computation scheduler, in real time.
        Thread.sleep(1_600)
        idle()
        val next = shadowOf(splash).nextStartedActivity
            ?: throw AssertionError("SplashActivity started nothing")
        // The intent the splash started is reused, so MainActivity receives the extras and flags
        // it was sent.
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get().also { idle() }
    }

    /** Runs the main looper's work that is due within [millis], moving the clock as it goes. */
    fun idle(millis: Long = 500) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS)
    }

    /** Waits for work on background schedulers, running the main looper meanwhile. */
    fun settle(rounds: Int = 10) = repeat(rounds) {
        Thread.sleep(50)
        idle(50)
    }

    fun click(view: View) {
        check(view.performClick()) { "nothing handled the click on $view" }
        settle()
    }

    fun texts(activity: Activity): List<String> =
        mutableListOf<String>().also { collectTexts(activity.window.decorView, it) }

    private fun collectTexts(view: View, into: MutableList<String>) {
        // Only shown, non-empty TextViews are collected, in depth-first layout order, which is the
        // order the tests compare against.
        if (view is TextView && view.isShown && view.text.isNotEmpty()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), into)
    }

    /** Draws the activity's window into target/<name>.png (needs GraphicsMode NATIVE). */
    fun screenshot(activity: Activity, name: String): File {
        val root = activity.window.decorView
        // createBitmap throws when the width or height is zero, so the activity must already have
        // been laid out.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        return File("target/$name.png").also { file ->
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
