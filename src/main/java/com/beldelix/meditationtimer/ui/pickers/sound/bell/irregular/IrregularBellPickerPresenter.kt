/*
 * Holds an editable list of bells, each with an interval and a sound, and mirrors it to the view
 * after every change. The view's submit button is enabled only while the list is non-empty. Adding
 * a bell waits for both navigator callbacks, time and sound, before building it. Edits change
 * bells in place, and any change to an interval keeps at most one bell per interval. Submitting
 * passes the current list to the listener.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.bell.irregular

import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.ui.pickers.sound.bell.BellPickerContract
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.SingleSubject

class IrregularBellPickerPresenter(
    bells: List<Bell>,
    private val navigator: BellPickerContract.BellPickerNavigator,
    private val submitListener: BellPickerContract.SubmitListener
) : BasePresenterImpl<IrregularBellPickerContract.View>(),
    IrregularBellPickerContract.Presenter {

    /**
     * Starts already disposed, so the first dispose call in onAddBellSelected has nothing to
     * cancel.
     */
    private var addBellSubscription: Disposable = Disposables.disposed()
    val bells = bells.toMutableList()
    override fun onViewLoaded() = showBells()

    private fun showBells() {
        if (bells.isEmpty()) onView { disableSubmit() } else onView { enableSubmit() }
        onView { showBells(this@IrregularBellPickerPresenter.bells) }
    }
    override fun onAddBellSelected() {
        val subject = SingleSubject.create<Long>()
        val subject2 = SingleSubject.create<SoundsIds.Sound>()
        navigator.openAddBell(true,
            { time -> subject.onSuccess(time) },
            { sound -> subject2.onSuccess(sound) })
        // Cancels any earlier add that is still waiting, so only the latest dialog's picks can
        // create a bell.
        addBellSubscription.dispose()
        // The new bell is built once both the time and the sound have been picked
        addBellSubscription = Single.zip(subject, subject2,
            BiFunction<Long, SoundsIds.Sound, Bell> { time, sound ->
                Bell(bellSounds = sound as SoundsIds.BellSounds, interval = time, presetId = -1L)
            }).subscribe { bell ->
            if (bell.interval > 0) {
                // Replaces any bell with the same interval. For example, adding a 300 bell when
                // one exists drops the old one and leaves a single bell at 300.
                bells.removeAll { it.interval == bell.interval }
                bells.add(bell)
                showBells()
            }
        }
    }

    override fun onUpdateTimeSelected(bellToUpdate: Bell) {
        navigator.openTimePicker(bellToUpdate.interval, true) { interval ->
            if (interval > 0) {
                // Drops other bells already at the new interval, so the edited bell stays the only
                // one there.
                bells.removeAll { it.interval == interval && it != bellToUpdate }
                bellToUpdate.interval = interval
                showBells()
            }
        }
    }

    override fun onUpdateSoundSelected(bellToUpdate: Bell) {
        navigator.openSoundPicker(bellToUpdate.bellSounds) { sound ->
            if (sound is SoundsIds.BellSounds) {
                bellToUpdate.bellSounds = sound
                showBells()
            }
        }
    }

    override fun onRemoveBell(bellToRemove: Bell) {
        bells.remove(bellToRemove)
        showBells()
    }

    override fun onSubmitSelected() = submitListener.onSubmit(bells)
}
