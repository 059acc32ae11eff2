package com.velrinix.splivmax.data.local

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

// ── Download preferences (Wi-Fi only toggle) ──────────────────────────────────

class DownloadPrefs(private val context: Context) {

    internal val wifiOnlyKey: Preferences.Key<Boolean> = booleanPreferencesKey("wifi_only")

    /**
     * An unset key reads as true, so a fresh install downloads over Wi-Fi only until the user
     * changes it.
     */
    suspend fun isWifiOnly(): Boolean =
        context.downloadPrefsStore.data.map { it[wifiOnlyKey] ?: true }.first()

    /**
     * The edit is persisted to the DataStore file and later isWifiOnly calls see the new value.
     */
    suspend fun setWifiOnly(enabled: Boolean) {
        context.downloadPrefsStore.edit { it[wifiOnlyKey] = enabled }
    }
}
