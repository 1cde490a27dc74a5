/*
 * Shows bells in a RecyclerView and passes each row's time, sound and remove taps to the three
 * callbacks it was built with. Each view holder gets these callbacks when it is created, and
 * updateBells replaces the whole list and redraws every row.
 */
package com.beldelix.meditationtimer.ui.pickers.sound.bell.irregular

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.utils.bells.data.domain.entity.Bell

class BellAdapter(
    private val onTimeSelected: (Bell) -> Unit,
    private val onSoundSelected: (Bell) -> Unit,
    private val onRemoveSelected: (Bell) -> Unit
) : RecyclerView.Adapter<BellViewHolder>() {

    private val bells: MutableList<Bell> = mutableListOf()

    fun updateBells(newBells: List<Bell>) {
        bells.clear()
        // Sorting here keeps rows in interval order whatever order the caller passes. sortedBy
        // keeps bells with equal intervals in the order they were given.
        bells.addAll(newBells.sortedBy { it.interval })
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BellViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_bell, parent, false),
        onTimeSelected, onSoundSelected, onRemoveSelected
    )

    override fun onBindViewHolder(holder: BellViewHolder, position: Int) = holder.bind(bells[position])

    override fun getItemCount() = bells.size
}
