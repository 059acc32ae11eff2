/*
 * Keeps offline video downloads on disk together with a JSON list of their status records. Every
 * change reads that list, alters it and writes it back under the manager's lock, then publishes
 * the result to the items flow. startDownload and resume register one job per content id. Each job
 * streams the HTTP response into a .part file, continues from that file's length with a Range
 * request, and renames it to .mp4 when done. Pause and delete cancel the job, and the copy loop
 * also checks the paused set between chunks. Getters that read only the flow need refresh or an
 * update to have run first, since the flow starts empty.
 */
package com.velrinix.splivmax.data.local

import android.content.Context
import android.os.StatFs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Gestor de descargas offline (máx. [MAX_DOWNLOADS] títulos completos).
 * Archivos .mp4 + metadata JSON; resume con HTTP Range; pausa/reanudar.
 */
class DownloadManager(private val context: Context) {

    private val gson = Gson()
    private val client = OkHttpClient.Builder().build()
    /**
     * The metadata file and the downloads folder both sit in the app's private files directory,
     * and the folder getter tries to create the folder on each access.
     */
    private val metaFile: File get() = File(context.filesDir, "downloads_meta.json")
    private val dir: File get() = File(context.filesDir, "downloads").apply { mkdirs() }

    /**
     * startDownload checks this map so a live job for an id is not started twice. Pause and delete
     * remove entries, and so does the finally block in runDownload.
     */
    private val jobs = ConcurrentHashMap<String, Job>()
    /**
     * Ids the user paused. The copy loop polls this set between chunks, and the catch block uses
     * it to tell a pause from a failure.
     */
    private val paused = ConcurrentHashMap.newKeySet<String>()
    /**
     * The flow starts empty and only refresh or updateItem fill it, so synchronous readers see
     * nothing until one of them has run.
     */
    private val _items = MutableStateFlow<List<LocalDownload>>(emptyList())
    val items: StateFlow<List<LocalDownload>> = _items.asStateFlow()

    suspend fun refresh() {
        _items.value = loadMeta()
    }

    /**
     * Reads the in-memory flow, not the file, so it reflects the last refresh or update.
     */
    fun getItem(contentId: String): LocalDownload? =
        _items.value.firstOrNull { it.contentId == contentId }

    suspend fun startDownload(
        contentId: String,
        contentType: String,
        title: String,
        poster: String,
        videoUrl: String,
        scope: CoroutineScope,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        val existing = loadMeta()
        // Every other stored title counts toward the limit, finished or not, since the ones still
        // downloading, paused or waiting finish as titles too.
        val stored = existing.count { it.contentId != contentId }
        // Example: with five other titles stored, a new id is refused. Restarting one of those
        // five counts only the other four, so it goes through.
        if (stored >= MAX_DOWNLOADS) {
            return@withContext Result.failure(
                IllegalStateException("Límite de $MAX_DOWNLOADS descargas alcanzado"),
            )
        }
        if (existing.any { it.contentId == contentId && it.status == DownloadStatus.COMPLETED }) {
            return@withContext Result.failure(IllegalStateException("Ya descargado"))
        }
        // A download whose job is still running is left to that job, so two jobs never write the
        // same partial file.
        if (jobs[contentId]?.isActive == true) return@withContext Result.success(Unit)

        // Slashes in the id become underscores so the name stays a single file inside the
        // downloads folder, e.g. "show/12" becomes "show_12.mp4".
        val fileName = "${contentId.replace("/", "_")}.mp4"
        // Earlier progress and byte counts are carried over for display only. runDownload takes
        // the real resume offset from the .part file length.
        val current = existing.firstOrNull { it.contentId == contentId }
        val item = LocalDownload(
            id = "dl-$contentId",
            contentId = contentId,
            contentType = contentType,
            title = title,
            poster = poster,
            fileName = fileName,
            videoUrl = videoUrl,
            progress = current?.progress ?: 0,
            downloadedBytes = current?.downloadedBytes ?: 0,
            totalBytes = current?.totalBytes ?: 0,
            status = DownloadStatus.DOWNLOADING,
        )
        // Reading, filtering and writing under one lock stops another update from slipping in
        // between. The new entry replaces any old one and moves to the end of the list.
        synchronized(this) { saveMeta(loadMeta().filter { it.contentId != contentId } + item) }
        refresh()
        // The pause flag must be cleared before the job starts, or the copy loop would stop at its
        // first chunk.
        paused.remove(contentId)

        // The Job is stored so pause and delete can cancel it.
        jobs[contentId] = launchDownloadJob(scope, item)

        Result.success(Unit)
    }

    suspend fun queueForWifi(
        contentId: String,
        contentType: String,
        title: String,
        poster: String,
        videoUrl: String,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        // Only a WAITING_WIFI record is written and no job starts here; a later resume call begins
        // the download. No limit check is made, and stored progress for this id goes back to zero.
        val fileName = "${contentId.replace("/", "_")}.mp4"
        val item = LocalDownload(
            id = "dl-$contentId",
            contentId = contentId,
            contentType = contentType,
            title = title,
            poster = poster,
            fileName = fileName,
            videoUrl = videoUrl,
            progress = 0,
            downloadedBytes = 0,
            totalBytes = 0,
            status = DownloadStatus.WAITING_WIFI,
        )
        synchronized(this) { saveMeta(loadMeta().filter { it.contentId != contentId } + item) }
        refresh()
        Result.success(Unit)
    }

    fun pause(contentId: String) {
        // The flag is set before cancelling, so the running loop and its catch block both treat
        // this as a pause and keep the PAUSED status.
        paused.add(contentId)
        jobs[contentId]?.cancel()
        // With the entry gone, the old job's finally block finds nothing of its own to remove.
        jobs.remove(contentId)
        updateItem(contentId) { it.copy(status = DownloadStatus.PAUSED) }
    }

    suspend fun resume(contentId: String, scope: CoroutineScope) {
        // Reads the file rather than the flow, so it works before any refresh. An unknown id does
        // nothing.
        val item = loadMeta().firstOrNull { it.contentId == contentId } ?: return
        // Paused, failed or Wi-Fi-waiting items are restarted, and so is a DOWNLOADING or QUEUED
        // item that no running job holds, such as one left by an earlier run of the app.
        val interrupted = (item.status == DownloadStatus.DOWNLOADING || item.status == DownloadStatus.QUEUED) &&
            jobs[contentId]?.isActive != true
        if (item.status != DownloadStatus.PAUSED &&
            item.status != DownloadStatus.FAILED &&
            item.status != DownloadStatus.WAITING_WIFI &&
            !interrupted
        ) return

        paused.remove(contentId)
        updateItem(contentId) { it.copy(status = DownloadStatus.DOWNLOADING) }

        // Progress restarts from the .part file length, not from the stored byte counts.
        jobs[contentId] = launchDownloadJob(scope, item.copy(status = DownloadStatus.DOWNLOADING))
    }

    /** Intenta reanudar las descargas pausadas, fallidas, en curso o en cola. */
    suspend fun resumeAllPending(scope: CoroutineScope) {
        // WAITING_WIFI items are left out of this filter, so they start only through a direct
        // resume call.
        val pending = loadMeta().filter {
            it.status == DownloadStatus.PAUSED ||
                it.status == DownloadStatus.FAILED ||
                it.status == DownloadStatus.DOWNLOADING ||
                it.status == DownloadStatus.QUEUED
        }
        // Items are resumed one after another, and one that returns early does not stop the rest.
        pending.forEach { resume(it.contentId, scope) }
    }

    suspend fun ensureDownloading(contentId: String, scope: CoroutineScope) {
        val item = loadMeta().firstOrNull { it.contentId == contentId } ?: return
        // A recorded DOWNLOADING status returns here whether or not a job holds it. Every other
        // status follows resume's rules.
        if (item.status == DownloadStatus.DOWNLOADING) return
        resume(contentId, scope)
    }

    fun hasCompletedDownloads(): Boolean =
        _items.value.any { it.status == DownloadStatus.COMPLETED }

    /**
     * Like hasCompletedDownloads, this reads the flow and so needs a prior refresh.
     */
    fun completedDownloads(): List<LocalDownload> =
        _items.value.filter { it.status == DownloadStatus.COMPLETED }

    suspend fun delete(contentId: String): Boolean = withContext(Dispatchers.IO) {
        // The job is cancelled before its files are deleted.
        jobs[contentId]?.cancel()
        jobs.remove(contentId)
        paused.remove(contentId)

        val list = loadMeta()
        val item = list.firstOrNull { it.contentId == contentId } ?: return@withContext false
        // Both the finished file and any partial one are removed. The result is false only when no
        // entry exists, whatever the file deletions return.
        File(dir, item.fileName).delete()
        File(dir, "${item.fileName}.part").delete()
        synchronized(this) { saveMeta(loadMeta().filter { it.contentId != contentId }) }
        refresh()
        true
    }

    /**
     * Builds a file: URI from the name alone, without checking that the file exists.
     */
    fun localPlayUri(fileName: String): String = File(dir, fileName).toURI().toString()

    /**
     * Sums every plain file in the downloads folder, .part files included. A folder that can't be
     * listed counts as zero.
     */
    fun storageUsedBytes(): Long =
        dir.listFiles()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L

    /**
     * Free space plus what downloads already use. If StatFs throws, 64 GiB is reported instead.
     */
    fun storageTotalBytes(): Long = runCatching {
        val stat = StatFs(context.filesDir.path)
        stat.availableBytes + storageUsedBytes()
    }.getOrDefault(64L * 1024 * 1024 * 1024)

    companion object {
        const val MAX_DOWNLOADS = 5
    }

    /**
     * The job runs in the caller's scope, so cancelling that scope also ends the download.
     */
    private fun launchDownloadJob(scope: CoroutineScope, item: LocalDownload): Job =
        scope.launch(Dispatchers.IO) {
            runDownload(item)
        }

    private suspend fun runDownload(item: LocalDownload) {
        try {
            val outFile = File(dir, item.fileName)
            val partFile = File(dir, "${item.fileName}.part")
            // The partial file's length is the resume offset. For example, 1000 bytes on disk
            // sends "Range: bytes=1000-".
            var downloaded: Long = if (partFile.exists()) partFile.length() else 0L

            val requestBuilder = Request.Builder().url(item.videoUrl).get()
            if (downloaded > 0L) {
                requestBuilder.header("Range", "bytes=$downloaded-")
            }

            // The call blocks this IO thread until headers arrive, and use closes the response on
            // every exit.
            client.newCall(requestBuilder.build()).execute().use { response ->
                if (!response.isSuccessful && response.code != 206) {
                    // A non-2xx answer goes to the catch block, which marks the item FAILED unless
                    // it was paused.
                    throw IllegalStateException("HTTP ${response.code}")
                }
                val body = response.body ?: throw IllegalStateException("Sin contenido")
                // A server that ignores Range answers 200 with the whole file, so the partial file
                // is written again from its first byte.
                if (response.code != 206) downloaded = 0L
                val contentRange = response.header("Content-Range")
                // Total size comes from the first of these that is known. First is the number
                // after the slash in Content-Range, so "bytes 1000-1999/2000" gives 2000. Next is
                // the offset plus the body length, e.g. 0 + 5000 on a plain 200. Last is the
                // stored total, and -1 means unknown.
                val total: Long = if (contentRange != null && contentRange.contains("/")) {
                    contentRange.substringAfterLast('/').toLongOrNull() ?: -1L
                } else if (body.contentLength() > 0) {
                    downloaded + body.contentLength()
                } else {
                    item.totalBytes.takeIf { it > 0L } ?: -1L
                }

                body.byteStream().use { input ->
                    RandomAccessFile(partFile, "rw").use { raf ->
                        raf.seek(downloaded)
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                        var read: Int
                        while (input.read(buffer).also { read = it } != -1) {
                            // The check runs before each write, so a pause stops within one
                            // buffer. The state saved here is what a later resume continues from.
                            if (paused.contains(item.contentId) || !coroutineContext.isActive) {
                                updateItem(item.contentId) {
                                    it.copy(
                                        status = DownloadStatus.PAUSED,
                                        progress = calcProgress(downloaded, total),
                                        downloadedBytes = downloaded,
                                        totalBytes = total.takeIf { t -> t > 0 } ?: it.totalBytes,
                                    )
                                }
                                // Returning keeps the .part file and skips the rename and the
                                // COMPLETED update below.
                                return
                            }
                            raf.write(buffer, 0, read)
                            downloaded += read.toLong()
                            // With an unknown total, no progress is written while copying; the
                            // entry changes only at the end.
                            if (total > 0) {
                                val pct = calcProgress(downloaded, total)
                                // The metadata file is rewritten once per chunk, each time under
                                // the manager's lock.
                                updateItem(item.contentId) {
                                    it.copy(
                                        status = DownloadStatus.DOWNLOADING,
                                        progress = pct,
                                        downloadedBytes = downloaded,
                                        totalBytes = total,
                                    )
                                }
                            }
                        }
                    }
                }
            }

            if (partFile.exists()) {
                // Renaming gives the file the name that localPlayUri and delete use.
                partFile.renameTo(outFile)
            }

            // Progress reaches 100 only here, because calcProgress caps at 99. A stored total is
            // kept; otherwise the bytes written become the total.
            updateItem(item.contentId) {
                it.copy(
                    status = DownloadStatus.COMPLETED,
                    progress = 100,
                    downloadedBytes = downloaded,
                    totalBytes = it.totalBytes.takeIf { t -> t > 0 } ?: downloaded,
                )
            }
            refresh()
        } catch (e: Exception) {
            // Cancellation from pause or delete arrives here as an exception. For a paused id, the
            // PAUSED status set by pause stays.
            if (!paused.contains(item.contentId)) {
                updateItem(item.contentId) { it.copy(status = DownloadStatus.FAILED) }
                refresh()
            }
        } finally {
            // This job's entry is dropped on every exit, including pause and failure, so a later
            // start or resume can register a new one; a newer job's entry is left in place.
            jobs.remove(item.contentId, coroutineContext.job)
        }
    }

    private fun calcProgress(downloaded: Long, total: Long): Int {
        if (total <= 0L) return 0
        // Whole percent rounded down and capped at 99: 512 of 1024 bytes gives 50, and 1024 of
        // 1024 gives 99. A zero or unknown total gives 0.
        return ((downloaded * 100) / total).toInt().coerceIn(0, 99)
    }

    /**
     * Each update reads the whole metadata file, changes the matching entry and writes it back, so
     * the file and the flow always end up with the same list. Reads and writes of the file hold
     * this manager's lock, so concurrent downloads neither lose updates nor read a half-written
     * file.
     */
    @Synchronized
    private fun updateItem(contentId: String, transform: (LocalDownload) -> LocalDownload) {
        val list = loadMeta().map {
            if (it.contentId == contentId) transform(it) else it
        }
        saveMeta(list)
        _items.value = list
    }

    @Synchronized
    private fun loadMeta(): List<LocalDownload> {
        // A missing file, a JSON null and any read or parse error all give an empty list.
        if (!metaFile.exists()) return emptyList()
        return try {
            // The TypeToken keeps the element type, so Gson builds LocalDownload objects rather
            // than maps.
            val type = object : TypeToken<List<LocalDownload>>() {}.type
            gson.fromJson(metaFile.readText(), type) ?: emptyList()
        } catch (e: Throwable) {
            emptyList()
        }
    }

    @Synchronized
    private fun saveMeta(items: List<LocalDownload>) {
        // The whole list is written in one call, replacing the previous contents.
        metaFile.writeText(gson.toJson(items))
    }
}
