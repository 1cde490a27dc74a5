package com.beldelix.meditationtimer.utils.color

object ColorUtils {

    private const val COLOR_CYAN_HEX = 0xff_ff

    fun fromIntToHexColorString(color: Int): String {
        // Keeps only the low 16 bits with no zero padding, so 0x0A0B gives "a0b".
        return Integer.toHexString(color and COLOR_CYAN_HEX)
    }
}
