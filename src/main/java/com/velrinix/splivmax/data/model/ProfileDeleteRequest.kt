/*
 * Request body naming the profile to delete, sent under the profile_id JSON key.
 */
package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

data class ProfileDeleteRequest(
    @SerializedName("profile_id") val profileId: String,
)
