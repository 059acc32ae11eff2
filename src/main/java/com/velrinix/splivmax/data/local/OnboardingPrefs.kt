/*
 * Persists a single onboarding-completed flag in a preferences DataStore; reading and setting it
 * are suspend calls that go through the Context-level store delegate.
 */
package com.velrinix.splivmax.data.local

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal val Context.onboardingStore by preferencesDataStore(name = "splivmax_onboarding")

class OnboardingPrefs(private val context: Context) {
    private val key = booleanPreferencesKey("onboarding_completed")

    // Takes only the first emitted snapshot, so a key never written reads as false.
    suspend fun isCompleted(): Boolean =
        context.onboardingStore.data.map { it[key] ?: false }.first()

    suspend fun setCompleted() {
        context.onboardingStore.edit { it[key] = true }
    }
}
