/*
 * Shows profile cards in a RecyclerView, where each card is a stored profile, the add-profile card
 * or the locked kids card. ListAdapter compares each submitted list on a background thread using
 * DIFF. onCreateViewHolder then inflates a card, and onBindViewHolder passes the item at each
 * position to VH.bind. Every holder shares the caller's onClick lambda, which receives the tapped
 * item.
 */
package com.velrinix.splivmax.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velrinix.splivmax.R
import com.velrinix.splivmax.databinding.ItemProfileCardBinding

class ProfileCardAdapter(
    private val onClick: (ProfileItem) -> Unit,
) : ListAdapter<ProfileItem, ProfileCardAdapter.VH>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemProfileCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding, onClick)
    }

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(getItem(position))

    class VH(
        private val binding: ItemProfileCardBinding,
        private val onClick: (ProfileItem) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ProfileItem) {
            // A recycled holder may have shown the disabled kids card, so each bind starts enabled
            // and opaque.
            binding.root.isEnabled = true
            binding.root.alpha = 1f
            when (item) {
                is ProfileItem.Existing -> {
                    // An empty or whitespace-only avatar falls back to the smiling emoji.
                    binding.profileEmoji.text = item.profile.avatar.ifBlank { "🙂" }
                    binding.profileName.text = item.profile.nombre
                    binding.profileBadge.visibility = View.GONE
                    // Only the selected profile gets an outline. A width of 0 hides the stroke, so
                    // the color set next is visible only when selected is true.
                    binding.profileCard.strokeWidth = if (item.selected) 4 else 0
                    binding.profileCard.strokeColor =
                        ContextCompat.getColor(binding.root.context, R.color.spliv_primary)
                    binding.root.setOnClickListener { onClick(item) }
                }
                ProfileItem.New -> {
                    binding.profileEmoji.text = "+"
                    binding.profileName.text = binding.root.context.getString(R.string.new_profile)
                    binding.profileBadge.visibility = View.GONE
                    binding.profileCard.strokeWidth = 0
                    binding.root.setOnClickListener { onClick(item) }
                }
                // The kids card shows a coming-soon badge, is disabled and is drawn at half
                // opacity.
                ProfileItem.Kids -> {
                    binding.profileEmoji.text = "🔒"
                    binding.profileName.text = binding.root.context.getString(R.string.kids_profile)
                    binding.profileBadge.text = binding.root.context.getString(R.string.coming_soon)
                    binding.profileBadge.visibility = View.VISIBLE
                    binding.profileCard.strokeWidth = 0
                    binding.root.isEnabled = false
                    binding.root.alpha = 0.5f
                }
            }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ProfileItem>() {
            // Existing profiles match by profile.id, so a renamed profile counts as the same card
            // and is rebound in place. The two singleton cards match only themselves.
            override fun areItemsTheSame(a: ProfileItem, b: ProfileItem): Boolean = when {
                a is ProfileItem.Existing && b is ProfileItem.Existing -> a.profile.id == b.profile.id
                a is ProfileItem.New && b is ProfileItem.New -> true
                a is ProfileItem.Kids && b is ProfileItem.Kids -> true
                else -> false
            }

            // This uses data-class equality, so flipping selected from false to true changes the
            // contents and rebinds only that card, which redraws its outline.
            override fun areContentsTheSame(a: ProfileItem, b: ProfileItem): Boolean = a == b
        }
    }
}
