/*
 * Request body for creating a profile; only nombre is required, the other fields have defaults.
 */
package com.velrinix.splivmax.data.model

data class ProfileCreateRequest(
    val nombre: String,
    val avatar: String = "🙂",
    val ninos: Boolean = false,
    val pin: String? = null,
)
