/*
 * Share reply holding an ok flag and a nullable url for the shared content.
 */
package com.velrinix.splivmax.data.model

data class ShareResponse(
    val ok: Boolean,
    val url: String? = null
)
