/*
 * Shows one audio row: its name, plus a check icon instead of a file icon when the row is
 * selected.
 */
package com.beldelix.meditationtimer.ui.music

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldelix.meditationtimer.R

class FileViewHolder(
	view: View,
	private val onSelected: (Audio) -> Unit
) : RecyclerView.ViewHolder(view) {

	fun onBind(audio: Audio, selected: Boolean) {
		with(itemView) {
			findViewById<TextView>(R.id.title).text = audio.name
			findViewById<ImageView>(R.id.iconImageView).setImageResource(
				if (selected) R.drawable.ic_check_white else R.drawable.ic_file
			)
			// The listener is set again on each bind, so a recycled row reports the audio it shows
			// now rather than an earlier one.
			findViewById<FrameLayout>(R.id.circleLayout).setOnClickListener {
				onSelected(audio)
			}
		}
	}
}
