package com.beldelix.meditationtimer.utils.disturb

import android.app.NotificationManager
import android.media.AudioManager
import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The mute setting that the settings switch stores and a meditation applies. */
@RunWith(HostTestRunner::class)
class DoNotDisturbControllerTest {

    private val app get() = AppDriver.app

    @Test
    fun muteNeedsPolicyAccessSilencesTheRingerAndRestoresItUnlessChanged() {
        val audio = app.getSystemService(AudioManager::class.java)
        val policy = shadowOf(app.getSystemService(NotificationManager::class.java))
        val controller = DoNotDisturbController(app)
        controller.setMute(true)
        // Without notification-policy access the stored choice counts for nothing.
        assertFalse(controller.isMuteEnabled())
        audio.ringerMode = AudioManager.RINGER_MODE_VIBRATE
        controller.doNotDisturbOn()
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.ringerMode)

        policy.setNotificationPolicyAccessGranted(true)
        assertTrue(DoNotDisturbController(app).isMuteEnabled())
        controller.doNotDisturbOn()
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.ringerMode)
        controller.doNotDisturbOff()
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.ringerMode)

        // A ringer mode the user chose during the meditation is kept.
        controller.doNotDisturbOn()
        audio.ringerMode = AudioManager.RINGER_MODE_NORMAL
        controller.doNotDisturbOff()
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.ringerMode)

        controller.setMute(false)
        assertFalse(controller.isMuteEnabled())
    }
}
