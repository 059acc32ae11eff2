/*
 * Models a payment methods reply: a success flag plus an optional list of methods.
 */
package com.velrinix.splivmax.data.model

data class PaymentMethodsResponse(
    val ok: Boolean,
    val methods: List<PaymentMethodDto>? = null,
)
