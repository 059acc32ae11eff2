/*
 * Holds one notification read from JSON by Gson, mapping snake_case keys to camelCase fields and
 * turning its tipo into a Spanish display label.
 */
package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

data class NotificationDto(
    val id: String = "",
    val titulo: String = "",
    val cuerpo: String = "",
    val fecha: String = "",
    val leida: Boolean = false,
    val tipo: String = "promocion",
    val poster: String = "",
    @SerializedName("fecha_estreno") val fechaEstreno: String = "",
    @SerializedName("content_type") val contentType: String = "",
    @SerializedName("content_id") val contentId: String = ""
) {
    /**
     * Matching ignores case, so "ESTRENO" gives "Estreno programado"; any unknown type, including
     * an empty tipo, falls to "Promoción".
     */
    fun typeLabel(): String = when (tipo.lowercase()) {
        "estreno", "estreno_programado" -> "Estreno programado"
        "episodio", "nuevo_episodio" -> "Nuevo episodio"
        "pelicula", "nueva_pelicula" -> "Nueva película"
        else -> "Promoción"
    }
}
