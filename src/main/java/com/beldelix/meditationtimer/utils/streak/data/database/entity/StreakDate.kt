/*
 * Room entity whose timestamp is the primary key, so each stored date is unique.
 */
package com.beldelix.meditationtimer.utils.streak.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "STREAKS")
data class StreakDate(@PrimaryKey @ColumnInfo(name = "timeStamp") val timeStamp: Long)
