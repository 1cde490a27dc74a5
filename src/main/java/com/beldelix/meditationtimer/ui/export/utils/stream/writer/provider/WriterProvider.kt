/*
 * Abstraction for opening a character Writer for a described export file, which may fail with
 * IOException.
 */
package com.beldelix.meditationtimer.ui.export.utils.stream.writer.provider

import com.beldelix.meditationtimer.ui.export.utils.file.data.FileInfo

import java.io.IOException
import java.io.Writer

interface WriterProvider {

    @Throws(IOException::class)
    fun provideWriter(fileInfo: FileInfo): Writer
}
