package com.beldelix.meditationtimer.utils.color

object ColorUtils {

    private const val COLOR_RGB_MASK = 0xff_ff_ff

    fun fromIntToHexColorString(color: Int): String {
        // Keeps the low 24 bits (RGB) zero padded to six digits, so 0x0A0B gives "000a0b".
        return String.format("%06x", color and COLOR_RGB_MASK)
    }
}
