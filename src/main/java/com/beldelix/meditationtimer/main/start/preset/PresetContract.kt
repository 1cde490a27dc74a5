/*
 * Groups the view, presenter, model and builder interfaces of the preset screen. The presenter
 * receives selections, name input, back presses and quit confirmation. The model caches, loads by
 * id, saves and loads the default PresetWithBells through Rx Completable and Single. The view
 * receives setup, the save toggle and dialogs, and the builder receives rename, start, close and
 * picker navigation.
 */
package com.beldelix.meditationtimer.main.start.preset

import com.beldelix.meditationtimer.utils.base.BasePresenter
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells
import io.reactivex.Completable
import io.reactivex.Single

object PresetContract {

    interface View {
        fun setUpView(presetWithBells: PresetWithBells, mode: PrepareMode)
        /**
         * The PrepareMode is passed along with the flag, so the view can handle the toggle
         * differently for each mode.
         */
        fun toggleSaveToPresets(save: Boolean, prepareMode: PrepareMode)
        fun showNameDialog(title: String)
        fun showQuitConfirmationDialog()
    }

    interface Presenter : BasePresenter<View> {
        fun onStartSelected()
        fun onSaveSelected()
        fun onNameSubmitted(name: String)
        fun onBellsSelected()
        fun onPreparationSelected()
        fun onDurationSelected()
        fun onBackgroundMusicSelected()
        fun onStartSoundSelected()
        fun onEndSoundSelected()
        fun onBackPressed()
        fun onQuitConfirmed()
    }

    interface Model {
        fun cachePreset(presetWithBells: PresetWithBells): Completable
        /**
         * By RxJava's contract, the Single emits exactly one preset or an error.
         */
        fun loadPresetById(id: Long): Single<PresetWithBells>
        fun savePreset(presetWithBells: PresetWithBells): Completable
        fun loadDefaultPresetWithBells(): Single<PresetWithBells>
    }

    interface Builder {
        fun onRename(newTitle: String)
        fun startMeditation()
        fun closeBuilder()
        fun toggleSave(save: Boolean)
        fun openBells()
        fun openPreparationPicker()
        fun openDurationPicker()
        fun openBackgroundMusic()
        fun openStartIndicator()
        fun openEndIndicator()
    }
}
