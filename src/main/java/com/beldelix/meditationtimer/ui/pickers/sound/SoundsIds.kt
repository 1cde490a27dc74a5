/*
 * Defines four enum catalogs of selectable sounds, each implementing the shared Sound interface
 * that pairs an integer code, a string resource id and an asset URI. Every enum resolves an Int
 * code through its companion lookup, which falls back to a default entry instead of failing. Each
 * catalog also reports which of its entries act as its custom, vibration and off choices,
 * returning null where it has no such entry. The start, end and bell catalogs reuse one bell set
 * under different numbering, so a code only has meaning within its own catalog.
 */
package com.beldelix.meditationtimer.ui.pickers.sound

import android.os.Parcelable
import com.beldelix.meditationtimer.R
import kotlinx.android.parcel.Parcelize

/**
 * The enums sit inside this object so their entry arguments can use the private asset prefix
 * declared at the bottom.
 */
object SoundsIds {

    /**
     * Codes run OFF 0, bells 1 to 10, then SPRING_BELL 12 declared before VIBRATE 11, so
     * declaration order, which values() follows, is not code order and lookups must use value
     * rather than ordinal.
     */
    @Parcelize
    enum class StartIndicator(
        override val value: Int,
        override val nameId: Int,
        override val location: String
    ) : Sound {
        /**
         * An empty location marks an entry that has no file to play.
         */
        OFF(0, R.string.off_label, ""),
        BASIC_BELL(1, R.string.bell_sound_name_basic, "${ASSET_SOUND_LOCATION}bells/basic_bell.mp3"),
        YOUTH_BELL(2, R.string.bell_sound_name_youth, "${ASSET_SOUND_LOCATION}bells/baby_bell.mp3"),
        BABY_BELL(3, R.string.bell_sound_name_baby, "${ASSET_SOUND_LOCATION}bells/youth_bell.mp3"),
        FALLING_BELL(4, R.string.bell_sound_name_falling, "${ASSET_SOUND_LOCATION}bells/falling_bell.mp3"),
        ICY_BELL(5, R.string.bell_sound_name_icy, "${ASSET_SOUND_LOCATION}bells/icy_bell.mp3"),
        HUMBLE_BELL(6, R.string.bell_sound_name_humble, "${ASSET_SOUND_LOCATION}bells/rising_bell.mp3"),
        GRAND_BELL(7, R.string.bell_sound_name_grand, "${ASSET_SOUND_LOCATION}bells/humble_bell.mp3"),
        RISING_BELL(8, R.string.bell_sound_name_rising, "${ASSET_SOUND_LOCATION}bells/grand_bell.mp3"),
        GRANDSON_BELL(9, R.string.bell_sound_name_grandson, "${ASSET_SOUND_LOCATION}bells/grandson_bell.mp3"),
        FATHER_BELL(10, R.string.bell_sound_name_father, "${ASSET_SOUND_LOCATION}bells/father_bell.mp3"),
        SPRING_BELL(12, R.string.bell_sound_name_spring, "${ASSET_SOUND_LOCATION}bells/spring_bell.mp3"),
        VIBRATE(11, R.string.sound_name_vibrate, "");

        /**
         * The start catalog has no custom entry, so callers get null here.
         */
        override fun customOption(): Sound? = null

        override fun vibrationOption(): Sound = VIBRATE

        override fun offOption(): Sound = OFF

        companion object {

            /**
             * This scans values() linearly and matches on value, so an unknown code such as 99
             * yields OFF instead of throwing; it overloads the enum's generated String valueOf by
             * parameter type.
             */
            fun valueOf(value: Int): StartIndicator = values().find { it.value == value } ?: OFF

        }

    }

    /**
     * Codes are CHOOSE_FROM_PHONE 0, OFF 1, named tracks 2 to 15, and the four wave tracks 16 to
     * 19, which are declared before the tracks with lower codes.
     */
    @Parcelize
    enum class BackgroundSounds(
        override val value: Int,
        override val nameId: Int,
        override val location: String
    ) : Sound {
        /**
         * This entry's location is empty because its audio does not come from the bundled assets;
         * customOption returns it.
         */
        CHOOSE_FROM_PHONE(0, R.string.background_sound_name_phones_library_button_title, ""),
        OFF(1, R.string.off_label, ""),
        ALPHA_WAVES(16, R.string.background_sound_name_alpha_waves,
                "${ASSET_SOUND_LOCATION}background/alpha_waves.mp3"),
        BETA_WAVES(17, R.string.background_sound_name_beta_waves,
                "${ASSET_SOUND_LOCATION}background/beta_waves.mp3"),
        DELTA_WAVES(18, R.string.background_sound_name_delta_waves,
                "${ASSET_SOUND_LOCATION}background/delta_waves.mp3"),
        TETHA_WAVES(19, R.string.background_sound_name_tetha_waves,
                "${ASSET_SOUND_LOCATION}background/tetha_waves.mp3"),
        INNER_PEACE(2, R.string.background_sound_name_inner_peace,
                "${ASSET_SOUND_LOCATION}background/inner_peace.mp3"),
        ASTRAL_SEA(3, R.string.background_sound_name_astral_sea,
                "${ASSET_SOUND_LOCATION}background/astral_sea.mp3"),
        BRIGHT_FUTURE(4, R.string.background_sound_name_bright_future_ahead,
                "${ASSET_SOUND_LOCATION}background/bright_future_ahead.mp3"),
        FORBIDDEN_TECHNIQUE(5, R.string.background_sound_name_forbidden_technique,
                "${ASSET_SOUND_LOCATION}background/forbidden_technique.mp3"),
        CRYSTAL_CITIES(6, R.string.background_sound_name_crystal_cities,
                "${ASSET_SOUND_LOCATION}background/crystal_cities.mp3"),
        DOWNTOWN_SNAILS(7, R.string.background_sound_name_downtown_snails,
                "${ASSET_SOUND_LOCATION}background/downtown_snails.mp3"),
        MULTIVERSE(8, R.string.background_sound_name_multiverse,
                "${ASSET_SOUND_LOCATION}background/multiverse.mp3"),
        IMMERSION(9, R.string.background_sound_name_immersion,
                "${ASSET_SOUND_LOCATION}background/immersion.mp3"),
        CLOUDS(10, R.string.background_sound_name_puffy_white_clouds,
                "${ASSET_SOUND_LOCATION}background/clouds.mp3"),
        WINDS(11, R.string.background_sound_name_winds,
                "${ASSET_SOUND_LOCATION}background/desert_wind.mp3"),
        SEA(12, R.string.background_sound_name_sea,
                "${ASSET_SOUND_LOCATION}background/windy_coast.mp3"),
        FOREST_RIVER(13, R.string.background_sound_name_forest_river,
                "${ASSET_SOUND_LOCATION}background/forest_birds.mp3"),
        FOREST_RAIN(14, R.string.background_sound_name_forest_rain,
                "${ASSET_SOUND_LOCATION}background/forest_rain.mp3"),
        NIGHT_INSECTS(15, R.string.background_sound_name_night_insects,
                "${ASSET_SOUND_LOCATION}background/night_insects.mp3");

        /**
         * This is the only catalog with a custom entry and the only one without a vibration entry.
         */
        override fun customOption(): Sound = CHOOSE_FROM_PHONE

        override fun vibrationOption(): Sound? = null

        override fun offOption(): Sound = OFF


        companion object {


            /**
             * An unknown code yields OFF, and code 0 yields CHOOSE_FROM_PHONE, not OFF.
             */
            fun valueOf(value: Int): BackgroundSounds = values().find { it.value == value } ?: OFF

        }

    }

    /**
     * This catalog has no OFF entry, so its bell codes start at 0, one lower than in
     * StartIndicator. For example, BASIC_BELL is 0 here but 1 there, so a code cannot be carried
     * between catalogs unchanged.
     */
    @Parcelize
    enum class BellSounds(
        override val value: Int,
        override val nameId: Int,
        override val location: String
    ) : Sound {
        BASIC_BELL(0, R.string.bell_sound_name_basic, "${ASSET_SOUND_LOCATION}bells/basic_bell.mp3"),
        YOUTH_BELL(1, R.string.bell_sound_name_youth, "${ASSET_SOUND_LOCATION}bells/baby_bell.mp3"),
        BABY_BELL(2, R.string.bell_sound_name_baby, "${ASSET_SOUND_LOCATION}bells/youth_bell.mp3"),
        FALLING_BELL(3, R.string.bell_sound_name_falling, "${ASSET_SOUND_LOCATION}bells/falling_bell.mp3"),
        ICY_BELL(4, R.string.bell_sound_name_icy, "${ASSET_SOUND_LOCATION}bells/icy_bell.mp3"),
        HUMBLE_BELL(5, R.string.bell_sound_name_humble, "${ASSET_SOUND_LOCATION}bells/rising_bell.mp3"),
        GRAND_BELL(6, R.string.bell_sound_name_grand, "${ASSET_SOUND_LOCATION}bells/humble_bell.mp3"),
        RISING_BELL(7, R.string.bell_sound_name_rising, "${ASSET_SOUND_LOCATION}bells/grand_bell.mp3"),
        GRANDSON_BELL(8, R.string.bell_sound_name_grandson, "${ASSET_SOUND_LOCATION}bells/grandson_bell.mp3"),
        FATHER_BELL(9, R.string.bell_sound_name_father, "${ASSET_SOUND_LOCATION}bells/father_bell.mp3"),
        SPRING_BELL(11, R.string.bell_sound_name_spring, "${ASSET_SOUND_LOCATION}bells/spring_bell.mp3"),
        VIBRATE(10, R.string.sound_name_vibrate, "");

        /**
         * Callers must handle null, since there is no way to turn this catalog off.
         */
        override fun offOption(): Sound? = null

        override fun customOption(): Sound? = null

        override fun vibrationOption(): Sound = VIBRATE

        companion object {

            /**
             * With no OFF entry to fall back on, unknown codes yield BASIC_BELL. For example,
             * valueOf(12) returns BASIC_BELL because the highest code is 11.
             */
            fun valueOf(value: Int): BellSounds = values().find { it.value == value } ?: BASIC_BELL

        }

    }

    /**
     * Codes are AUDIO_CHANGE 0, OFF 1, bells from 2, VIBRATE 12 and SPRING_BELL 13, which puts
     * each bell one higher than in StartIndicator.
     */
    @Parcelize
    enum class EndIndicator(
        override val value: Int,
        override val nameId: Int,
        override val location: String
    ) : Sound {
        /**
         * Like OFF and VIBRATE, this entry has an empty location and names no file.
         */
        AUDIO_CHANGE(0, R.string.audio_change_label, ""),
        OFF(1, R.string.off_label, ""),
        BASIC_BELL(2, R.string.bell_sound_name_basic, "${ASSET_SOUND_LOCATION}bells/basic_bell.mp3"),
        YOUTH_BELL(3, R.string.bell_sound_name_youth, "${ASSET_SOUND_LOCATION}bells/baby_bell.mp3"),
        BABY_BELL(4, R.string.bell_sound_name_baby, "${ASSET_SOUND_LOCATION}bells/youth_bell.mp3"),
        FALLING_BELL(5, R.string.bell_sound_name_falling, "${ASSET_SOUND_LOCATION}bells/falling_bell.mp3"),
        ICY_BELL(6, R.string.bell_sound_name_icy, "${ASSET_SOUND_LOCATION}bells/icy_bell.mp3"),
        HUMBLE_BELL(7, R.string.bell_sound_name_humble, "${ASSET_SOUND_LOCATION}bells/rising_bell.mp3"),
        GRAND_BELL(8, R.string.bell_sound_name_grand, "${ASSET_SOUND_LOCATION}bells/humble_bell.mp3"),
        RISING_BELL(9, R.string.bell_sound_name_rising, "${ASSET_SOUND_LOCATION}bells/grand_bell.mp3"),
        GRANDSON_BELL(10, R.string.bell_sound_name_grandson, "${ASSET_SOUND_LOCATION}bells/grandson_bell.mp3"),
        FATHER_BELL(11, R.string.bell_sound_name_father, "${ASSET_SOUND_LOCATION}bells/father_bell.mp3"),
        SPRING_BELL(13, R.string.bell_sound_name_spring, "${ASSET_SOUND_LOCATION}bells/spring_bell.mp3"),
        VIBRATE(12, R.string.sound_name_vibrate, "");

        override fun customOption(): Sound? = null

        override fun vibrationOption(): Sound = VIBRATE

        override fun offOption(): Sound = OFF

        companion object {

            /**
             * Unknown codes fall back to OFF, while code 0 resolves to AUDIO_CHANGE.
             */
            fun valueOf(value: Int): EndIndicator = values().find { it.value == value } ?: OFF

        }

    }

    /**
     * Extending Parcelable lets any Sound travel in a Bundle or Intent. The three option methods
     * let code holding any Sound find the special entries of that sound's own catalog without
     * knowing the concrete enum.
     */
    interface Sound : Parcelable {

        /**
         * A null result from this or the next two methods means the catalog has no entry of that
         * kind.
         */
        fun customOption(): Sound?

        fun vibrationOption(): Sound?

        fun offOption(): Sound?

        val value: Int

        /**
         * This is the Android string resource id of the display name, not the text itself.
         */
        val nameId: Int

        /**
         * This is an asset URI built from ASSET_SOUND_LOCATION, or an empty string where nothing
         * is played.
         */
        val location: String

    }

    private const val ASSET_SOUND_LOCATION = "file:///android_asset/sounds/"
}
