/*
 * The app's single Application object builds every local store and repository once in onCreate and
 * exposes them as read-only lateinit properties, with the object itself reachable through the
 * companion's instance. The build order follows the dependencies: the session manager comes before
 * the API client that is created from it, and the download manager comes before the repository
 * that wraps it. After wiring, a background IO coroutine refreshes the download list, resumes
 * pending downloads and then starts the download foreground service. Reading any property before
 * onCreate has run throws UninitializedPropertyAccessException.
 */
package com.velrinix.splivmax

import android.app.Application
import com.velrinix.splivmax.data.local.DownloadManager
import com.velrinix.splivmax.data.local.DownloadPrefs
import com.velrinix.splivmax.data.local.OnboardingPrefs
import com.velrinix.splivmax.data.local.PlaybackPrefs
import com.velrinix.splivmax.data.local.SessionManager
import com.velrinix.splivmax.data.remote.ApiClient
import com.velrinix.splivmax.data.repository.AccountRepository
import com.velrinix.splivmax.data.repository.AuthRepository
import com.velrinix.splivmax.data.repository.ContentRepository
import com.velrinix.splivmax.data.repository.DownloadRepository
import com.velrinix.splivmax.data.repository.SocialRepository
import com.velrinix.splivmax.services.DownloadForegroundService
import com.velrinix.splivmax.util.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

// ─────────────────────────────────────────────
// MAIN APPLICATION
// ─────────────────────────────────────────────

class SplivmaxApp : Application() {

    // Repositories and local stores, created once in onCreate()
    lateinit var sessionManager: SessionManager
    private set
    lateinit var authRepository: AuthRepository
    private set
    lateinit var contentRepository: ContentRepository
    private set
    lateinit var socialRepository: SocialRepository
    private set
    lateinit var accountRepository: AccountRepository
    private set
    lateinit var playbackPrefs: PlaybackPrefs
    private set
    lateinit var downloadPrefs: DownloadPrefs
    private set
    lateinit var downloadManager: DownloadManager
    private set
    lateinit var subscriptionCache: com.velrinix.splivmax.data.local.SubscriptionCache
    private set
    lateinit var downloadRepository: DownloadRepository
    private set
    lateinit var onboardingPrefs: OnboardingPrefs
    private set


    override fun onCreate() {
        super.onCreate()
        // The instance is assigned before any other setup, so it is already set while the rest of
        // onCreate runs.
        instance = this

        // AppLogger is enabled only for debug builds.
        AppLogger.init(BuildConfig.DEBUG)

        // The session manager is created first because the API client below is built from it.
        sessionManager = SessionManager(this)
        playbackPrefs  = PlaybackPrefs(this)
        downloadPrefs  = DownloadPrefs(this)
        onboardingPrefs = OnboardingPrefs(this)

        subscriptionCache = com.velrinix.splivmax.data.local.SubscriptionCache(this)
        downloadManager   = DownloadManager(this)
        // The repository wraps the same DownloadManager instance that the startup coroutine
        // refreshes and resumes, so both work on one download state.
        downloadRepository = DownloadRepository(downloadManager)

        // One API service is shared by the four remote repositories; only the auth repository also
        // gets the session manager.
        val apiService = ApiClient.create(sessionManager)
        authRepository    = AuthRepository(apiService, sessionManager)
        contentRepository = ContentRepository(apiService)
        socialRepository  = SocialRepository(apiService)
        accountRepository = AccountRepository(apiService)

        // Resume pending downloads in the background on startup.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            // Refresh the download list first
            downloadManager.refresh()
            // Then resume anything that was waiting
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            // Pending downloads run in a new SupervisorJob scope on IO, not in the launching
            // coroutine's job, so a failure in one resumed download does not cancel the others;
            // nothing here keeps or cancels this scope.
            downloadManager.resumeAllPending(scope)

            // Start the download foreground service
            DownloadForegroundService.start(this@SplivmaxApp)
        }
    }

    companion object {
        /**
         * Reading this before Application.onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: SplivmaxApp
            private set
    }
}
