/*
 * Drives the bell picker. On load it shows the tabbed picker with the starting bells, and finished
 * bells go straight to the receiver. It keeps one pending time callback and one pending sound
 * callback. Each is set when a child asks for a picker and is called then cleared when the
 * fragment hands back a value.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.bell

import android.text.format.DateUtils
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell

class BellPickerPresenter(
    private val bells: List<Bell>,
    private val receiver: BellPickerContract.BellsReceiver
) : BasePresenterImpl<BellPickerContract.View>(), BellPickerContract.Presenter {
    /**
     * Only one request of each kind is pending at a time, so a newer request replaces the older
     * callback.
     */
    private var soundListener: ((SoundsIds.Sound) -> Unit)? = null
    private var timeListener: ((Long) -> Unit)? = null

    override fun onViewLoaded() {
        onView {
            openTabbedPicker(bells)
        }
    }

    override fun onAddBellSelected(
        isIrregular: Boolean,
        timeReceiver: (Long) -> Unit,
        soundReceiver: (SoundsIds.Sound) -> Unit
    ) {
        timeListener = timeReceiver
        soundListener = soundReceiver
        onView {
            // No sound is preselected, and every BellSounds value is offered. The time picker
            // opens second and starts at 0.
            openSoundPicker(null, SoundsIds.BellSounds.values() as Array<SoundsIds.Sound>)
            openTimePicker(0, isIrregular, BELL_RING_INTERVALS)
        }
    }

    override fun onUpdateTimeSelected(time: Long, isIrregular: Boolean, updateListener: (Long) -> Unit) {
        timeListener = updateListener
        onView {
            openTimePicker(time, isIrregular, BELL_RING_INTERVALS)
        }
    }

    override fun onUpdateSoundSelected(sound: SoundsIds.Sound?, updateListener: (SoundsIds.Sound) -> Unit) {
        soundListener = updateListener
        onView {
            openSoundPicker(sound, SoundsIds.BellSounds.values() as Array<SoundsIds.Sound>)
        }
    }

    override fun onSubmitBellSelected(bell: Bell) {
        receiver.onSubmitBell(bell)
    }

    override fun onSubmitBellsSelected(bells: List<Bell>) {
        receiver.onSubmitBells(bells)
    }

    override fun onSoundReceived(sound: SoundsIds.Sound) {
        // The callback is cleared after use, so a second value with no new request is ignored.
        soundListener?.invoke(sound)
        soundListener = null
    }

    override fun onTimeReceived(time: Long) {
        timeListener?.invoke(time)
        timeListener = null
    }

    companion object {
        /**
         * The choices are 5 to 60 minutes in milliseconds, for example 5 × 60000 = 300000.
         */
        private val BELL_RING_INTERVALS = arrayOf(5L, 10L, 15L, 30L, 45L, 60L)
            .map { it * DateUtils.MINUTE_IN_MILLIS }
            .toTypedArray()
    }
}
