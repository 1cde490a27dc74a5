/*
 * Holds one meditation session record that can be sorted, compared for equality and passed between
 * Android components as a Parcelable. Sorting goes by the date's formatted text, then title, then
 * duration. Equality and hashing use title, dateAsLong, duration and note, so id and evaluation
 * never affect them. CREATOR reads the parcel back in the same field order that writeToParcel
 * writes it.
 */
package com.beldelix.meditationtimer.utils.history.data.domain.entity

import android.os.Parcel
import android.os.Parcelable

import com.beldelix.meditationtimer.utils.date.format.DateFormatter

import java.util.Date

/**
 * This class represents history record
 *
 * @param id
 * Unique identifier
 *
 * @param title
 * Timer title
 *
 * @param duration
 * Timer based duration
 *
 * @param dateAsLong
 * Date in long format. Current time is used as a default value
 */
class HistoryRecord(
    var id: Long? = null,
    var title: String? = null,
    var duration: Long = 0,
    var note: String = "",
    var evaluation: HistoryRecordEvaluation = HistoryRecordEvaluation.NONE,
    var dateAsLong: Long = Date().time
) : Comparable<HistoryRecord>, Parcelable {

    /**
     * Returns date converted from [dateAsLong]
     */
    val date: Date
        get() = Date(dateAsLong)

    /**
     * Delegates to the primary defaults first, so id stays null, note empty and evaluation NONE.
     */
    constructor(title: String, date: Date, duration: Long) : this() {
        this.title = title
        this.dateAsLong = date.time
        this.duration = duration
    }

    override fun compareTo(other: HistoryRecord): Int {
        // Dates are compared as text from DateFormatter, so two records whose dates format to the
        // same text tie here even if dateAsLong differs.
        val dateCompareResult = DateFormatter.formatDateAndTime(date)
            .compareTo(DateFormatter.formatDateAndTime(other.date))

        // A null title sorts as empty text.
        val titleCompareResult = (title ?: "").compareTo(other.title ?: "")

        val durationCompareResult = when {
            duration < other.duration -> -1
            duration == other.duration -> 0
            else -> 1
        }

        // The first nonzero result decides: equal dates and titles with durations 300 and 600 give
        // -1.
        return listOf(dateCompareResult, titleCompareResult, durationCompareResult)
            .firstOrNull { it != 0 } ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HistoryRecord

        if (title != other.title) return false
        if (dateAsLong != other.dateAsLong) return false
        if (duration != other.duration) return false
        if (note != other.note) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        // Uses the same four fields as equals, so records that are equal also hash alike.
        result = HASH_CONSTANT * result + dateAsLong.hashCode()
        result = HASH_CONSTANT * result + duration.hashCode()
        result = HASH_CONSTANT * result + note.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Writes a presence flag before id. An id of 5 writes 1 then 5, and a null id writes
            // only 0; createFromParcel reads the flag to know whether a long follows.
            id?.let {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)
            writeString(title)
            writeLong(duration)
            writeString(note)
            // Evaluation travels as its constant name and is restored with valueOf.
            writeString(evaluation.name)
            writeLong(dateAsLong)
        }
    }

    companion object {
        private const val HASH_CONSTANT = 31

        @JvmField
        val CREATOR = object : Parcelable.Creator<HistoryRecord> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                HistoryRecord(
                    id = if (readInt() != 0) readLong() else null,
                    title = readString(),
                    duration = readLong(),
                    note = readString(),
                    evaluation = HistoryRecordEvaluation.valueOf(readString()),
                    dateAsLong = readLong()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<HistoryRecord>(size)
        }
    }
}
