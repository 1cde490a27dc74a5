/*
 * Hosts the profile history flow in a single child slot. That slot holds a record list, a record
 * editor or a CSV file list, swapped on the presenter's instructions. Child screens report back
 * through the receiver and navigator callbacks, which only forward to the presenter, and the
 * presenter answers by calling one of the show methods. Back presses are routed according to which
 * child is currently visible.
 */
package com.beldelix.meditationtimer.main.start.profile.history

import androidx.fragment.app.Fragment
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.start.csv.CsvContract
import com.beldelix.meditationtimer.main.start.csv.CsvListFragment
import com.beldelix.meditationtimer.ui.edit.MeditationEditContract
import com.beldelix.meditationtimer.ui.edit.MeditationEditFragment
import com.beldelix.meditationtimer.ui.history.MeditationsHistoryFragment
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.base.HandleBack
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class HistoryContainerFragment : MeditationHistoryContainerContract.View,
    Hilt_HistoryContainerFragment(),
    MeditationEditContract.Receiver,
    MeditationHistoryContainerContract.Navigator,
    CsvContract.MessageReceiver {

    @Inject
    override lateinit var presenter: MeditationHistoryContainerContract.Presenter

    override fun layoutRes() = R.layout.fragment_container

    override fun showRecordEditor(record: HistoryRecord?) {
        // Replaces whatever child occupies fragmentLayout, with a fade. Nothing is added to the
        // back stack, so getting back to the list depends on onBackPressed calling the presenter.
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            replace(R.id.fragmentLayout, MeditationEditFragment.getNewInstance(record))
            commit()
        }
    }

    override fun showFileSelection() {
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            replace(R.id.fragmentLayout, CsvListFragment.newInstance())
            commit()
        }
    }

    override fun showHistoryRecordList() = showRecordList(null)

    override fun showHistoryRecordList(message: String) = showRecordList(message)

    /**
     * Both list overloads meet here; the message, null when none was given, is handed to the new
     * list fragment.
     */
    private fun showRecordList(message: String?) {
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            replace(R.id.fragmentLayout, MeditationsHistoryFragment.newInstance(message))
            commit()
        }
    }

    override fun onSubmit(historyRecord: HistoryRecord) = presenter.onRecordSubmit(historyRecord)

    override fun onMessageSubmit(message: String) = presenter.onMessageReceived(message)

    /**
     * Takes the last visible child. If no child is visible, last throws NoSuchElementException, so
     * this must only run once a child has been shown.
     */
    private fun getActiveFragment() = childFragmentManager.fragments.last(Fragment::isVisible)

    /**
     * Returns true when the event was consumed here. An editor or file list implementing
     * HandleBack gets first say; if it declines, the presenter switches back to the list and the
     * event still counts as handled. Only the list itself may return false, letting the host deal
     * with back.
     */
    override fun onBackPressed(): Boolean {
        var hasHandledBackEvent = true

        when {
            getActiveFragment() !is MeditationsHistoryFragment && getActiveFragment() is HandleBack -> {
                hasHandledBackEvent = (getActiveFragment() as HandleBack).onBackPressed()

                if (!hasHandledBackEvent) {
                    presenter.onBackSelected()
                    hasHandledBackEvent = true
                }
            }
            // A non-list child without HandleBack goes straight back to the list, keeping the
            // default true.
            getActiveFragment() !is MeditationsHistoryFragment -> presenter.onBackSelected()
            else -> hasHandledBackEvent = (getActiveFragment() as MeditationsHistoryFragment).onBackPressed()
        }
        return hasHandledBackEvent
    }

    override fun openEditor(record: HistoryRecord?) = presenter.onEditorSelected(record)

    override fun openFileList() = presenter.onFileListSelected()

    companion object {
        fun newInstance() = HistoryContainerFragment()
    }
}
