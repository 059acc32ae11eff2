/*
 * User profile record; Gson maps the snake_case JSON keys onto these fields.
 */
package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

/**
 * planId defaults to gratis when it is not given at construction.
 */
data class UserDto(
    val id: String = "",
    val nombre: String = "",
    val email: String = "",
    @SerializedName("codigo_publico")
    val codigoPublico: String = "",
    @SerializedName("plan_id")
    val planId: String = "gratis",
    @SerializedName("plan_expira")
    val planExpira: String = "",
    val avatar: String = ""
)
