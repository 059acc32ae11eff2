/*
 * Holds a success flag with optional message or error text.
 */
package com.velrinix.splivmax.data.model

data class GenericOkResponse(
    val ok: Boolean,
    val message: String? = null,
    val error: String? = null
)
