/*
 * Lets an implementer hand out its meditation service, or null.
 */
package com.beldelix.meditationtimer.ui.meditation

import com.beldelix.meditationtimer.ui.meditation.service.MeditationService

interface ServiceProvider {

    val meditationService: MeditationService?

}
