/*
 * Lists audio entries in a RecyclerView sorted by name; selection state lives outside the adapter
 * and is read for each row through isSelected.
 */
package com.beldelix.meditationtimer.ui.music

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelix.meditationtimer.R

class MusicListAdapter(
	private val onSelected: (Audio) -> Unit,
	private val isSelected: (Audio) -> Boolean
) : RecyclerView.Adapter<FileViewHolder>() {

	private val audioList = ArrayList<Audio>()

	override fun getItemCount(): Int = audioList.size

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder =
		FileViewHolder(
			LayoutInflater.from(parent.context)
				.inflate(R.layout.music_list_item, parent, false)
		) {
			onSelected(it)
			// Every row is rebound after a tap, because selecting one item may change other rows'
			// icons, depending on how onSelected updates the state.
			notifyDataSetChanged()
		}

	override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
		val audio = audioList[position]
		holder.onBind(audio, isSelected(audio))
	}

	fun updateAdapter(newAudioList: List<Audio>) {
		audioList.clear()
		audioList.addAll(newAudioList)
		// Sorts without regard to case, so "a.mp3" comes before "B.mp3", which plain string order
		// would reverse.
		audioList.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
		notifyDataSetChanged()
	}
}
