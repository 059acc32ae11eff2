/*
 * Persists the login session and the chosen profile in one Preferences DataStore file, offering
 * them as flows, suspend reads and blocking reads. Related keys are written inside single edit
 * transactions, and each read takes the latest committed snapshot.
 */
package com.velrinix.splivmax.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import com.velrinix.splivmax.data.model.UserDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * The delegate yields one DataStore per process for this name, so every SessionManager instance
 * shares the same file.
 */
val Context.dataStore by preferencesDataStore(name = "splivmax_session")

/**
 * Manages persisted auth session using Jetpack DataStore.
 */
class SessionManager(private val context: Context) {

    private object Keys {
        val TOKEN = stringPreferencesKey("auth_token")
        val USER  = stringPreferencesKey("user_json")
        // Perfil activo
        val ACTIVE_PROFILE_ID     = stringPreferencesKey("active_profile_id")
        val ACTIVE_PROFILE_NAME   = stringPreferencesKey("active_profile_name")
        val ACTIVE_PROFILE_AVATAR = stringPreferencesKey("active_profile_avatar")
    }

    // Turns UserDto into the JSON string stored under USER, and userFlow parses it back.
    private val gson = Gson()

    /** Observable token */
    val tokenFlow: Flow<String?> = context.dataStore.data.map { it[Keys.TOKEN] }

    /** Observable user; null when missing or not parseable */
    val userFlow: Flow<UserDto?> = context.dataStore.data.map { prefs ->
        prefs[Keys.USER]?.let { json ->
            runCatching { gson.fromJson(json, UserDto::class.java) }.getOrNull()
        }
    }

    suspend fun saveSession(token: String, user: UserDto) {
        // Token and user are committed in one transaction, so observers never see a token without
        // its user.
        context.dataStore.edit { prefs ->
            prefs[Keys.TOKEN] = token
            prefs[Keys.USER]  = gson.toJson(user)
        }
    }

    suspend fun clearSession() {
        // Removes every key, including the active profile fields, not only the token and user.
        context.dataStore.edit { it.clear() }
    }

    /** Synchronous token access */
    fun getTokenBlocking(): String? = runBlocking {
        // first() takes the current snapshot and completes, and runBlocking holds the calling
        // thread until that read finishes.
        context.dataStore.data.first()[Keys.TOKEN]
    }

    /** Synchronous — retorna el ID del perfil activo */
    fun getActiveProfileIdBlocking(): String? = runBlocking {
        context.dataStore.data.first()[Keys.ACTIVE_PROFILE_ID]
    }

    suspend fun getToken(): String? = context.dataStore.data.first()[Keys.TOKEN]

    // A token that is empty or only whitespace counts as logged out, the same as a missing one.
    suspend fun isLoggedIn(): Boolean = !getToken().isNullOrBlank()

    // ── Perfil activo ────────────────────────────────────────────────────

    suspend fun saveActiveProfile(id: String, nombre: String, avatar: String) {
        // All three profile fields are written together, so reads never mix values from two
        // profiles.
        context.dataStore.edit { prefs ->
            prefs[Keys.ACTIVE_PROFILE_ID]     = id
            prefs[Keys.ACTIVE_PROFILE_NAME]   = nombre
            prefs[Keys.ACTIVE_PROFILE_AVATAR] = avatar
        }
    }

    suspend fun getActiveProfileId(): String?     = context.dataStore.data.first()[Keys.ACTIVE_PROFILE_ID]
    suspend fun getActiveProfileName(): String?   = context.dataStore.data.first()[Keys.ACTIVE_PROFILE_NAME]
    suspend fun getActiveProfileAvatar(): String? = context.dataStore.data.first()[Keys.ACTIVE_PROFILE_AVATAR]

    suspend fun clearActiveProfile() {
        // Unlike clearSession, this leaves the token and user in place.
        context.dataStore.edit { prefs ->
            prefs.remove(Keys.ACTIVE_PROFILE_ID)
            prefs.remove(Keys.ACTIVE_PROFILE_NAME)
            prefs.remove(Keys.ACTIVE_PROFILE_AVATAR)
        }
    }
}
