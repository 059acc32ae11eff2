package com.velrinix.splivmax.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrinix.splivmax.R
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.ui.adapter.ContentAdapter
import com.velrinix.splivmax.ui.detail.DetailActivity
import com.velrinix.splivmax.util.Resource
import kotlinx.coroutines.launch

/**
 * Search tab: the query runs when the keyboard's search action is pressed, and the movies and
 * series found are shown as a grid of cards.
 */
class SearchFragment : Fragment() {

    private val adapter = ContentAdapter(onClick = { card ->
        startActivity(DetailActivity.intent(requireContext(), card.id, card.tipo))
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.findViewById<EditText>(R.id.searchInput)
        val list = view.findViewById<RecyclerView>(R.id.searchList)
        list.layoutManager = GridLayoutManager(requireContext(), 3)
        list.adapter = adapter
        input.setOnEditorActionListener { _, _, _ ->
            search(view, input.text?.toString().orEmpty())
            true
        }
    }

    private fun search(view: View, query: String) {
        if (query.isBlank()) return
        val progress = view.findViewById<ProgressBar>(R.id.searchProgress)
        val emptyText = view.findViewById<TextView>(R.id.emptyText)
        progress.visibility = View.VISIBLE
        emptyText.visibility = View.GONE
        viewLifecycleOwner.lifecycleScope.launch {
            val res = SplivmaxApp.instance.contentRepository.search(query)
            progress.visibility = View.GONE
            val items = (res as? Resource.Success)?.data.orEmpty()
            adapter.submitList(items)
            if (items.isEmpty()) {
                emptyText.text = (res as? Resource.Error)?.message ?: "Sin resultados para \"$query\""
                emptyText.visibility = View.VISIBLE
            }
        }
    }
}
