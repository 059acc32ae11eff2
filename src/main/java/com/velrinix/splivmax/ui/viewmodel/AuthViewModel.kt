/*
 * Drives the login and registration screens by checking input locally, then calling the repository
 * inside viewModelScope and publishing each outcome as a StateFlow. The login and register flows
 * each stay null until the first attempt. A failed check sets Error without any repository call;
 * otherwise the flow goes to Loading and then holds the repository's result. Avatars load once at
 * construction, and register reads the emoji chosen through selectAvatar, so it must be picked
 * before submitting.
 */
package com.velrinix.splivmax.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.data.model.AvatarDto
import com.velrinix.splivmax.data.model.UserDto
import com.velrinix.splivmax.data.repository.AuthRepository
import com.velrinix.splivmax.util.Resource
import com.velrinix.splivmax.util.Validators
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AuthViewModel : ViewModel() {

    /**
     * Resolved when the view model is built, so the application instance must already exist.
     */
    private val repo: AuthRepository = SplivmaxApp.instance.authRepository

    private val _loginState = MutableStateFlow<Resource<UserDto>?>(null)
    val loginState: StateFlow<Resource<UserDto>?> = _loginState.asStateFlow()

    private val _registerState = MutableStateFlow<Resource<UserDto>?>(null)
    val registerState: StateFlow<Resource<UserDto>?> = _registerState.asStateFlow()

    private val _avatars = MutableStateFlow<List<AvatarDto>>(emptyList())
    val avatars: StateFlow<List<AvatarDto>> = _avatars.asStateFlow()

    private val _selectedAvatar = MutableStateFlow("🙂")
    val selectedAvatar: StateFlow<String> = _selectedAvatar.asStateFlow()

    init { loadAvatars() }

    fun loadAvatars() {
        viewModelScope.launch {
            val res = repo.getAvatars()
            // Failures are ignored and leave the previous list, which is empty on the first load.
            if (res is Resource.Success) _avatars.value = res.data
        }
    }

    fun selectAvatar(emoji: String) { _selectedAvatar.value = emoji }

    fun login(email: String, password: String) {
        val v = Validators.validateLogin(email, password)
        if (v != null) { _loginState.value = Resource.Error(v); return }
        viewModelScope.launch {
            _loginState.value = Resource.Loading
            _loginState.value = repo.login(email, password)
        }
    }

    fun register(nombre: String, email: String, password: String) {
        // Checks run in the order name, email, password, and only the first failing message is
        // published.
        val vn = Validators.validateNombre(nombre)
        if (vn != null) { _registerState.value = Resource.Error(vn); return }
        val ve = Validators.validateEmail(email)
        if (ve != null) { _registerState.value = Resource.Error(ve); return }
        val vp = Validators.validatePassword(password)
        if (vp != null) { _registerState.value = Resource.Error(vp); return }
        viewModelScope.launch {
            _registerState.value = Resource.Loading
            _registerState.value = repo.register(nombre, email, password, _selectedAvatar.value)
        }
    }

    /**
     * Ignores modelClass and always builds an AuthViewModel, so the cast holds only when that
     * class is requested.
     */
    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = AuthViewModel() as T
    }
}
