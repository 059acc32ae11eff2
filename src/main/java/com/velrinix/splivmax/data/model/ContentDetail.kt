/*
 * Holds the detail of one content item as parsed from JSON with Gson. @SerializedName maps
 * snake_case keys such as video_url to camelCase properties, while the other properties match
 * their keys by name. For example, premiereDateIso returns fechaPublicacion when fechaProgramada
 * is blank.
 */
package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

/**
 * seasons is the one nullable property and defaults to null rather than an empty list, so readers
 * must check for null.
 */
data class ContentDetail(
    val id: String = "",
    val tipo: String = "movie",
    val titulo: String = "",
    @SerializedName("titulo_original") val tituloOriginal: String = "",
    val sinopsis: String = "",
    val poster: String = "",
    val generos: List<String> = emptyList(),
    val clasificacion: String = "",
    val anio: Int = 0,
    val gratis: Boolean = false,
    val likes: Int = 0,
    val dislikes: Int = 0,
    val vistas: Int = 0,
    @SerializedName("video_tipo") val videoTipo: String = "directo",
    @SerializedName("video_url") val videoUrl: String = "",
    @SerializedName("trailer_url") val trailerUrl: String = "",
    val advertencias: List<String> = emptyList(),
    val seasons: List<SeasonDto>? = null,
    @SerializedName("estado_publicacion") val estadoPublicacion: String = "publicado",
    @SerializedName("fecha_publicacion") val fechaPublicacion: String = "",
    @SerializedName("fecha_programada") val fechaProgramada: String = "",
    @SerializedName("es_estreno") val esEstreno: Boolean = false
) {
    /** Fecha de estreno: la programada si no esta vacia, si no la de publicacion. */
    fun premiereDateIso(): String = fechaProgramada.ifBlank { fechaPublicacion }
}
