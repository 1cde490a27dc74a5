/*
 * Drives the preset screen by passing each option tap to the builder, which opens the pickers and
 * closes the screen, and by choosing what Start and Back do from the PrepareMode. In Start mode,
 * Start may save, then caches, then starts the meditation, and Back closes at once. In the other
 * modes, Start saves and closes. In Edit and New modes, Back first compares the preset with the
 * stored or default one. The save flag lives here and is copied to the builder and the view on
 * each toggle.
 */
package com.beldelix.meditationtimer.main.start.preset

import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import com.beldelix.meditationtimer.utils.preset.data.cache.entity.PresetWithBells

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single

class PresetPresenter(
        private val model: PresetContract.Model,
        private val builder: PresetContract.Builder,
        private val uiScheduler: Scheduler,
        private val presetWithBells: PresetWithBells,
        private val mode: PrepareMode,
        save: Boolean
) : BasePresenterImpl<PresetContract.View>(), PresetContract.Presenter {

    /**
     * Whether Start also stores the preset in the repository. The builder hands it on to each new
     * preset screen, and it changes only through toggleSave.
     */
    private var save: Boolean = save

    override fun onViewLoaded() {
        onView { setUpView(presetWithBells, mode) }
        onView { toggleSaveToPresets(save, mode) }
    }

    override fun onPreparationSelected() {
        builder.openPreparationPicker()
    }

    override fun onDurationSelected() {
        builder.openDurationPicker()
    }

    override fun onBellsSelected() {
        builder.openBells()
    }

    override fun onBackgroundMusicSelected() {
        builder.openBackgroundMusic()
    }

    override fun onEndSoundSelected() {
        builder.openEndIndicator()
    }

    override fun onStartSoundSelected() {
        builder.openStartIndicator()
    }

    /**
     * Turning save on goes through the name dialog, filled with the current title, and the flag
     * changes only in onNameSubmitted. Turning save off changes the flag at once.
     */
    override fun onSaveSelected() {
        if (!save) onView { showNameDialog(presetWithBells.preset.title) }
        else toggleSave()
    }

    /**
     * The flag, the builder and the view are updated together so that they stay in step.
     */
    private fun toggleSave() {
        save = !save
        builder.toggleSave(save)
        onView { toggleSaveToPresets(save, mode) }
    }

    /**
     * The name dialog is shown by onSaveSelected only while save is false, so this toggle turns
     * save on.
     */
    override fun onNameSubmitted(name: String) {
        toggleSave()
        builder.onRename(name)
    }

    override fun onStartSelected() {
        when (mode) {
            // The save step runs only when the flag is set, caching always follows, and
            // startMeditation runs after both finish. For example, with save false the stream goes
            // straight to caching.
            PrepareMode.Start -> {
                (if (save) model.savePreset(presetWithBells) else Completable.complete())
                        .andThen(model.cachePreset(presetWithBells))
                        .observeOn(uiScheduler)
                        .subscribe { builder.startMeditation() }.attachToPresenter()
            }
            else -> {
                // Edit and New ignore the save flag and always store the preset before closing.
                model.savePreset(presetWithBells)
                        .observeOn(uiScheduler)
                        .subscribe { builder.closeBuilder() }.attachToPresenter()
            }
        }
    }

    override fun onBackPressed() {
        when (mode) {
            PrepareMode.Start -> builder.closeBuilder()
            PrepareMode.Edit -> onEditModeBackPressed()
            PrepareMode.New -> onNewModeBackPressed()
        }
    }

    private fun onEditModeBackPressed() {
        // Compare against the stored preset; without an id, the current one is used
        val presetWithBellsSingle = presetWithBells.preset.id?.let { model.loadPresetById(it) }
                ?: Single.just(presetWithBells)
        // The builder closes only when the loaded preset equals the current one by ==, and any
        // difference asks the user first.
        presetWithBellsSingle
                .observeOn(uiScheduler)
                .subscribe { it ->
                    if (presetWithBells == it) {
                        builder.closeBuilder()
                    } else {
                        onView {
                            showQuitConfirmationDialog()
                        }
                    }
                }.attachToPresenter()
    }

    private fun onNewModeBackPressed() {
        // A new preset counts as unchanged while it still equals the cache's default.
        model.loadDefaultPresetWithBells()
                .observeOn(uiScheduler)
                .subscribe { it ->
                    if (presetWithBells == it) {
                        builder.closeBuilder()
                    } else {
                        onView {
                            showQuitConfirmationDialog()
                        }
                    }
                }.attachToPresenter()
    }

    override fun onQuitConfirmed() {
        builder.closeBuilder()
    }
}
