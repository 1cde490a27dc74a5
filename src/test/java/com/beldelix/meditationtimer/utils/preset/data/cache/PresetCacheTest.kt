package com.beldelix.meditationtimer.utils.preset.data.cache

import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(HostTestRunner::class)
class PresetCacheTest {

    @Test
    fun storesAPresetWithItsBellsAndReadsItBackEqual() {
        val cache = AppDriver.app.presetCache
        assertNull(cache.getPresetWithBells())

        val preset = Preset(
            id = 3, title = "Forest", gettingReadyDuration = 10_000, isBellRegular = false,
            meditationDuration = 1_200_000, sessionEndIndicator = SoundsIds.EndIndicator.VIBRATE,
            backgroundMusicTrack = SoundsIds.BackgroundSounds.values().last()
        )
        val bells = listOf(
            Bell(1, SoundsIds.BellSounds.values().first(), 300_000, 3),
            Bell(2, SoundsIds.BellSounds.values().last(), 900_000, 3)
        )
        cache.putPresetWithBells(PresetWithBells(preset, bells))

        assertEquals(PresetWithBells(preset, bells), cache.getPresetWithBells())
    }
}
