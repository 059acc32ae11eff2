/*
 * Request body for rating one content item; kind is "like" unless set otherwise.
 */
package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

data class LikeRequest(
    @SerializedName("content_type") val contentType: String,
    @SerializedName("content_id")   val contentId: String,
    val kind: String = "like"
)
