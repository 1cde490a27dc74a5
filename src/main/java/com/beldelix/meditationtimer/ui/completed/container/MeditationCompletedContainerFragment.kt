/*
 * Hosts the meditation-completed flow in one child container and switches between the summary
 * fragment and the record editor as its presenter asks. The presenter is built lazily from the
 * arguments written by newInstance, as a history record plus the completion flag and timer type.
 * Edit requests and editor submissions from the children are forwarded to the presenter. Back
 * presses go through the visible child before the presenter is told the flow is complete.
 */
package com.beldelix.meditationtimer.ui.completed.container

import android.os.Bundle

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.completed.MeditationCompletedFragment
import com.beldelix.meditationtimer.ui.edit.MeditationEditContract
import com.beldelix.meditationtimer.ui.edit.MeditationEditFragment
import com.beldelix.meditationtimer.ui.meditation.service.TimerType
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.base.HandleBack
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord

import io.reactivex.Single

import kotlin.math.roundToInt

class MeditationCompletedContainerFragment :
        BaseFragment<MeditationCompletedContainerContract.View>(),
        MeditationCompletedContainerContract.View,
        MeditationCompletedContainerContract.QuoteProvider,
        MeditationCompletedContainerContract.Navigator,
        MeditationEditContract.Receiver {

    override fun openHistoryRecordEditor(record: HistoryRecord) {
        with(childFragmentManager.beginTransaction()) {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            // Replacing rather than adding keeps a single child in fragmentLayout, which
            // getActiveFragment relies on when it picks the visible one.
            replace(R.id.fragmentLayout, MeditationEditFragment.getNewInstance(record))
            commit()
        }
    }

    override fun showMeditationCompleted(record: HistoryRecord, hasCompleted: Boolean, timerType: TimerType) {
        with(childFragmentManager.beginTransaction()) {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            replace(R.id.fragmentLayout, MeditationCompletedFragment.newInstance(hasCompleted, timerType, record))
            commit()
        }
    }

    override fun getQuote(): Single<Pair<String, String>> {
        val quotes = resources.getStringArray(R.array.quotes)
        // The random value lies in [0, size - 1), and rounding can reach every index from 0 to
        // size - 1. For 5 quotes, a value of 3.6 rounds to 4. Both arrays must be non-empty and
        // aligned, so that the same index gives a quote and its author.
        val randomNumber = (Math.random() * (quotes.size - 1)).roundToInt()
        val authors = resources.getStringArray(R.array.authors)
        return Single.just(Pair(quotes[randomNumber], "-" + authors[randomNumber]))
    }

    override fun openEdit() {
        presenter.onOpenEditorSelected()
    }

    override fun onSubmit(historyRecord: HistoryRecord) {
        presenter.onRecordEditSubmit(historyRecord)
    }

    /**
     * Throws NoSuchElementException when no child fragment is visible.
     */
    private fun getActiveFragment() = childFragmentManager.fragments.last { it.isVisible }

    override fun layoutRes(): Int = R.layout.fragment_container

    override fun onBackPressed(): Boolean {
        val activeFragment = getActiveFragment()
        var result = true

        // A child other than the summary that handles back gets the first chance. If it does not
        // consume the press, or cannot handle back at all, the flow is completed and the press
        // counts as handled. Only the summary fragment decides the result itself.
        if (activeFragment !is MeditationCompletedFragment && activeFragment is HandleBack) {
            if (!activeFragment.onBackPressed()) {
                presenter.onCompleteSelected()
            }
        } else if (activeFragment !is MeditationCompletedFragment) {
            presenter.onCompleteSelected()
        } else {
            result = activeFragment.onBackPressed()
        }

        return result
    }

    /**
     * This is lazy so the arguments are read on first use of presenter, after newInstance has set
     * them, and getString needs the fragment attached at that point. Missing values fall back to
     * false, PREPARATION and 0, and a missing or blank title becomes the unnamed-meditation
     * string.
     */
    private val presenterDelegate: Lazy<MeditationCompletedContainerPresenter> = lazy {
        val hasCompleted = arguments?.getBoolean(HAS_COMPLETED_KEY) ?: false
        val timerType = arguments?.getParcelable<TimerType>(TIMER_TYPE_KEY) ?: TimerType.PREPARATION

        MeditationCompletedContainerPresenter(HistoryRecord(
                title = (arguments?.getString(TITLE_KEY) ?: "")
                        .ifBlank { getString(R.string.unnamed_meditation_title) },
                duration = arguments?.getLong(DURATION_KEY) ?: 0,
                dateAsLong = arguments?.getLong(START_TIME_KEY) ?: 0
        ), hasCompleted, timerType)
    }

    override val presenter: MeditationCompletedContainerContract.Presenter
        get() = presenterDelegate.value

    companion object {
        private const val HAS_COMPLETED_KEY = "HAS_COMPLETED_KEY"
        private const val DURATION_KEY = "DURATION_KEY"
        private const val TIMER_TYPE_KEY = "TIMER_TYPE_KEY"
        private const val TITLE_KEY = "TITLE_KEY"
        private const val START_TIME_KEY = "START_TIME_KEY"

        fun newInstance(
                hasCompleted: Boolean,
                duration: Long,
                title: String,
                timerType: TimerType,
                startTime: Long
        ) = MeditationCompletedContainerFragment().apply {
            arguments = Bundle().apply {
                putBoolean(HAS_COMPLETED_KEY, hasCompleted)
                putLong(DURATION_KEY, duration)
                putString(TITLE_KEY, title)
                putSerializable(TIMER_TYPE_KEY, timerType)
                putSerializable(START_TIME_KEY, startTime)
            }
        }
    }
}
