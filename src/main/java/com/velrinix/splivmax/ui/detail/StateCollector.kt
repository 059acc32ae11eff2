/*
 * Renders each detail state emission onto the activity's views. Loading toggles the progress bar,
 * and a new error gets one toast. Content, when present, fills the text, poster, episodes,
 * premiere card and play button. Likes and dislikes are then rewritten from the state, replacing
 * the content's counts, before comments and similar items are submitted.
 */
package com.velrinix.splivmax.ui.detail

import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.velrinix.splivmax.ui.viewmodel.DetailUiState
import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector(private val activity: DetailActivity) : FlowCollector<DetailUiState> {
    /**
     * Holds the last error seen across emissions so that a repeated error is not toasted again; a
     * null error clears it.
     */
    private var shownError: String? = null

    override suspend fun emit(state: DetailUiState) {
        with(activity) {
            binding.progress.visibility = if (state.isLoading) View.VISIBLE else View.GONE
            // The error toast shows once for each new error, not on every later emission that
            // still carries it.
            state.error?.takeIf { it != shownError }?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
            shownError = state.error
            state.content?.let { c ->
                binding.detailTitle.text = c.titulo
                binding.detailSynopsis.text = c.sinopsis
                // The year is skipped when it is not positive, and the separator precedes the
                // genres only when text already exists; for example, year 0, no genres and rating
                // 13 give " · 13".
                binding.detailMeta.text = buildString {
                    if (c.anio > 0) append(c.anio)
                    if (c.generos.isNotEmpty()) {
                        if (isNotEmpty()) append(" · ")
                        append(c.generos.joinToString(", "))
                    }
                    append(" · ${c.clasificacion}")
                }
                binding.likeCount.text = c.likes.toString()
                binding.dislikeCount.text = c.dislikes.toString()
                Glide.with(this).load(c.poster).into(binding.detailPoster)

                val isSerie = c.tipo == "series" && !c.seasons.isNullOrEmpty()
                binding.episodesSection.visibility = if (isSerie) View.VISIBLE else View.GONE
                if (isSerie) {
                    episodeAdapter.submitList(viewModel.allEpisodes())
                }
                updatePremiereCard(c)
                updatePlayButtonState()
            }

            binding.likeCount.text = state.likes.toString()
            binding.dislikeCount.text = state.dislikes.toString()

            commentAdapter.submitList(state.comments)
            renderSimilar(state.similar)
        }
    }
}
