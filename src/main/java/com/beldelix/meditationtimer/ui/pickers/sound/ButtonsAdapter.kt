/*
 * Shows a list of sounds as circle buttons in a RecyclerView, one item per list entry, and marks
 * the selected sound. The click, hold and release callbacks are handed to every view holder, so
 * the adapter keeps no interaction state of its own.
 */
package com.beldelix.meditationtimer.ui.pickers.sound

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.ui.pickers.SoundButtonViewHolder
import com.beldelix.meditationtimer.ui.pickers.sound.SoundsIds.Sound

class ButtonsAdapter(
    private val onClick: (Sound) -> Unit,
    private val onHold: (Sound) -> Unit,
    private val onRelease: () -> Unit,
    private val sounds: List<Sound>,
    private val selected: Sound?
): RecyclerView.Adapter<SoundButtonViewHolder>(){


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoundButtonViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.circle_button_item,
                parent,
                false
            )

        return SoundButtonViewHolder(view, onClick, onHold, onRelease)
    }

    override fun onBindViewHolder(holder: SoundButtonViewHolder, position: Int) {
        val sound = sounds[position]
        // Selection uses equality with the constructor's selected sound, so when selected is null
        // no item is marked.
        holder.bind(sound, selected == sound)
    }

    override fun getItemCount() = sounds.size
}
