/*
 * Reports the playback position and duration for one content item, with Gson writing snake_case
 * keys and episode_id left optional.
 */
package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

data class ProgressRequest(
    @SerializedName("content_type") val contentType: String,
    @SerializedName("content_id") val contentId: String,
    @SerializedName("episode_id") val episodeId: String? = null,
    val position: Float,
    val duration: Float
)
