/*
 * Covers downloading from the detail screen's dialog through status updates, the foreground
 * service, the downloads tab and the offline start, comparing every finished file with the bundled
 * video bytes. A ProxySelector installed for the whole class can park DownloadManager's
 * connections, so tests can act while a request is pending. network() rewrites what
 * ConnectivityManager reports. The last tests call DownloadManager directly to check Range
 * resumes, duplicate starts, progress capping, the download limit and resuming work left by an
 * earlier run.
 */
package com.velrinix.splivmax

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.media3.ui.PlayerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velrinix.splivmax.data.local.DownloadStatus
import com.velrinix.splivmax.data.local.LocalDownload
import com.velrinix.splivmax.services.DownloadForegroundService
import com.velrinix.splivmax.ui.detail.DetailActivity
import com.velrinix.splivmax.ui.main.MainActivity
import com.velrinix.splivmax.ui.offline.OfflineMainActivity
import com.velrinix.splivmax.ui.player.PlayerActivity
import com.velrinix.splivmax.ui.splash.SplashActivity
import java.io.File
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import com.velrinix.splivmax.data.local.DownloadManager
import java.net.InetSocketAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** Downloads: the detail's download, the service, the downloads tab, the offline start, and DownloadManager's rules. */
class DownloadTest : AppTest() {

    /** A slow network: while [hold] is set, DownloadManager's requests wait before connecting ([waiting] of them). */
    private class SlowNetwork(val base: ProxySelector) : ProxySelector() {
        /**
         * Volatile because the test thread sets it while download threads spin on it inside
         * select.
         */
        @Volatile var hold = false
        /**
         * Counts the requests parked in select right now, so tests can wait until a connection is
         * actually pending.
         */
        val waiting = AtomicInteger()
        override fun select(uri: URI): List<Proxy> {
            // Only calls whose stack contains a class named ending in DownloadManager are held;
            // all other requests pass straight through.
            if (hold && Thread.currentThread().stackTrace.any { it.className.endsWith("DownloadManager") }) {
                waiting.incrementAndGet()
                // Polls every 5 ms. After release, the request continues with the base selector's
                // choice.
                while (hold) Thread.sleep(5)
                waiting.decrementAndGet()
            }
            return base.select(uri)
        }
        override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) = base.connectFailed(uri, sa, ioe)
    }

    companion object {
        /**
         * One instance is shared by every test in the class, and its base is the selector that was
         * the default before it.
         */
        private val net = SlowNetwork(ProxySelector.getDefault())

        /**
         * Installed once before the first test and restored after the last, so every request in
         * this class goes through it.
         */
        @JvmStatic @BeforeClass fun slowNetwork() = ProxySelector.setDefault(net)

        @JvmStatic @AfterClass fun restoreNetwork() = ProxySelector.setDefault(net.base)
    }

    /**
     * Read anew on each access; these are the expected bytes that every downloaded file is
     * compared with.
     */
    private val video: ByteArray get() = javaClass.getResourceAsStream("/backendstub/video.mp4")!!.readBytes()

    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

    /** The network ConnectivityManager reports: Wi-Fi or mobile data, or none when [online] is false. */
    private fun network(wifi: Boolean, online: Boolean = true) {
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        if (wifi) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Capabilities are set on the current active network, and the WIFI transport, present or
        // absent, decides whether the app sees Wi-Fi.
        cm.setNetworkCapabilities(app.getSystemService(ConnectivityManager::class.java).activeNetwork, caps)
        // online=false is represented by marking the default network inactive.
        cm.setDefaultNetworkActive(online)
    }

    private fun paidUser() = signUp().also { pay(it) }

    /**
     * runBlocking waits for the preference write before the test goes on.
     */
    private fun wifiOnly(on: Boolean) = runBlocking { app.downloadPrefs.setWifiOnly(on) }

    private fun downloadFromDetail(id: String): DetailActivity {
        val a = launch(DetailActivity::class.java, DetailActivity.intent(app, id, "movie"))
        await { a.text(R.id.detailTitle).isNotEmpty() }
        a.tap(R.id.btnDownload)
        // Idling lets the dialog opened by the tap show, so getLatestDialog returns it.
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnAllow).performClick()
        return a
    }

    /**
     * With connections held, the download stays at 0%, so the pause tap lands before any data
     * arrives.
     */
    @Test
    fun downloadShowsStatusPausesResumesAndCompletes() {
        paidUser()
        wifiOnly(true)
        network(wifi = true)
        net.hold = true
        val a = downloadFromDetail("m1")
        try {
            await { a.text(R.id.downloadStatusLabel) == "Descargando · 0%" && toast() == "Descarga iniciada" }
            a.tap(R.id.btnDownloadAction)
            await { a.text(R.id.downloadStatusLabel) == "En pausa" }
        } finally {
            // Released in finally so a failed assertion cannot leave download threads spinning.
            net.hold = false
        }
        // The held request ends at its first read, recording what the server announced.
        await { app.downloadRepository.status("m1")?.totalBytes == 3001L }
        // Nothing restarts the download after the held request ends; it stays paused until the
        // next tap.
        assertEquals(DownloadStatus.PAUSED, app.downloadRepository.status("m1")!!.status)
        a.tap(R.id.btnDownloadAction)
        await { a.text(R.id.downloadStatusLabel) == "Completada" }
        // The file must match byte for byte, so resuming after the pause must neither lose nor
        // repeat data.
        assertArrayEquals(video, File(app.filesDir, "downloads/m1.mp4").readBytes())
        assertFalse(a.findViewById<View>(R.id.detailDownloadProgress).shown())
    }

    /**
     * With Wi-Fi only set and mobile data active, the download waits. The service started for it
     * must stay alive until Wi-Fi appears, then finish the file and stop itself.
     */
    @Test
    fun wifiOnlyQueuesWithoutWifiAndTheServiceFinishesItOnWifi() {
        paidUser()
        wifiOnly(true)
        network(wifi = false)
        val a = downloadFromDetail("m2")
        await { a.text(R.id.downloadStatusLabel) == "Esperando WiFi" && toast() == "Esperando WiFi" }
        // Robolectric records the start intent the detail screen sent without running the service,
        // so the service is built here with that intent.
        val start = shadowOf(app).allStartedServices.last()
        val service = Robolectric.buildService(DownloadForegroundService::class.java, start).create().startCommand(0, 1).get()
        // Half a second gives the service time to act, and the status must still be waiting
        // because there is no Wi-Fi.
        Thread.sleep(500)
        assertEquals(DownloadStatus.WAITING_WIFI, app.downloadRepository.status("m2")!!.status)
        assertFalse(shadowOf(service).isStoppedBySelf)
        // Only this network change moves the download on; the test does not call the service
        // again.
        network(wifi = true)
        await { shadowOf(service).isStoppedBySelf }
        assertEquals("Completada", a.text(R.id.downloadStatusLabel))
        assertArrayEquals(video, File(app.filesDir, "downloads/m2.mp4").readBytes())
    }

    @Test
    fun downloadsTabPlaysOfflineDeletesAndShowsStorage() {
        paidUser()
        wifiOnly(true)
        network(wifi = true)
        downloadFromDetail("m3")
        await { app.downloadRepository.status("m3")?.status == DownloadStatus.COMPLETED }
        val main = launch(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.nav_downloads
        await { main.findViewById<ViewGroup>(R.id.downloadsList)?.childCount == 1 }
        val list = main.findViewById<ViewGroup>(R.id.downloadsList)
        val row = list.getChildAt(0)
        assertEquals("La casa del silencio", row.findViewById<TextView>(R.id.downloadTitle).text)
        assertEquals("Completada", row.findViewById<TextView>(R.id.downloadStatus).text)
        // 3001 bytes / 1024 ≈ 2.93, so the label starts with 2.9 KB.
        assertTrue(main.text(R.id.storageLabel).startsWith("2.9 KB / "))
        row.findViewById<View>(R.id.btnAction).performClick()
        // The row's action starts the player with the local file's URI as video_url, not the
        // server URL.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(File(app.filesDir, "downloads/m3.mp4").toURI().toString(), next.getStringExtra("video_url"))
        val player = launch(PlayerActivity::class.java, next).findViewById<PlayerView>(R.id.playerView)
        await { player.player?.duration == 6000L }
        row.findViewById<View>(R.id.btnDelete).performClick()
        // Deleting removes the row, shows a toast and deletes the file, and the used space drops
        // back to 0 MB.
        await { list.childCount == 0 && toast() == "Descarga eliminada" }
        assertEquals("Aún no tienes descargas", main.text(R.id.emptyTitle))
        assertTrue(main.text(R.id.storageLabel).startsWith("0 MB / "))
        assertFalse(File(app.filesDir, "downloads/m3.mp4").exists())
    }

    /**
     * With a finished download, onboarding marked completed and no network, the splash must open
     * the offline screen, which lists that download.
     */
    @Test
    fun offlineStartWithACompletedDownloadOpensTheOfflineScreen() {
        paidUser()
        wifiOnly(true)
        network(wifi = true)
        downloadFromDetail("m4")
        await { app.downloadRepository.status("m4")?.status == DownloadStatus.COMPLETED }
        runBlocking { app.onboardingPrefs.setCompleted() }
        // Offline means no Wi-Fi transport and an inactive default network.
        network(wifi = false, online = false)
        val splash = launch(SplashActivity::class.java)
        val offline = launch(OfflineMainActivity::class.java, nextStarted(splash, OfflineMainActivity::class.java))
        val list = offline.findViewById<ViewGroup>(R.id.downloadsList)
        await { list.childCount == 1 }
        assertEquals("Rescate en la montaña", list.getChildAt(0).findViewById<TextView>(R.id.downloadTitle).text)
    }

    @Test
    fun managerResumesWithRangeKeepsProgressUnder100UntilDoneAndLimitsDownloads() {
        val dm = app.downloadManager
        val url = backend.baseUrl().replace("/api/v1/index.php/", "/media/video.mp4")
        // SupervisorJob keeps one failing download job from cancelling the others, and IO keeps
        // them off the calling thread.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        // Returns startDownload's Result, whose failures are read below with exceptionOrNull.
        fun start(id: String) = runBlocking { dm.startDownload(id, "movie", id, "", url, scope) }
        // Started twice while the first request is still connecting: one request, one job writing the file.
        net.hold = true
        try {
            start("d0")
            // Waits until the first request is parked, so the second start happens while it is
            // still connecting.
            await { net.waiting.get() == 1 }
            start("d0")
            Thread.sleep(300)
            // Still one parked request after 300 ms, so the second start opened no connection of
            // its own.
            assertEquals(1, net.waiting.get())
        } finally {
            net.hold = false
        }
        await { dm.getItem("d0")?.status == DownloadStatus.COMPLETED }
        assertArrayEquals(video, File(app.filesDir, "downloads/d0.mp4").readBytes())
        val seen = CopyOnWriteArrayList<LocalDownload>()
        // Unconfined starts the collector at once on this thread, and every emitted snapshot of r0
        // is stored.
        scope.launch(Dispatchers.Unconfined) { dm.items.collect { l -> l.find { it.contentId == "r0" }?.let { seen += it } } }
        // An earlier run left 1000 bytes: only the rest is asked for (Range), and the file ends equal to the server's.
        File(app.filesDir, "downloads").mkdirs()
        // A .part file with the first 1000 bytes is what the resume starts from.
        File(app.filesDir, "downloads/r0.mp4.part").writeBytes(video.copyOf(1000))
        start("r0")
        await { dm.getItem("r0")?.status == DownloadStatus.COMPLETED }
        assertArrayEquals(video, File(app.filesDir, "downloads/r0.mp4").readBytes())
        // While downloading, progress never shows 100; the last DOWNLOADING snapshot reads 99, and
        // 100 comes only with completion.
        assertEquals(99, seen.last { it.status == DownloadStatus.DOWNLOADING }.progress)
        assertEquals(100, seen.last().progress)
        // Starting an id that has already finished fails instead of downloading it again.
        assertEquals("Ya descargado", start("r0").exceptionOrNull()?.message)
        // A server that ignores Range sends the whole file again: the partial file starts over.
        val noRange = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Always answers 200 with the whole file, whatever Range header was sent.
            createContext("/") { ex -> ex.sendResponseHeaders(200, video.size.toLong()); ex.responseBody.use { it.write(video) } }
            start()
        }
        File(app.filesDir, "downloads/p0.mp4.part").writeBytes(video.copyOf(1000))
        runBlocking { dm.startDownload("p0", "movie", "p0", "", "http://127.0.0.1:${noRange.address.port}/v.mp4", scope) }
        await { dm.getItem("p0")?.status == DownloadStatus.COMPLETED }
        noRange.stop(0)
        // An exact match means the 1000 stale bytes were not kept in front of the full body.
        assertArrayEquals(video, File(app.filesDir, "downloads/p0.mp4").readBytes())
        // r1 and r2 bring the finished downloads to five: d0, r0, p0, r1 and r2. The next start
        // then hits the limit.
        for (i in 1..2) {
            start("r$i")
            await { dm.getItem("r$i")?.status == DownloadStatus.COMPLETED }
        }
        assertEquals("Límite de 5 descargas alcanzado", start("r5").exceptionOrNull()?.message)
        scope.cancel()
    }

    /**
     * A metadata file lists i0 as still downloading. A new DownloadManager must pick it up in
     * resumeAllPending and complete the file.
     */
    @Test
    fun downloadLeftRunningByAnEarlierRunIsResumedOnStart() {
        val url = backend.baseUrl().replace("/api/v1/index.php/", "/media/video.mp4")
        val left = LocalDownload("dl-i0", "i0", "movie", "i0", "", "i0.mp4", url, status = DownloadStatus.DOWNLOADING)
        // The test relies on the manager reading its saved list from downloads_meta.json in
        // filesDir, and Gson writes the LocalDownload fields to it.
        File(app.filesDir, "downloads_meta.json").writeText(Gson().toJson(listOf(left)))
        // A new instance, not app.downloadManager, so the state it works from is the file written
        // just above.
        val dm = DownloadManager(app)
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        runBlocking { dm.resumeAllPending(scope) }
        await { dm.getItem("i0")?.status == DownloadStatus.COMPLETED }
        assertArrayEquals(video, File(app.filesDir, "downloads/i0.mp4").readBytes())
        scope.cancel()
    }
}
