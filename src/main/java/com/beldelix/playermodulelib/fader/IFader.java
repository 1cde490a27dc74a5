/*
 * Contract for volume fading: callers set the step size and total duration, start a fade on an
 * IPlayer.VolumeController, and receive a FaderListener callback when the fade ends or cannot
 * start.
 */
package com.beldelix.playermodulelib.fader;

import com.beldelix.playermodulelib.player.IPlayer;

import java.util.ArrayList;

public interface IFader {

    /**
     * Each step moves the volume by this amount, so a full 0-to-1 fade at the default has 20
     * levels.
     */
    float DEFAULT_FADE_STEP = 0.05f;
    int DEFAULT_FADE_DURATION = 1000;

    int MIN_FADE_DURATION = 0;
    int MAX_FADE_DURATION = 3000;
    /**
     * Fader.setVolumeStep caps steps here; at 0.5, a full fade has just two levels.
     */
    float MAX_FADE_STEP = 0.5f;

    void setVolumeStep(float volumeStep);

    ArrayList<Float> getFadeInVolumeArray(float volume);

    ArrayList<Float> getFadeOutVolumeArray(float volume);

    float getVolumeStep();

    /**
     * Duration min value is 0
     * Duration max value is 3000
     * Set values out of these bounds will trigger 0 or 3000 limitation
     */
    void setDuration(int duration);

    int getFadeDuration();

    boolean isFading();

    void fadeIn(IPlayer.VolumeController volumeController, FaderListener faderListener);

    void fadeOut(IPlayer.VolumeController volumeController, FaderListener faderListener);

    void stopFade();

    interface FaderListener {
        void onFadeFinished();

        /**
         * Fader raises this when a fade is started without a volume controller.
         */
        void onError();
    }
}
