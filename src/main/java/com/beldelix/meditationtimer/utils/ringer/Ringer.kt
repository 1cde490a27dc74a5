/*
 * Plays, stops and releases an alarm; setRing chooses the sound used by later play calls.
 */
package com.beldelix.meditationtimer.utils.ringer

import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds.Sound

import io.reactivex.Completable

interface Ringer {
    fun play(): Completable
    fun stop()
    fun release()
    fun setRingAndPlay(sound: Sound): Completable
    fun setRing(sound: Sound)
}
