/*
 * Holds a profile call result: an ok flag, an optional profile, an error and a message.
 */
package com.velrinix.splivmax.data.model

data class ProfileResponse(
    val ok: Boolean,
    val profile: UserProfileDto? = null,
    val error: String? = null,
    val message: String? = null
)
