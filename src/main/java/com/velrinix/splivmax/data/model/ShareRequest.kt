/*
 * Share request body; Gson writes both fields under the snake_case keys content_type and
 * content_id.
 */
package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

data class ShareRequest(
    @SerializedName("content_type") val contentType: String,
    @SerializedName("content_id") val contentId: String
)
