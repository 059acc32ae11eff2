/*
 * Holds one plan parsed by Gson, with two snake_case JSON keys mapped onto camelCase properties.
 */
package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

data class PlanDto(
    val id: String = "",
    val nombre: String = "",
    @SerializedName("duracion_dias") val duracionDias: Int = 0,
    val descripcion: String = "",
    val precio: Int = 0,
    @SerializedName("acceso_completo") val accesoCompleto: Boolean = false,
)
