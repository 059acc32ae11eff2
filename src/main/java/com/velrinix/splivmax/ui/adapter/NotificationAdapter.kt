/*
 * Renders notifications as rows with a type label, title, body, timestamp, unread marker and
 * optional poster. VH.bind derives each field from a NotificationDto, and a tap on a row passes
 * that item to the onClick callback. List updates are diffed through the private Diff object,
 * which matches rows by id and rebinds them when == reports a change.
 */
package com.velrinix.splivmax.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrinix.splivmax.data.model.NotificationDto
import com.velrinix.splivmax.databinding.ItemNotificationBinding
import com.velrinix.splivmax.util.CountdownUtils

class NotificationAdapter(
    private val onClick: (NotificationDto) -> Unit
) : ListAdapter<NotificationDto, NotificationAdapter.VH>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(getItem(position))

    inner class VH(private val binding: ItemNotificationBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: NotificationDto) {
            binding.notificationType.text = item.typeLabel().uppercase()
            binding.notificationTitle.text = item.titulo
            // When a premiere date is present, the row shows the availability text that
            // CountdownUtils builds from that date instead of the stored body. Otherwise cuerpo is
            // shown as it is.
            val body = if (!item.fechaEstreno.isNullOrBlank())
                CountdownUtils.availabilityText(item.fechaEstreno)
            else item.cuerpo
            binding.notificationBody.text = body
            // Keeps at most the first 16 characters, which for an ISO timestamp are the date plus
            // hours and minutes, and turns the T separator into a space. Shorter strings are shown
            // whole.
            binding.notificationDate.text = item.fecha.take(16).replace("T", " ")
            // The dot is visible only while leida is false.
            binding.unreadDot.visibility = if (item.leida) View.GONE else View.VISIBLE

            // With no poster the image is cleared, so a recycled row does not keep the previous
            // item's image.
            if (!item.poster.isNullOrBlank()) {
                Glide.with(binding.root).load(item.poster).into(binding.notificationPoster)
            } else {
                Glide.with(binding.root).clear(binding.notificationPoster)
            }

            binding.root.setOnClickListener { onClick(item) }
        }
    }

    private object Diff : DiffUtil.ItemCallback<NotificationDto>() {
        override fun areItemsTheSame(a: NotificationDto, b: NotificationDto) = a.id == b.id
        override fun areContentsTheSame(a: NotificationDto, b: NotificationDto) = a == b
    }
}
