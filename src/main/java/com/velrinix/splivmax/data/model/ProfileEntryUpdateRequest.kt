/*
 * Request body for a partial profile edit: every field except profileId is nullable and defaults
 * to null.
 */
package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

/**
 * removePin is a separate flag from pin, so a request can clear a PIN instead of replacing it.
 */
data class ProfileEntryUpdateRequest(
    @SerializedName("profile_id") val profileId: String,
    val nombre: String? = null,
    val avatar: String? = null,
    val ninos: Boolean? = null,
    val pin: String? = null,
    @SerializedName("remove_pin") val removePin: Boolean? = null,
)
