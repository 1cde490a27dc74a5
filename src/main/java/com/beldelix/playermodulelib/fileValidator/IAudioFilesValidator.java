/*
 * Single-method check for whether a file counts as audio; AudioFileValidator decides by the
 * file-name suffix.
 */
package com.beldelix.playermodulelib.fileValidator;

import java.io.File;

public interface IAudioFilesValidator {

    boolean isValidAudio(File file);
}
