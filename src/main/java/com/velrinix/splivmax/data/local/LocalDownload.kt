/*
 * Immutable record of one download: the content it belongs to, display data, file and source URL,
 * progress counters and status; savedAt defaults to creation time.
 */
package com.velrinix.splivmax.data.local

data class LocalDownload(
    val id: String,
    val contentId: String,
    val contentType: String,
    val title: String,
    val poster: String,
    val fileName: String,
    val videoUrl: String = "",
    val progress: Int = 0,
    val downloadedBytes: Long = 0,
    val totalBytes: Long = 0,
    val status: DownloadStatus = DownloadStatus.QUEUED,
    val savedAt: Long = System.currentTimeMillis()
)
