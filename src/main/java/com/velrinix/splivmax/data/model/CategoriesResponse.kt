package com.velrinix.splivmax.data.model

// ─── Respuesta de listado (categorías) ──────────────────────────────────────────────
/**
 * Respuesta con la lista de categorías de contenido.
 */
data class CategoriesResponse(
    val ok: Boolean,
    val categories: List<CategoryDto>? = null
)
