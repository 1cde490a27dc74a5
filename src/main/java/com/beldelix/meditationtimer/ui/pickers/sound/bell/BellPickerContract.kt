/*
 * Declares the interfaces that wire the bell picker together. The fragment implements View,
 * SubmitListener and BellPickerNavigator, and the presenter implements Presenter. Child screens
 * ask the navigator for a time or sound picker and pass a callback. The presenter holds that
 * callback until the chosen value comes back. Finished bells go up to a BellsReceiver.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.bell

import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.base.BasePresenter
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell

object BellPickerContract {
    interface View {
        fun openTimePicker(time: Long, isIrregular: Boolean, times: Array<Long>)
        fun openSoundPicker(sound: SoundsIds.Sound?, sounds: Array<SoundsIds.Sound>)
        fun openTabbedPicker(bells: List<Bell>)
    }

    interface Presenter : BasePresenter<View> {
        /**
         * The updateListener gets the chosen time once it arrives, and in the shown presenter it
         * is then dropped.
         */
        fun onUpdateTimeSelected(time: Long, isIrregular: Boolean, updateListener: (Long) -> Unit)
        fun onUpdateSoundSelected(
            sound: SoundsIds.Sound?,
            updateListener: (SoundsIds.Sound) -> Unit
        )

        /**
         * Adding a bell asks for both a time and a sound, so it takes a separate receiver for
         * each.
         */
        fun onAddBellSelected(
            isIrregular: Boolean,
            timeReceiver: (Long) -> Unit,
            soundReceiver: (SoundsIds.Sound) -> Unit
        )

        fun onSubmitBellSelected(bell: Bell)
        fun onSubmitBellsSelected(bells: List<Bell>)
        fun onSoundReceived(sound: SoundsIds.Sound)
        fun onTimeReceived(time: Long)
    }

    interface BellsReceiver {
        fun onSubmitBell(bell: Bell)

        fun onSubmitBells(bells: List<Bell>)
    }

    interface BellPickerNavigator {
        fun openTimePicker(time: Long, isIrregular: Boolean, updateListener: (Long) -> Unit)
        fun openSoundPicker(sound: SoundsIds.Sound?, updateListener: (SoundsIds.Sound) -> Unit)
        fun openAddBell(
            isIrregular: Boolean,
            timeReceiver: (Long) -> Unit,
            soundReceiver: (SoundsIds.Sound) -> Unit
        )
    }

    interface SubmitListener {
        fun onSubmit(bells: List<Bell>)

        fun onSubmit(bell: Bell)
    }
}
