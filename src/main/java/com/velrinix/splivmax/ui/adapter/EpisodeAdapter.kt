/*
 * Shows a list of episodes as rows that either offer playback or announce an upcoming premiere.
 * Submitted lists are diffed through DIFF, and each row's binding is inflated once per holder.
 * VH.bind chooses the row state from isPublishedNow(). Play and download taps go back to the
 * caller through the onPlay and onDownload callbacks given at construction.
 */
package com.velrinix.splivmax.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velrinix.splivmax.data.model.EpisodeDto
import com.velrinix.splivmax.databinding.ItemEpisodeBinding
import com.velrinix.splivmax.util.CountdownUtils

class EpisodeAdapter(
    private val onPlay: (EpisodeDto) -> Unit,
    private val onDownload: (EpisodeDto) -> Unit
) : ListAdapter<EpisodeDto, EpisodeAdapter.VH>(DIFF) {

    companion object {
        /**
         * Rows are matched by id and rebound only when == reports a change, so an edited title or
         * date on the same id updates in place instead of being treated as a new row.
         */
        private val DIFF = object : DiffUtil.ItemCallback<EpisodeDto>() {
            override fun areItemsTheSame(a: EpisodeDto, b: EpisodeDto) = a.id == b.id
            override fun areContentsTheSame(a: EpisodeDto, b: EpisodeDto) = a == b
        }
    }

    inner class VH(private val binding: ItemEpisodeBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Holders are recycled, so both branches set the visibility of all four views and the
         * root's click state, and nothing carries over from the previous episode.
         */
        fun bind(ep: EpisodeDto) {
            binding.episodeNumber.text = "E${ep.numero}"
            // With numero 3 and a blank titulo, the row shows E3 and Episodio 3.
            binding.episodeTitle.text = ep.titulo.ifBlank { "Episodio ${ep.numero}" }

            val published = ep.isPublishedNow()
            val premiereIso = ep.premiereDateIso()

            if (published) {
                binding.episodePremiereDate.visibility = View.GONE
                binding.episodeCountdown.visibility = View.GONE
                binding.btnEpisodePlay.visibility = View.VISIBLE
                binding.btnEpisodeDownload.visibility = View.VISIBLE
                binding.btnEpisodePlay.setOnClickListener { onPlay(ep) }
                binding.btnEpisodeDownload.setOnClickListener { onDownload(ep) }
                binding.root.setOnClickListener { onPlay(ep) }
                binding.root.isClickable = true
            } else {
                binding.btnEpisodePlay.visibility = View.GONE
                binding.btnEpisodeDownload.visibility = View.GONE
                binding.episodePremiereDate.visibility = View.VISIBLE
                binding.episodeCountdown.visibility = View.VISIBLE
                // Without a premiere date, fixed placeholder texts are shown and CountdownUtils is
                // not called.
                binding.episodePremiereDate.text = if (!premiereIso.isNullOrBlank())
                    CountdownUtils.formatPremiereDateTime(premiereIso) else "Próximamente"
                binding.episodeCountdown.text = if (!premiereIso.isNullOrBlank())
                    CountdownUtils.formatCountdown(premiereIso) else "Estreno programado"
                // setOnClickListener marks a view clickable even when it is given null, so
                // isClickable is reset afterwards to stop the row from reacting to taps.
                binding.root.setOnClickListener(null)
                binding.root.isClickable = false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemEpisodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }
}
