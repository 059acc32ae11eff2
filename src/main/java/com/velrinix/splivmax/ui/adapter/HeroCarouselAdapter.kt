/*
 * Binds featured content cards to full-width slides. Each slide shows an uppercase title, a
 * subtitle built from the card's genre, a poster image and two action buttons. Lists are diffed by
 * id and equality through DIFF, and button taps pass the slide's card to the onWatch and onAddList
 * callbacks.
 */
package com.velrinix.splivmax.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrinix.splivmax.data.model.ContentCard
import com.velrinix.splivmax.databinding.ItemHeroSlideBinding

class HeroCarouselAdapter(
    private val onWatch: (ContentCard) -> Unit,
    private val onAddList: (ContentCard) -> Unit
) : ListAdapter<ContentCard, HeroCarouselAdapter.VH>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ContentCard>() {
            override fun areItemsTheSame(a: ContentCard, b: ContentCard) = a.id == b.id
            override fun areContentsTheSame(a: ContentCard, b: ContentCard) = a == b
        }
    }

    inner class VH(private val binding: ItemHeroSlideBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ContentCard) {
            binding.heroTitle.text = item.displayTitle().uppercase()
            // Only the first genre is used, and a missing or blank first genre falls back to the
            // generic availability line.
            val genre = item.generos.firstOrNull().orEmpty()
            binding.heroSubtitle.text = if (genre.isNotBlank())
                "La nueva temporada ya está aquí. $genre."
            else
                "Disponible ahora en SPLIVMAX."
            // The poster is preferred, and the thumbnail is used only when the poster is blank.
            // Loading into the ImageView replaces any request still pending from the card the
            // recycled slide showed before.
            Glide.with(binding.heroImage)
                .load(item.poster.ifBlank { item.thumbnail })
                .into(binding.heroImage)
            binding.btnWatchNow.setOnClickListener { onWatch(item) }
            binding.btnAddList.setOnClickListener { onAddList(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemHeroSlideBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }
}
