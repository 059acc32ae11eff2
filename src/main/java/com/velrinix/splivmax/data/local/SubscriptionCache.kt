/*
 * Caches one subscription status as a JSON string together with the time it was saved, in a
 * DataStore preferences file; save writes both values, get parses the JSON back, and cachedAt
 * reads the timestamp.
 */
package com.velrinix.splivmax.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import com.velrinix.splivmax.data.model.SubscriptionStatusResponse
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Declared at top level so every SubscriptionCache uses the same DataStore for this file name.
 */
private val Context.subscriptionStore by preferencesDataStore(name = "splivmax_subscription")

class SubscriptionCache(private val context: Context) {
    private val gson = Gson()
    private val dataKey = stringPreferencesKey("status_json")
    private val timeKey = longPreferencesKey("cached_at")

    suspend fun save(status: SubscriptionStatusResponse) {
        // Both keys are set in a single edit, so the JSON and its timestamp are stored together.
        context.subscriptionStore.edit {
            it[dataKey] = gson.toJson(status)
            it[timeKey] = System.currentTimeMillis()
        }
    }

    // Returns null when nothing is cached or the stored JSON can't be parsed.
    suspend fun get(): SubscriptionStatusResponse? {
        // first() reads only the current snapshot instead of observing later changes.
        val json = context.subscriptionStore.data.map { it[dataKey] }.first() ?: return null
        return runCatching { gson.fromJson(json, SubscriptionStatusResponse::class.java) }.getOrNull()
    }

    // Gives 0 when nothing has been saved, which is the epoch in milliseconds.
    suspend fun cachedAt(): Long = context.subscriptionStore.data.map { it[timeKey] ?: 0L }.first()
}
