/*
 * Lists every Theme constant as a RecyclerView row with its image and title, and hands the tapped
 * Theme to the listener given to the constructor.
 */
package com.beldelix.meditationtimer.main.start.settings.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.utils.theme.Theme
import kotlinx.android.synthetic.main.theme_item.view.*

class ThemeAdapter(
    private val listener: (Theme) -> Unit
) : RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {

    // Row positions index this array, so rows follow the enum's declaration order and the count
    // matches getItemCount.
    private val themes = Theme.values()

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        holder.bind(themes[position])
    }

    // Inflates without attaching to the parent, because RecyclerView attaches the row itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ThemeViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.theme_item, parent, false)
        )

    override fun getItemCount() = themes.size

    inner class ThemeViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        /**
         * A recycled holder gets a new click listener on each bind, so a tap reports the theme
         * that was last bound.
         */
        fun bind(theme: Theme) {
            with(itemView) {
                themeImage.setImageResource(theme.drawable)
                themeName.setText(theme.title)
                setOnClickListener { listener(theme) }
            }
        }
    }
}
