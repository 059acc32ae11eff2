/*
 * Receipt list reply, where receipts defaults to null, so callers need a null check.
 */
package com.velrinix.splivmax.data.model

data class ReceiptsResponse(
    val ok: Boolean,
    val receipts: List<ReceiptDto>? = null
)
