/*
 * Immutable meditation session passed between mappers; start and end are milliseconds.
 */
package com.beldelix.meditationtimer.utils.fitness.meditation.entities.domain

data class MeditationSession(
    val id: String,
    val name: String,
    val description: String,
    val sessionActivity: String,
    val startTimeMillis: Long,
    val endTimeMillis: Long,
)
