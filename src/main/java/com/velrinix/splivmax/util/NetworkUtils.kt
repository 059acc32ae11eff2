/*
 * Connectivity checks through ConnectivityManager, and detection of HTML pages returned where the
 * API should answer with JSON.
 */
package com.velrinix.splivmax.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkUtils {

    private fun capabilities(context: Context): NetworkCapabilities? {
        val cm = context.getSystemService(ConnectivityManager::class.java) ?: return null
        return cm.getNetworkCapabilities(cm.activeNetwork ?: return null)
    }

    fun isOnline(context: Context): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    fun isWifi(context: Context): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    /** True for an HTML document (e.g. a challenge page); JSON bodies start with { or [. */
    fun isHtmlPayload(body: String): Boolean {
        val start = body.trimStart().take(64).lowercase()
        return start.startsWith("<!doctype html") || start.startsWith("<html")
    }
}
