/*
 * Forwards download operations to a DownloadManager and exposes its item list as a StateFlow. When
 * a download is started or queued successfully, or when one is resumed, it also starts
 * DownloadForegroundService for that content id with the app instance as context. All other calls
 * pass straight through to the manager.
 */
package com.velrinix.splivmax.data.repository

import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.data.local.DownloadManager
import com.velrinix.splivmax.data.local.LocalDownload
import com.velrinix.splivmax.services.DownloadForegroundService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class DownloadRepository(
    private val manager: DownloadManager,
) {
    val items: StateFlow<List<LocalDownload>> = manager.items

    suspend fun refresh() {
        manager.refresh()
    }

    suspend fun start(
        contentId: String,
        contentType: String,
        title: String,
        poster: String,
        videoUrl: String,
        scope: CoroutineScope,
        waitForWifi: Boolean = false,
    ): Result<Unit> {
        // waitForWifi chooses the path: queueForWifi gets no scope, while startDownload runs in
        // the caller's scope.
        val result =
            if (waitForWifi) {
                manager.queueForWifi(contentId, contentType, title, poster, videoUrl)
            } else {
                manager.startDownload(contentId, contentType, title, poster, videoUrl, scope)
            }
        // The service starts only on success, and that includes a download that was just queued
        // for Wi-Fi; a failed Result is returned unchanged with no service started.
        if (result.isSuccess) {
            DownloadForegroundService.start(SplivmaxApp.instance, contentId)
        }
        return result
    }

    fun pause(contentId: String) = manager.pause(contentId)

    suspend fun resume(contentId: String, scope: CoroutineScope) {
        manager.resume(contentId, scope)
        // No result from resume is checked, so the service is started after every resume call.
        DownloadForegroundService.start(SplivmaxApp.instance, contentId)
    }

    suspend fun delete(contentId: String): Boolean = manager.delete(contentId)

    fun status(contentId: String) = manager.getItem(contentId)

    fun storageUsedBytes(): Long = manager.storageUsedBytes()

    fun storageTotalBytes(): Long = manager.storageTotalBytes()

    fun hasCompletedDownloads(): Boolean = manager.hasCompletedDownloads()
}
