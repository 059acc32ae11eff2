/*
 * Shows account menu entries as rows with a title and an icon, and hands the tapped entry to the
 * caller's onClick. The adapter passes that callback to each view holder when the holder is
 * created, and bind attaches it to the row for the current item. DiffUtil compares entries by
 * data-class equality for content.
 */
package com.velrinix.splivmax.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velrinix.splivmax.databinding.ItemAccountMenuBinding

class AccountMenuAdapter(
    private val onClick: (AccountMenuItem) -> Unit
) : ListAdapter<AccountMenuItem, AccountMenuAdapter.VH>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<AccountMenuItem>() {
            // The title is the identity key, so two entries with the same title are diffed as one
            // item.
            override fun areItemsTheSame(a: AccountMenuItem, b: AccountMenuItem) = a.title == b.title
            override fun areContentsTheSame(a: AccountMenuItem, b: AccountMenuItem) = a == b
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val b = ItemAccountMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(b, onClick)
    }

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(getItem(position))

    class VH(
        private val binding: ItemAccountMenuBinding,
        private val onClick: (AccountMenuItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AccountMenuItem) {
            binding.menuTitle.text = item.title
            binding.menuIcon.setImageResource(item.iconRes)
            binding.root.setOnClickListener { onClick(item) }
        }
    }
}
