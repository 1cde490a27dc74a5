/*
 * Defines the three roles of the preset list screen. The View draws the list, shows the empty
 * indicator and opens editing or meditation. The Presenter receives the user's actions. The Model
 * loads, caches and deletes presets, returning RxJava Single and Completable results.
 */
package com.beldelix.meditationtimer.ui.load

import com.beldelix.meditationtimer.main.start.preset.PrepareMode
import com.beldelix.meditationtimer.utils.base.BasePresenter
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells
import com.beldelix.meditationtimer.utils.preset.data.domain.entity.Preset

import io.reactivex.Completable
import io.reactivex.Single

object PresetListContract {

    interface View {
        fun showEmptyListIndicator()
        fun hideEmptyListIndicator()
        fun updatePresetList(presetsWithBells: List<PresetWithBells>)
        fun showEditPreset(presetWithBells: PresetWithBells?, prepareMode: PrepareMode)
        fun showEditPresetConfirmationDialog(presetWithBells: PresetWithBells)
        fun showMeditation(presetWithBells: PresetWithBells)
    }

    interface Presenter : BasePresenter<View> {
        fun onAddPresetSelected()
        fun onPresetSelectedForMeditation(presetWithBells: PresetWithBells)
        fun onPresetSelectedForEditing(presetWithBells: PresetWithBells)
        fun onPresetConfirmedForEditing(presetWithBells: PresetWithBells)
        fun onDeletePresetSelected(presetWithBells: PresetWithBells)
        fun onItemCountChange(itemCount: Int)
    }

    interface Model {
        fun loadPresetsWithBells(): Single<List<PresetWithBells>>
        fun cachePreset(presetWithBells: PresetWithBells): Completable
        /**
         * Deletion takes the bare Preset, while caching takes it together with its bells.
         */
        fun deletePreset(preset: Preset): Completable
    }
}
