/*
 * Runs the detail screen for one movie or series, using the id and type carried in its launch
 * intent. onCreate wires the buttons and starts four coroutines. Three are restarted each time the
 * screen reaches STARTED and run collectState, collectDownloads and runCountdownTicks. The fourth
 * refreshes comments every eight seconds. Playing and downloading share one chain: a subscription
 * lookup, a SubscriptionGate check, then PlayerActivity or downloadRepository.start. Whole-title
 * and single-episode downloads share one storage-permission launcher, and pendingEpisodeDownload
 * records which of the two the permission result should resume.
 */
package com.velrinix.splivmax.ui.detail

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrinix.splivmax.R
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.data.local.DownloadStatus
import com.velrinix.splivmax.data.local.LocalDownload
import com.velrinix.splivmax.data.model.ContentCard
import com.velrinix.splivmax.data.model.ContentDetail
import com.velrinix.splivmax.data.model.EpisodeDto
import com.velrinix.splivmax.databinding.ActivityDetailBinding
import com.velrinix.splivmax.databinding.ItemContentRowBinding
import com.velrinix.splivmax.ui.adapter.CommentAdapter
import com.velrinix.splivmax.ui.adapter.ContentAdapter
import com.velrinix.splivmax.ui.adapter.EpisodeAdapter
import com.velrinix.splivmax.ui.player.PlayerActivity
import com.velrinix.splivmax.ui.viewmodel.DetailViewModel
import com.velrinix.splivmax.util.CountdownUtils
import com.velrinix.splivmax.util.NetworkUtils
import com.velrinix.splivmax.util.Resource
import com.velrinix.splivmax.util.StoragePermissionHelper
import com.velrinix.splivmax.util.SubscriptionGate
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DetailActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_ID = "content_id"
        private const val EXTRA_TYPE = "content_type"

        /**
         * Builds the launch intent; contentId and contentType read these two extras back.
         */
        fun intent(context: Context, id: String, type: String) =
            Intent(context, DetailActivity::class.java).apply {
                putExtra(EXTRA_ID, id)
                putExtra(EXTRA_TYPE, type)
            }
    }

    internal lateinit var binding: ActivityDetailBinding

    /**
     * Missing extras become an empty id and the type "movie". Because of lazy, the intent is only
     * read on first use, after the activity has its intent.
     */
    internal val contentId: String by lazy { intent.getStringExtra(EXTRA_ID).orEmpty() }
    internal val contentType: String by lazy { intent.getStringExtra(EXTRA_TYPE) ?: "movie" }

    /**
     * viewModels is lazy too, so the factory gets contentId and contentType only when viewModel is
     * first touched.
     */
    internal val viewModel: DetailViewModel by viewModels {
        DetailViewModel.Factory(contentId, contentType)
    }

    internal val commentAdapter = CommentAdapter()
    /**
     * The first callback plays an episode row and the second asks to download it.
     */
    internal val episodeAdapter = EpisodeAdapter(
        { playEpisode(it) },
        { requestEpisodeDownload(it) }
    )

    /**
     * Set only by requestEpisodeDownload and cleared by requestDownloadWithPermission and by both
     * branches of the permission callback. Non-null means the next granted result downloads this
     * episode instead of the whole title.
     */
    private var pendingEpisodeDownload: EpisodeDto? = null

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started. A grant resumes the pending episode if there is one,
     * otherwise the whole-title download. A grant or a denial clears the pending episode.
     */
    private val storagePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            pendingEpisodeDownload?.let { startEpisodeDownload(it) } ?: proceedDownload()
            pendingEpisodeDownload = null
        } else {
            Toast.makeText(this, "Permiso denegado", Toast.LENGTH_SHORT).show()
            pendingEpisodeDownload = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before any view below is touched.
        binding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.commentsList.layoutManager = LinearLayoutManager(this)
        binding.commentsList.adapter = commentAdapter

        binding.episodesList.layoutManager = LinearLayoutManager(this)
        binding.episodesList.adapter = episodeAdapter

        binding.btnBack.setOnClickListener { finish() }

        binding.btnLike.setOnClickListener {
            animateButton(binding.btnLike)
            viewModel.like()
        }
        binding.btnDislike.setOnClickListener {
            animateButton(binding.btnDislike)
            viewModel.dislike()
        }

        binding.btnPlay.setOnClickListener {
            // Does nothing until the view model has loaded content.
            val content = viewModel.state.value.content ?: return@setOnClickListener
            // A series plays the first episode in allEpisodes order that isPublishedNow. If none
            // is published, it shows the no-video message. A movie plays its own URL with no
            // episode id.
            if (content.tipo == "series") {
                viewModel.allEpisodes().firstOrNull { it.isPublishedNow() }
                    ?.let { playEpisode(it); return@setOnClickListener }
                showNoVideo()
                return@setOnClickListener
            }
            playMovie(content.videoUrl, null)
        }

        binding.btnSendComment.setOnClickListener {
            // The field's text is posted as-is, even when empty, and the field is cleared straight
            // away.
            viewModel.postComment(binding.commentInput.text?.toString().orEmpty())
            binding.commentInput.text?.clear()
        }

        binding.btnFavorite.setOnClickListener {
            lifecycleScope.launch {
                val sub = SplivmaxApp.instance.accountRepository.getSubscriptionStatus()
                // Favorites are blocked only when the status lookup succeeds and the gate refuses.
                // If the lookup fails, the toggle still runs.
                if (sub is Resource.Success && !SubscriptionGate.canUseFavorites(sub.data)) {
                    Toast.makeText(this@DetailActivity, SubscriptionGate.lockMessage(), Toast.LENGTH_LONG).show()
                    return@launch
                }
                toggleFavorite()
            }
        }

        binding.btnShare.setOnClickListener {
            lifecycleScope.launch {
                val sub = SplivmaxApp.instance.accountRepository.getSubscriptionStatus()
                // Same rule as favorites: only a successful lookup with a refusal stops sharing.
                if (sub is Resource.Success && !SubscriptionGate.canUseSocial(sub.data)) {
                    Toast.makeText(this@DetailActivity, SubscriptionGate.lockMessage(), Toast.LENGTH_LONG).show()
                    return@launch
                }
                shareContent()
            }
        }

        binding.btnDownload.setOnClickListener { requestDownloadWithPermission() }

        // Each repeatOnLifecycle block is cancelled when the screen drops below STARTED and
        // restarted on return. The three collectors therefore stop while the screen is hidden.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectState()
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectDownloads()
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Keep the premiere countdown and play button current while visible
                runCountdownTicks()
            }
        }

        // Not wrapped in repeatOnLifecycle, so this loop runs every 8000 ms while lifecycleScope
        // is alive, until destroy, including while stopped.
        lifecycleScope.launch {
            while (true) {
                delay(8000)
                viewModel.refreshComments()
            }
        }
    }

    /**
     * An empty list hides the section and returns without clearing the container. A non-empty list
     * replaces the container's contents with one horizontal row.
     */
    internal fun renderSimilar(items: List<ContentCard>) {
        binding.similarSection.isVisible = items.isNotEmpty()
        if (items.isEmpty()) return
        binding.similarContainer.removeAllViews()
        val row = layoutInflater.inflate(R.layout.item_content_row, binding.similarContainer, false)
        // This local binding shadows the activity's field, which is why the container is reached
        // through this.binding below.
        val binding = ItemContentRowBinding.bind(row)
        binding.rowTitle.text = getString(R.string.similar)
        binding.rowList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Tapping a card opens another DetailActivity for that card, stacked on top of this one.
        binding.rowList.adapter = ContentAdapter({ card ->
            startActivity(DetailActivity.intent(this, card.id, card.tipo))
        }).also { it.submitList(items) }
        this.binding.similarContainer.addView(row)
    }

    private fun playEpisode(ep: EpisodeDto) {
        // For an unpublished episode, the toast shows the formatted premiere date when one exists,
        // otherwise a generic not-yet-available message.
        if (!ep.isPublishedNow()) {
            val iso = ep.premiereDateIso()
            val msg = if (iso.isNotBlank()) {
                CountdownUtils.formatPremiereDateTime(iso)
            } else {
                "Este capítulo aún no está disponible"
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
            return
        }
        if (ep.videoUrl.isBlank()) { showNoVideo(); return }
        // Passes the episode id so the player knows which episode is playing. Movies pass null.
        playMovie(ep.videoUrl, ep.id)
    }

    private fun playMovie(url: String, episodeId: String?) {
        // A blank URL is rejected before any subscription lookup starts.
        if (url.isBlank()) { showNoVideo(); return }
        lifecycleScope.launch {
            val sub = SplivmaxApp.instance.accountRepository.getSubscriptionStatus()
            // Unlike favorites and sharing, playback needs the lookup to succeed as well as
            // canPlayPremium to allow it.
            if (sub !is Resource.Success) {
                Toast.makeText(this@DetailActivity, "No se puede verificar suscripción", Toast.LENGTH_SHORT).show()
                return@launch
            }
            if (!SubscriptionGate.canPlayPremium(sub.data)) {
                Toast.makeText(this@DetailActivity, SubscriptionGate.expiredMessage(), Toast.LENGTH_LONG).show()
                return@launch
            }
            // The title is read from the state after the suspend call, so it reflects the content
            // loaded at that moment.
            startActivity(PlayerActivity.intent(
                this@DetailActivity,
                url,
                viewModel.state.value.content?.titulo.orEmpty(),
                contentType,
                contentId,
                episodeId,
            ))
        }
    }

    private fun showNoVideo() { Toast.makeText(this, R.string.no_video, Toast.LENGTH_SHORT).show() }

    internal fun updatePremiereCard(content: ContentDetail) {
        // The card appears only for a premiere with a non-blank date. It fills the formatted date
        // and the countdown right away instead of waiting for the next tick.
        if (content.esEstreno && content.premiereDateIso().isNotBlank()) {
            binding.premiereCard.isVisible = true
            binding.premiereDateTime.text = CountdownUtils.formatPremiereDateTime(content.premiereDateIso())
            updatePremiereCountdown()

            // Each call replaces the previous listener. The switch only shows a toast here.
            binding.btnReminder.setOnCheckedChangeListener { _, checked ->
                Toast.makeText(this,
                    if (checked) "Te avisaremos cuando esté disponible" else "Recordatorio desactivado",
                    Toast.LENGTH_SHORT).show()
            }
        } else {
            binding.premiereCard.isVisible = false
        }
    }

    /**
     * Decides whether btnPlay and premiereCard show, and returns early if content has not loaded.
     */
    internal fun updatePlayButtonState() {
        val content = viewModel.state.value.content ?: return
        if (content.tipo == "series") {
            val hasAvailable = viewModel.allEpisodes().any { it.isPublishedNow() }
            // A series premiere with no published episode follows the premiere date alone.
            // Example: date in the future gives play hidden and card shown; once isPast is true
            // they swap.
            val seriesPremiere = content.esEstreno && content.premiereDateIso().isNotBlank()
            if (seriesPremiere && !hasAvailable) {
                val available = CountdownUtils.isPast(content.premiereDateIso())
                binding.btnPlay.isVisible = available
                binding.premiereCard.isVisible = !available
            } else {
                // Otherwise play shows only if an episode is published. The card is hidden only in
                // that case; otherwise it keeps whatever updatePremiereCard set.
                binding.btnPlay.isVisible = hasAvailable
                if (hasAvailable) binding.premiereCard.isVisible = false
            }
            return
        }
        val iso = content.premiereDateIso()
        // A movie premiere follows its date the same way. A non-premiere movie, or a premiere
        // without a date, always shows play and hides the card.
        if (content.esEstreno && iso.isNotBlank()) {
            val available = CountdownUtils.isPast(iso)
            binding.btnPlay.isVisible = available
            binding.premiereCard.isVisible = !available
        } else {
            binding.btnPlay.isVisible = true
            binding.premiereCard.isVisible = false
        }
    }

    /**
     * Only premieres get countdown text; everything else returns unchanged.
     */
    internal fun updatePremiereCountdown() {
        val content = viewModel.state.value.content ?: return
        if (!content.esEstreno) return
        val iso = content.premiereDateIso()
        val cd = CountdownUtils.countdown(iso)
        // Past dates read as available. Otherwise the days, hours and minutes parts are shown, for
        // example "2 días · 5 h · 30 min". If countdown returns null, formatCountdown supplies the
        // text.
        binding.premiereCountdown.text = when {
            CountdownUtils.isPast(iso) -> "¡Ya disponible!"
            cd != null -> "${cd.days} días · ${cd.hours} h · ${cd.minutes} min"
            else -> CountdownUtils.formatCountdown(iso)
        }
    }

    internal fun updateDownloadStatus(dl: LocalDownload?) {
        // No download record for this title hides the whole status card.
        if (dl == null) {
            binding.downloadStatusCard.isVisible = false
            return
        }
        binding.downloadStatusCard.isVisible = true
        binding.detailDownloadProgress.progress = dl.progress
        binding.downloadStatusLabel.text = when (dl.status) {
            // Example: DOWNLOADING at 42 reads as the downloading label followed by "· 42%".
            // Statuses with no mapped label fall back to the enum name.
            DownloadStatus.DOWNLOADING -> "${getString(R.string.status_downloading)} · ${dl.progress}%"
            DownloadStatus.PAUSED -> getString(R.string.status_paused)
            DownloadStatus.COMPLETED -> getString(R.string.status_completed)
            DownloadStatus.WAITING_WIFI -> getString(R.string.status_waiting_wifi)
            else -> dl.status.name
        }
        // The bar is hidden once a download completes and while it waits for Wi-Fi.
        binding.detailDownloadProgress.isVisible =
            dl.status != DownloadStatus.COMPLETED && dl.status != DownloadStatus.WAITING_WIFI

        when (dl.status) {
            DownloadStatus.DOWNLOADING -> {
                binding.btnDownloadAction.setImageResource(android.R.drawable.ic_media_pause)
                binding.btnDownloadAction.setOnClickListener {
                    // Pausing targets contentId, the id a whole-title download is started with.
                    SplivmaxApp.instance.downloadRepository.pause(contentId)
                }
            }
            // Paused, waiting and failed downloads all get a play icon that runs
            // resumeDownloadBlock in lifecycleScope.
            DownloadStatus.PAUSED, DownloadStatus.WAITING_WIFI, DownloadStatus.FAILED -> {
                binding.btnDownloadAction.setImageResource(android.R.drawable.ic_media_play)
                binding.btnDownloadAction.setOnClickListener {
                    lifecycleScope.launch(block = resumeDownloadBlock())
                }
            }
            DownloadStatus.COMPLETED -> {
                binding.btnDownloadAction.setImageResource(android.R.drawable.ic_media_play)
                binding.btnDownloadAction.setOnClickListener {
                    // A completed download plays from the local URI built from its file name,
                    // using the stored title and no episode id.
                    val uri = SplivmaxApp.instance.downloadManager.localPlayUri(dl.fileName)
                    startActivity(PlayerActivity.intent(
                        this,
                        uri,
                        dl.title,
                        contentType,
                        contentId,
                        null,
                    ))
                }
            }
            else -> binding.btnDownloadAction.isVisible = false
        }
        binding.btnDownloadAction.isVisible = true
    }

    private fun requestDownloadWithPermission() {
        // Clearing the pending episode makes a later permission grant start the whole-title
        // download.
        pendingEpisodeDownload = null
        // Both the lambda and the launcher's grant branch end in proceedDownload.
        StoragePermissionHelper.showDownloadPermissionDialog(this, storagePermissionLauncher) {
            proceedDownload()
        }
    }

    private fun requestEpisodeDownload(ep: EpisodeDto) {
        // Unpublished episodes cannot be downloaded, and nothing is shown for them.
        if (!ep.isPublishedNow()) return
        // Set before the dialog so the launcher callback knows to resume this episode.
        pendingEpisodeDownload = ep
        StoragePermissionHelper.showDownloadPermissionDialog(this, storagePermissionLauncher) {
            startEpisodeDownload(ep)
        }
    }

    /**
     * Example: content "abc" and episode "7" give "abc:7", which keeps episode downloads apart
     * from the whole-title download keyed by contentId alone.
     */
    private fun episodeDownloadId(episodeId: String) = "$contentId:$episodeId"

    private fun proceedDownload() {
        startDownload()
    }

    /**
     * Checks the subscription the same way as startDownload, then starts the download under the
     * episode's own id.
     */
    private fun startEpisodeDownload(ep: EpisodeDto) {
        lifecycleScope.launch {
            val sub = SplivmaxApp.instance.accountRepository.getSubscriptionStatus()
            if (sub !is Resource.Success) {
                Toast.makeText(this@DetailActivity, "No se puede verificar suscripción", Toast.LENGTH_SHORT).show()
                return@launch
            }
            if (!SubscriptionGate.canDownload(sub.data)) {
                // A denied download names an expired plan when isPlanExpired is true, and
                // otherwise says downloads are Premium-only.
                val msg = if (SubscriptionGate.isPlanExpired(sub.data)) SubscriptionGate.expiredMessage()
                else "Descargas solo para Premium"
                Toast.makeText(this@DetailActivity, msg, Toast.LENGTH_SHORT).show()
                return@launch
            }
            val content = viewModel.state.value.content ?: return@launch
            val dlId = episodeDownloadId(ep.id)
            // Example: title "Show" and episode number 3 give "Show · E3".
            val epTitle = "${content.titulo} · E${ep.numero}"

            val wifiOnly = SplivmaxApp.instance.downloadPrefs.isWifiOnly()
            // With Wi-Fi-only enabled and no Wi-Fi, start is called with a trailing true. That
            // call's result is not checked before the waiting toast is shown.
            if (wifiOnly && !NetworkUtils.isWifi(this@DetailActivity)) {
                // Queue the download for later (when WiFi connects)
                SplivmaxApp.instance.downloadRepository.start(
                    dlId, contentType, epTitle, content.poster, ep.videoUrl, lifecycleScope, true,
                )
                Toast.makeText(this@DetailActivity, "Esperando WiFi", Toast.LENGTH_SHORT).show()
                return@launch
            }

            val result = SplivmaxApp.instance.downloadRepository.start(
                dlId, contentType,
                epTitle, content.poster,
                ep.videoUrl, lifecycleScope,
            )
            // On failure, the exception message is shown when there is one.
            if (result.isSuccess) Toast.makeText(this@DetailActivity, "Descarga del capítulo iniciada", Toast.LENGTH_SHORT).show()
            else Toast.makeText(this@DetailActivity, result.exceptionOrNull()?.message ?: "Error al descargar", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Downloads the whole title under contentId after the same subscription checks as episode
     * downloads.
     */
    private fun startDownload() {
        lifecycleScope.launch {
            val sub = SplivmaxApp.instance.accountRepository.getSubscriptionStatus()
            if (sub !is Resource.Success) {
                Toast.makeText(this@DetailActivity, "No se puede verificar suscripción", Toast.LENGTH_SHORT).show()
                return@launch
            }
            if (!SubscriptionGate.canDownload(sub.data)) {
                val msg = if (SubscriptionGate.isPlanExpired(sub.data)) SubscriptionGate.expiredMessage()
                else "Descargas solo para Premium"
                Toast.makeText(this@DetailActivity, msg, Toast.LENGTH_SHORT).show()
                return@launch
            }

            val wifiOnly = SplivmaxApp.instance.downloadPrefs.isWifiOnly()
            if (wifiOnly && !NetworkUtils.isWifi(this@DetailActivity)) {
                val content = viewModel.state.value.content ?: return@launch
                // A series download uses the first published episode's URL, and a movie uses its
                // own.
                val url = if (content.tipo == "series") {
                    // A series download uses the first published episode's URL; a blank URL is
                    // refused here as on the immediate path below.
                    viewModel.allEpisodes().firstOrNull { it.isPublishedNow() }?.videoUrl.orEmpty()
                } else content.videoUrl
                if (url.isBlank()) { showNoVideo(); return@launch }
                SplivmaxApp.instance.downloadRepository.start(
                    contentId, contentType, content.titulo, content.poster, url, lifecycleScope, true,
                )
                Toast.makeText(this@DetailActivity, "Esperando WiFi", Toast.LENGTH_SHORT).show()
                return@launch
            }

            // The content is read again because the waiting-Wi-Fi branch above returns before
            // reaching here.
            val content = viewModel.state.value.content ?: return@launch
            val url = if (content.tipo == "series") {
                viewModel.allEpisodes().firstOrNull { it.isPublishedNow() }?.videoUrl.orEmpty()
            } else content.videoUrl
            // A blank URL is rejected before starting, as on the waiting-Wi-Fi path.
            if (url.isBlank()) { showNoVideo(); return@launch }
            val result = SplivmaxApp.instance.downloadRepository.start(
                contentId, contentType,
                content.titulo, content.poster,
                url, lifecycleScope,
            )
            if (result.isSuccess) Toast.makeText(this@DetailActivity, "Descarga iniciada", Toast.LENGTH_SHORT).show()
            else Toast.makeText(this@DetailActivity, result.exceptionOrNull()?.message ?: "Error al descargar", Toast.LENGTH_SHORT).show()
        }
    }

    private fun animateButton(view: View) {
        // Both axes go from 1 to 1.3 and back to 1, played together over 400 ms with overshoot.
        // The animation runs alongside the view model call and does not wait for it.
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.3f, 1f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.3f, 1f)
        AnimatorSet().apply {
            playTogether(scaleX, scaleY)
            duration = 400
            interpolator = OvershootInterpolator()
            start()
        }
    }
}
