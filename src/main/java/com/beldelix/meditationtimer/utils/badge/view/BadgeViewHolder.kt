/*
 * Binds one badge to a RecyclerView row: icon, name, next-level text, an optional progress bar,
 * and a click handler that passes the bound data to the listener.
 */
package com.beldelix.meditationtimer.utils.badge.view

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.utils.badge.data.entity.BadgeViewData
import kotlin.math.roundToInt

class BadgeViewHolder(
        itemView: View,
        private val listener: (BadgeViewData) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    fun bind(badgeViewData: BadgeViewData) {
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressView)
        // The bar is hidden first because a recycled row may still show it from a previous badge
        // that had progress.
        progressBar.visibility = View.GONE

        badgeViewData.badge.progress?.let {
            progressBar.visibility = View.VISIBLE
            // Progress values are rounded to ints, so a max of 9.5 and a progress of 2.4 become 10
            // and 2.
            progressBar.max = it.max.roundToInt()
            progressBar.progress = it.progress.roundToInt()
        }

        itemView.findViewById<ImageView>(R.id.badgeImage).setImageResource(badgeViewData.icon)
        itemView.findViewById<TextView>(R.id.title).text = badgeViewData.name
        itemView.findViewById<TextView>(R.id.nextStartDescription).text = badgeViewData.nextDescription
        itemView.findViewById<ConstraintLayout>(R.id.badgeBackground).setOnClickListener {
            listener(badgeViewData)
        }
    }
}
