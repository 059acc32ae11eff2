/*
 * Request body for profile updates, where every text field defaults to an empty string and avatar
 * defaults to null.
 */
package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

data class ProfileUpdateRequest(
    val nombre: String = "",
    val apellidos: String = "",
    val email: String = "",
    val telefono: String = "",
    @SerializedName("fecha_nacimiento") val fechaNacimiento: String = "",
    val avatar: String? = null
)
