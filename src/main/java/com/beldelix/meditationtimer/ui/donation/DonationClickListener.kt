/*
 * Receives the tapped donation row; the donations presenter contract extends it.
 */
package com.beldelix.meditationtimer.ui.donation

import com.beldelix.meditationtimer.ui.donation.utils.data.domain.entities.Donation

interface DonationClickListener {

    fun onDonationSelected(donation: Donation)
}
