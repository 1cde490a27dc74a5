/*
 * Fills one item_bell row from a Bell, showing its formatted interval and sound name, and wires
 * the row's three buttons to the holder's callbacks.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.bell.irregular

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell
import com.beldelix.meditationtimer.utils.time.TimeToStringUtils
import kotlinx.android.synthetic.main.item_bell.view.*

class BellViewHolder(
    itemView: View,
    private val onTimeSelected: (Bell) -> Unit,
    private val onSoundSelected: (Bell) -> Unit,
    private val onRemoveSelected: (Bell) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    fun bind(bell: Bell) {
        itemView.intervalButton.text = TimeToStringUtils.formatDurationWithLineBreaks(itemView.resources, bell.interval)
        itemView.bellButton.setText(bell.bellSounds.nameId)

        // Listeners are set again on every bind, so a recycled row reports the bell it now shows
        // rather than the one it was first bound to.
        itemView.bellButton.setOnClickListener { onSoundSelected(bell) }
        itemView.intervalButton.setOnClickListener { onTimeSelected(bell) }
        itemView.removeButton.setOnClickListener { onRemoveSelected(bell) }
    }
}
