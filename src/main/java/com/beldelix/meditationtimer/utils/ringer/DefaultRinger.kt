/*
 * Rings an alarm Sound as a vibration, as nothing, or through SoundPlayer, and exposes each ring
 * as a Completable. The class listens to the player's events. play() hands out a
 * CompletableSubject, which onIsPlayingChanged completes when playback stops, and release()
 * completes any pending one. With no ring set, play completes at once.
 */
package com.beldelix.meditationtimer.utils.ringer

import android.content.Context

import com.google.android.exoplayer2.Player
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds.Sound
import com.beldelix.meditationtimer.utils.music.SoundPlayer
import com.beldelix.meditationtimer.utils.vibrator.VibratorHelper

import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject

class DefaultRinger(
    context: Context,
    private val soundValues: Array<Sound>
) : Ringer, Player.EventListener {

    private var ring: Sound? = null
    private val player = SoundPlayer(context)
    private val vibratorHelper by lazy {
        VibratorHelper(context)
    }

    private var completableSubject: CompletableSubject? = null

    init {
        player.addListener(this)
    }

    override fun setRingAndPlay(sound: Sound): Completable {
        ring = sound
        // For sounds, nothing happens until the Completable is subscribed. It then completes once
        // setSoundAndPlay returns, not when playback ends.
        return if (sound.isVibration()) {
            vibratorHelper.vibrate()
        } else if (sound.isNotPlayableSound) {
            Completable.complete()
        } else {
            Completable.fromAction { player.setSoundAndPlay(sound.location) }
        }
    }

    override fun setRing(sound: Sound) {
        ring = sound
        // Only sounds in soundValues are loaded into the player, but any sound is still remembered
        // as ring.
        if (sound in soundValues) {
            player.setSound(sound.location)
        }
    }

    override fun play(): Completable {
        return if (ring.isVibration()) {
            vibratorHelper.vibrate()
        } else if (ring.isNotPlayableSound) {
            Completable.complete()
        } else {
            // Finish a still pending playback before it is replaced
            if (completableSubject?.hasComplete() == false) {
                completableSubject?.onComplete()
            }
            CompletableSubject.create().also {
                completableSubject = it
                player.play()
            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // The subject is completed only when playback stops, and is then cleared so later events
        // cannot complete it again.
        completableSubject?.takeIf { !isPlaying && !it.hasComplete() }?.apply {
            onComplete()
            completableSubject = null
        }
    }

    override fun stop() {
        if (ring.isVibration()) {
            vibratorHelper.stop()
        } else if (!ring.isNotPlayableSound) {
            player.stopSound()
        }
    }

    override fun release() {
        completableSubject?.onComplete()
        completableSubject = null
        player.release()
    }

    /**
     * No ring, or a ring equal to its off or custom option, counts as not playable.
     */
    private val Sound?.isNotPlayableSound: Boolean
        get() = this == null || this == this.offOption() || this == this.customOption()

    private fun Sound?.isVibration() = this != null && this.vibrationOption()?.let { this == it } == true
}
