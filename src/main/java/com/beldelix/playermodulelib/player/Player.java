/*
 * Wraps Android's MediaPlayer for one track at a time, keeping its own state code and a volume
 * held by an IVolumeValidator that clamps it to 0..1. setTrack resets the player and prepares
 * asynchronously; onPrepared marks it READY and tells the IPlayerListener, after which play can
 * start it. Looping keeps a second, synchronously prepared MediaPlayer queued with
 * setNextMediaPlayer, and each completion swaps it in as the current player and queues a fresh
 * one. Volume changes are stored and applied only while playing, and play reapplies the stored
 * volume on each start.
 */
package com.beldelix.playermodulelib.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.FileDescriptor;
import java.io.IOException;

public class Player implements IPlayer, IPlayer.VolumeController,
        IPlayer.ProgressController,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener {

    private IVolumeValidator mVolumeValidator;
    private IPlayerListener mPlayerListener;
    private MediaPlayer mMediaPlayer;
    private MediaPlayer mNextMediaPlayer;
    private boolean isLooping;
    /**
     * Mirrors the MediaPlayer lifecycle using IPlayer STATE_ codes; only this class's control
     * methods and callbacks change it.
     */
    private int mCurrentState;

    /**
     * Fixed at construction and applied to every MediaPlayer this object creates, including loop
     * players.
     */
    private final int STREAM_TYPE;

    public Player(IPlayerListener playerListener, IVolumeValidator volumeValidator, int streamType) {
        this.isLooping = false;
        this.mVolumeValidator = volumeValidator;
        this.mPlayerListener = playerListener;
        // The stream type must be resolved before initMediaPlayer, which reads STREAM_TYPE.
        this.STREAM_TYPE = validateStreamType(streamType);

        initMediaPlayer();
        mCurrentState = STATE_IDLE;
    }

    @Override
    public void setTrack(FileDescriptor fileDescriptor) {
        setTrack(fileDescriptor, 0, 576460752303423487L);
    }

    @Override
    public void setTrack(Context context, Uri uri) {
        try {
            // reset returns the player to idle so a new data source can be set whatever it played
            // before; prepareAsync then signals readiness through onPrepared.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(context, uri);
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // Failures go through onError, so the listener sees MEDIA_ERROR_UNKNOWN and the state
            // becomes STATE_ERROR, just as with errors raised by MediaPlayer itself.
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void setTrack(AssetFileDescriptor assetFileDescriptor) {
        // Passing the start offset and length limits playback to the asset's bytes within the
        // underlying descriptor.
        setTrack(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
    }

    @Override
    public void setTrack(FileDescriptor fileDescriptor, long offset, long duration) {
        mMediaPlayer.reset();
        try {
            mMediaPlayer.setDataSource(fileDescriptor, offset, duration);
        } catch (IOException e) {
            e.printStackTrace();
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            // Returning here skips prepareAsync, which MediaPlayer rejects when no data source has
            // been set.
            return;
        }
        mMediaPlayer.prepareAsync();
    }

    @Override
    public void setLooping(Context context, final Uri uri) {
        // The loop player is prepared synchronously, so this call blocks until the uri is ready;
        // if preparing fails, looping is not set up and isLooping is unchanged.
        final MediaPlayer nextPlayer = createLoopPlayer(context, uri);
        if (nextPlayer == null) return;
        // This listener replaces the class's own, so onTrackFinished is not sent for looped
        // tracks. Instead, the finished player is released, the queued one becomes current, and
        // setLooping queues the next repeat.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                mMediaPlayer = nextPlayer;
                setLooping(context, uri);
            }
        });
        mMediaPlayer.setNextMediaPlayer(nextPlayer);
        // The new player is queued before the old one is released, so the current player no longer
        // points at it; the old one is kept when it has just become current, as happens when this
        // runs from the completion callback.
        if (mNextMediaPlayer != null && mNextMediaPlayer != mMediaPlayer) mNextMediaPlayer.release();
        mNextMediaPlayer = nextPlayer;
        isLooping = true;
    }

    @Override
    public boolean isLooping() {
        return isLooping;
    }

    private void initMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(STREAM_TYPE);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mCurrentState = STATE_IDLE;
    }

    private MediaPlayer createLoopPlayer(Context context, Uri uri) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioStreamType(STREAM_TYPE);
            player.setDataSource(context, uri);
            player.prepare();
        } catch (IOException | IllegalArgumentException | SecurityException e) {
            player.release();
            return null;
        }
        // A loop player takes over without play being called, so it is given the stored volume
        // here.
        player.setVolume(mVolumeValidator.getVolume(), mVolumeValidator.getVolume());
        return player;
    }

    @Override
    public void play() {
        // A player that is idle, not yet prepared or stopped, needs setTrack before it can start.
        if (mMediaPlayer != null && mCurrentState != STATE_IDLE && !mMediaPlayer.isPlaying()) {
            // The stored volume is applied on each start because setVolume, volUp and volDown skip
            // the MediaPlayer while it is not playing.
            mMediaPlayer.setVolume(mVolumeValidator.getVolume(), mVolumeValidator.getVolume());
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
    }

    @Override
    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
    }

    @Override
    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mCurrentState = STATE_IDLE;
        }
    }

    /**
     * Example: at 0.95, volUp gives 1.0 rather than 1.05; when not playing, the stored volume is
     * returned unchanged.
     */
    @Override
    public float volUp() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mVolumeValidator.volumeUp();
            mMediaPlayer.setVolume(mVolumeValidator.getVolume(), mVolumeValidator.getVolume());
        }
        return mVolumeValidator.getVolume();
    }

    @Override
    public float volDown() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mVolumeValidator.volumeDown();
            mMediaPlayer.setVolume(mVolumeValidator.getVolume(), mVolumeValidator.getVolume());
        }
        return mVolumeValidator.getVolume();
    }

    @Override
    public void setVolume(float volume) {
        try {
            // Fade levels arrive here when a Player is a Fader's controller; values outside 0..1
            // are clamped by the validator, and while paused they are dropped.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mVolumeValidator.setVolume(volume);
                mMediaPlayer.setVolume(mVolumeValidator.getVolume(), mVolumeValidator.getVolume());
            }
        } catch (IllegalStateException ignored) {
            //Volume cannot be set on already released player.
        }
    }

    @Override
    public float getVolume() {
        return mVolumeValidator.getVolume();
    }

    @Override
    public void seekTo(int msec) {
        // Negative positions and positions at or past the duration are ignored; if MediaPlayer
        // reports -1 for an unknown duration, every seek is ignored.
        if (mMediaPlayer != null && msec < getDuration() && msec >= 0)
            mMediaPlayer.seekTo(msec);
    }

    @Override
    public void release() {
        if (mMediaPlayer != null) mMediaPlayer.release();
        // The queued loop player is released separately only if it is not the current one, so no
        // player is released twice here.
        if (mNextMediaPlayer != null && mNextMediaPlayer != mMediaPlayer) mNextMediaPlayer.release();
        mNextMediaPlayer = null;
    }

    @Override
    public long getDuration() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public int getCurrentPosition() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mCurrentState = STATE_READY;
        if (mPlayerListener != null) mPlayerListener.onPlayerReady();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mCurrentState = STATE_ERROR;
        if (mPlayerListener != null) mPlayerListener.onError(what);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A finished MediaPlayer can be started again, so the state returns to READY rather than
        // IDLE.
        mCurrentState = STATE_READY;
        if (mPlayerListener != null) mPlayerListener.onTrackFinished();
    }

    @Override
    public int getCurrentState() {
        return mCurrentState;
    }

    @Override
    public int getStreamType() {
        return STREAM_TYPE;
    }

    private int validateStreamType(int stream) {
        // Example: 5 stays 5, while 3, 0 or any other value becomes 3.
        if (stream == STREAM_MUSIC || (stream != STREAM_NOTIFICATIONS)) {
            return STREAM_MUSIC;
        } else {
            return STREAM_NOTIFICATIONS;
        }
    }
}
