/*
 * Describes an upcoming release and maps its tipo to a display label and to the detail screen it
 * opens.
 */
package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

// ── Upcoming ──────────────────────────────────────────────────────────────────

data class UpcomingContentItem(
    val id: String = "",
    val tipo: String = "movie",
    val titulo: String = "",
    val poster: String = "",
    val generos: List<String> = emptyList(),
    val clasificacion: String = "",
    @SerializedName("fecha_publicacion")
    val fechaPublicacion: String = "",
    val anio: Int = 0,
    @SerializedName("series_id")
    val seriesId: String = "",
    @SerializedName("series_titulo")
    val seriesTitulo: String = "",
    val numero: Int = 0
) {
    /**
     * Any tipo other than series or episode, including unknown values, gets the Película label.
     */
    fun typeLabel(): String = when (tipo) {
        "series" -> "Serie"
        "episode" -> "Episodio"
        else -> "Película"
    }

    // Episodes open the detail screen of their series
    fun detailType(): String =
        if (tipo == "episode") "series" else tipo

    /**
     * An episode returns its seriesId, so it pairs with detailType's series screen; a blank
     * seriesId falls back to the item's own id.
     */
    fun detailId(): String =
        if (tipo == "episode" && seriesId.isNotBlank()) seriesId else id
}
