/*
 * Accepts a file when its name ends with one of the suffixes a subclass supplies. The match is
 * case-sensitive, so "SONG.MP3" fails a ".mp3" rule.
 */
package com.beldelix.playermodulelib.fileValidator;

import java.io.File;

public abstract class AbsFileValidator {

    protected abstract String[] getValidFormats();

    public boolean isValid(File file) {
        for (String validFormat : getValidFormats()) {
            if (file.getName().endsWith(validFormat))
                return true;
        }
        return false;
    }
}
