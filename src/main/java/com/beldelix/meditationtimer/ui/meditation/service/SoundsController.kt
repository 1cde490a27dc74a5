/*
 * Drives the audio for one preset session. It uses a playlist player for background music, lazily
 * built ringers for start, bell and end sounds, and a silence player started at construction.
 * start plays the start indicator and then fades music in, while bell and end fade music out
 * around a ring. stop halts the ringers and the silence player and returns the music fade-out.
 * Each fire-and-forget subscription goes into one CompositeDisposable, which is cleared when the
 * Completable from stop is disposed.
 */
package com.beldelix.meditationtimer.ui.meditation.service

import android.content.Context

import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.json.JsonParser
import com.beldelix.meditationtimer.utils.music.PlaylistPlayer
import com.beldelix.meditationtimer.utils.music.SilencePlayer
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset
import com.beldelix.meditationtimer.utils.ringer.DefaultRinger
import com.beldelix.meditationtimer.utils.ringer.Ringer

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class SoundsController(
    context: Context,
    jsonParser: JsonParser,
    private val meditation: Preset
) {
    private val disposables = CompositeDisposable()
    private val musicPlayer: PlaylistPlayer = PlaylistPlayer(context, jsonParser).apply {
        // Custom music takes priority over the bundled track. If neither is set, no music is
        // added.
        when {
            meditation.isCustomMusicSet() -> addCustomMusic(meditation.backgroundMusicLocation)
            meditation.useBackgroundMusic -> addMusic(meditation.backgroundMusicTrack.location)
        }
    }

    private val bellRinger: Ringer by lazy {
        DefaultRinger(context, SoundsIds.BellSounds.values() as Array<SoundsIds.Sound>)
    }

    private val endRinger: Ringer by lazy {
        DefaultRinger(context, SoundsIds.EndIndicator.values() as Array<SoundsIds.Sound>).apply {
            setRing(meditation.sessionEndIndicator)
        }
    }

    private val startRinger: Ringer by lazy {
        DefaultRinger(context, SoundsIds.StartIndicator.values() as Array<SoundsIds.Sound>).apply {
            setRing(meditation.sessionStartIndicator)
        }
    }

    /**
     * Built eagerly and started playing as soon as the controller exists, unlike the lazy ringers.
     * Its subscription is tracked in disposables.
     */
    private val silencePlayer: SilencePlayer = SilencePlayer(context).apply {
        addMusic(SILENCE_LOCATION)
        play().subscribe()
            .attachDisposable()
    }

    /**
     * Read from musicPlayer only once, on first access.
     */
    val fadeTime by lazy { musicPlayer.fadeTime }

    fun start() {
        playStartIndicator()
            .andThen(musicPlayer.playWithFadeIn())
            .subscribe()
            .attachDisposable()
    }

    private fun playStartIndicator(): Completable {
        // With OFF, the chain in start goes straight to the music fade-in.
        return if (meditation.sessionStartIndicator != SoundsIds.StartIndicator.OFF) {
            startRinger.play()
        } else Completable.complete()
    }

    fun pause() {
        silencePlayer.pause().subscribe().attachDisposable()
        musicPlayer.pause().subscribe().attachDisposable()
    }

    fun resume() {
        silencePlayer.resume().subscribe().attachDisposable()
        musicPlayer.resume().subscribe().attachDisposable()
    }

    fun bell(bellSounds: SoundsIds.BellSounds) {
        // Each step begins only after the previous one completes: fade out, ring the chosen bell,
        // then fade back in.
        musicPlayer.fadeOut()
            .andThen(bellRinger.setRingAndPlay(bellSounds))
            .andThen(musicPlayer.fadeIn())
            .subscribe()
            .attachDisposable()
    }

    fun end() {
        // OFF does nothing, and AUDIO_CHANGE swaps the music track. Any other indicator rings the
        // end sound between a fade-out and a fresh playWithFadeIn.
        when (meditation.sessionEndIndicator) {
            SoundsIds.EndIndicator.OFF -> {}
            SoundsIds.EndIndicator.AUDIO_CHANGE -> playAudioChange()
            else -> {
                musicPlayer.fadeOut()
                    .andThen(endRinger.play())
                    .andThen(musicPlayer.playWithFadeIn())
                    .subscribe()
                    .attachDisposable()
            }
        }
    }

    private fun playAudioChange() {
        musicPlayer.fadeOut()
            .andThen(changeMusicPlayerAudio())
            .andThen(musicPlayer.playWithFadeIn())
            .subscribe()
            .attachDisposable()
    }

    private fun changeMusicPlayerAudio(): Completable {
        // fromAction defers adding the track until the fade-out has completed, so the new music is
        // queued only after the old music has faded.
        return Completable.fromAction {
            if (meditation.isAudioChangeCustomMusicSet()) {
                musicPlayer.addCustomMusic(meditation.audioChangeLocation)
            } else {
                musicPlayer.addMusic(meditation.audioChange.location)
            }
        }
    }

    fun stop(): Completable {
        // Touching the lazy bell and end ringers here builds them if they were never used. Only
        // the music fade-out is returned for the caller to subscribe to.
        bellRinger.stop()
        bellRinger.release()
        endRinger.stop()
        endRinger.release()
        silencePlayer.stop()
        // The disposables are cleared only when the subscription to the returned Completable is
        // disposed, not when it completes.
        return musicPlayer.fadeOutAndStop().doOnDispose {
            disposables.clear()
        }
    }

    private fun Disposable.attachDisposable() {
        disposables.add(this)
    }

    companion object {
        private const val SILENCE_LOCATION = "file:///android_asset/sounds/silence.mp3"
    }
}
