/*
 * Keeps the Wi-Fi-only download flag in a Preferences DataStore that is reached through a Context
 * extension, reading it as a one-shot snapshot and writing it with edit.
 */
package com.velrinix.splivmax.data.local

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The top-level delegate yields one DataStore for this file name, so every DownloadPrefs instance
 * shares it.
 */
internal val Context.downloadPrefsStore by preferencesDataStore(
    name = "splivmax_downloads_cfg"
)

// ── Download preferences (Wi-Fi only toggle) ──────────────────────────────────

class DownloadPrefs(private val context: Context) {

    internal val wifiOnlyKey: Preferences.Key<Boolean> = booleanPreferencesKey("wifi_only")

    // An unset key reads as true, so downloads stay Wi-Fi-only until setWifiOnly(false) is called.
    suspend fun isWifiOnly(): Boolean =
        context.downloadPrefsStore.data.map { it[wifiOnlyKey] ?: true }.first()

    suspend fun setWifiOnly(enabled: Boolean) {
        context.downloadPrefsStore.edit { it[wifiOnlyKey] = enabled }
    }
}
