/*
 * Service status reply holding an ok flag, version text and maintenance flag, defaulting to empty
 * and false.
 */
package com.velrinix.splivmax.data.model

data class StatusResponse(
    val ok: Boolean,
    val version: String = "",
    val maintenance: Boolean = false
)
