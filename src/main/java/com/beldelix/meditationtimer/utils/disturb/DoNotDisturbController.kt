/*
 * Keeps a user mute flag in Harmony preferences. While that flag is on and notification policy
 * access is granted, it silences the ringer and later restores it. doNotDisturbOn saves the
 * current ringer mode before switching to silent, and doNotDisturbOff reads that mode back, so on
 * must come before off. Restoring happens only if the ringer is still silent, which leaves alone
 * any mode the user picked in between.
 */
package com.beldelix.meditationtimer.utils.disturb

import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.os.Build

import androidx.core.content.ContextCompat
import androidx.core.content.edit

import com.frybits.harmony.getHarmonySharedPreferences

class DoNotDisturbController(context: Context) {

    private val context = context.applicationContext

    private val prefs = context.getHarmonySharedPreferences(PREFS_NAME)

    /**
     * This is a getter, so the service is fetched again on every access.
     */
    private val audioManager get() = ContextCompat.getSystemService(context, AudioManager::class.java)!!

    companion object {
        private const val PREFS_NAME = "mute_settings"

        private const val KEY_STATE_IS_MUTED = "is_muted"
        private const val KEY_LAST_STATE = "last_state"

        fun migrateToHarmonyPreferences(context: Context) {
            val harmonyPrefs = context.getHarmonySharedPreferences(PREFS_NAME)
            val systemPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

            // Once the key exists the copy is skipped. Only the mute flag is carried over, not the
            // saved ringer mode.
            if (harmonyPrefs.contains(KEY_STATE_IS_MUTED))
                return
            else {
                harmonyPrefs.edit {
                    putBoolean(
                        KEY_STATE_IS_MUTED,
                        systemPrefs.getBoolean(KEY_STATE_IS_MUTED, false)
                    )
                }
            }
        }
    }

    fun isMuteEnabled(): Boolean {
        return isPermissionGranted() && prefs.getBoolean(KEY_STATE_IS_MUTED, false)
    }

    fun setMute(isMuted: Boolean) {
        prefs.edit { putBoolean(KEY_STATE_IS_MUTED, isMuted) }
    }

    fun doNotDisturbOn() {
        if (isMuteEnabled()) {
            prefs.edit { putInt(KEY_LAST_STATE, audioManager.ringerMode) }
            audioManager.ringerMode = AudioManager.RINGER_MODE_SILENT
        }
    }

    fun doNotDisturbOff() {
        if (isMuteEnabled()) {
            restoreAudio()
        }
    }

    private fun restoreAudio() {
        // Example: the saved mode is vibrate and the user switched to normal in the meantime, so
        // the ringer is not silent and stays normal.
        if (isAudioModeNotChanged(audioManager)) {
            audioManager.ringerMode = prefs.getInt(
                KEY_LAST_STATE,
                AudioManager.RINGER_MODE_NORMAL
            )
        }
    }

    private fun isAudioModeNotChanged(audioManager: AudioManager) =
        audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT

    private fun isPermissionGranted(): Boolean {
        // && binds tighter than ||, so below API 23 this is always true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isNotificationPolicyAccessGranted()
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
    }

    private fun isNotificationPolicyAccessGranted(): Boolean {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return notificationManager.isNotificationPolicyAccessGranted
    }
}
