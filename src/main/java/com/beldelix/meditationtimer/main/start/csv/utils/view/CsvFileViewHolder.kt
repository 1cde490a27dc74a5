/*
 * Binds one CSV file row. The file name goes into the title, and the icon is a check mark when the
 * row is selected or a file icon otherwise. A click passes the bound file to the listener given at
 * construction.
 */
package com.beldelix.meditationtimer.main.start.csv.utils.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.start.csv.utils.data.CsvFile

class CsvFileViewHolder(
    itemView: View,
    private val itemClickListener: (CsvFile) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    fun onBind(item: CsvFile, selected: Boolean) = with(itemView) {
        findViewById<TextView>(R.id.title).text = item.name
        isLongClickable = true
        if (selected) {
            findViewById<ImageView>(R.id.iconImageView).setImageResource(R.drawable.ic_check_white)
        } else {
            findViewById<ImageView>(R.id.iconImageView).setImageResource(R.drawable.ic_file)
        }
        // The click listener is set again on every bind, so a recycled row reports the file it now
        // shows.
        setOnClickListener { itemClickListener(item) }
    }
}
