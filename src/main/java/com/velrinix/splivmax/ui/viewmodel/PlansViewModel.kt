/*
 * Keeps the plans screen state in a StateFlow that the UI observes. Construction starts a load
 * from the content repository, and its result replaces the whole state. selectPlan and setAnnual
 * each copy the current state and change one field.
 */
package com.velrinix.splivmax.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.util.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PlansViewModel : ViewModel() {

    private val repo = SplivmaxApp.instance.contentRepository

    /**
     * The state starts with isLoading set to true, so the first value the UI sees shows loading
     * before the init load finishes.
     */
    private val _state = MutableStateFlow(PlansUiState(isLoading = true))
    val state: StateFlow<PlansUiState> = _state.asStateFlow()

    init { loadPlans() }

    fun loadPlans() {
        viewModelScope.launch {
            _state.value = _state.value.copy(isLoading = true)
            when (val res = repo.getPlans()) {
                is Resource.Success -> {
                    // Show at most the first three plans
                    val active = res.data.take(3).ifEmpty { res.data }
                    // A fresh state sets annual and isLoading back to false. With five plans, the
                    // first three are kept and the first one's id is selected; with no plans,
                    // selectedId stays empty.
                    _state.value = PlansUiState(
                        plans      = active,
                        selectedId = active.firstOrNull()?.id ?: ""
                    )
                }
                is Resource.Error   -> _state.value = PlansUiState(error = res.message)
                else                -> _state.value = _state.value.copy(isLoading = false)
            }
        }
    }

    fun selectPlan(id: String) {
        _state.value = _state.value.copy(selectedId = id)
    }

    fun setAnnual(annual: Boolean) {
        _state.value = _state.value.copy(annual = annual)
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return PlansViewModel() as T
        }
    }
}
