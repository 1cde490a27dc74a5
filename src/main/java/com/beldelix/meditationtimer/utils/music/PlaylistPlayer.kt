/*
 * Plays looping background audio through ExoPlayer, with volume fades driven by RxJava timers. A
 * track comes either from an app asset path or from a JSON array of URI strings, and one of these
 * must prepare the player first. The play, pause, resume and stop calls return Completables that
 * do nothing until subscribed. Each fade steps the volume on the main thread. Starting a fade
 * disposes the previous one through the shared fadeDisposable, so two fades never adjust the
 * volume at once.
 */
package com.beldelix.meditationtimer.utils.music

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.AssetDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.utils.json.JsonParser
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit

class PlaylistPlayer(
    private val context: Context,
    private val jsonParser: JsonParser
) {
    private val mainThread = AndroidSchedulers.mainThread()
    /**
     * Built on first use. It starts muted and loops the whole queue, so a fade-in is what makes it
     * audible.
     */
    private val player: SimpleExoPlayer by lazy {
        SimpleExoPlayer.Builder(context).build().apply {
            setHandleWakeLock(true)
            repeatMode = Player.REPEAT_MODE_ALL
            volume = 0f
        }
    }
    /**
     * Starts as an already disposed handle, so the first switch has something harmless to dispose.
     */
    private var fadeDisposable: Disposable = Disposables.disposed()
    /**
     * Evaluates to 1000, that is LONG_FADE of 100 times 10.
     */
    val fadeTime = LONG_FADE * 10

    init {
        val manager = this.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (manager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            // Raise a muted music stream so playback is audible
            manager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        }
    }

    /**
     * If the text is not a JSON array of strings, the parser returns null and the player stays
     * unprepared.
     */
    fun addCustomMusic(filesLocations: String) {
        jsonParser.fromJson(filesLocations, Array<String>::class.java)
            ?.map { Uri.parse(it) }
            ?.also { uriList ->
                prepareExoPlayerFromFileUri(uriList)
            }
    }

    private fun prepareExoPlayerFromFileUri(uriList: List<Uri>) {
        val userAgent = Util.getUserAgent(context, context.getString(R.string.app_name))
        // Each request gets a new DefaultDataSource, which reads file and content URIs as well as
        // network ones.
        val dataSourceFactory = DataSource.Factory {
            DefaultDataSourceFactory(context, userAgent).createDataSource()
        }
        val surahAudioSources = uriList.map {
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(it)
        }
        // One concatenated source lets REPEAT_MODE_ALL cycle through every file in order.
        val concatenatedSource = surahAudioSources
            .let { ConcatenatingMediaSource(*it.toTypedArray()) }
        player.prepare(concatenatedSource)
    }

    /**
     * AssetDataSource reads musicPath from the app's assets. Preparing replaces any source loaded
     * before.
     */
    fun addMusic(musicPath: String) {
        val dataSourceFactory = DataSource.Factory {
            AssetDataSource(context)
        }
        ProgressiveMediaSource
            .Factory(dataSourceFactory)
            .createMediaSource(Uri.parse(musicPath))
            .also { player.prepare(it) }
    }

    private fun playWhenReady() {
        player.playWhenReady = true
    }

    /**
     * Starts playback, then ramps the volume from 0 to 1 in steps of 0.01 every 100 ms, about ten
     * seconds in all.
     */
    fun playWithFadeIn() = fadeIn(LONG_FADE)
        .doOnSubscribe { playWhenReady() }

    /**
     * Playback halts only after the fade reaches zero. Disposing the Completable early leaves the
     * player running at a partial volume.
     */
    fun pause() = fadeOut().doOnComplete { player.playWhenReady = false }

    /**
     * The player is released after the fade, so this instance cannot play again.
     */
    fun fadeOutAndStop() = fadeOut().doOnComplete { stop() }

    fun resume() = fadeIn(period = SHORT_FADE)
        .doOnSubscribe { playWhenReady() }

    private fun stop() {
        player.stop()
        player.release()
    }

    /**
     * Tick n sets the volume to n/100, so the ramp always restarts from 0 whatever the current
     * volume. takeWhile checks before each step: ticks 0 to 100 run, and tick 101 completes.
     * observeOn moves the steps off the interval's computation thread onto the main thread.
     */
    fun fadeIn(period: Long = 10) =
        Observable.interval(0, period, TimeUnit.MILLISECONDS)
            .observeOn(mainThread)
            .takeWhile { player.volume < 1f }
            .doOnNext { increaseVolume(it) }
            .ignoreElements()
            .doOnSubscribe { switchFadeDisposable(it) }

    /**
     * Works like fadeIn with 10 ms steps. Tick n sets (100 - n)/100, jumping to full volume first
     * even if the player was quieter. Tick 101 sees zero and completes, about one second in all.
     */
    fun fadeOut() =
        Observable.interval(0, SHORT_FADE, TimeUnit.MILLISECONDS)
            .observeOn(mainThread)
            .takeWhile { player.volume > 0f }
            .doOnNext { reduceVolume(it) }
            .ignoreElements()
            .doOnSubscribe { switchFadeDisposable(it) }

    private fun increaseVolume(count: Long) {
        player.volume = (count.toFloat() / 100)
    }

    private fun reduceVolume(count: Long) {
        player.volume = ((100f - count) / 100)
    }

    /**
     * Locks the swap of the shared handle. Disposing the old handle stops a running fade before
     * the new one starts changing the volume.
     */
    @Synchronized
    private fun switchFadeDisposable(newDisposable: Disposable) {
        fadeDisposable.dispose()
        fadeDisposable = newDisposable
    }

    companion object {
        private const val LONG_FADE = 100L
        private const val SHORT_FADE = 10L
    }
}
