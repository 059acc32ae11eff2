/*
 * Lists upcoming releases as cards showing the poster, type label, premiere date and countdown.
 * From each card the user can open details, toggle the item in their list or share it. VH is an
 * inner class so its handlers can launch coroutines on the adapter's scope. Those coroutines reach
 * the repositories through the SplivmaxApp singleton, and the Resource result decides between a
 * Toast and a share chooser.
 */
package com.velrinix.splivmax.ui.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.data.model.UpcomingContentItem
import com.velrinix.splivmax.databinding.ItemUpcomingContentBinding
import com.velrinix.splivmax.ui.detail.DetailActivity
import com.velrinix.splivmax.util.CountdownUtils
import com.velrinix.splivmax.util.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpcomingContentAdapter(
    private val scope: CoroutineScope
) : ListAdapter<UpcomingContentItem, UpcomingContentAdapter.VH>(Diff) {

    companion object {
        private object Diff : DiffUtil.ItemCallback<UpcomingContentItem>() {
            /**
             * Items keep their identity by id, so a change to any other field, such as the date,
             * causes a rebind.
             */
            override fun areItemsTheSame(a: UpcomingContentItem, b: UpcomingContentItem) = a.id == b.id
            override fun areContentsTheSame(a: UpcomingContentItem, b: UpcomingContentItem) = a == b
        }
    }

    inner class VH(val binding: ItemUpcomingContentBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: UpcomingContentItem) {
            binding.upcomingTitle.text = item.titulo
            binding.upcomingTypeLabel.text = item.typeLabel().uppercase()
            binding.upcomingPremiereDate.text = CountdownUtils.formatPremiereDateTime(item.fechaPublicacion)
            // The countdown is computed once from fechaPublicacion at bind time, so it only
            // changes when the row is bound again.
            binding.upcomingCountdown.text = CountdownUtils.formatCountdown(item.fechaPublicacion)

            // Glide.with(view) ties the request to that view's lifecycle. Loading into the same
            // ImageView cancels the previous request of a recycled row.
            Glide.with(binding.root)
                .load(item.poster)
                .into(binding.upcomingPoster)

            // Opens the detail screen with the same detailId and detailType pair that the list and
            // share calls use.
            binding.root.setOnClickListener {
                val context = binding.root.context
                context.startActivity(
                    DetailActivity.intent(
                        context,
                        item.detailId(),
                        item.detailType()
                    )
                )
            }

            binding.btnAddList.setOnClickListener {
                // The coroutine belongs to the passed scope rather than the row. Dispatchers.Main
                // lets the result show a Toast directly.
                scope.launch(Dispatchers.Main) {
                    val app = SplivmaxApp.instance
                    val res = app.contentRepository.toggleFavorite(item.detailType(), item.detailId())
                    when (res) {
                        is Resource.Success -> {
                            // res.data is the new state: true means the item is now in the list,
                            // and false means it was removed.
                            val msg = if (res.data) "Añadido a Mi lista" else "Eliminado de Mi lista"
                            Toast.makeText(binding.root.context, msg, Toast.LENGTH_SHORT).show()
                        }
                        is Resource.Error -> {
                            Toast.makeText(binding.root.context, res.message, Toast.LENGTH_SHORT).show()
                        }
                        Resource.Loading -> {}
                    }
                }
            }

            binding.btnShare.setOnClickListener {
                scope.launch(Dispatchers.Main) {
                    val app = SplivmaxApp.instance
                    // On success, res.data is appended to the shared text, and the chooser lets
                    // the user pick the sending app.
                    val res = app.accountRepository.shareContent(item.detailType(), item.detailId())
                    when (res) {
                        is Resource.Success -> {
                            val intent = Intent(Intent.ACTION_SEND).apply {
                                type = "text/plain"
                                putExtra(Intent.EXTRA_TEXT, "Próximo en SPLIVMAX: ${res.data}")
                            }
                            binding.root.context.startActivity(Intent.createChooser(intent, "Compartir"))
                        }
                        is Resource.Error -> {
                            Toast.makeText(binding.root.context, res.message, Toast.LENGTH_SHORT).show()
                        }
                        Resource.Loading -> {}
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemUpcomingContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }
}
