/*
 * Holds one profile parsed by Gson; it carries only whether a PIN is set, read from the tiene_pin
 * key, not the PIN itself.
 */
package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

data class ProfileDto(
    val id: String = "",
    val nombre: String = "",
    val avatar: String = "",
    val ninos: Boolean = false,
    @SerializedName("tiene_pin") val tienePin: Boolean = false,
)
