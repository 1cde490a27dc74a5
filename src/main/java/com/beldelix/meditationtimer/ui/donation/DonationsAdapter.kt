/*
 * Feeds a replaceable donation list to a RecyclerView. It inflates one donation row per holder and
 * binds each position to its donation with a single shared listener.
 */
package com.beldelix.meditationtimer.ui.donation

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.donation.utils.data.domain.entities.Donation

class DonationsAdapter(
    private var donations: List<Donation>,
    private val listener: DonationClickListener
) : RecyclerView.Adapter<DonationViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DonationViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_donation, parent, false)
        return DonationViewHolder(view)
    }

    override fun onBindViewHolder(holder: DonationViewHolder, position: Int) {
        holder.bind(donations[position], listener)
    }

    override fun getItemCount(): Int = donations.size

    fun update(donations: List<Donation>) {
        this.donations = donations
        // Swaps the whole list and rebinds every row, since no per-item change is computed. An
        // empty list simply shows no rows.
        notifyDataSetChanged()
    }
}
