/*
 * Connects the preset list screen to its model: view events arrive through these methods and
 * replies go back through onView. Loading, caching and deleting run as Rx streams, each tied to
 * the presenter with attachToPresenter. The list loads when the view reports it is ready. Editing
 * a saved preset takes two calls: a selection that shows a confirmation dialog, then a
 * confirmation that opens the editor.
 */
package com.beldelix.meditationtimer.ui.load

import com.beldelix.meditationtimer.main.start.preset.PrepareMode
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells
import io.reactivex.Scheduler

class PresetListPresenter(private val model: PresetListContract.Model,
                          private val uiScheduler: Scheduler) :
        BasePresenterImpl<PresetListContract.View>(), PresetListContract.Presenter {

    override fun onAddPresetSelected() {
        // A null preset with PrepareMode.New opens the editor with nothing prefilled.
        onView { showEditPreset(null, PrepareMode.New) }
    }

    override fun onViewLoaded() {
        refreshList()
    }

    private fun refreshList() {
        // Sorted by descending id, so ids 1, 3, 2 show as 3, 2, 1; the result reaches the view on
        // uiScheduler.
        model.loadPresetsWithBells()
                .map { presets ->
                    presets.sortedByDescending { it.preset.id }
                }
                .observeOn(uiScheduler)
                .subscribe { presets ->
                    onView { updatePresetList(presets) }
                }
                .attachToPresenter()
    }

    override fun onPresetSelectedForMeditation(presetWithBells: PresetWithBells) {
        model.cachePreset(presetWithBells)
                .subscribe {
                    // The meditation screen opens only after cachePreset emits.
                    onView { showMeditation(presetWithBells) }
                }
                .attachToPresenter()
    }

    override fun onItemCountChange(itemCount: Int) {
        // A count of zero shows the empty indicator.
        if (itemCount > 0) {
            onView { hideEmptyListIndicator() }
        } else {
            onView { showEmptyListIndicator() }
        }
    }

    override fun onPresetSelectedForEditing(presetWithBells: PresetWithBells) {
        onView { showEditPresetConfirmationDialog(presetWithBells) }
    }

    override fun onPresetConfirmedForEditing(presetWithBells: PresetWithBells) {
        onView { showEditPreset(presetWithBells, PrepareMode.Edit) }
    }

    override fun onDeletePresetSelected(presetWithBells: PresetWithBells) {
        model.deletePreset(presetWithBells.preset).subscribe().attachToPresenter()
    }
}
