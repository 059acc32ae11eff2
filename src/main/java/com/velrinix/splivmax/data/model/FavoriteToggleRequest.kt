/*
 * Carries a content type and id, serialized as content_type and content_id fields.
 */
package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

data class FavoriteToggleRequest(
    @SerializedName("content_type") val contentType: String,
    @SerializedName("content_id") val contentId: String
)
