/*
 * Gson type adapter factory for PresetWithBells that first parses the tree through the base
 * class's delegate, then rejects JSON lacking a preset or bells member.
 */
package com.beldelix.meditationtimer.utils.preset

import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.beldelix.meditationtimer.utils.adapter.AbstractTypeAdapterFactory
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells
import javax.inject.Inject

class PresetWithBellsTypeAdapterFactory @Inject constructor() :
    AbstractTypeAdapterFactory<PresetWithBells>(PresetWithBells::class.java) {

    override fun read(delegate: TypeAdapter<PresetWithBells>, tree: JsonElement): PresetWithBells {
        val presetWithBells = super.read(delegate, tree)
        // Only missing keys are rejected: a member written as JSON null comes back as a JsonNull
        // element rather than Kotlin null, so it passes this check.
        if (tree.asJsonObject["preset"] == null || tree.asJsonObject["bells"] == null) {
            throw JsonParseException("No preset or bells in PresetWithBells object")
        }
        return presetWithBells
    }
}
