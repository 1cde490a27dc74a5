/*
 * Feeds an array of time options into a RecyclerView, with one circle button per entry. Each entry
 * equal to the selected value is checked, and every click passes its view and value to the
 * callback.
 */
package com.beldelix.meditationtimer.ui.pickers.time.set

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelix.meditationtimer.R

class TimePickerAdapter(
    private val times: LongArray,
    private val onButtonClicked: (View, Long) -> Unit,
    private val selectedValue: Long
) : RecyclerView.Adapter<TimeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.circle_button_item, parent, false)
        return TimeViewHolder(view, onButtonClicked)
    }

    override fun onBindViewHolder(holder: TimeViewHolder, position: Int) {
        val time = times[position]
        // A selected value missing from the array checks no item.
        holder.bind(time, selectedValue == time)
    }

    override fun getItemCount() = times.size
}
