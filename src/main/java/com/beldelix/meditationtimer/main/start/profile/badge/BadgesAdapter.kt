/*
 * Fills a RecyclerView with badge rows inflated from item_badge, each wrapped in a BadgeViewHolder
 * that receives the click callback.
 */
package com.beldelix.meditationtimer.main.start.profile.badge

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.utils.badge.data.entity.BadgeViewData
import com.beldelix.meditationtimer.utils.badge.view.BadgeViewHolder

class BadgesAdapter(
    private val list: MutableList<BadgeViewData>,
    private val listener: (BadgeViewData) -> Unit
) :
    RecyclerView.Adapter<BadgeViewHolder>() {

    override fun onBindViewHolder(holder: BadgeViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.item_badge, parent, false)
        return BadgeViewHolder(view, listener)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The list passed to the constructor is cleared and refilled in place, so the caller's list
     * changes too. notifyDataSetChanged redraws every row because no per-item change is reported.
     */
    fun update(badgesList: List<BadgeViewData>) {
        list.clear()
        list.addAll(badgesList)

        notifyDataSetChanged()
    }
}
