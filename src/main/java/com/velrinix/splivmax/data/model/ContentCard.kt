/*
 * Holds one content item's card data, with tituloEs read from the JSON key titulo_es and every
 * field given a default value.
 */
package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

data class ContentCard(
    val id: String = "",
    val titulo: String = "",
    @SerializedName("titulo_es") val tituloEs: String = "",
    val poster: String = "",
    val thumbnail: String = "",
    val generos: List<String> = emptyList(),
    val clasificacion: String = "",
    val gratis: Boolean = false,
    val vistas: Int = 0,
    val likes: Int = 0,
    val tipo: String = "movie",
    val temporadas: Int = 0
) {
    /**
     * Uses tituloEs only when titulo is empty or whitespace; if both are blank, the blank titulo
     * is returned.
     */
    fun displayTitle(): String = titulo.ifBlank { tituloEs }
}
