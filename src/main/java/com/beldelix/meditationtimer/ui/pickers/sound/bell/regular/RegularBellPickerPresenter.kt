/*
 * Keeps the single bell being edited and drives the regular-bell screen. Clicks from the view go
 * to the navigator, which later calls back with a chosen time or sound. Those callbacks change the
 * held bell in place and redraw it through showBell. Remove clears the bell, and submit hands it
 * to the submit listener. Adding a bell waits for both a time and a sound before it creates the
 * bell.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.bell.regular

import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.ui.pickers.sound.bell.BellPickerContract
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.subjects.SingleSubject

class RegularBellPickerPresenter(
    private var bell: Bell?,
    private val navigator: BellPickerContract.BellPickerNavigator,
    private val submitListener: BellPickerContract.SubmitListener
) : BasePresenterImpl<RegularBellPickerContract.View>(),
    RegularBellPickerContract.Presenter {

    /**
     * Starts already disposed so that the first onAddSelected can dispose it without a check;
     * afterwards it holds the pending zip of an add flow.
     */
    private var addBellSubscription: Disposable = Disposables.disposed()

    override fun onViewLoaded() {
        if (bell != null) {
            showBell(bell!!)
        } else {
            onView { hideBell() }
        }
    }

    private fun showBell(bell: Bell) {
        this.bell = bell
        onView { showBell(bell) }
    }

    override fun onUpdateTimeSelected() {
        // With no bell the picker opens at 0L, and onTimeReceived then drops the result because no
        // bell exists.
        navigator.openTimePicker(bell?.interval ?: 0L, false) { onTimeReceived(it) }
    }

    override fun onUpdateSoundSelected() {
        navigator.openSoundPicker(bell?.bellSounds) { onSoundReceived(it) }
    }

    override fun onSubmitSelected() {
        // Nothing is sent while no bell is held.
        if (bell != null) submitListener.onSubmit(bell!!)
    }

    override fun onRemoveSelected() {
        bell = null
        onView { hideBell() }
    }

    override fun onAddSelected() {
        // Each subject emits at most once, since a SingleSubject ignores onSuccess after its first
        // value; the navigator callbacks feed them.
        val timeSubscribable = SingleSubject.create<Long>()
        val soundSubscribable = SingleSubject.create<SoundsIds.Sound>()
        onView {
            navigator.openAddBell(
                false, { timeSubscribable.onSuccess(it) },
                { soundSubscribable.onSuccess(it) })
        }
        // Disposing the earlier zip first means an unfinished add flow can no longer create a
        // bell.
        addBellSubscription.dispose()
        // zip fires only after both the time and the sound have arrived and builds a bell with
        // presetId -1. For example, 60000 and a bell sound give Bell(60000, sound, -1), while a
        // time of 0 is dropped by the check below.
        addBellSubscription = Single.zip(
            timeSubscribable, soundSubscribable, BiFunction<Long, SoundsIds.Sound, Bell> { time, sound ->
                Bell(interval = time, bellSounds = sound as SoundsIds.BellSounds, presetId = -1L)
            }).subscribe(Consumer {
            if (it.interval > 0) {
                showBell(it)
            }
        })
    }

    private fun onSoundReceived(selectedSound: SoundsIds.Sound) {
        // Sounds that are not BellSounds, and calls with no held bell, are ignored.
        if (selectedSound is SoundsIds.BellSounds && bell != null) {
            bell!!.bellSounds = selectedSound
            showBell(bell!!)
        }
    }

    private fun onTimeReceived(intervalMillis: Long) {
        // A zero or negative interval, or a missing bell, leaves the state unchanged.
        if (intervalMillis <= 0 || bell == null) return
        bell!!.interval = intervalMillis
        showBell(bell!!)
    }
}
