/*
 * Binds a fixed array of counts to circle buttons, checks the one equal to selectedValue, and
 * gives each button's count to onButtonClicked when it is tapped.
 */
package com.beldelix.meditationtimer.ui.pickers.count.set

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelix.meditationtimer.R

internal class CountPickerAdapter(
        private val values: IntArray,
        private val onButtonClicked: (Int) -> Unit,
        private val selectedValue: Int
) : RecyclerView.Adapter<CountViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountViewHolder {
        return CountViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.circle_button_item, parent, false),
                onButtonClicked
        )
    }

    override fun onBindViewHolder(holder: CountViewHolder, position: Int) {
        val count = values[position]
        // Selection is by value, not position: with values [5, 10, 15] and selectedValue 10, only
        // position 1 is checked.
        holder.bind(count, selectedValue == count)
    }

    override fun getItemCount() = values.size

}
