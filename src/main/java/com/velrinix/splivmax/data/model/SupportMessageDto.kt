package com.velrinix.splivmax.data.model

/** Mensaje en hilo de soporte. */
data class SupportMessageDto(
    val role: String = "",
    val body: String = "",
    val at: String = "",
)
