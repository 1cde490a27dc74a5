/*
 * Binds one time option to its circle switch by setting the checked state, a multi-line duration
 * label and a click listener that reports the value.
 */
package com.beldelix.meditationtimer.ui.pickers.time.set

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldelix.meditationtimer.utils.time.TimeToStringUtils
import com.beldelix.meditationtimer.utils.view.checkbox.CircleSwitch

class TimeViewHolder(
    itemView: View,
    private val onClick: (View, Long) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    fun bind(timeValue: Long, isSelected: Boolean) {
        // The cast requires the item's root view to be a CircleSwitch.
        with(itemView as CircleSwitch) {
            isChecked = isSelected
            text = TimeToStringUtils.formatDurationWithLineBreaks(resources, timeValue)
            // The listener is replaced on each bind, so a recycled holder reports its current
            // value.
            setOnClickListener { onClick(it, timeValue) }
        }
    }
}
