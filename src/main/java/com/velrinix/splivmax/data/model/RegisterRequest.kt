/*
 * Registration body serialized with Gson; Kotlin callers must give nombre, email and password,
 * while the rest have defaults.
 */
package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

data class RegisterRequest(
    val nombre: String,
    val email: String,
    val password: String,
    val avatar: String = "🙂",
    val apellidos: String = "",
    val telefono: String = "",
    @SerializedName("fecha_nacimiento") val fechaNacimiento: String = ""
)
