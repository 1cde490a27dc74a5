/*
 * Scales an alpha to a tenth when dark mode is on, so 0.8 becomes 0.08; otherwise returns it
 * unchanged.
 */
package com.beldelix.meditationtimer.utils.theme.adjustor

import kotlin.jvm.JvmStatic

object ThemeAlphaAdjustor {

   private const val TRANSPARENCY_10 = 0.1F

   @JvmStatic
   fun getAlpha(darkModeEnabled: Boolean, alpha: Float): Float {
      return if (darkModeEnabled) {
         alpha * TRANSPARENCY_10
      } else {
         alpha
      }
   }
}
