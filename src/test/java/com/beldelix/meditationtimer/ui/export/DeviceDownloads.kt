/*
 * Wraps Robolectric's media provider and re-registers the wrapper under the "media" authority, so
 * app code meets device-like Downloads behaviour. Only insert and delete are changed; every other
 * call is passed straight to the wrapped provider. The companion's install must run before any
 * code uses the Downloads collection, and files and read then query it through the app's resolver.
 */
package com.beldelix.meditationtimer.ui.export

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.provider.MediaStore.Downloads
import com.beldelix.meditationtimer.AppDriver
import org.robolectric.android.controller.ContentProviderController

/**
 * MediaStore's Downloads as a device's MediaProvider answers them, in front of Robolectric's
 * FakeMediaProvider, which differs in two points that the saved-data files meet:
 * - a file whose display name has no extension and no MIME type is kept as
 *   application/octet-stream under that name (the fake refuses it: "Could not determine mime type");
 * - a delete on the collection removes the rows that the selection matches (the fake deletes by id
 *   only and throws "Could not find entries" otherwise).
 * Everything else goes to the fake as it is.
 */
class DeviceDownloads private constructor(private val fake: ContentProvider) : ContentProvider() {

    companion object {
        /**
         * Takes the provider already registered as "media", then registers the wrapper under the
         * same authority, so the resolver now reaches the wrapper, which holds the original.
         */
        fun install() {
            val fake = AppDriver.app.contentResolver.acquireContentProviderClient("media")!!
                .use { it.localContentProvider!! }
            ContentProviderController.of(DeviceDownloads(fake)).create("media")
        }

        /** Display name to relative path of every file in Downloads. */
        fun files(): Map<String, String> =
            AppDriver.app.contentResolver.query(
                Downloads.EXTERNAL_CONTENT_URI, arrayOf(Downloads.DISPLAY_NAME, Downloads.RELATIVE_PATH),
                null, null, null
            )!!.use { c -> List(c.count) { c.moveToNext(); c.getString(0) to c.getString(1) }.toMap() }

        /**
         * Reads the first row with that display name; the file's bytes are decoded as text with
         * the default charset.
         */
        fun read(displayName: String): String =
            AppDriver.app.contentResolver.query(
                Downloads.EXTERNAL_CONTENT_URI, arrayOf(Downloads._ID), "${Downloads.DISPLAY_NAME} = ?",
                arrayOf(displayName), null
            )!!.use { c ->
                c.moveToFirst()
                val uri = ContentUris.withAppendedId(Downloads.EXTERNAL_CONTENT_URI, c.getLong(0))
                AppDriver.app.contentResolver.openInputStream(uri)!!.use { it.reader().readText() }
            }
    }

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val name = values?.getAsString(Downloads.DISPLAY_NAME)
        // Names with an extension, inserts that give a MIME type, and inserts with no name go
        // through unchanged.
        if (name == null || name.contains('.') || values.containsKey(Downloads.MIME_TYPE)) return fake.insert(uri, values)
        // A ".bin" extension lets the fake derive a type, for example "backup" is inserted as
        // "backup.bin".
        values.put(Downloads.DISPLAY_NAME, "$name.bin")
        return fake.insert(uri, values)?.also {
            // The name is set back, so the row reads "backup" again; a failed insert returns null
            // and skips this step.
            fake.update(it, ContentValues().apply { put(Downloads.DISPLAY_NAME, name) }, null, null)
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        // A URI ending in a numeric id is a single-row delete, which the fake supports.
        if (uri.lastPathSegment?.toLongOrNull() != null) return fake.delete(uri, selection, selectionArgs)
        // Finds the ids matching the selection on the collection, then deletes them one by one by
        // id, returning the total count of rows removed.
        val ids = fake.query(uri, arrayOf(Downloads._ID), selection, selectionArgs, null)!!
            .use { c -> List(c.count) { c.moveToNext(); c.getLong(0) } }
        return ids.sumOf { fake.delete(ContentUris.withAppendedId(uri, it), null, null) }
    }

    override fun query(uri: Uri, projection: Array<out String>?, queryArgs: Bundle?, signal: CancellationSignal?) =
        fake.query(uri, projection, queryArgs, signal)

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?
    ) = fake.query(uri, projection, selection, selectionArgs, sortOrder)

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) =
        fake.update(uri, values, selection, selectionArgs)

    override fun getType(uri: Uri) = fake.getType(uri)

    override fun openFile(uri: Uri, mode: String) = fake.openFile(uri, mode)
}
