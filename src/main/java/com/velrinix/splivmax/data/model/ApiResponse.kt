package com.velrinix.splivmax.data.model

/**
 * Respuesta genérica del servidor con indicador de éxito y
 * error o mensaje opcionales.
 */
data class ApiResponse<T>(
    val ok: Boolean,
    val error: String? = null,
    val message: String? = null
)
