/*
 * Plays a video from a URL passed in intent extras, full screen in landscape, after a subscription
 * check and a short animated logo intro. onCreate sets up the window, gestures and top bar first,
 * then a coroutine checks entitlement and only then runs the intro, whose end action builds the
 * player. Two side zones turn vertical swipes into volume on the left and window brightness on the
 * right, and double taps into 20-second seeks; lock mode hides the controls and consumes touches.
 * Progress goes to the social repository on close, pause, destroy and playback end, but only when
 * a content id was given.
 */
package com.velrinix.splivmax.ui.player

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.LinearGradient
import android.graphics.Shader
import android.media.AudioManager
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.velrinix.splivmax.R
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.databinding.ActivityPlayerBinding
import com.velrinix.splivmax.util.Resource
import com.velrinix.splivmax.util.SubscriptionGate
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

class PlayerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPlayerBinding
    /**
     * Null until initPlayer runs after the intro, and null again after stopAndRelease. Every use
     * goes through ?. or an early return, so gestures, buttons and lifecycle callbacks that arrive
     * before or after that do nothing to playback.
     */
    private var player: ExoPlayer? = null
    private var audioManager: AudioManager? = null
    /**
     * Maximum level of STREAM_MUSIC. The default of 1 keeps the volume range and percentage math
     * valid if the audio manager is missing.
     */
    private var maxVolume = 1
    /** Volume level with the fraction that swipe steps have added beyond the stream's level. */
    private var volumeLevel = -1f

    /**
     * One detector per side zone, created in setupGestures and fed only by that zone's touch
     * listener.
     */
    private var leftDetector: GestureDetectorCompat? = null
    private var rightDetector: GestureDetectorCompat? = null

    /**
     * These are read lazily from the launching intent on first use. Missing strings become empty,
     * episodeId stays null and the start position defaults to 0.
     */
    private val videoUrl by lazy { intent.getStringExtra(EXTRA_URL).orEmpty() }
    private val videoTitle by lazy { intent.getStringExtra(EXTRA_TITLE).orEmpty() }
    private val contentType by lazy { intent.getStringExtra(EXTRA_CONTENT_TYPE).orEmpty() }
    private val contentId by lazy { intent.getStringExtra(EXTRA_CONTENT_ID).orEmpty() }
    private val episodeId by lazy { intent.getStringExtra(EXTRA_EPISODE_ID) }
    private val startPosition by lazy { intent.getLongExtra(EXTRA_POSITION, 0L) }

    /**
     * True while lock mode is on. Both zones' touch listeners and gesture callbacks check it.
     */
    private var screenLocked = false
    /**
     * Holds the pending fade of the unlock button so it can be removed when the button is shown
     * again or the screen is unlocked.
     */
    private var unlockHideRunnable: Runnable? = null

    /**
     * A single runnable hides both indicators, so whichever adjustment scheduled it, both bars
     * disappear together.
     */
    private val hideIndicatorsRunnable = Runnable {
        binding.volumeIndicator.visibility = View.GONE
        binding.brightnessIndicator.visibility = View.GONE
    }

    private val hideHintRunnable = Runnable { binding.gestureHint.visibility = View.GONE }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Orientation and keep-screen-on are both undone in onDestroy.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 1

        binding.playerTitle.text = videoTitle
        // The gradient, gestures and top bar are wired before playback exists. Until the player is
        // built, their player calls are no-ops.
        applyIntroGradient()
        setupGestures()
        setupTopBar()

        // The check suspends while the status is fetched. If the activity is destroyed first,
        // lifecycleScope cancels the coroutine and the intro never runs.
        lifecycleScope.launch {
            if (!ensurePlaybackAllowed()) return@launch
            showIntroThenPlay()
        }
    }

    /**
     * Returns whether playback may go on. On false it has already shown the expired message and
     * called finish, so the caller only has to return.
     */
    private suspend fun ensurePlaybackAllowed(): Boolean {
        // Local files are judged by the offline rule against the cached subscription, with no
        // network request.
        if (isLocalPlayback()) {
            val cached = SplivmaxApp.instance.subscriptionCache.get()
            if (!SubscriptionGate.canUseOffline(cached)) {
                Toast.makeText(this, SubscriptionGate.expiredMessage(), Toast.LENGTH_LONG).show()
                finish()
                return false
            }
            return true
        }
        // For remote URLs a fresh status is fetched. A Success result is judged by the premium
        // rule, and any other result falls through to the cache below.
        val r = SplivmaxApp.instance.accountRepository.getSubscriptionStatus()
        if (r is Resource.Success) {
            if (!SubscriptionGate.canPlayPremium(r.data)) {
                Toast.makeText(this, SubscriptionGate.expiredMessage(), Toast.LENGTH_LONG).show()
                finish()
                return false
            }
            return true
        }
        // Status request failed: fall back to the cached subscription
        val cached = SplivmaxApp.instance.subscriptionCache.get()
        if (!SubscriptionGate.canPlayPremium(cached)) {
            Toast.makeText(this, SubscriptionGate.expiredMessage(), Toast.LENGTH_LONG).show()
            finish()
            return false
        }
        return true
    }

    /**
     * Only the file: and content: prefixes count as local. Anything else, including an empty URL,
     * takes the remote check.
     */
    private fun isLocalPlayback(): Boolean =
        videoUrl.startsWith("file:") || videoUrl.startsWith("content:")

    private fun applyIntroGradient() {
        // Posted so the text and text size are in place before the text is measured. The shader
        // runs diagonally from the origin to (text width, text size), and CLAMP repeats the end
        // colours beyond that box.
        binding.introLogo.post {
            val paint = binding.introLogo.paint
            val w = paint.measureText(binding.introLogo.text.toString())
            val h = binding.introLogo.textSize
            paint.shader = LinearGradient(
                0f, 0f, w, h,
                intArrayOf(
                    0xFFE50914.toInt(),
                    0xFF9B4DFF.toInt()
                ),
                null,
                Shader.TileMode.CLAMP
            )
            binding.introLogo.invalidate()
        }
    }

    /**
     * Resets the overlay to opaque and the logo to transparent at 85% scale. Three animators then
     * start together: a 600 ms fade-in and an 800 ms scale that overshoots to 1.05 before settling
     * at 1.
     */
    private fun showIntroThenPlay() {
        binding.introOverlay.visibility = View.VISIBLE
        binding.introOverlay.alpha = 1f
        binding.introLogo.alpha = 0f
        binding.introLogo.scaleX = 0.85f
        binding.introLogo.scaleY = 0.85f

        ObjectAnimator.ofFloat(binding.introLogo, View.ALPHA, 0f, 1f).apply {
            duration = 600
            start()
        }
        ObjectAnimator.ofFloat(binding.introLogo, View.SCALE_X, 0.85f, 1.05f, 1f).apply {
            duration = 800
            start()
        }
        ObjectAnimator.ofFloat(binding.introLogo, View.SCALE_Y, 0.85f, 1.05f, 1f).apply {
            duration = 800
            start()
        }

        // Waits 1600 ms, then fades the overlay over 450 ms. The player is built only in the end
        // action, so playback never starts under the intro, and only once the screen is resumed:
        // a screen left during the intro builds it on return, a closed one never.
        lifecycleScope.launch {
            delay(1600)
            binding.introOverlay.animate()
                .alpha(0f)
                .setDuration(450)
                .withEndAction {
                    binding.introOverlay.visibility = View.GONE
                    lifecycleScope.launch { withResumed { initPlayer() } }
                }
                .start()
        }
    }

    /**
     * Connects the top-bar buttons and the lock overlay. Cast only shows a placeholder toast.
     */
    private fun setupTopBar() {
        binding.btnClose.setOnClickListener {
            // Saves before finish, so the position is stored even if the player is released right
            // after. onPause runs pauseAndSave again as the activity leaves.
            pauseAndSave()
            finish()
        }
        binding.btnCast.setOnClickListener {
            Toast.makeText(this, R.string.coming_soon, Toast.LENGTH_SHORT).show()
        }
        binding.btnSettings.setOnClickListener { showSettingsDialog() }
        binding.btnLock.setOnClickListener { toggleScreenLock(true) }
        binding.btnUnlock.setOnClickListener { toggleScreenLock(false) }
        binding.lockTapOverlay.setOnClickListener { showUnlockButtonTemporarily() }
    }

    /**
     * Locking shows the tap overlay and hides the top bar, both gesture zones and the player
     * controller. Unlocking reverses this, cancels any pending fade and resets the button's alpha,
     * so the next lock starts with an opaque button.
     */
    private fun toggleScreenLock(lock: Boolean) {
        screenLocked = lock
        binding.lockTapOverlay.visibility = if (lock) View.VISIBLE else View.GONE
        binding.topBar.visibility = if (lock) View.GONE else View.VISIBLE
        binding.gestureZoneLeft.visibility = if (lock) View.GONE else View.VISIBLE
        binding.gestureZoneRight.visibility = if (lock) View.GONE else View.VISIBLE
        if (lock) {
            binding.playerView.hideController()
            showUnlockButtonTemporarily()
        } else {
            cancelUnlockHide()
            binding.btnUnlock.visibility = View.GONE
            binding.btnUnlock.alpha = 1f
            binding.playerView.showController()
        }
    }

    /**
     * Does nothing unless locked. Each call restarts the 3000 ms timer, so repeated taps keep the
     * button visible; when the timer runs out, the button fades over 300 ms and is then hidden.
     */
    private fun showUnlockButtonTemporarily() {
        if (!screenLocked) return
        binding.btnUnlock.visibility = View.VISIBLE
        binding.btnUnlock.alpha = 1f
        cancelUnlockHide()
        unlockHideRunnable = Runnable {
            binding.btnUnlock.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction { binding.btnUnlock.visibility = View.GONE }
                .start()
        }
        binding.root.postDelayed(unlockHideRunnable!!, 3000)
    }

    private fun cancelUnlockHide() {
        unlockHideRunnable?.let { binding.root.removeCallbacks(it) }
        unlockHideRunnable = null
    }

    /**
     * The first four items map by index to speedValues; for example which = 2 sets 1.5f and shows
     * "1.5x". The quality item has index 4, which is outside speedValues.indices, so choosing it
     * does nothing.
     */
    private fun showSettingsDialog() {
        val speeds = arrayOf("0.5x", "1x", "1.5x", "2x")
        val items = arrayOf(
            "Velocidad 0.5x",
            "Velocidad 1x",
            "Velocidad 1.5x",
            "Velocidad 2x",
            "Calidad: Auto"
        )
        val speedValues = floatArrayOf(0.5f, 1f, 1.5f, 2f)
        AlertDialog.Builder(this)
            .setTitle("Opciones de reproducción")
            .setItems(items) { _, which ->
                if (which in speedValues.indices) {
                    player?.setPlaybackSpeed(speedValues[which])
                    Toast.makeText(this, "Velocidad ${speeds[which]}", Toast.LENGTH_SHORT).show()
                }
            }
            .show()
    }

    private fun setupGestures() {
        leftDetector = GestureDetectorCompat(
            this,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    // Scrolls without a start event, or made while locked, are left unhandled.
                    if (screenLocked || e1 == null) return false
                    // A move counts only when its vertical component is at least as large as its
                    // horizontal one, so sideways drags never change the volume.
                    if (abs(distanceY) < abs(distanceX)) return false
                    // distanceY is positive when the finger moves up, so an upward swipe raises
                    // the volume. coerceAtLeast(1) avoids dividing by a zero height before layout.
                    adjustVolume(distanceY / binding.root.height.coerceAtLeast(1))
                    return true
                }

                // The zone takes the whole touch from its first event, so moves and taps reach
                // this detector; a single tap goes on to the player view as before.
                override fun onDown(e: MotionEvent): Boolean = true

                // A confirmed single tap is forwarded as a click on the player view, and the
                // result of that click is returned.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean = binding.playerView.performClick()

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    if (screenLocked) {
                        showUnlockButtonTemporarily()
                        return true
                    }
                    // Seeks back 20 000 ms and flashes the left hint.
                    seekBy(-20_000)
                    flashSeekHint(binding.seekHintLeft)
                    return true
                }
            }
        )

        rightDetector = GestureDetectorCompat(
            this,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    // Same checks as the left zone: a lock or a missing start event ends the
                    // gesture, and mostly horizontal moves are ignored.
                    if (screenLocked || e1 == null) return false
                    if (abs(distanceY) < abs(distanceX)) return false
                    // Same sign rule as volume: an upward swipe brightens, scaled by the root
                    // height.
                    adjustBrightness(distanceY / binding.root.height.coerceAtLeast(1))
                    return true
                }

                override fun onDown(e: MotionEvent): Boolean = true

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean = binding.playerView.performClick()

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    if (screenLocked) {
                        showUnlockButtonTemporarily()
                        return true
                    }
                    // Seeks forward 20 000 ms and flashes the right hint.
                    seekBy(20_000)
                    flashSeekHint(binding.seekHintRight)
                    return true
                }
            }
        )

        // While locked, the zone consumes every event and only ACTION_UP reveals the unlock
        // button. Otherwise the detector's result is returned, and because onDown returns true,
        // the zone keeps the gesture.
        binding.gestureZoneLeft.setOnTouchListener { _, event ->
            if (screenLocked) {
                if (event.action == MotionEvent.ACTION_UP) showUnlockButtonTemporarily()
                true
            } else {
                leftDetector?.onTouchEvent(event) == true
            }
        }
        binding.gestureZoneRight.setOnTouchListener { _, event ->
            if (screenLocked) {
                if (event.action == MotionEvent.ACTION_UP) showUnlockButtonTemporarily()
                true
            } else {
                rightDetector?.onTouchEvent(event) == true
            }
        }
    }

    /**
     * The hint is shown fully opaque, fades over 700 ms and is then hidden. A new call restarts it
     * from full alpha.
     */
    private fun flashSeekHint(view: View) {
        view.visibility = View.VISIBLE
        view.alpha = 1f
        view.animate().alpha(0f).setDuration(700).withEndAction {
            view.visibility = View.GONE
        }.start()
    }

    private fun adjustVolume(delta: Float) {
        val am = audioManager ?: return
        val cur = am.getStreamVolume(AudioManager.STREAM_MUSIC)
        // The swipe delta is a fraction of screen height, and the factor 3 makes a swipe of a
        // third of the height cover the whole volume range. With maxVolume 15, current 5 and delta
        // 0.1, that is 5 + 15·0.1·3 = 9.5, which truncates to 9; the .5 is kept for the next step
        // while the stream stays at 9, so many small steps add up.
        val base = if (volumeLevel.toInt() == cur) volumeLevel else cur.toFloat()
        // The result is clamped to 0..maxVolume, so a long swipe stops at the ends and leaves no
        // overshoot to undo.
        volumeLevel = (base + maxVolume * delta * 3).coerceIn(0f, maxVolume.toFloat())
        val next = volumeLevel.toInt()
        // Passing 0 as the flags sets the level without showing the system volume UI.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, next, 0)
        // Integer percentage: with level 9 and maximum 15, 9·100/15 = 60.
        val pct = (next * 100 / maxVolume.coerceAtLeast(1))
        binding.volumeBar.progress = pct
        binding.volumeIndicator.visibility = View.VISIBLE
        showHint("🔊 Volumen $pct%")
        hideIndicatorDelayed(binding.volumeIndicator)
    }

    /**
     * A negative screenBrightness means the window follows the system setting, so it starts from
     * 0.5 instead. The factor 2 makes a swipe of half the height cover the whole range: 0.5 +
     * 0.1·2 = 0.7, shown as 70%. The 0.01 floor keeps the window from reaching zero brightness.
     */
    private fun adjustBrightness(delta: Float) {
        val lp: WindowManager.LayoutParams = window.attributes
        var current = lp.screenBrightness
        if (current < 0) current = 0.5f
        lp.screenBrightness = (current + delta * 2f).coerceIn(0.01f, 1f)
        // Assigning the attributes back is what makes the window apply the new brightness.
        window.attributes = lp
        val pct = (lp.screenBrightness * 100).toInt()
        binding.brightnessBar.progress = pct
        binding.brightnessIndicator.visibility = View.VISIBLE
        showHint("☀️ Brillo $pct%")
        hideIndicatorDelayed(binding.brightnessIndicator)
    }

    /**
     * Removing the pending hide before reposting restarts the 900 ms timer on every step, so the
     * bar disappears 900 ms after the last swipe.
     */
    private fun hideIndicatorDelayed(view: View) {
        view.removeCallbacks(hideIndicatorsRunnable)
        view.postDelayed(hideIndicatorsRunnable, 900)
    }

    /**
     * Uses the same restart scheme as the indicators: the hint stays up until 900 ms after the
     * last call.
     */
    private fun showHint(text: String) {
        binding.gestureHint.text = text
        binding.gestureHint.visibility = View.VISIBLE
        binding.gestureHint.removeCallbacks(hideHintRunnable)
        binding.gestureHint.postDelayed(hideHintRunnable, 900)
    }

    /**
     * Builds a new player and attaches it to the view. The seek to a positive start position
     * happens before prepare, and playWhenReady is set, so playback begins at the saved point as
     * soon as it can.
     */
    private fun initPlayer() {
        val exo = ExoPlayer.Builder(this).build()
        player = exo
        binding.playerView.player = exo
        exo.setMediaItem(MediaItem.fromUri(videoUrl))
        if (startPosition > 0) exo.seekTo(startPosition)
        exo.playWhenReady = true
        exo.prepare()

        exo.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // At the end, the duration is saved as both position and duration.
                if (playbackState == Player.STATE_ENDED) {
                    saveProgress(exo.duration.toFloat(), exo.duration.toFloat())
                }
            }
        })

        // These buttons are looked up inside the player view's controller. If an id is absent,
        // findViewById returns null and that button is skipped.
        binding.playerView.findViewById<ImageButton>(R.id.btnRewind)?.setOnClickListener {
            seekBy(-20_000)
        }
        binding.playerView.findViewById<ImageButton>(R.id.btnForward)?.setOnClickListener {
            seekBy(20_000)
        }
        binding.playerView.findViewById<ImageButton>(R.id.btnFullscreen)?.setOnClickListener {
            Toast.makeText(this, "Modo horizontal activo", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Example: at 10 000 ms, ms = -20 000 gives -10 000, which clamps to 0.
     */
    private fun seekBy(ms: Long) {
        val p = player ?: return
        // The target is clamped to the item's bounds; while the duration is not known only the
        // lower bound applies.
        val target = (p.currentPosition + ms).coerceIn(0L, p.duration.takeIf { it > 0 } ?: Long.MAX_VALUE)
        p.seekTo(target)
        // The hint text depends only on the sign of ms.
        showHint(if (ms < 0) "−20 s" else "+20 s")
    }

    /**
     * Stops playback and saves. The save is skipped while the duration is unknown or zero, because
     * media3 reports an unknown duration as a negative value.
     */
    private fun pauseAndSave() {
        player?.let { p ->
            p.pause()
            p.playWhenReady = false
            if (p.duration > 0) {
                saveProgress(p.currentPosition.toFloat(), p.duration.toFloat())
            }
        }
    }

    /**
     * Saves under the same duration rule, then stops, clears and releases the player. Setting both
     * references to null afterwards makes later calls no-ops and detaches the view.
     */
    private fun stopAndRelease() {
        player?.let { p ->
            if (p.duration > 0) {
                saveProgress(p.currentPosition.toFloat(), p.duration.toFloat())
            }
            p.stop()
            p.clearMediaItems()
            p.release()
        }
        player = null
        binding.playerView.player = null
    }

    /**
     * Does nothing when no content id was passed. Otherwise it sends the position and duration in
     * milliseconds as floats, along with the type and the nullable episode id.
     */
    private fun saveProgress(position: Float, duration: Float) {
        if (contentId.isBlank()) return
        // The save runs on the main thread but not as a child of lifecycleScope, so it still runs
        // and completes when it is made while the activity is being destroyed.
        lifecycleScope.launch(NonCancellable) {
            SplivmaxApp.instance.socialRepository.saveProgress(
                contentType, contentId, episodeId, position, duration
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback is halted and progress saved each time the activity leaves the foreground.
        // Because the player is kept, it can resume when the activity returns.
        player?.playWhenReady = false
        pauseAndSave()
    }

    override fun onStop() {
        super.onStop()
        // Also halted on stop, in case the player was built between pause and stop.
        player?.playWhenReady = false
    }

    /**
     * Order matters here: the pending unlock fade is removed and the player is saved and released
     * while the binding is still in use, and only then are the window flag and the orientation
     * reset, before super.onDestroy.
     */
    override fun onDestroy() {
        cancelUnlockHide()
        stopAndRelease()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_URL = "video_url"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_CONTENT_TYPE = "content_type"
        private const val EXTRA_CONTENT_ID = "content_id"
        private const val EXTRA_EPISODE_ID = "episode_id"
        private const val EXTRA_POSITION = "start_position"

        /**
         * Builds the intent whose extras the lazy properties read. A null episodeId stays null,
         * and the default start of 0 means no seek, because initPlayer seeks only for positive
         * values.
         */
        fun intent(
            context: Context,
            url: String,
            title: String,
            contentType: String,
            contentId: String,
            episodeId: String?,
            startPositionMs: Long = 0L
        ): Intent =
            Intent(context, PlayerActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_CONTENT_TYPE, contentType)
                .putExtra(EXTRA_CONTENT_ID, contentId)
                .putExtra(EXTRA_EPISODE_ID, episodeId)
                .putExtra(EXTRA_POSITION, startPositionMs)
    }
}
