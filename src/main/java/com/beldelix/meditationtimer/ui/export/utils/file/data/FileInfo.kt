/*
 * Pairs a folder name with a file name to locate one export target.
 */
package com.beldelix.meditationtimer.ui.export.utils.file.data

data class FileInfo(val parent : String, val fileName : String)
