package com.velrinix.splivmax.data.model

/**
 * Cuerpo para cerrar la sesión de otro dispositivo, identificado por su token.
 */
data class DeviceRevokeRequest(
    val token: String
)
