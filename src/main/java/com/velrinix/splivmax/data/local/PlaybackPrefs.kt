/*
 * Keeps one auto-play switch in a Preferences DataStore, with a flow for live updates, a one-shot
 * read and a suspending write.
 */
package com.velrinix.splivmax.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Declared at top level so that every PlaybackPrefs shares one store for this file name.
 */
private val Context.playbackStore: DataStore<Preferences> by preferencesDataStore(name = "splivmax_playback")

class PlaybackPrefs(private val context: Context) {
    private val autoPlayKey = booleanPreferencesKey("auto_play")

    // Auto-play is on when the preference has never been set
    val autoPlayFlow: Flow<Boolean> = context.playbackStore.data.map { prefs -> prefs[autoPlayKey] ?: true }

    suspend fun setAutoPlay(enabled: Boolean) {
        // The edit is applied atomically and the flow then emits the new value.
        context.playbackStore.edit { prefs -> prefs[autoPlayKey] = enabled }
    }

    suspend fun isAutoPlay(): Boolean {
        // Repeats the flow's default of true, so a change to the default must be made in both
        // places.
        return context.playbackStore.data.map { prefs -> prefs[autoPlayKey] ?: true }.first()
    }
}
