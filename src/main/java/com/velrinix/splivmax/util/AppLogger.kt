/*
 * Wraps Android Log under one tag, with output switched by a flag.
 */
package com.velrinix.splivmax.util

import android.util.Log

object AppLogger {

    private const val TAG = "SPLIVMAX"
    /**
     * Starts true, so messages logged before init are still written.
     */
    private var enabled = true

    fun init(debug: Boolean) {
        enabled = debug
    }

    fun d(message: String) {
        if (enabled) Log.d(TAG, message)
    }

    fun e(message: String, throwable: Throwable? = null) {
        if (enabled) Log.e(TAG, message, throwable)
    }

    fun w(message: String) {
        if (enabled) Log.w(TAG, message)
    }
}
