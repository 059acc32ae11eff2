package com.velrinix.splivmax.data.local

// ── Status of a local download ───────────────────────────────────────────────

enum class DownloadStatus {
    QUEUED,
    DOWNLOADING,
    PAUSED,
    COMPLETED,
    FAILED,
    /**
     * A download held until a Wi-Fi connection is available, when Wi-Fi only is on.
     */
    WAITING_WIFI,
}
