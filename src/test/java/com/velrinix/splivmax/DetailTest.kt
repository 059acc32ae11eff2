/*
 * Drives the detail and player screens under Robolectric against the backend object held by the
 * AppTest base class, checking both what the screens show and what the backend records after taps,
 * touch gestures and lifecycle changes. Each test signs up a user through signUp. Where an action
 * needs a plan, the test first checks that the action is locked, then calls pay and checks it
 * again. Screens are opened with launch, and asynchronous results are waited for with await on a
 * condition. The backend's state is read directly from backend.data and backend.users to confirm
 * what the app sent.
 */
package com.velrinix.splivmax

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.view.MotionEvent
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.velrinix.splivmax.ui.detail.DetailActivity
import com.velrinix.splivmax.ui.main.MainActivity
import com.velrinix.splivmax.ui.player.PlayerActivity
import java.io.OutputStream
import java.io.PrintStream
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** A title's detail and what a user does there: vote, comment, My List, share, play. */
class DetailTest : AppTest() {

    /**
     * Returns the text of the most recent toast, or null if none has been shown. Tests poll it
     * inside await because the toast appears only after an asynchronous reply.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * Returns only once the title text is non-empty. A non-empty title is taken as the sign that
     * the content has loaded, so callers can assert on the other fields right away.
     */
    private fun detail(id: String, type: String) =
        launch(DetailActivity::class.java, DetailActivity.intent(app, id, type)).also { a -> await { a.text(R.id.detailTitle).isNotEmpty() } }

    /**
     * performClick runs the view's click listener directly. The id must exist in this activity,
     * otherwise the call throws.
     */
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

    /** Texts of [id] in each laid-out row of the list [list]. */
    private fun rows(list: RecyclerView, id: Int) = list.children.map { it.findViewById<TextView>(id).text.toString() }.toList()

    /**
     * Series s2 has four episodes, and the last one is unpublished. Its countdown pattern "1d 23h"
     * only holds while the catalogue's premiere is between 47 and 48 hours after now. The series
     * shows no similar section, while the movie does.
     */
    @Test
    fun seriesListsEpisodesWithPremiereAndMovieShowsSimilar() {
        signUp()
        val series = detail("s2", "series")
        assertEquals("Código rojo", series.text(R.id.detailTitle))
        assertEquals("2024 · Acción, Drama · 16+", series.text(R.id.detailMeta))
        assertTrue(series.text(R.id.detailSynopsis).startsWith("Una unidad de emergencias"))
        val eps = series.findViewById<RecyclerView>(R.id.episodesList)
        assertEquals(listOf("La llamada", "Sin salida", "Regreso", "Cuenta atrás"), rows(eps, R.id.episodeTitle))
        // getChildAt counts only laid-out rows, so index 3 is the fourth episode only because all
        // four rows fit on screen.
        val unpublished = eps.getChildAt(3)
        assertTrue(unpublished.findViewById<TextView>(R.id.episodePremiereDate).text.startsWith("Estrena el "))
        assertTrue(unpublished.findViewById<TextView>(R.id.episodeCountdown).text.matches(Regex("1d 23h \\d+m")))
        assertFalse(unpublished.findViewById<View>(R.id.btnEpisodePlay).shown())
        assertFalse(series.findViewById<View>(R.id.similarSection).shown())

        val movie = detail("m1", "movie")
        assertFalse(movie.findViewById<View>(R.id.episodesSection).shown())
        val similar = movie.findViewById<ViewGroup>(R.id.similarContainer)
        // Each child of the similar container is a row view that carries its own rowTitle heading
        // and its own rowList.
        assertEquals("Títulos similares", (similar.getChildAt(0).findViewById<TextView>(R.id.rowTitle)).text)
        assertEquals(listOf("Código rojo", "Bosque oscuro"), rows(similar.getChildAt(0).findViewById(R.id.rowList), R.id.title))
    }

    /**
     * Moves m5's scheduled date forward. The test checks that the premiere card shows and the play
     * button is hidden, then waits until the screen flips to available without any further tap.
     */
    @Test
    fun premiereCountdownTicksUntilTheTitleIsOut() {
        signUp()
        // The test relies on this JSON object being the one the backend serves from, so editing it
        // changes what the next request for m5 returns.
        val m5 = backend.data.getAsJsonArray("movies").map { it.asJsonObject }.first { it["id"].asString == "m5" }
        // Kept so the finally block can put the original date back for later requests.
        val saved = m5["fecha_programada"].asString
        // The stand-in's catalogue is moved so that the premiere is three seconds away.
        m5.addProperty("fecha_programada", LocalDateTime.now().plusSeconds(3).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")))
        try {
            val a = detail("m5", "movie")
            assertTrue(a.findViewById<View>(R.id.premiereCard).shown())
            assertFalse(a.findViewById<View>(R.id.btnPlay).shown())
            // With three seconds left, every unit rounds down to zero, so the countdown shows no
            // seconds.
            assertEquals("0 días · 0 h · 0 min", a.text(R.id.premiereCountdown))
            // No tap happens here, so the screen has to re-check the premiere time on its own.
            await { a.text(R.id.premiereCountdown) == "¡Ya disponible!" }
            assertTrue(a.findViewById<View>(R.id.btnPlay).shown())
            assertFalse(a.findViewById<View>(R.id.premiereCard).shown())
        } finally {
            m5.addProperty("fecha_programada", saved)
        }
    }

    /**
     * Starts from the counts the backend returned, then likes, likes again and dislikes. Each time
     * it waits for the shown number to change.
     */
    @Test
    fun likeCountsComeFromTheBackendAndLikingTwiceRemovesTheVote() {
        signUp()
        val a = detail("m2", "movie")
        val likes = a.text(R.id.likeCount).toInt()
        val dislikes = a.text(R.id.dislikeCount).toInt()
        a.tap(R.id.btnLike)
        // The second like on the same title removes the first one, which brings the count back to
        // its starting value.
        await { a.text(R.id.likeCount) == "${likes + 1}" }
        a.tap(R.id.btnLike)
        await { a.text(R.id.likeCount) == "$likes" }
        a.tap(R.id.btnDislike)
        await { a.text(R.id.dislikeCount) == "${dislikes + 1}" }
        // A dislike after the removed like must leave the like count at its original value.
        assertEquals("$likes", a.text(R.id.likeCount))
    }

    /**
     * Each comment must reach the top of the list before the next one is sent. A freshly opened
     * screen must then load both from the backend, newest first.
     */
    @Test
    fun postedCommentComesFirstAndStaysOnTheBackend() {
        signUp()
        val a = detail("m3", "movie")
        for (text in listOf("Qué miedo", "Me encantó")) {
            a.findViewById<EditText>(R.id.commentInput).setText(text)
            a.tap(R.id.btnSendComment)
            await { rows(a.findViewById(R.id.commentsList), R.id.commentText).firstOrNull() == text }
        }
        // The input is cleared after a send.
        assertEquals("", a.text(R.id.commentInput))
        // This second DetailActivity loads the comments again, so the order it shows comes from
        // the backend and not from the first screen's list.
        val again = detail("m3", "movie")
        await { rows(again.findViewById(R.id.commentsList), R.id.commentText).take(2) == listOf("Me encantó", "Qué miedo") }
    }

    /**
     * Without a plan, the favourite tap only shows the locked toast. After pay, the same tap adds
     * m4, and the test expects the My List row to hold only that title.
     */
    @Test
    fun favouriteGoesToMyListAndIsLockedWithoutAPlan() {
        val email = signUp()
        val a = detail("m4", "movie")
        a.tap(R.id.btnFavorite)
        await { toast() == "Disponible solo con un plan activo" }
        pay(email)
        a.tap(R.id.btnFavorite)
        await { toast() == "Añadido a Mi lista" }
        val main = launch(MainActivity::class.java)
        // getTabAt(4) is the fifth tab. After it is selected, the test expects the first row to be
        // the My List row.
        main.findViewById<TabLayout>(R.id.homeTabs).getTabAt(4)!!.select()
        val rowsContainer = main.findViewById<ViewGroup>(R.id.rowsContainer)
        await {
            val row = rowsContainer.children.firstOrNull()
            row != null && row.findViewById<TextView>(R.id.rowTitle).text == "Mi lista" &&
                rows(row.findViewById(R.id.rowList), R.id.title) == listOf("Rescate en la montaña")
        }
    }

    @Test
    fun shareOpensAChooserWithTheBackendLinkAndIsLockedWithoutAPlan() {
        val email = signUp()
        val a = detail("s1", "series")
        a.tap(R.id.btnShare)
        await { toast() == "Disponible solo con un plan activo" }
        // nextStartedActivity returns and removes the next started intent, so null means the
        // locked tap started nothing.
        assertNull(shadowOf(a).nextStartedActivity)
        pay(email)
        a.tap(R.id.btnShare)
        var chooser: Intent? = null
        // The intent is captured inside the condition because reading nextStartedActivity consumes
        // it; a second read would return null.
        await { shadowOf(a).nextStartedActivity?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, and that inner intent carries
        // the share text.
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The link is the backend base URL plus a route for the content type and the id, here
        // content/series and s1.
        assertEquals("Mira esto en SPLIVMAX: ${backend.baseUrl()}?route=content/series&id=s1", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    /**
     * Without a plan, play is refused with the expired-plan toast. After pay, the test checks the
     * intro, the 6000 ms video, forward and rewind, speed, lock, and the progress saved on close
     * that feeds the Seguir viendo row.
     */
    @Test
    fun playRefusedWithoutPlanThenPlayerControlsAndSavedProgressInContinueWatching() {
        val email = signUp()
        val a = detail("m1", "movie")
        a.tap(R.id.btnPlay)
        await { toast() == "Tu plan expiró" }
        assertNull(shadowOf(a).nextStartedActivity)
        pay(email)
        a.tap(R.id.btnPlay)
        // nextStarted gives the intent the detail screen started for PlayerActivity. Robolectric
        // does not start that activity on its own, so it is launched here.
        val p = launch(PlayerActivity::class.java, nextStarted(a, PlayerActivity::class.java))
        assertEquals("El último faro", p.text(R.id.playerTitle))
        await { p.findViewById<View>(R.id.introOverlay).shown() }
        val view = p.findViewById<PlayerView>(R.id.playerView)
        // Once the player reports the 6000 ms duration, the intro overlay must already be hidden.
        await { view.player?.duration == 6000L }
        assertFalse(p.findViewById<View>(R.id.introOverlay).shown())
        val player = view.player!!
        p.tap(R.id.btnForward)
        // With this short video, one forward tap reaches the end at 6000 ms.
        assertEquals(6000L, player.currentPosition)
        // Reaching the end saves the whole duration.
        await { backend.users[email]!!.history.values.singleOrNull()?.get("position") == 6000.0 }
        p.tap(R.id.btnRewind)
        // The test expects rewind from the end to bring the position back to under 100 ms.
        assertTrue(player.currentPosition < 100)
        p.tap(R.id.btnSettings)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 3, 0)
        assertEquals("Velocidad 2x", toast())
        // The clock and the position are read together so the elapsed time can be doubled
        // afterwards.
        val (t0, p0) = SystemClock.uptimeMillis() to player.currentPosition
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // At speed 2, each elapsed millisecond of the shadow clock moves playback by two. For
        // example, 1000 ms idled from position 200 gives 2200.
        assertEquals(p0 + 2 * (SystemClock.uptimeMillis() - t0), player.currentPosition)
        p.tap(R.id.btnLock)
        // Lock hides the top bar and the rewind control; unlock shows rewind again.
        assertFalse(p.findViewById<View>(R.id.topBar).shown())
        assertFalse(p.findViewById<View>(R.id.btnRewind).isShown)
        p.tap(R.id.btnUnlock)
        assertTrue(p.findViewById<View>(R.id.btnRewind).isShown)
        // Read just before closing, because the close must save exactly this position to the
        // backend.
        val position = player.currentPosition
        p.tap(R.id.btnClose)
        assertTrue(p.isFinishing)
        await { backend.users[email]!!.history.values.singleOrNull()?.get("position") == position.toDouble() }
        // A new home screen reads the history again, and the Seguir viendo row must list only the
        // played movie.
        val home = launch(MainActivity::class.java).findViewById<ViewGroup>(R.id.rowsContainer)
        await {
            home.children.any { it.findViewById<TextView>(R.id.rowTitle).text == "Seguir viendo" &&
                rows(it.findViewById(R.id.rowList), R.id.title) == listOf("El último faro") }
        }
    }

    /**
     * Points the player straight at the media file by swapping the API path in the backend base
     * URL for the video path, so the tests skip the detail screen.
     */
    private fun playerIntent() = PlayerActivity.intent(
        app, backend.baseUrl().replace("/api/v1/index.php/", "/media/video.mp4"), "El último faro", "movie", "m1", null,
    )

    @Test
    fun swipingUpInSmallStepsOnTheLeftRaisesTheVolume() {
        pay(signUp())
        val p = launch(PlayerActivity::class.java, playerIntent())
        await { p.findViewById<PlayerView>(R.id.playerView).player?.duration == 6000L }
        // Volume starts at 5, so reaching the maximum shows that the swipe raised it.
        val audio = app.getSystemService(AudioManager::class.java).apply { setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0) }
        val zone = p.findViewById<View>(R.id.gestureZoneLeft)
        // getLocationInWindow gives the zone's top-left corner in window coordinates, which is the
        // space dispatchTouchEvent on the decor view works in.
        val at = IntArray(2).also { zone.getLocationInWindow(it) }
        // The swipe starts 90% of the way down the zone, which leaves room to move upward.
        var y = at[1] + zone.height * 0.9f
        // All events share one down time, which marks them as a single gesture.
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int) =
            p.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + zone.width / 2f, y, 0))
        touch(MotionEvent.ACTION_DOWN)
        // One event is sent per 2 px move, 200 px in all, so the screen must add up many small
        // deltas.
        repeat(100) { y -= 2f; touch(MotionEvent.ACTION_MOVE) }
        touch(MotionEvent.ACTION_UP)
        // Over a third of the height in 2-pixel steps: the whole range, up to the top.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    /**
     * Pausing and stopping during the intro must leave no player. Resuming must build one and
     * play. Closing while playing must still save the progress.
     */
    @Test
    fun leftDuringTheIntroThePlayerWaitsAndClosingSavesTheProgress() {
        val email = signUp().also { pay(it) }
        // Sent to the background during the intro: nothing plays until the user is back.
        val c = Robolectric.buildActivity(PlayerActivity::class.java, playerIntent()).setup()
        val view = c.get().findViewById<PlayerView>(R.id.playerView)
        await { c.get().findViewById<View>(R.id.introOverlay).shown() }
        c.pause().stop()
        // Three seconds pass in the background, and the player must still not exist afterwards.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertNull(view.player)
        c.start().resume()
        await { view.player?.let { it.playWhenReady && it.duration == 6000L } == true }
        // Closed while playing, on a network slower than the screen's end: the position is saved
        // though the screen is gone. The app logs each request just before sending it, so holding
        // that log line holds the progress request.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val hold = AtomicBoolean(true)
        val log = ShadowLog.stream
        // Swaps Robolectric's log output for a stream that drops every line. A string line
        // containing the progress route blocks the logging thread until hold is cleared.
        ShadowLog.stream = object : PrintStream(OutputStream.nullOutputStream()) {
            override fun println(x: String?) {
                // Polls every 5 ms, which keeps that request from going out while destroy runs.
                while (hold.get() && x.orEmpty().contains("route=progress")) Thread.sleep(5)
            }
        }
        try {
            // The screen is torn down while its progress request is blocked, so the save has to
            // outlive the activity.
            c.pause().stop().destroy()
        } finally {
            // hold is cleared only after destroy returns, which releases the request after the
            // screen is gone. The finally block also restores the log stream if destroy throws.
            hold.set(false)
            ShadowLog.stream = log
        }
        // Once released, the request must leave a history entry for this user on the backend.
        await { backend.users[email]!!.history.isNotEmpty() }
    }
}
