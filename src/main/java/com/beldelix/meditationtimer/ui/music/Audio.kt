/*
 * Pairs a media item's content Uri with its display name for listing.
 */
package com.beldelix.meditationtimer.ui.music

import android.net.Uri

data class Audio(val uri: Uri, val name: String)
