/*
 * Fades a player's volume in or out by first building a list of volume levels between the current
 * volume and 1 or 0, then stepping through them on a java.util.Timer. fadeIn and fadeOut store the
 * controller and listener, build the list, and pass it to startFadeTask, which spreads the
 * configured duration evenly over the steps. The running FadeTask is kept in mFadeTask; starting a
 * new fade or calling stopFade cancels it, and that cancel resets isFading and mFadeTask only
 * while the task is still the active one. The listener hears onFadeFinished one tick after the
 * last level is applied, or at once if there is nothing to fade.
 */
package com.beldelix.playermodulelib.fader;

import com.beldelix.playermodulelib.player.IPlayer;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Fader implements IFader {

    private float mVolumeStep;
    private int mDuration;
    private IPlayer.VolumeController mVolumeController;
    private boolean isFading;

    private FaderListener mListener;

    public Fader() {
        mVolumeStep = DEFAULT_FADE_STEP;
        mDuration = DEFAULT_FADE_DURATION;
        isFading = false;
    }

    @Override
    public void setVolumeStep(float volumeStep) {
        // Non-positive steps fall back to the default of 0.05 because a zero step would keep the
        // fade loops from ever reaching their bound; steps of 0.5 or more are capped at 0.5.
        if (volumeStep <= 0f) {
            mVolumeStep = DEFAULT_FADE_STEP;
        } else if (volumeStep >= MAX_FADE_STEP) {
            mVolumeStep = MAX_FADE_STEP;
        } else {
            mVolumeStep = volumeStep;
        }
    }

    /**
     * The current volume itself is not included. Example: with step 0.3 from 0.5, the list is
     * [0.8, 1.0], since 1.1 is clamped. The last entry is always exactly 1, and a start at or
     * above 1 gives an empty list.
     */
    public ArrayList<Float> getFadeInVolumeArray(float volume) {
        ArrayList<Float> volumeArray = new ArrayList<>();
        while (volume < 1f) {
            volume += mVolumeStep;
            if (volume < 1) {
                volumeArray.add(volume);
            } else {
                volumeArray.add(1f);
            }
        }
        return volumeArray;
    }

    /**
     * Mirrors the fade-in list. Example: with step 0.3 from 0.5, the list is [0.2, 0.0], because
     * -0.1 is clamped to 0. A start at or below 0 gives an empty list.
     */
    public ArrayList<Float> getFadeOutVolumeArray(float volume) {
        ArrayList<Float> volumeArray = new ArrayList<>();
        while (volume > 0f) {
            volume -= mVolumeStep;
            if (volume > 0f) {
                volumeArray.add(volume);
            } else {
                volumeArray.add(0f);
            }
        }
        return volumeArray;
    }

    @Override
    public float getVolumeStep() {
        return mVolumeStep;
    }

    /**
     * Duration min value is 0
     * Duration max value is 3000
     * Set values out of these bounds will trigger 0 or 3000 limitation
     */
    @Override
    public void setDuration(int duration) {
        if (duration < MIN_FADE_DURATION) {
            mDuration = MIN_FADE_DURATION;
        } else if (duration > MAX_FADE_DURATION) {
            mDuration = MAX_FADE_DURATION;
        } else {
            mDuration = duration;
        }
    }

    @Override
    public int getFadeDuration() {
        return mDuration;
    }

    @Override
    public boolean isFading() {
        return isFading;
    }

    @Override
    public void fadeIn(IPlayer.VolumeController volumeController, FaderListener faderListener) {
        mListener = faderListener;
        // Without a controller there is nothing to drive, so the listener receives onError instead
        // of onFadeFinished.
        if (volumeController != null) {
            mVolumeController = volumeController;
            // The list starts from the controller's present volume, so a fade-in from 0.5 covers
            // only 0.5 to 1.
            ArrayList<Float> volumeArray = getFadeInVolumeArray(volumeController.getVolume());
            startFadeTask(volumeArray);
        } else {
            isFading = false;
            if (faderListener != null) faderListener.onError();
        }
    }

    @Override
    public void fadeOut(IPlayer.VolumeController volumeController, FaderListener faderListener) {
        mListener = faderListener;
        if (volumeController != null) {
            mVolumeController = volumeController;
            ArrayList<Float> volumeArray = getFadeOutVolumeArray(volumeController.getVolume());
            startFadeTask(volumeArray);
        } else {
            isFading = false;
            if (faderListener != null) faderListener.onError();
        }
    }

    @Override
    public void stopFade() {
        // Cancelling through FadeTask.cancel clears isFading and mFadeTask; a stopped fade sends
        // no onFadeFinished.
        if (mFadeTask != null) {
            mFadeTask.cancel();
        } else {
            isFading = false;
        }
    }

    private void startFadeTask(ArrayList<Float> volumeArray) {
        // Any running fade is cancelled first, so that only the new list drives the volume from
        // here on.
        if (mFadeTask != null) mFadeTask.cancel();
        if (!volumeArray.isEmpty()) {
            // Timer requires a positive period, so short durations fall back to 1 ms per step.
            long period = Math.max(1L, mDuration / volumeArray.size());
            // The first level is set immediately (delay 0). Example: the default 1000 ms over a
            // 20-level list gives a 50 ms period; integer division truncates, so 3000 ms over 7
            // levels gives 428 ms.
            new Timer("fade").schedule(mFadeTask = new FadeTask(volumeArray), 0, period);
            isFading = true;
        } else {
            isFading = false;
            if (mListener != null) mListener.onFadeFinished();
        }
    }

    /**
     * This is the task currently driving the volume, or null when no fade is active; startFadeTask
     * assigns it and FadeTask.cancel clears it.
     */
    private FadeTask mFadeTask;

    private class FadeTask extends TimerTask {

        private ArrayList<Float> mVolumeList;
        /**
         * Index of the next level to apply; once it equals the list size, the fade is complete.
         */
        private int mStep;

        public FadeTask(ArrayList<Float> volumeArray) {
            mVolumeList = volumeArray;
            mStep = 0;
        }

        @Override
        public boolean cancel() {
            // Only the active task resets the shared state, so cancelling a task that has already
            // been replaced leaves the newer fade's isFading and mFadeTask untouched.
            if (mFadeTask == this) {
                isFading = false;
                mFadeTask = null;
            }
            return super.cancel();
        }

        @Override
        public void run() {
            // This check runs one period after the last level was set, on the Timer's thread, so
            // the listener is called there rather than on the thread that started the fade.
            if (mStep == mVolumeList.size()) {
                isFading = false;
                if (mListener != null) {
                    mListener.onFadeFinished();
                }
                // Runs the override above, which also clears mFadeTask.
                this.cancel();
            } else {
                isFading = true;
                // The controller may ignore the value; Player.setVolume, for example, applies it
                // only while playing.
                mVolumeController.setVolume(mVolumeList.get(mStep));
                mStep++;
            }
        }
    }

}
