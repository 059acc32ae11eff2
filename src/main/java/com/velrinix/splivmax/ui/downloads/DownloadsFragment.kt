/*
 * Shows the user's downloads as hand-built rows in a container, filtered by a three-tab bar, with
 * a storage usage bar underneath. When the view is created, it adds the tabs, starts the
 * subscription check, and collects the repository's item flow while the view is STARTED. Each
 * emission is stored in allItems, but rows are drawn only once checkPremium has set premiumOk.
 * checkPremium sets premiumOk and offlineAllowed from the remote subscription status, falling back
 * to the cached subscription when the call does not succeed. Row buttons call the repository to
 * pause, resume or delete, or open PlayerActivity on the local file.
 */
package com.velrinix.splivmax.ui.downloads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.velrinix.splivmax.R
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.data.local.DownloadStatus
import com.velrinix.splivmax.data.local.LocalDownload
import com.velrinix.splivmax.databinding.FragmentDownloadsBinding
import com.velrinix.splivmax.databinding.ItemDownloadBinding
import com.velrinix.splivmax.ui.player.PlayerActivity
import com.velrinix.splivmax.util.AnimUtils
import com.velrinix.splivmax.util.FormatUtils
import com.velrinix.splivmax.util.Resource
import com.velrinix.splivmax.util.SubscriptionGate
import kotlinx.coroutines.launch

/**
 * Lista de descargas con observación reactiva del StateFlow del repositorio
 * y barra de uso del almacenamiento.
 */
class DownloadsFragment : Fragment() {

    /**
     * Backing field for binding; it is non-null only between onCreateView and onDestroyView, and
     * binding throws outside that window.
     */
    private var _binding: FragmentDownloadsBinding? = null
    private val binding get() = _binding!!

    /**
     * Latest list from the repository flow, kept so that tab switches and the end of checkPremium
     * can refilter without waiting for a new emission.
     */
    private var allItems: List<LocalDownload> = emptyList()
    /**
     * Index of the selected tab, read by filterItems; it starts at 0, matching the first tab added
     * in setupTabs.
     */
    private var currentTab: Int = 0
    /**
     * Read once from the arguments; when true, checkPremium blocks the screen unless offline use
     * is allowed.
     */
    private var offlineMode: Boolean = false
    /**
     * Set by checkPremium and checked by playLocal before any playback.
     */
    private var offlineAllowed = false
    /**
     * Stays false until checkPremium has a result, so flow emissions before that are stored but
     * not drawn.
     */
    private var premiumOk = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment created without newInstance has no arguments, so this yields false.
        offlineMode = arguments?.getBoolean(ARG_OFFLINE) == true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDownloadsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnimUtils.fadeScaleIn(view)
        setupTabs()
        checkPremium()

        // Observar Flow de descargas en tiempo real
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                SplivmaxApp.instance.downloadRepository.items.collect { items ->
                    allItems = items
                    // Items emitted before the subscription check finishes are not lost:
                    // checkPremium draws allItems when it ends.
                    if (premiumOk) {
                        renderItems(filterItems(items))
                    }
                    // The storage bar is refreshed on every emission, whether or not the user may
                    // see the list.
                    updateStorageBar()
                }
            }
        }
    }

    private fun setupTabs() {
        // The order of this list fixes the positions 0, 1 and 2 that filterItems switches on.
        listOf(R.string.downloads_tab_all, R.string.downloads_tab_downloading, R.string.downloads_tab_completed)
            .forEach { labelRes ->
                binding.downloadTabs.addTab(binding.downloadTabs.newTab().setText(labelRes))
            }
        binding.downloadTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to position 0, the "all" filter.
                currentTab = tab?.position ?: 0
                renderItems(filterItems(allItems))
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * Tabs are fixed by setupTabs: 0 = all, 1 = in progress, 2 = completed. FAILED items appear
     * under the "all" and in-progress tabs.
     */
    private fun filterItems(items: List<LocalDownload>): List<LocalDownload> = when (currentTab) {
        1 -> items.filter {
            it.status == DownloadStatus.DOWNLOADING ||
                it.status == DownloadStatus.PAUSED ||
                it.status == DownloadStatus.QUEUED ||
                it.status == DownloadStatus.WAITING_WIFI ||
                it.status == DownloadStatus.FAILED
        }
        2 -> items.filter { it.status == DownloadStatus.COMPLETED }
        else -> items.filter {
            // statusLabel's when has no else and so covers every DownloadStatus; these six values
            // are that full set, so this branch keeps every item and also serves any position
            // other than 1 or 2.
            it.status == DownloadStatus.DOWNLOADING ||
                it.status == DownloadStatus.PAUSED ||
                it.status == DownloadStatus.QUEUED ||
                it.status == DownloadStatus.WAITING_WIFI ||
                it.status == DownloadStatus.COMPLETED ||
                it.status == DownloadStatus.FAILED
        }
    }

    private fun checkPremium() {
        // Runs in the fragment's lifecycleScope, not the view's, and touches binding after the
        // network call returns.
        lifecycleScope.launch {
            val cache = SplivmaxApp.instance.subscriptionCache
            // The cache is read before the remote call but used only when that call does not
            // return Success.
            val cached = cache.get()
            when (val result = SplivmaxApp.instance.accountRepository.getSubscriptionStatus()) {
                is Resource.Success -> {
                    offlineAllowed = SubscriptionGate.canUseOffline(result.data)
                    // A plan that allows offline use counts as premium even when canDownload is
                    // false.
                    premiumOk = SubscriptionGate.canDownload(result.data) || offlineAllowed

                    // Offline mode is checked first, so an account that may download but not use
                    // offline still gets the expired message.
                    if (offlineMode && !offlineAllowed) {
                        binding.emptyTitle.setText(SubscriptionGate.expiredMessage())
                        binding.emptyTitle.isVisible = true
                        binding.downloadsList.isVisible = false
                        // Returning here skips the final render, so the list stays hidden.
                        return@launch
                    }
                    if (!premiumOk) {
                        binding.emptyTitle.setText(
                            if (SubscriptionGate.isPlanExpired(result.data)) {
                                SubscriptionGate.expiredMessage()
                            } else {
                                "Solo usuarios Premium"
                            }
                        )
                        binding.emptyTitle.isVisible = true
                        binding.downloadsList.isVisible = false
                        return@launch
                    }
                    // Only this path sets the list visible; the fallback branch leaves its
                    // visibility as it was.
                    binding.downloadsList.isVisible = true
                    // Refrescar la lista del repositorio; la vista se dibuja al final.
                    SplivmaxApp.instance.downloadRepository.refresh()
                }
                else -> {
                    // Without a successful response, only the cached plan's offline permission
                    // decides access; download rights are not consulted.
                    offlineAllowed = SubscriptionGate.canUseOffline(cached)
                    premiumOk = offlineAllowed
                    if (!premiumOk) {
                        // Only the empty title changes here; with premiumOk false, the final
                        // render is skipped as well.
                        binding.emptyTitle.setText("Sin conexión")
                        binding.emptyTitle.isVisible = true
                    }
                }
            }
            // refresh() re-emits nothing when the list is unchanged, so the list is drawn here.
            if (premiumOk) renderItems(filterItems(allItems))
        }
    }

    private fun playLocal(dl: LocalDownload) {
        // offlineAllowed is false until checkPremium finishes, so a tap before then shows the
        // expired message.
        if (!offlineAllowed) {
            Toast.makeText(requireContext(), SubscriptionGate.expiredMessage(), Toast.LENGTH_LONG).show()
            return
        }
        // The URI comes from the download manager for the stored file name, and episodeId is
        // always passed as null.
        val uri = SplivmaxApp.instance.downloadManager.localPlayUri(dl.fileName)
        startActivity(
            PlayerActivity.intent(
                requireContext(),
                url = uri,
                title = dl.title,
                contentType = dl.contentType,
                contentId = dl.contentId,
                episodeId = null
            )
        )
    }

    private fun renderItems(items: List<LocalDownload>) {
        val container = binding.downloadsList
        // Rows are rebuilt from scratch on every call, so old views and their click listeners are
        // discarded rather than stacked.
        container.removeAllViews()

        // An empty filtered list replaces any earlier empty-title text with the generic empty
        // message.
        if (items.isEmpty()) {
            binding.emptyTitle.setText(R.string.downloads_empty)
            binding.emptyTitle.isVisible = true
            return
        }
        binding.emptyTitle.isVisible = false

        items.forEach { dl ->
            val row = ItemDownloadBinding.inflate(layoutInflater, container, false)
            row.downloadTitle.text = dl.title
            row.downloadProgress.progress = dl.progress
            row.downloadProgressText.text = FormatUtils.formatProgress(dl.downloadedBytes, dl.totalBytes, dl.progress)
            // The progress bar is hidden for COMPLETED and WAITING_WIFI and shown for DOWNLOADING,
            // PAUSED, QUEUED and FAILED.
            row.downloadProgress.isVisible = dl.status != DownloadStatus.COMPLETED &&
                dl.status != DownloadStatus.WAITING_WIFI
            row.downloadStatus.text = statusLabel(dl)
            row.downloadStatus.setTextColor(statusColor(dl.status))

            // A blank poster skips Glide and leaves the inflated image view unchanged.
            if (dl.poster.isNotBlank()) {
                Glide.with(this).load(dl.poster).into(row.downloadPoster)
            }

            // The action button depends on status: play opens the file, pause stops a running
            // download, and play on a paused or failed item resumes it. QUEUED falls to else and
            // hides the button.
            when (dl.status) {
                DownloadStatus.COMPLETED -> {
                    row.btnAction.setImageResource(android.R.drawable.ic_media_play)
                    row.btnAction.isVisible = true
                    row.btnAction.setOnClickListener { playLocal(dl) }
                }
                DownloadStatus.DOWNLOADING -> {
                    row.btnAction.setImageResource(android.R.drawable.ic_media_pause)
                    row.btnAction.isVisible = true
                    row.btnAction.setOnClickListener {
                        SplivmaxApp.instance.downloadRepository.pause(dl.contentId)
                    }
                }
                // The fragment's lifecycleScope both launches the resume call and is passed to
                // resume as its scope argument.
                DownloadStatus.PAUSED, DownloadStatus.FAILED -> {
                    row.btnAction.setImageResource(android.R.drawable.ic_media_play)
                    row.btnAction.isVisible = true
                    row.btnAction.setOnClickListener {
                        lifecycleScope.launch {
                            SplivmaxApp.instance.downloadRepository.resume(dl.contentId, lifecycleScope)
                        }
                    }
                }
                // The button is visible with an empty listener, so a tap does nothing.
                DownloadStatus.WAITING_WIFI -> {
                    row.btnAction.setImageResource(android.R.drawable.ic_menu_recent_history)
                    row.btnAction.isVisible = true
                    row.btnAction.setOnClickListener { }
                }
                else -> row.btnAction.isVisible = false
            }

            // Delete is offered for every status, including running downloads.
            row.btnDelete.isVisible = true
            row.btnDelete.setOnClickListener {
                lifecycleScope.launch {
                    SplivmaxApp.instance.downloadRepository.delete(dl.contentId)
                    // The toast is shown after delete returns; the row itself changes only when
                    // the list is rendered again.
                    Toast.makeText(requireContext(), "Descarga eliminada", Toast.LENGTH_SHORT).show()
                }
            }

            container.addView(row.root)
        }
    }

    /**
     * FAILED and QUEUED use literal Spanish text, while the other statuses come from string
     * resources.
     */
    private fun statusLabel(dl: LocalDownload): String = when (dl.status) {
        DownloadStatus.COMPLETED -> getString(R.string.status_completed)
        DownloadStatus.DOWNLOADING -> getString(R.string.status_downloading)
        DownloadStatus.PAUSED -> getString(R.string.status_paused)
        DownloadStatus.FAILED -> "Error"
        DownloadStatus.QUEUED -> "En cola"
        DownloadStatus.WAITING_WIFI -> getString(R.string.status_waiting_wifi)
    }

    /**
     * FAILED and QUEUED reach the else branch, so they share the muted color with WAITING_WIFI.
     */
    private fun statusColor(status: DownloadStatus): Int = requireContext().getColor(
        when (status) {
            DownloadStatus.COMPLETED -> R.color.spliv_success
            DownloadStatus.DOWNLOADING -> R.color.spliv_primary
            DownloadStatus.PAUSED -> R.color.spliv_warning
            DownloadStatus.WAITING_WIFI -> R.color.spliv_muted
            else -> R.color.spliv_muted
        }
    )

    private fun updateStorageBar() {
        val repo = SplivmaxApp.instance.downloadRepository
        val used = repo.storageUsedBytes()
        // Total is raised to at least used, so the bar never passes 100: used 3 GB with a reported
        // total of 2 GB gives 3 GB / 3 GB.
        val total = repo.storageTotalBytes().coerceAtLeast(used)
        // Integer percent, rounded down; for example, 1,500 used of 6,000 gives 150,000 / 6,000 =
        // 25, and a zero total gives 0 instead of dividing by zero.
        val pct = if (total > 0) ((used * 100) / total).toInt() else 0
        binding.storageBar.progress = pct
        binding.storageLabel.text = "${FormatUtils.formatBytes(used)} / ${FormatUtils.formatBytes(total)}"
    }

    override fun onResume() {
        super.onResume()
        // Refrescar las descargas del repositorio
        if (premiumOk) {
            lifecycleScope.launch {
                SplivmaxApp.instance.downloadRepository.refresh()
            }
        }
        // The storage bar is updated on every resume, even for users who cannot see the list.
        updateStorageBar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment holds no destroyed views; binding must not be
        // used after this.
        _binding = null
    }

    companion object {
        private const val ARG_OFFLINE = "offline_mode"

        /**
         * The way to pass the offline flag through arguments, so it survives recreation; the
         * default is false.
         */
        fun newInstance(offlineMode: Boolean = false): DownloadsFragment =
            DownloadsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_OFFLINE, offlineMode)
                }
            }
    }
}
