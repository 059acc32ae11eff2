/*
 * One watch-history record: content and optional episode, playback position against duration, and
 * update time, read from snake_case JSON keys.
 */
package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

data class HistoryEntry(
    @SerializedName("content_type") val contentType: String = "",
    @SerializedName("content_id")   val contentId: String = "",
    @SerializedName("episode_id")   val episodeId: String? = null,
    val position: Float = 0f,
    val duration: Float = 0f,
    val updated: String = ""
)
