package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

// ─── Comentarios (DTOs del servidor) ─────────────────────────────────────────────

/**
 * Comentario devuelto por el servidor.
 */
data class CommentDto(
    val id: String = "",
    @SerializedName("user_nombre")
    val userNombre: String = "",
    val texto: String = "",
    val fecha: String = ""
)
