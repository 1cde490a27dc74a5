package com.beldelix.meditationtimer.ui.music

import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import io.reactivex.Single

class AudioProvider(private val resolver: ContentResolver) {

	/**
	 * Columns requested from the [ContentResolver].
	 */
	private val projection = arrayOf(
		MediaStore.Audio.Media._ID,
		MediaStore.Audio.Media.DISPLAY_NAME,
		MediaStore.Audio.Media.ALBUM,
		MediaStore.Audio.Media.ARTIST,
		MediaStore.Audio.Media.TITLE
	)

	/**
	 * Sort order to use for querying [MediaStore].
	 */
	private val sortOrder = "${MediaStore.Audio.Media.DISPLAY_NAME} ASC"

	// One placeholder per searched column; the search text is bound as an argument.
	private fun getSelection() = """
            ${MediaStore.Audio.Media._ID}  LIKE ? OR
            ${MediaStore.Audio.Media.DISPLAY_NAME}  LIKE ? OR
            ${MediaStore.Audio.Media.ALBUM}  LIKE ? OR
            ${MediaStore.Audio.Media.ARTIST}  LIKE ? OR
            ${MediaStore.Audio.Media.TITLE}  LIKE ?
    """.trimIndent()

	/**
	 * Queries the [MediaStore] for audio files matching [text], or all of them if [text] is blank.
	 */
	fun getAudioList(text: String): Single<List<Audio>> = Single.fromCallable {
		// Nothing is queried until the Single is subscribed, and each subscription runs a fresh
		// query.
		loadAudioList(text)
	}

	/**
	 * Blank text skips filtering and returns every audio entry. Other text is matched as a
	 * substring of any searched column.
	 */
	private fun loadAudioList(text: String): List<Audio> {
		val selection: String? =
			if (text.isBlank()) null else getSelection()
		// The five arguments must stay in step with the five placeholders in getSelection. For
		// example, "rain" binds "%rain%" to each one.
		val selectionArgs: Array<String>? =
			if (text.isBlank()) null else Array(5) { "%$text%" }

		val fileList = ArrayList<Audio>()

		val queryUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
		} else {
			MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
		}

		// A null cursor yields an empty list. use closes the cursor even if reading throws.
		resolver.query(
			queryUri,
			projection,
			selection,
			selectionArgs,
			sortOrder,
			null
		)?.use { cursor ->

			// Cache column indices.
			val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
			val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)

			while (cursor.moveToNext()) {

				// Here we'll use the column indexs that we found above.
				val id = cursor.getLong(idColumn)
				val name = cursor.getString(nameColumn)

				val contentUri: Uri = ContentUris.withAppendedId(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					id
				)

				// Stores column values and the contentUri in a local object that represents the media file.
				fileList += Audio(contentUri, name)
			}

		}
		return fileList
	}
}
