/*
 * Lists subscription plans as selectable cards whose price text follows a monthly or annual mode.
 * The adapter keeps two pieces of view state outside the submitted list: the billing mode and the
 * selected plan id. setAnnual and setSelected update them and rebind every row, because changing
 * them alters no PlanDto and DiffUtil would find nothing to update. Tapping a card only reports
 * the plan through onSelect, and the highlight moves only when setSelected is called.
 */
package com.velrinix.splivmax.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velrinix.splivmax.R
import com.velrinix.splivmax.data.model.PlanDto
import com.velrinix.splivmax.databinding.ItemPlanBinding
import java.text.NumberFormat
import java.util.Locale

class PlanAdapter(
    private val onSelect: (PlanDto) -> Unit
) : ListAdapter<PlanDto, PlanAdapter.VH>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<PlanDto>() {
            override fun areItemsTheSame(a: PlanDto, b: PlanDto) = a.id == b.id
            override fun areContentsTheSame(a: PlanDto, b: PlanDto) = a == b
        }
    }

    private var annual = false
    private var selectedId: String = ""

    fun setSelected(id: String) {
        selectedId = id
        notifyDataSetChanged()
    }

    fun setAnnual(annual: Boolean) {
        this.annual = annual
        notifyDataSetChanged()
    }

    /**
     * The holder is nested rather than inner and reads the selection through the selectedId
     * function. Each bind therefore sees the adapter's current value, not the one in place when
     * the holder was created.
     */
    class VH(
        private val binding: ItemPlanBinding,
        private val onSelect: (PlanDto) -> Unit,
        private val selectedId: () -> String
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(plan: PlanDto, annual: Boolean) {
            binding.planName.text = plan.nombre
            // Annual billing is ten times the monthly price
            val price = if (annual) plan.precio * 10 else plan.precio
            val suffix = if (annual) "/año" else "/mes"
            // A free plan shows Gratis in either mode. Otherwise the number is grouped with
            // Locale.US, so a monthly price of 1500 becomes MXN 1,500/mes and an annual 99 becomes
            // MXN 990/año.
            binding.planPrice.text = if (price == 0) "Gratis" else "MXN ${NumberFormat.getNumberInstance(Locale.US).format(price)}$suffix"
            binding.planDescription.text = plan.descripcion.replace("\r\n", "\n")
            val selected = plan.id == selectedId()
            binding.planRadio.isChecked = selected
            binding.planCard.setBackgroundResource(if (selected) R.drawable.bg_plan_selected else R.drawable.bg_plan_normal)
            binding.root.setOnClickListener { onSelect(plan) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemPlanBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding, onSelect) { selectedId }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position), annual)
    }
}
