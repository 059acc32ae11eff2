package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

// ── perfiles ─────────────────────────────────────────────

data class ProfileSelectRequest(
    @SerializedName("profile_id") val profileId: String,
    val pin: String? = null
)
