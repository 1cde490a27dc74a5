/*
 * Backs the tabbed bell picker by relaying the view's requests. Add, time and sound edits go to
 * the navigator, and the view's callbacks are passed along unchanged. Submitted bells go to the
 * submit listener. Tab choices become direct view calls. The only state it keeps is a one-shot
 * flag, so the tab matching isRegular is checked on the first initialization only.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.bell.tabbed

import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.ui.pickers.sound.bell.BellPickerContract
import com.beldelix.meditationtimer.utils.base.BasePresenterImpl
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell

internal class TabbedBellPickerPresenter(
    private val bells: List<Bell>,
    private val isRegular: Boolean,
    private val navigator: BellPickerContract.BellPickerNavigator,
    private val submitListener: BellPickerContract.SubmitListener
) : BasePresenterImpl<TabbedBellPickerContract.View>(), TabbedBellPickerContract.Presenter {

    /**
     * Flag to determine whether the fragment is newly started.
     * On first start it will route the user to the corresponding tab (determined by checked button)
     */
    private var isFirstStart = true

    /**
     * The flag is cleared before the view call. Any later initialization then does nothing and
     * leaves whichever tab the user picked.
     */
    override fun onInitializationComplete() {
        if (isFirstStart) {
            isFirstStart = false
            if (isRegular) {
                onView { checkRegularBells() }
            } else {
                onView { checkIrregularBells() }
            }
        }
    }

    /**
     * The receivers are handed to the navigator as they are. The picked time and sound reach the
     * view through them and never pass through this presenter.
     */
    override fun onAddBellSelected(
        isIrregular: Boolean,
        timeReceiver: (Long) -> Unit,
        soundReceiver: (SoundsIds.Sound) -> Unit
    ) {
        navigator.openAddBell(isIrregular, timeReceiver, soundReceiver)
    }

    /**
     * The navigator takes the time first and the flag second, the reverse of this method's
     * parameter order.
     */
    override fun onUpdateTimeSelected(isIrregular: Boolean, time: Long, updateListener: (Long) -> Unit) {
        navigator.openTimePicker(time, isIrregular, updateListener)
    }

    /**
     * A null sound is forwarded as is.
     */
    override fun onUpdateSoundSelected(sound: SoundsIds.Sound?, updateListener: (SoundsIds.Sound) -> Unit) {
        navigator.openSoundPicker(sound, updateListener)
    }

    override fun onSubmitBellSelected(bell: Bell) {
        submitListener.onSubmit(bell)
    }

    /**
     * This is the list overload of the same listener, used when several bells are submitted at
     * once rather than one.
     */
    override fun onSubmitBellsSelected(bells: List<Bell>) {
        submitListener.onSubmit(bells)
    }

    /**
     * The three tab handlers only mirror the choice into the view, and the presenter records
     * nothing.
     */
    override fun onOffSelected() {
        onView { showOff() }
    }

    override fun onRegularBellsSelected() {
        onView { showRegularBell() }
    }

    override fun onIrregularBellsSelected() {
        onView { showIrregularBells() }
    }

}
