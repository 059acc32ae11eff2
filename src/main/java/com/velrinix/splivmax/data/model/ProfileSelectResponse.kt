/*
 * Carries a profile-selection result, and Gson maps the snake_case active_profile_id key onto
 * activeProfileId.
 */
package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

data class ProfileSelectResponse(
    val ok: Boolean,
    val profile: ProfileDto? = null,
    @SerializedName("active_profile_id") val activeProfileId: String? = null,
    val error: String? = null,
    val message: String? = null
)
