/*
 * Lists avatars as cards with an emoji and a label, and highlights every card whose emoji matches
 * one selected emoji held by the adapter. The selection is not stored on the items: setSelected
 * replaces that shared emoji and rebinds all rows, and each bind compares its own item against it.
 * A tap only reports the item through onSelect, so the highlight moves only once the caller calls
 * setSelected. VH is an inner class so that bind can read selectedEmoji.
 */
package com.velrinix.splivmax.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velrinix.splivmax.data.model.AvatarDto
import com.velrinix.splivmax.databinding.ItemAvatarBinding

class AvatarAdapter(
    private val onSelect: (AvatarDto) -> Unit
) : ListAdapter<AvatarDto, AvatarAdapter.VH>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<AvatarDto>() {
            override fun areItemsTheSame(a: AvatarDto, b: AvatarDto) = a.id == b.id
            override fun areContentsTheSame(a: AvatarDto, b: AvatarDto) = a == b
        }
    }

    private var selectedEmoji = "🙂"

    /**
     * The list itself does not change here, so DiffUtil would see nothing to update; a full rebind
     * is needed to restyle the old and new selection.
     */
    fun setSelected(emoji: String) { selectedEmoji = emoji; notifyDataSetChanged() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val b = ItemAvatarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(b)
    }

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(getItem(position))

    inner class VH(private val binding: ItemAvatarBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AvatarDto) {
            binding.avatarEmoji.text = item.emoji
            binding.avatarLabel.text = item.label
            // Selection is matched by emoji, not by id, so avatars that share an emoji are all
            // marked as selected.
            val isSelected = item.emoji == selectedEmoji
            binding.avatarCard.strokeWidth = if (isSelected) 4 else 0
            binding.selectedIndicator.visibility = if (isSelected) View.VISIBLE else View.GONE
            binding.root.setOnClickListener { onSelect(item) }
        }
    }
}
