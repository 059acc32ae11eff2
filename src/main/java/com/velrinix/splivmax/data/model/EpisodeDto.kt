package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName
import com.velrinix.splivmax.util.CountdownUtils

data class EpisodeDto(
    val id: String = "",
    val numero: Int = 0,
    val titulo: String = "",
    @SerializedName("video_tipo") val videoTipo: String = "directo",
    @SerializedName("video_url") val videoUrl: String = "",
    val clasificacion: String = "",
    @SerializedName("estado_publicacion") val estadoPublicacion: String = "publicado",
    @SerializedName("fecha_publicacion") val fechaPublicacion: String = "",
    @SerializedName("fecha_estreno") val fechaEstreno: String = "",
    @SerializedName("es_estreno") val esEstreno: Boolean = false
) {
    /** The date used to decide "already released" — premiere date when set, else publish date. */
    fun premiereDateIso(): String = fechaEstreno.ifBlank { fechaPublicacion }

    /**
     * True when the episode has a video and isn't a draft; premieres and scheduled
     * episodes additionally need their premiere date to have passed.
     */
    fun isPublishedNow(): Boolean {
        // A missing video URL hides the episode regardless of its publication state.
        if (videoUrl.isBlank()) return false
        if (estadoPublicacion == "borrador") return false
        // Premieres and scheduled episodes stay hidden until their premiere date passes; with no
        // date at all they never show.
        if (esEstreno || estadoPublicacion == "programado") {
            val target = premiereDateIso()
            if (target.isBlank()) return false
            return CountdownUtils.isPast(target)
        }
        // Any other state, including unknown values, counts as published once a video exists.
        return true
    }
}
