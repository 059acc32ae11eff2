package com.velrinix.splivmax.ui.viewmodel

import com.velrinix.splivmax.data.model.CommentDto
import com.velrinix.splivmax.data.model.ContentCard
import com.velrinix.splivmax.data.model.ContentDetail

// Estado del detalle de contenido: comentarios, similares y likes
data class DetailUiState(
    val content: ContentDetail? = null,
    val comments: List<CommentDto> = emptyList(),
    val similar: List<ContentCard> = emptyList(),
    val likes: Int = 0,
    val dislikes: Int = 0,
    val thumb: String = "none",
    val isLoading: Boolean = false,
    val error: String? = null,
    val commentPosting: Boolean = false
)
