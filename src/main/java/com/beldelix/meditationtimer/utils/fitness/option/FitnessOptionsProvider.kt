/*
 * Declares the fitness permissions the app asks for: write access to activity segment data only,
 * with no read access.
 */
package com.beldelix.meditationtimer.utils.fitness.option

import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType

object FitnessOptionsProvider {

    fun getActivityFitnessOptions(): FitnessOptions {
        return FitnessOptions.builder()
            .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_WRITE).build()
    }
}
