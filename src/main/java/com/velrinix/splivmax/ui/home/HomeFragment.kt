/*
 * Draws the home screen from the view model's state: a tab strip, a hero carousel with page dots,
 * a search entry and a vertical stack of horizontal content rows. onViewCreated wires the tabs,
 * hero and search first, then starts a collector that pushes each emitted state into the refresh
 * spinner, progress and error views, the carousel, the dots and the row container. Tab selection
 * and pull-to-refresh send commands back to the view model, whose next state redraws the rows. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.velrinix.splivmax.ui.home

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.velrinix.splivmax.R
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.data.model.ContentCard
import com.velrinix.splivmax.data.model.ContinueWatchingItem
import com.velrinix.splivmax.data.model.UpcomingContentItem
import com.velrinix.splivmax.databinding.FragmentHomeBinding
import com.velrinix.splivmax.databinding.ItemContentRowBinding
import com.velrinix.splivmax.ui.adapter.ContentAdapter
import com.velrinix.splivmax.ui.adapter.ContinueWatchingAdapter
import com.velrinix.splivmax.ui.adapter.HeroCarouselAdapter
import com.velrinix.splivmax.ui.adapter.UpcomingContentAdapter
import com.velrinix.splivmax.ui.detail.DetailActivity
import com.velrinix.splivmax.ui.main.MainNavigator
import com.velrinix.splivmax.ui.viewmodel.HomeTab
import com.velrinix.splivmax.ui.viewmodel.HomeUiState
import com.velrinix.splivmax.ui.viewmodel.HomeViewModel
import com.velrinix.splivmax.util.AnimUtils
import com.velrinix.splivmax.util.Resource
import kotlinx.coroutines.launch

class HomeFragment : Fragment() {

    private var _binding: FragmentHomeBinding? = null
    /**
     * checkNotNull makes any access outside the view's lifetime throw an IllegalStateException
     * rather than fail silently.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Scoped to the fragment, not its view, so the active tab and loaded content survive view
     * recreation.
     */
    private val viewModel: HomeViewModel by viewModels { HomeViewModel.Factory() }
    /**
     * Assigned in setupHero, which onViewCreated calls before starting the state collector that
     * uses it.
     */
    private lateinit var heroAdapter: HeroCarouselAdapter
    /**
     * Mirrors the dots currently inside heroDots and is rebuilt on every updateDots call.
     */
    private val dotViews = mutableListOf<View>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must stay before the collector launch below, since the collector reads heroAdapter and
        // touching it unassigned would throw.
        setupTabs()
        setupHero()
        setupSearch()

        binding.swipeRefresh.setColorSchemeResources(R.color.spliv_primary, R.color.spliv_accent)
        binding.swipeRefresh.setOnRefreshListener { viewModel.loadHome(forceRefresh = true) }
        binding.headerAvatar.setOnClickListener { (activity as? MainNavigator)?.navigateToAccount() }

        // Collection is tied to the view lifecycle, so it pauses when the view drops below STARTED
        // and restarts on return, re-applying the current state to the views.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    binding.swipeRefresh.isRefreshing = state.isRefreshing
                    // The full-screen progress bar shows only on a load with no carousel yet; a
                    // refresh over existing content relies on the swipe spinner instead.
                    binding.progressBar.visibility = if (state.isLoading && state.carousel.isEmpty()) View.VISIBLE else View.GONE
                    binding.errorText.visibility = if (state.error != null) View.VISIBLE else View.GONE
                    binding.errorText.text = state.error
                    binding.headerAvatar.text = state.userAvatar
                    heroAdapter.submitList(state.carousel)
                    // The selected dot follows the pager's current page, because a new list does
                    // not by itself fire onPageSelected.
                    updateDots(state.carousel.size, binding.heroPager.currentItem)
                    binding.heroPager.visibility = if (state.carousel.isEmpty()) View.GONE else View.VISIBLE
                    // Every emission rebuilds all rows, including emissions that change only the
                    // spinner or error text.
                    renderSections(state)
                }
            }
        }
    }

    private fun setupTabs() {
        // List order defines tab positions, and the listener maps a tab's position back to its
        // HomeTab through this list.
        val tabs = listOf(
            R.string.tab_home to HomeTab.INICIO,
            R.string.movies to HomeTab.PELICULAS,
            R.string.series to HomeTab.SERIES,
            R.string.novelties to HomeTab.NOVEDADES,
            R.string.my_list to HomeTab.MI_LISTA,
        )
        tabs.forEach { (labelRes, _) ->
            binding.homeTabs.addTab(binding.homeTabs.newTab().setText(labelRes))
        }
        // A recreated view selects the tab the view model still shows.
        binding.homeTabs.getTabAt(tabs.indexOfFirst { it.second == viewModel.state.value.activeTab })?.select()
        // The listener is added after tabs are created and the saved tab is restored, so neither
        // the automatic first selection nor the restore sends setTab back to the view model.
        binding.homeTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { viewModel.setTab(tabs[it.position].second) }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            // Tapping the already active tab does nothing.
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun setupHero() {
        heroAdapter = HeroCarouselAdapter(
            onWatch = { openDetail(it) },
            onAddList = { card ->
                lifecycleScope.launch {
                    // A Success result's data is true when the title is now in the list, false
                    // when it was removed; other result types show no toast.
                    val res = SplivmaxApp.instance.contentRepository.toggleFavorite(card.tipo, card.id)
                    if (res is Resource.Success) {
                        val msg = if (res.data) "Añadido a Mi lista" else "Eliminado de Mi lista"
                        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
                    } else if (res is Resource.Error) {
                        Toast.makeText(requireContext(), res.message, Toast.LENGTH_SHORT).show()
                    }
                }
            },
        )
        binding.heroPager.adapter = heroAdapter
        // Swiping the hero redraws the dots with the new page highlighted.
        binding.heroPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateDots(heroAdapter.itemCount, position)
            }
        })
    }

    private fun setupSearch() {
        // The trailing Unit makes the lambda's type () -> Unit, so both click listeners share one
        // action.
        val goSearch = {
            AnimUtils.buttonPress(binding.btnSearchGo)
            (activity as? MainNavigator)?.navigateToSearch()
            Unit
        }
        binding.searchBar.setOnClickListener { goSearch() }
        binding.btnSearchGo.setOnClickListener { goSearch() }
    }

    // Shows at most six page indicator dots.
    private fun updateDots(count: Int, selected: Int) {
        binding.heroDots.removeAllViews()
        dotViews.clear()
        // With eight carousel items only six dots are drawn, and if page seven is selected none of
        // them is highlighted.
        repeat(count.coerceAtMost(6)) { i ->
            val dot = View(requireContext()).apply {
                // Each dot is a circle half the navigation icon size across.
                val size = resources.getDimensionPixelSize(R.dimen.nav_icon_size) / 2
                layoutParams = LinearLayout.LayoutParams(size, size).apply {
                    // Margins are raw pixels, not dp; the dot for the last item gets no trailing
                    // gap.
                    marginEnd = if (i < count - 1) 8 else 0
                }
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(ContextCompat.getColor(requireContext(),
                        if (i == selected) R.color.spliv_primary else R.color.spliv_muted))
                }
            }
            dotViews.add(dot)
            binding.heroDots.addView(dot)
        }
    }

    private fun renderSections(state: HomeUiState) {
        // Clearing first keeps rows from piling up across state emissions.
        binding.rowsContainer.removeAllViews()
        // The Home tab stacks upcoming, continue watching, premieres, recommended and then each
        // category row in list order; the other tabs show one row each.
        when (state.activeTab) {
            HomeTab.INICIO -> {
                addUpcomingRow(state.upcoming)
                addContinueRow(state.continueWatching)
                addContentRow(getString(R.string.new_releases), state.premieres, showNew = true)
                addContentRow(getString(R.string.recommended), state.recommended)
                // Each entry is destructured into a row title and its cards.
                state.categoryRows.forEach { (title, items) -> addContentRow(title, items) }
            }
            HomeTab.PELICULAS -> addContentRow(getString(R.string.movies), state.movies)
            HomeTab.SERIES -> addContentRow(getString(R.string.series), state.series)
            HomeTab.NOVEDADES -> addContentRow(getString(R.string.new_releases), state.premieres, showNew = true)
            HomeTab.MI_LISTA -> {
                // An empty favorites list shows the no_session toast and leaves the container
                // empty, and the toast repeats on every emission while this tab is active.
                if (state.favorites.isEmpty()) {
                    Toast.makeText(requireContext(), getString(R.string.no_session), Toast.LENGTH_SHORT).show()
                } else {
                    addContentRow(getString(R.string.my_list), state.favorites)
                }
            }
        }
    }

    private fun addUpcomingRow(items: List<UpcomingContentItem>) {
        // A row with no items is skipped entirely, title included.
        if (items.isEmpty()) return
        val rowView = layoutInflater.inflate(R.layout.item_content_row, binding.rowsContainer, false)
        val rowBinding = ItemContentRowBinding.bind(rowView)
        rowBinding.rowTitle.text = getString(R.string.upcoming_content)
        // The upcoming row has no see-more link, unlike the other row types.
        rowBinding.rowSeeMore.visibility = View.GONE
        rowBinding.rowList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // The adapter receives the view's lifecycle scope, so work it launches ends with the view.
        val adapter = UpcomingContentAdapter(viewLifecycleOwner.lifecycleScope)
        rowBinding.rowList.adapter = adapter
        adapter.submitList(items)
        AnimUtils.fadeScaleIn(rowView)
        binding.rowsContainer.addView(rowView)
    }

    private fun addContinueRow(items: List<ContinueWatchingItem>) {
        if (items.isEmpty()) return
        val rowView = layoutInflater.inflate(R.layout.item_content_row, binding.rowsContainer, false)
        val rowBinding = ItemContentRowBinding.bind(rowView)
        rowBinding.rowTitle.text = getString(R.string.continue_watching)
        rowBinding.rowSeeMore.visibility = View.VISIBLE
        rowBinding.rowList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // A continue-watching item opens the detail screen for its card.
        val adapter = ContinueWatchingAdapter { openDetail(it.card) }
        rowBinding.rowList.adapter = adapter
        adapter.submitList(items)
        AnimUtils.fadeScaleIn(rowView)
        binding.rowsContainer.addView(rowView)
    }

    private fun addContentRow(title: String, items: List<ContentCard>, showNew: Boolean = false) {
        if (items.isEmpty()) return
        val rowView = layoutInflater.inflate(R.layout.item_content_row, binding.rowsContainer, false)
        val rowBinding = ItemContentRowBinding.bind(rowView)
        rowBinding.rowTitle.text = title
        rowBinding.rowSeeMore.visibility = View.VISIBLE
        rowBinding.rowList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // The new tag is shown only when the caller passes showNew, which renderSections does just
        // for premieres.
        val adapter = ContentAdapter(onClick = { openDetail(it) }, showNewTag = showNew)
        rowBinding.rowList.adapter = adapter
        adapter.submitList(items)
        // Content rows start their entrance animation 100 ms later than the upcoming and continue
        // rows.
        AnimUtils.fadeScaleIn(rowView, delayMs = 100)
        binding.rowsContainer.addView(rowView)
    }

    private fun openDetail(item: ContentCard) {
        // The detail screen is started with only the card's id and tipo.
        startActivity(DetailActivity.intent(requireContext(), item.id, item.tipo))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be freed while the fragment
        // itself lives on.
        _binding = null
    }
}
