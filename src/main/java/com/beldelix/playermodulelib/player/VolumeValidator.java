/*
 * Holds one volume level that starts at full (1.0) and stays within 0 to 1. Steps of 0.1 snap to
 * the bound when they would reach or pass it, and direct values outside the range are clamped.
 */
package com.beldelix.playermodulelib.player;

public class VolumeValidator implements IVolumeValidator {

    private float mCurrentVolume;

    public VolumeValidator() {
        mCurrentVolume = MAX_VOLUME;
    }

    @Override
    public void volumeUp() {
        // Example: from 0.85, volumeUp gives 0.95, then 1.0 instead of 1.05.
        if (mCurrentVolume + VOL_STEP < MAX_VOLUME) {
            mCurrentVolume += VOL_STEP;
        } else {
            mCurrentVolume = MAX_VOLUME;
        }
    }

    @Override
    public void volumeDown() {
        // Example: from 0.15, volumeDown gives about 0.05, then 0 instead of a negative value.
        if (mCurrentVolume - VOL_STEP > MIN_VOLUME) {
            mCurrentVolume -= VOL_STEP;
        } else {
            mCurrentVolume = MIN_VOLUME;
        }
    }

    @Override
    public void setVolume(float volumeValue) {
        // NaN fails every comparison here, so it leaves the volume unchanged.
        if (volumeValue <= MAX_VOLUME && volumeValue >= MIN_VOLUME) {
            mCurrentVolume = volumeValue;
        } else if (volumeValue < MIN_VOLUME) {
            mCurrentVolume = MIN_VOLUME;
        } else if (volumeValue > MAX_VOLUME) {
            mCurrentVolume = MAX_VOLUME;
        }
    }

    @Override
    public float getVolume() {
        return mCurrentVolume;
    }
}
