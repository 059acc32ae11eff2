/*
 * Wraps a payment history reply; history is nullable and defaults to null.
 */
package com.velrinix.splivmax.data.model

data class PaymentHistoryResponse(
    val ok: Boolean,
    val history: List<PaymentHistoryDto>? = null
)
