/*
 * File names for each exported data set, plus the folder name the exporters pass as the parent of
 * every file.
 */
package com.beldelix.meditationtimer.ui.export.utils.file

const val LAST_MEDITATION_SETTINGS_FILE_NAME = "LastMeditationSettings"

const val STREAKS_FILE_NAME = "Streaks"

const val DONATIONS_FILE_NAME = "Donations"

const val PRESETS_FILE_NAME = "Presets"

const val BELLS_FILE_NAME = "Bells"

const val USER_DATA_PARENT_PATH = "meditation_timer_user_data"
