@file:JvmName("OnboardingPrefsKt")

package com.velrinix.splivmax.data.local

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * Delegate yields one shared DataStore per file name; opening a second instance on the same file
 * fails.
 */
internal val Context.onboardingStore by preferencesDataStore(name = "splivmax_onboarding")
