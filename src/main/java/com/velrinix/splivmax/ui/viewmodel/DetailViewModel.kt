/*
 * Loads and holds the detail screen's state for a single content item, exposing it as one
 * StateFlow that a UI can collect. load runs at construction and again on demand. It fetches
 * detail, comments and, for movies only, similar titles, then replaces the whole state. The
 * comment, like and dislike actions each launch their own coroutine and copy the current state,
 * changing only the fields they affect. Factory exists so the content id and type can reach the
 * constructor.
 */
package com.velrinix.splivmax.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.data.model.EpisodeDto
import com.velrinix.splivmax.data.repository.ContentRepository
import com.velrinix.splivmax.data.repository.SocialRepository
import com.velrinix.splivmax.util.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * contentType is passed unchanged to every repository call, and the literal "movie" is the only
 * value that enables the similar-titles request.
 */
class DetailViewModel(
    private val contentId: String,
    private val contentType: String
) : ViewModel() {

    /**
     * Both repositories come from the application singleton rather than the constructor, so
     * SplivmaxApp.instance must already be set when this view model is created.
     */
    private val contentRepo: ContentRepository = SplivmaxApp.instance.contentRepository
    private val socialRepo: SocialRepository  = SplivmaxApp.instance.socialRepository

    /**
     * Starting in the loading state means collectors show a spinner before the coroutine launched
     * from init has run.
     */
    private val _state = MutableStateFlow(DetailUiState(isLoading = true))
    val state: StateFlow<DetailUiState> = _state.asStateFlow()

    init { load() }

    fun load() {
        viewModelScope.launch {
            // Resetting here discards any content, comments and counts from an earlier load, so a
            // reload always starts from a blank loading screen.
            _state.value = DetailUiState(isLoading = true)

            // Carga secuencial; los similares solo se piden para películas
            val detail   = contentRepo.getDetail(contentId, contentType)
            // Comments are requested even when the detail request has failed; that result is
            // simply discarded.
            val comments = socialRepo.getComments(contentType, contentId)
            val similar  = if (contentType == "movie")
                contentRepo.getSimilar(contentId) else null

            // If detail comes back as Loading, neither branch runs and isLoading stays true.
            if (detail is Resource.Success) {
                val c = detail.data
                _state.value = DetailUiState(
                    isLoading = false,
                    content   = c,
                    comments  = (comments as? Resource.Success)?.data ?: emptyList(),
                    similar   = (similar as? Resource.Success)?.data ?: emptyList(),
                    likes     = c.likes,
                    dislikes  = c.dislikes
                )
            } else if (detail is Resource.Error) {
                // The rest of the state takes DetailUiState defaults, so content and comments are
                // cleared.
                _state.value = DetailUiState(
                    error     = detail.message
                )
            }
        }
    }

    fun refreshComments() {
        viewModelScope.launch {
            val res = socialRepo.getComments(contentType, contentId)
            if (res is Resource.Success) {
                // A failed refresh is ignored and keeps the comments already shown.
                _state.value = _state.value.copy(comments = res.data)
            }
        }
    }

    fun postComment(text: String) {
        // Blank input returns before commentPosting is set, so the UI never enters the posting
        // state.
        if (text.isBlank()) return
        viewModelScope.launch {
            _state.value = _state.value.copy(commentPosting = true)
            val res = socialRepo.postComment(contentType, contentId, text)
            if (res is Resource.Success) {
                // The new comment is prepended without a refetch: with [a, b] shown, posting c
                // gives [c, a, b].
                val updated = listOf(res.data) + _state.value.comments
                _state.value = _state.value.copy(comments = updated, commentPosting = false)
            } else if (res is Resource.Error) {
                _state.value = _state.value.copy(error = res.message, commentPosting = false)
            } else {
                // Any other result still clears commentPosting so the UI cannot stay stuck
                // posting.
                _state.value = _state.value.copy(commentPosting = false)
            }
        }
    }

    fun like() {
        viewModelScope.launch {
            // Counts and thumb come from the server response rather than from local increments, so
            // repeated taps follow whatever the server reports.
            when (val res = socialRepo.like(contentType, contentId)) {
                is Resource.Success -> _state.value = _state.value.copy(
                    likes = res.data.likes, dislikes = res.data.dislikes, thumb = res.data.thumb
                )
                is Resource.Error -> _state.value = _state.value.copy(error = res.message)
                is Resource.Loading -> {}
            }
        }
    }

    fun dislike() {
        viewModelScope.launch {
            when (val res = socialRepo.dislike(contentType, contentId)) {
                is Resource.Success -> _state.value = _state.value.copy(
                    likes = res.data.likes, dislikes = res.data.dislikes, thumb = res.data.thumb
                )
                is Resource.Error -> _state.value = _state.value.copy(error = res.message)
                is Resource.Loading -> {}
            }
        }
    }

    // Todos los episodios que tienen URL de vídeo
    fun allEpisodes(): List<EpisodeDto> = (state.value.content?.seasons
        ?.flatMap { it.episodes }
        ?: emptyList())
        .filter { it.videoUrl.isNotBlank() }

    /**
     * A factory is needed because the view model takes constructor arguments that the default
     * provider cannot supply.
     */
    class Factory(
        private val contentId: String,
        private val contentType: String
    ) : ViewModelProvider.Factory {
        /**
         * create is generic over T while this factory always builds a DetailViewModel, hence the
         * unchecked cast.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            DetailViewModel(contentId, contentType) as T
    }
}
