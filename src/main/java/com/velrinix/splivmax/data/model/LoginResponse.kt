/*
 * Login result with an optional token and user, or error and message text.
 */
package com.velrinix.splivmax.data.model

data class LoginResponse(
    val ok: Boolean,
    val token: String? = null,
    val user: UserDto? = null,
    val error: String? = null,
    val message: String? = null
)
