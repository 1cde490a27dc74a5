/*
 * Vibrates the device for one second as a Completable and can cancel it. From Android O it uses a
 * VibrationEffect; below that it uses the older call that takes only a duration.
 */
package com.beldelix.meditationtimer.utils.vibrator

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

import io.reactivex.Completable

/**
 * Plays the vibration ring. The device's vibrator is looked up once, from the application context.
 */
class VibratorHelper(context: Context) {

    /**
     * The nullable cast turns a missing service into null instead of an exception, so every use
     * goes through ?.
     */
    private val vibrator =
        context.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?

    /**
     * Starts one vibration on subscription and completes right after starting it, like a sound
     * set and played by the ringer. Does nothing on a device without a vibrator.
     */
    fun vibrate(): Completable = Completable.fromAction {
        // Comparing with true also rules out null, so vibrator is known to be non-null inside this
        // block.
        if (vibrator?.hasVibrator() == true) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(VIBRATION_DURATION, VibrationEffect.DEFAULT_AMPLITUDE)
                )
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(VIBRATION_DURATION)
            }
        }
    }

    fun stop() {
        vibrator?.cancel()
    }

    companion object {
        /**
         * In milliseconds, so one vibration lasts one second.
         */
        private const val VIBRATION_DURATION = 1000L
    }
}
