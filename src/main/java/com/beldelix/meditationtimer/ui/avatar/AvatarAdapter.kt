/*
 * Recycler adapter that shows one avatar drawable per id and reports the tapped id to the supplied
 * listener. Each holder resolves its image through AvatarImageResources.
 */
package com.beldelix.meditationtimer.ui.avatar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.beldelix.meditationtimer.R

import kotlinx.android.synthetic.main.item_avatar.view.*

class AvatarAdapter(
    private val avatarIdList: List<Int>,
    private val listener: (Int) -> Unit
) : RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder>() {

    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
        // The position indexes straight into the list, so list order is display order.
        holder.bind(avatarIdList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_avatar, parent, false)
        return AvatarViewHolder(view)
    }

    override fun getItemCount(): Int = avatarIdList.size

    // Declared inner so each holder can reach the adapter's listener.
    inner class AvatarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(avatarId: Int) {
            itemView.avatarImage.setImageDrawable(
                AvatarImageResources.getDrawable(
                    id = avatarId,
                    context = itemView.context
                )
            )
            // The click listener is set again on every bind, so a recycled view reports the id it
            // currently shows rather than its earlier one.
            itemView.setOnClickListener {
                listener(avatarId)
            }
        }
    }
}
