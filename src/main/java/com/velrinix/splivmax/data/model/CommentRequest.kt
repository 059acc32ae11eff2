package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

/**
 * Cuerpo de la petición de un comentario.
 */
data class CommentRequest(
    @SerializedName("content_type") val contentType: String,
    @SerializedName("content_id") val contentId: String,
    val texto: String
)
