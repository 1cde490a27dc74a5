/*
 * Binds one sound to a switch row and turns its gestures into three callbacks. A tap reports the
 * sound through onClick, and a long press reports it through onHold. Lifting the finger or
 * cancelling the gesture after that long press then calls onRelease. The longClicked flag links
 * the long-click listener to the touch listener.
 */
package com.beldelix.meditationtimer.ui.pickers

import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds
import com.beldelix.meditationtimer.utils.view.checkbox.CircleSwitch

class SoundButtonViewHolder(
    itemView: View,
    private val onClick: (SoundsIds.Sound) -> Unit,
    private val onHold: (SoundsIds.Sound) -> Unit,
    private val onRelease: () -> Unit)
    : RecyclerView.ViewHolder(itemView) {

    /**
     * Only the long-click listener sets this, and the next up or cancel event clears it, so
     * onRelease fires once per long press and never after a plain tap.
     */
    private var longClicked = false

    fun bind(sound: SoundsIds.Sound, isSelected: Boolean) {
        (itemView as CircleSwitch).isChecked = isSelected
        itemView.findViewById<CircleSwitch>(R.id.bellNameTextView).setText(sound.nameId)
        itemView.setOnClickListener { onClick(sound) }
        itemView.isLongClickable = true
        itemView.setOnLongClickListener {
            onHold(sound)
            longClicked = true
            // Returning true consumes the long press, so the click listener does not also call
            // onClick for the same gesture.
            return@setOnLongClickListener true
        }
        // Lifting the finger after a long press ends the hold
        itemView.setOnTouchListener { view, event ->
            if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) && longClicked) {
                longClicked = false
                onRelease()
                return@setOnTouchListener true
            }
            // Returning false leaves other events to the view's own handling, which is what fires
            // the click and long-click listeners.
            return@setOnTouchListener false
        }
    }
}
