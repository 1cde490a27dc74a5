/*
 * Drives a music-picker screen. Once permissions are granted, it loads all audio files, then
 * reloads them for each search text after a one-second quiet period, delivering results on
 * uiScheduler. Selections are toggled in a list and submitted as a JSON list of URI strings. A
 * back press with a non-empty selection shows a discard warning once, until
 * onDiscardWarningDismiss clears the flag.
 */
package com.beldelix.meditationtimer.ui.music

import com.beldelix.meditationtimer.ui.pickers.sound.SoundPickerContract
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import com.beldelix.meditationtimer.utils.json.JsonParser
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class MusicListPresenter(
    private val model: MusicListContract.Model,
    private val soundReceiver: SoundPickerContract.SoundReceiver,
    private val jsonParser: JsonParser,
    private val uiScheduler: Scheduler
) : BasePresenterImpl<MusicListContract.View>(),
    MusicListContract.Presenter {

    /**
     * True while the discard warning is showing, so a second back press passes through instead of
     * showing it again.
     */
    private var isConfirmationOpen: Boolean = false

    private val selectedAudioFiles = mutableListOf<Audio>()

    private val searchSubject: BehaviorSubject<String> by lazy { BehaviorSubject.create<String>() }

    override fun onPermissionsGranted() {
        // A failed query is shown as an empty list.
        model.loadAudioFiles("").onErrorReturnItem(emptyList())
            .observeOn(uiScheduler)
            .subscribe(::onAudioListLoaded)
            .attachToPresenter()
        // throttleWithTimeout emits only after one second with no new text, so quickly typing "a",
        // "ab", "abc" runs a single query for "abc".
        searchSubject
            .throttleWithTimeout(SEARCH_TIME_OUT_IN_SECONDS, TimeUnit.SECONDS)
            .flatMapSingle { model.loadAudioFiles(it).onErrorReturnItem(emptyList()) }
            .observeOn(uiScheduler)
            .subscribe(::onAudioListLoaded)
            .attachToPresenter()
    }

    private fun onAudioListLoaded(audioList: List<Audio>) {
        onView { showMusicList(audioList) }
    }

    override fun onSearchTextChanged(newText: String) {
        onView { showProgress() }
        searchSubject.onNext(newText)
    }

    /**
     * Toggles membership by equality, so selecting the same item twice leaves it unselected.
     */
    override fun onAudioSelected(audio: Audio) {
        if (selectedAudioFiles.contains(audio)) {
            selectedAudioFiles.remove(audio)
        } else {
            selectedAudioFiles.add(audio)
        }
    }

    override fun isAudioSelected(audio: Audio): Boolean {
        return selectedAudioFiles.contains(audio)
    }

    override fun onSubmit() {
        if (selectedAudioFiles.isEmpty()) {
            onView { showEmptySubmissionListError() }
        } else {
            // Each selected item becomes its URI string, so two picks give a two-element JSON
            // array.
            val audioLocations = selectedAudioFiles.map { it.uri.toString() }
            submitMusicLocations(jsonParser.toJson(audioLocations))
        }
    }

    private fun submitMusicLocations(audioLocations: String) {
        soundReceiver.onCustomMusicSubmit(audioLocations)
    }

    override fun onBackPressed(): Boolean {
        // Returning true consumes the press, and false lets the default back action run.
        val shouldBackPressBeHandled = when {
            selectedAudioFiles.isEmpty() -> false
            isConfirmationOpen -> false
            else -> {
                isConfirmationOpen = true
                onView { showDiscardSelectedItemsWarning() }
                true
            }
        }
        return shouldBackPressBeHandled
    }

    override fun onDiscardWarningDismiss() {
        isConfirmationOpen = false
    }

    companion object {
        private const val SEARCH_TIME_OUT_IN_SECONDS = 1L
    }
}
