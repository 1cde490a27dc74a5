/*
 * Loops one asset file through ExoPlayer at zero volume, and no method here raises the volume, so
 * playback is silent. addMusic must run before play has anything to play. play, pause and resume
 * are deferred Completables that only toggle playWhenReady once subscribed, while stop acts at
 * once.
 */
package com.beldelix.meditationtimer.utils.music

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.AssetDataSource
import com.google.android.exoplayer2.upstream.DataSource
import io.reactivex.Completable

class SilencePlayer(private val context: Context) {
    /**
     * Built eagerly, so each new instance allocates a player at once.
     */
    private val player: SimpleExoPlayer =
        SimpleExoPlayer.Builder(context).build().apply {
            setHandleWakeLock(true)
            repeatMode = Player.REPEAT_MODE_ALL
            volume = 0f
        }

    init {
        val manager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (manager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            // Flags 0 set the stream volume to index 5 without showing the system volume UI.
            manager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        }
    }

    fun addMusic(musicPath: String) {
        val dataSourceFactory = DataSource.Factory {
            AssetDataSource(context)
        }
        ProgressiveMediaSource
            .Factory(dataSourceFactory)
            .createMediaSource(Uri.parse(musicPath))
            .also { player.prepare(it) }
    }

    fun play(): Completable = Completable.fromAction { player.playWhenReady = true }

    fun pause(): Completable = Completable.fromAction { player.playWhenReady = false }

    fun resume(): Completable = Completable.fromAction { player.playWhenReady = true }

    /**
     * Releases the player, after which this instance cannot be reused.
     */
    fun stop() {
        player.playWhenReady = false
        player.stop()
        player.release()
    }
}
