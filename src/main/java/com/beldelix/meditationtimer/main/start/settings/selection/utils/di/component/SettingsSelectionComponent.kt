/*
 * Component type for settings selection, built by SettingsSelectionComponentBuilder; it declares
 * no members.
 */
package com.beldelix.meditationtimer.main.start.settings.selection.utils.di.component

interface SettingsSelectionComponent
