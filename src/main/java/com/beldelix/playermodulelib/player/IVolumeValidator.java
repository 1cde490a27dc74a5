/*
 * Keeps a volume level within 0 to 1 and moves it in 0.1 steps for up and down.
 */
package com.beldelix.playermodulelib.player;

public interface IVolumeValidator {
    float VOL_STEP = 0.1f;
    float MAX_VOLUME = 1.0f;
    float MIN_VOLUME = 0.0f;

    void volumeUp();

    void volumeDown();

    void setVolume(float volume);

    float getVolume();
}
