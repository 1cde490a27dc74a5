/*
 * Plays a short audio clip through one ExoPlayer, built when the object is created and reading
 * media via an asset data source. Callers prepare a clip with setSound and start it with play (or
 * do both with setSoundAndPlay). They pause with stopSound and call release last, after which the
 * player cannot be used. Listeners attach directly to that shared player.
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

class SoundPlayer(private var context: Context) {

    private val player: SimpleExoPlayer =
        SimpleExoPlayer.Builder(context).build().apply {
            repeatMode = Player.REPEAT_MODE_OFF
            val manager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // If the music stream is muted, it is raised to level 5 at construction so clips are
            // audible; flag 0 makes the change without showing volume UI.
            if (manager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                manager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
            }
        }

    fun setSound(location: String) {
        val dataSource: DataSource.Factory = object : DataSource.Factory {
            override fun createDataSource(): DataSource {
                return AssetDataSource(context)
            }
        }

        val mediaSource = ProgressiveMediaSource.Factory(dataSource)
            .createMediaSource(Uri.parse(location))

        player.prepare(mediaSource)
    }

    fun setSoundAndPlay(location: String) {
        setSound(location)
        play()
    }

    fun play() {
        // Seeking to zero first makes every play call restart the clip from the beginning instead
        // of resuming where stopSound paused it.
        player.seekTo(0)
        player.playWhenReady = true
    }

    fun stopSound() {
        player.playWhenReady = false
    }

    fun release() {
        player.release()
    }

    fun addListener(playerEventListener: Player.EventListener) {
        player.addListener(playerEventListener)
    }
}
