/*
 * Carries a password change as a Gson request body with snake_case keys; none of the three fields
 * has a default.
 */
package com.velrinix.splivmax.data.model

import com.google.gson.annotations.SerializedName

data class PasswordChangeRequest(
    @SerializedName("current_password") val currentPassword: String,
    @SerializedName("new_password") val newPassword: String,
    @SerializedName("confirm_password") val confirmPassword: String
)
