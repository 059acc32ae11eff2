/*
 * Wraps a card list in a single titled row. The outer adapter has one item when the list is
 * non-empty and none otherwise. That row hosts one ContentAdapter, created once, which receives
 * the list. submit stores the list, pushes it into the inner adapter and refreshes the outer row.
 */
package com.velrinix.splivmax.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrinix.splivmax.data.model.ContentCard
import com.velrinix.splivmax.databinding.ItemContentRowBinding

class ContentRowAdapter(
    private val title: String,
    private val onItemClick: (ContentCard) -> Unit
) : RecyclerView.Adapter<ContentRowAdapter.VH>() {

    private var items: List<ContentCard> = emptyList()
    /**
     * This one instance is attached to every row view that gets inflated, so all row holders share
     * its list.
     */
    private val innerAdapter = ContentAdapter(onItemClick, showNewTag = false)

    fun submit(items: List<ContentCard>) {
        this.items = items
        innerAdapter.submitList(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemContentRowBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        binding.rowTitle.text = title
        binding.rowList.adapter = innerAdapter

        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(items)
    }

    /**
     * An empty list gives zero rows, which hides the title as well as the cards.
     */
    override fun getItemCount(): Int = if (items.isNotEmpty()) 1 else 0

    class VH(private val binding: ItemContentRowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(items: List<ContentCard>) {
            (binding.rowList.adapter as? ContentAdapter)?.submitList(items)
        }
    }
}
