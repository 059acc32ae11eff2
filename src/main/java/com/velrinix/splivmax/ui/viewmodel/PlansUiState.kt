/*
 * Immutable snapshot of the plans screen: the plan list, the selected plan id, the annual toggle,
 * a loading flag and an optional error message.
 */
package com.velrinix.splivmax.ui.viewmodel

import com.velrinix.splivmax.data.model.PlanDto

data class PlansUiState(
    val plans: List<PlanDto> = emptyList(),
    val selectedId: String = "",
    val annual: Boolean = false,
    val isLoading: Boolean = false,
    val error: String? = null
)
