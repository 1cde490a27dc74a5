/*
 * Defines a playback contract with state codes and stream types, plus nested listener and
 * controller interfaces. Player implements IPlayer, VolumeController and ProgressController on one
 * object, so one instance serves for playback, volume and seeking.
 */
package com.beldelix.playermodulelib.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileDescriptor;

public interface IPlayer {

    /**
     * Codes returned by getCurrentState; Player moves from IDLE to READY when a track is prepared,
     * to PLAYING on play, and to ERROR on any media error.
     */
    int STATE_IDLE = 0x00;
    int STATE_READY = 0x01;
    int STATE_PLAYING = 0x02;
    int STATE_PAUSED = 0x03;
    int STATE_ERROR = 0x05;

    /**
     * These values match Android's AudioManager STREAM_MUSIC (3) and STREAM_NOTIFICATION (5);
     * Player maps any other value to music.
     */
    int STREAM_MUSIC = 3;
    int STREAM_NOTIFICATIONS = 5;

    void setTrack(FileDescriptor fileDescriptor);

    void setTrack(AssetFileDescriptor fileDescriptor);

    void setTrack(FileDescriptor fileDescriptor, long offset, long duration);

    void setTrack(Context context, Uri uri);

    /**
     * Player implements this by queuing a second, already prepared player after the current one
     * and renewing that queue on each completion.
     */
    void setLooping(Context context, Uri uri);

    boolean isLooping();

    void play();

    void pause();

    void stop();

    void release();

    int getCurrentState();

    int getStreamType();

    interface IPlayerListener {
        void onPlayerReady();

        void onError(int errorCode);

        void onTrackFinished();
    }

    interface VolumeController {
        /**
         * volUp and volDown return the volume that results from the change.
         */
        float volUp();

        float volDown();

        void setVolume(float volume);

        float getVolume();
    }

    interface ProgressController {
        void seekTo(int msec);

        long getDuration();

        int getCurrentPosition();
    }
}
