/*
 * Marker interface with no members, returned by CsvComponentBuilder.build.
 */
package com.beldelix.meditationtimer.main.start.csv.utils.di

interface CsvComponent
