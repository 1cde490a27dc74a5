/*
 * Audio-file check that feeds a fixed list of five extensions into the suffix match of
 * AbsFileValidator.
 */
package com.beldelix.playermodulelib.fileValidator;

import java.io.File;

public class AudioFileValidator extends AbsFileValidator implements IAudioFilesValidator {

    /**
     * Each entry includes the dot, so a file named just "mp3" is rejected.
     */
    private static final String[] VALID_FORMATS = {".aac", ".flac", ".mp3", ".wav", ".ogg"};

    @Override
    protected String[] getValidFormats() {
        return VALID_FORMATS;
    }

    @Override
    public boolean isValidAudio(File file) {
        return isValid(file);
    }
}
