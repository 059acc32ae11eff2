/*
 * Shows items that are in progress as thumbnail cards with a title, a subtitle and a progress bar,
 * and returns the tapped item through onClick. DiffUtil identifies an item by the id of its
 * wrapped card. A progress change on the same card is therefore treated as a content change to an
 * existing row, not as a new row.
 */
package com.velrinix.splivmax.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrinix.splivmax.R
import com.velrinix.splivmax.data.model.ContinueWatchingItem
import com.velrinix.splivmax.databinding.ItemContinueCardBinding

class ContinueWatchingAdapter(
    private val onClick: (ContinueWatchingItem) -> Unit
) : ListAdapter<ContinueWatchingItem, ContinueWatchingAdapter.VH>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ContinueWatchingItem>() {
            override fun areItemsTheSame(a: ContinueWatchingItem, b: ContinueWatchingItem) =
                a.card.id == b.card.id

            override fun areContentsTheSame(a: ContinueWatchingItem, b: ContinueWatchingItem) =
                a == b
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val b = ItemContinueCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(b)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }

    inner class VH(private val binding: ItemContinueCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ContinueWatchingItem) {
            val card = item.card
            binding.title.text = card.displayTitle()
            // The first genre is shown, or tipo when generos is empty. Unlike ContentAdapter, a
            // blank first genre is still shown as it is.
            binding.subtitle.text = card.generos.firstOrNull() ?: card.tipo
            // The bar takes the value that progressPercent computes from the item, read against
            // the bar's own maximum.
            binding.progressBar.progress = item.progressPercent()

            // The thumbnail is preferred here, which is the reverse of ContentAdapter. The poster
            // is used only when the thumbnail is blank.
            val url = card.thumbnail.ifBlank { card.poster }
            Glide.with(binding.thumbnail)
                .load(url)
                .placeholder(R.drawable.bg_card)
                .into(binding.thumbnail)

            binding.root.setOnClickListener { onClick(item) }
        }
    }
}
