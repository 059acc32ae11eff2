@file:JvmName("DownloadPrefsKt")

package com.velrinix.splivmax.data.local

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate keeps one DataStore per process for this file name; declaring another store with
 * the same name must be avoided.
 */
internal val Context.downloadPrefsStore by preferencesDataStore(
    name = "splivmax_downloads_cfg"
)
