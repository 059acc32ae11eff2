package com.velrinix.splivmax.data.model

// ─── Avatares (DTOs del servidor) ────────────────────────────────────────────────

/**
 * Avatar devuelto por el servidor.
 */
data class AvatarDto(
    val id: String = "",
    val label: String = "",
    val emoji: String = "",
    val imagen: String = ""
)
