package com.velrinix.splivmax.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velrinix.splivmax.data.model.CommentDto
import com.velrinix.splivmax.databinding.ItemCommentBinding

/**
 * Comment rows: author, text and the date as the server sends it.
 */
class CommentAdapter : ListAdapter<CommentDto, CommentAdapter.VH>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(getItem(position))

    class VH(private val binding: ItemCommentBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CommentDto) {
            binding.userName.text = item.userNombre
            binding.commentText.text = item.texto
            binding.commentDate.text = item.fecha.take(16).replace("T", " ")
        }
    }

    private object Diff : DiffUtil.ItemCallback<CommentDto>() {
        override fun areItemsTheSame(a: CommentDto, b: CommentDto) = a.id == b.id
        override fun areContentsTheSame(a: CommentDto, b: CommentDto) = a == b
    }
}
