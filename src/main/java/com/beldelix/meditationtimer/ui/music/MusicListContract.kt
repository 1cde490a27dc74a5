/*
 * Defines the music list screen's view, presenter and model roles: the presenter loads audio
 * through the model as a Single and drives the view's progress, list and warning states.
 */
package com.beldelix.meditationtimer.ui.music

import com.beldelix.meditationtimer.utils.base.BasePresenter
import io.reactivex.Single

object MusicListContract {

	interface View {
		fun showProgress()
		fun showMusicList(audioFiles: List<Audio>)
		fun showEmptySubmissionListError()
		fun showDiscardSelectedItemsWarning()
	}

	interface Presenter : BasePresenter<View> {
		fun onPermissionsGranted()
		fun onSubmit()
		fun onSearchTextChanged(newText: String)
		fun onAudioSelected(audio: Audio)
		fun isAudioSelected(audio: Audio): Boolean
		fun onBackPressed(): Boolean
		fun onDiscardWarningDismiss()
	}

	interface Model {
		fun loadAudioFiles(searchText: String): Single<List<Audio>>
	}
}
