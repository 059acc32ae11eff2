package com.velrinix.splivmax.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import com.velrinix.splivmax.R
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.data.local.DownloadStatus
import com.velrinix.splivmax.data.local.LocalDownload
import com.velrinix.splivmax.util.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Foreground service that keeps downloads going while the app is in the background: it shows the
 * active downloads' progress, runs the downloads it is started for in its own scope, resumes the
 * ones waiting for Wi-Fi once Wi-Fi is on, and stops itself when nothing is downloading or waiting.
 */
class DownloadForegroundService : Service() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var watcher: Job? = null
    private val manager get() = SplivmaxApp.instance.downloadManager

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ServiceCompat.startForeground(
            this, NOTIFICATION_ID, buildNotification(manager.items.value),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC else 0,
        )
        intent?.getStringExtra(EXTRA_CONTENT_ID)?.let { id ->
            // A download queued for Wi-Fi is left to the watcher below.
            if (manager.getItem(id)?.status != DownloadStatus.WAITING_WIFI) {
                scope.launch { manager.ensureDownloading(id, scope) }
            }
        }
        if (watcher == null) watcher = scope.launch { watch() }
        return START_STICKY
    }

    private suspend fun watch() {
        while (scope.isActive) {
            val items = manager.items.value
            if (NetworkUtils.isWifi(this)) {
                items.filter { it.status == DownloadStatus.WAITING_WIFI }
                    .forEach { manager.resume(it.contentId, scope) }
            }
            val pending = manager.items.value.filter {
                it.status == DownloadStatus.DOWNLOADING ||
                    it.status == DownloadStatus.QUEUED ||
                    it.status == DownloadStatus.WAITING_WIFI
            }
            if (pending.isEmpty()) {
                stopSelf()
                return
            }
            getSystemService(NotificationManager::class.java)
                .notify(NOTIFICATION_ID, buildNotification(pending))
            delay(POLL_MS)
        }
    }

    private fun buildNotification(items: List<LocalDownload>): Notification {
        val notificationManager = getSystemService(NotificationManager::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Descargas", NotificationManager.IMPORTANCE_LOW)
            )
        }
        val active = items.filter { it.status == DownloadStatus.DOWNLOADING }
        val text = if (active.isEmpty()) getString(R.string.status_waiting_wifi)
        else active.joinToString(" · ") { "${it.title} ${it.progress}%" }
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_nav_download)
            .setContentTitle(getString(R.string.downloads))
            .setContentText(text)
            .setProgress(100, active.firstOrNull()?.progress ?: 0, active.isEmpty())
            .setOngoing(true)
            .build()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL_ID = "downloads"
        private const val NOTIFICATION_ID = 4101
        private const val EXTRA_CONTENT_ID = "content_id"
        private const val POLL_MS = 2000L

        fun start(context: Context, contentId: String? = null) {
            val intent = Intent(context, DownloadForegroundService::class.java)
                .putExtra(EXTRA_CONTENT_ID, contentId)
            ContextCompat.startForegroundService(context, intent)
        }
    }
}
