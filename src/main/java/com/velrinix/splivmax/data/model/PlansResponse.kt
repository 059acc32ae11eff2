/*
 * Models the plans reply; plans stays null when the server omits that key.
 */
package com.velrinix.splivmax.data.model

data class PlansResponse(
    val ok: Boolean,
    val plans: List<PlanDto>? = null,
)
