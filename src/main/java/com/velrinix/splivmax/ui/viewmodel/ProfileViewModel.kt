/*
 * Holds the account screen's state. loadProfile fetches the user through AuthRepository and then,
 * only after that succeeds, the fuller profile details; both are published through read-only
 * StateFlows. logout signs out and then raises a flag the screen can observe to leave. Every call
 * runs in viewModelScope, so pending work stops when the ViewModel is cleared. Factory needs no
 * arguments because the repository comes from the application singleton.
 */
package com.velrinix.splivmax.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.data.model.UserDto
import com.velrinix.splivmax.data.model.UserProfileDto
import com.velrinix.splivmax.data.repository.AuthRepository
import com.velrinix.splivmax.util.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ProfileViewModel : ViewModel() {

    private val repo: AuthRepository = SplivmaxApp.instance.authRepository

    private val _profile = MutableStateFlow<Resource<UserDto>>(Resource.Loading)
    val profile: StateFlow<Resource<UserDto>> = _profile.asStateFlow()

    /**
     * The full profile (plan, days left, household profiles); null until a load succeeds.
     */
    private val _profileDetails = MutableStateFlow<UserProfileDto?>(null)
    val profileDetails: StateFlow<UserProfileDto?> = _profileDetails.asStateFlow()

    private val _logoutDone = MutableStateFlow(false)
    val logoutDone: StateFlow<Boolean> = _logoutDone.asStateFlow()

    fun loadProfile() {
        viewModelScope.launch {
            val res = repo.fetchProfile()
            _profile.value = res
            // Details are requested only after the basic profile succeeds. Any other result, an
            // error included, resets them to null, so details from an earlier load never outlive a
            // failed one.
            _profileDetails.value = if (res is Resource.Success) repo.fetchProfileDetails() else null
        }
    }

    fun logout() {
        viewModelScope.launch {
            repo.logout()
            _logoutDone.value = true
        }
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ProfileViewModel() as T
    }
}
