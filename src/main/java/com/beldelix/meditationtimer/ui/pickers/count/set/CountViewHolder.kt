/*
 * Shows one count on a recycled circle button.
 */
package com.beldelix.meditationtimer.ui.pickers.count.set

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldelix.meditationtimer.utils.view.checkbox.CircleSwitch

internal class CountViewHolder(
        itemView: View,
        private val onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The item layout's root must be a CircleSwitch or the cast throws; the listener is replaced
     * on every bind so that a recycled view reports its new count.
     */
    fun bind(count: Int, isSelected: Boolean) {
        (itemView as CircleSwitch).let {
            it.isChecked = isSelected
            it.text = count.toString()
            it.setOnClickListener { onClick(count) }
        }
    }
}
