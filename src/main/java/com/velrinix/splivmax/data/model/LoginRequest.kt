package com.velrinix.splivmax.data.model

/**
 * Cuerpo de la petición de inicio de sesión.
 */
data class LoginRequest(
    val email: String,
    val password: String
)
