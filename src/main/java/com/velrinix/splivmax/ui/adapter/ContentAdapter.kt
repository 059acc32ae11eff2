/*
 * Renders content cards as poster tiles with a title, one meta line, an optional new tag and press
 * feedback, and reports taps through onClick. showNewTag is fixed for each adapter instance, so
 * the tag appears on every tile or on none. Each bind loads the poster with Glide, sets the click
 * and touch listeners again, and starts an entry animation staggered by the holder's position.
 */
package com.velrinix.splivmax.ui.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.velrinix.splivmax.R
import com.velrinix.splivmax.data.model.ContentCard
import com.velrinix.splivmax.databinding.ItemContentCardBinding
import com.velrinix.splivmax.util.AnimUtils

class ContentAdapter(
    private val onClick: (ContentCard) -> Unit,
    private val showNewTag: Boolean = false
) : ListAdapter<ContentCard, ContentAdapter.VH>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ContentCard>() {
            override fun areItemsTheSame(a: ContentCard, b: ContentCard) = a.id == b.id
            override fun areContentsTheSame(a: ContentCard, b: ContentCard) = a == b
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemContentCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(binding, onClick, showNewTag)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }

    class VH(
        private val binding: ItemContentCardBinding,
        private val onClick: (ContentCard) -> Unit,
        private val showNewTag: Boolean
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ContentCard) {
            binding.title.text = item.displayTitle()
            // firstOrNull().orEmpty() turns an empty genre list into "", so the check below also
            // covers a missing genre.
            val genre = item.generos.firstOrNull().orEmpty()
            // The classification is the fallback. For example, generos = [] or [" "] shows
            // clasificacion, while ["Drama", ...] shows "Drama".
            binding.meta.text = if (genre.isNotBlank()) genre else item.clasificacion
            binding.newTag.visibility = if (showNewTag) View.VISIBLE else View.GONE

            // The poster is preferred, and the thumbnail is used only when the poster is null or
            // blank.
            val posterUrl = if (item.poster.isNullOrBlank()) item.thumbnail else item.poster
            // bg_card is shown while the image loads and also replaces it if the load fails.
            Glide.with(binding.poster)
                .load(posterUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.bg_card)
                .error(R.drawable.bg_card)
                .into(binding.poster)

            binding.root.setOnClickListener { onClick(item) }
            
            // Shrink slightly while pressed, restore on release or cancel
            binding.root.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> v.animate().scaleX(0.94f).scaleY(0.94f).setDuration(80).start()
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> v.animate().scaleX(1f).scaleY(1f).setDuration(120).start()
                }
                // Returning false leaves the event unconsumed, so the view's normal click handling
                // still runs after the scale animation.
                false // let click listener fire
            }
            
            // The delay grows by 40 for each position: position 0 gets 0 and position 5 gets 200,
            // so tiles appear one after another; from position 10 on it stays at 400, so tiles
            // scrolled into view far down a list are not held back.
            AnimUtils.fadeScaleIn(binding.root, (bindingAdapterPosition * 40L).coerceAtMost(400L))
        }
    }
}
