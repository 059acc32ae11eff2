/*
 * Wraps the remote API's login, registration, profile and avatar calls and turns each reply into a
 * Resource that holds either data or a Spanish message for the user. Successful login, register
 * and profile calls store the token and user through SessionManager, and logout clears that
 * session along with the in-memory profile copy. Server error codes pass through mapAuthError.
 * HTTP failures are first reduced to a code by ApiErrorUtils, and any other exception is logged
 * and turned into a network message. Between calls, state lives in the avatar cache and the last
 * fetched profile.
 */
package com.velrinix.splivmax.data.repository

import com.velrinix.splivmax.data.local.SessionManager
import com.velrinix.splivmax.data.model.AvatarDto
import com.velrinix.splivmax.data.model.LoginRequest
import com.velrinix.splivmax.data.model.RegisterRequest
import com.velrinix.splivmax.data.model.UserDto
import com.velrinix.splivmax.data.model.UserProfileDto
import com.velrinix.splivmax.data.remote.SplivmaxApi
import com.velrinix.splivmax.util.ApiErrorUtils
import com.velrinix.splivmax.util.AppLogger
import com.velrinix.splivmax.util.Resource
import retrofit2.HttpException

class AuthRepository(
    private val api: SplivmaxApi,
    private val sessionManager: SessionManager
) {

    /**
     * Stays null until a server avatar list is fetched successfully, and holds only entries with a
     * non-blank emoji; it lasts only as long as this repository instance.
     */
    private var avatarsCache: List<AvatarDto>? = null
    private var lastProfile: UserProfileDto? = null

    /**
     * Makes no request: it returns the profile from the last successful fetchProfile, or null
     * before any fetch or after logout.
     */
    fun fetchProfileDetails(): UserProfileDto? = lastProfile

    suspend fun login(email: String, password: String): Resource<UserDto> {
        return try {
            // Only the email is trimmed; the password is sent exactly as typed, so spaces in it
            // count.
            val response = api.login(
                body = LoginRequest(email = email.trim(), password = password)
            )
            // A reply succeeds only when ok is true and both token and user are present. Otherwise
            // the server code is mapped, so "credentials" gives "Correo o contraseña incorrectos"
            // and a null code gives the generic message.
            if (!response.ok || response.token == null || response.user == null) {
                return Resource.Error(mapAuthError(response.error))
            }
            sessionManager.saveSession(response.token, response.user)
            Resource.Success(response.user)
        } catch (e: HttpException) {
            val code = ApiErrorUtils.parseHttpException(e)
            Resource.Error(mapAuthError(code))
        } catch (e: Exception) {
            AppLogger.e("Login failed", e)
            Resource.Error(ApiErrorUtils.networkMessage(e))
        }
    }

    suspend fun register(
        nombre: String,
        email: String,
        password: String,
        avatar: String
    ): Resource<UserDto> {
        return try {
            val response = api.register(
                body = RegisterRequest(
                    nombre = nombre.trim(),
                    email = email.trim(),
                    password = password,
                    avatar = avatar
                )
            )
            if (!response.ok || response.token == null || response.user == null) {
                // Unlike login, a message sent by the server takes precedence over the mapped
                // error code.
                return Resource.Error(response.message ?: mapAuthError(response.error))
            }
            sessionManager.saveSession(response.token, response.user)
            Resource.Success(response.user)
        } catch (e: HttpException) {
            val code = ApiErrorUtils.parseHttpException(e)
            Resource.Error(mapAuthError(code))
        } catch (e: Exception) {
            AppLogger.e("Register failed", e)
            Resource.Error(ApiErrorUtils.networkMessage(e))
        }
    }

    // Falls back to the built-in avatars when the server list is unavailable or the request fails.
    suspend fun getAvatars(forceRefresh: Boolean = false): Resource<List<AvatarDto>> {
        // A cached list is returned without a request unless forceRefresh is set. The built-in
        // defaults are never stored in the cache, so a call after a fallback tries the server
        // again.
        avatarsCache?.takeIf { !forceRefresh }?.let { return Resource.Success(it) }
        return runCatching {
            val response = api.avatares()
            if (!response.ok || response.avatares == null) {
                return@runCatching Resource.Success(defaultAvatars())
            }
            // If every entry has a blank emoji, an empty list is cached and returned as a success
            // instead of falling back to the defaults.
            avatarsCache = response.avatares.filter { it.emoji.isNotBlank() }
            Resource.Success(avatarsCache!!)
        }.getOrElse { Resource.Success(defaultAvatars()) }
    }

    suspend fun logout() {
        sessionManager.clearSession()
        lastProfile = null
    }

    suspend fun isLoggedIn() = sessionManager.isLoggedIn()

    suspend fun fetchProfile(): Resource<UserDto> {
        return try {
            val response = api.profile()
            if (!response.ok || response.profile == null) {
                return Resource.Error("No se pudo cargar el perfil")
            }
            // Kept so fetchProfileDetails can return the full profile without another request;
            // logout clears it.
            lastProfile = response.profile
            val user = UserDto(
                id = response.profile.id,
                nombre = response.profile.nombre,
                email = response.profile.email,
                codigoPublico = response.profile.codigoPublico,
                planId = response.profile.planId,
                planExpira = response.profile.planExpira,
                avatar = response.profile.avatar
            )
            // The user is saved again under the existing token so the stored plan and avatar match
            // the fresh profile. If no token is stored, no session is created.
            val token = sessionManager.getToken()
            if (token != null) {
                sessionManager.saveSession(token, user)
            }
            Resource.Success(user)
        } catch (e: HttpException) {
            val code = ApiErrorUtils.parseHttpException(e)
            // Only the "unauthorized" code clears the stored session; other HTTP errors leave it
            // untouched.
            if (code == "unauthorized") {
                sessionManager.clearSession()
                Resource.Error("Sesión expirada")
            } else {
                Resource.Error(mapAuthError(code))
            }
        } catch (e: Exception) {
            AppLogger.e("Profile failed", e)
            Resource.Error(ApiErrorUtils.networkMessage(e))
        }
    }

    private fun defaultAvatars() = listOf(
        AvatarDto("av1", "Sonrisa", "🙂"),
        AvatarDto("av2", "Cine", "🎬"),
        AvatarDto("av3", "Pop", "🍿"),
        AvatarDto("av4", "Estrella", "⭐"),
        AvatarDto("av5", "Cohete", "🚀"),
        AvatarDto("av6", "León", "🦁"),
        AvatarDto("av7", "Robot", "🤖"),
        AvatarDto("av8", "Fantasma", "👻")
    )

    /**
     * Any unknown or null code maps to the generic "Error de autenticación".
     */
    private fun mapAuthError(error: String?): String = when (error) {
        "credentials" -> "Correo o contraseña incorrectos"
        "exists" -> "Ese correo ya está registrado"
        "datos" -> "Completa todos los campos"
        "email" -> "Dominio de correo no permitido"
        "unauthorized" -> "Sesión expirada"
        "banned" -> "Cuenta suspendida"
        else -> "Error de autenticación"
    }
}
