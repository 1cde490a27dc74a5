/*
 * Shows one donation's price and reports taps on its row to the listener.
 */
package com.beldelix.meditationtimer.ui.donation

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.donation.utils.data.domain.entities.Donation

class DonationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(donation: Donation, listener: DonationClickListener) {
        itemView.findViewById<TextView>(R.id.priceTextView).text = donation.price
        // Replaced on each bind, so a recycled row reports the donation it currently shows.
        itemView.findViewById<LinearLayout>(R.id.root).setOnClickListener {
            listener.onDonationSelected(donation)
        }
    }
}
