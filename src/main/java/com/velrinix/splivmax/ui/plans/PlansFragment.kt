package com.velrinix.splivmax.ui.plans

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButtonToggleGroup
import com.velrinix.splivmax.R
import com.velrinix.splivmax.ui.account.PaymentActivity
import com.velrinix.splivmax.ui.adapter.PlanAdapter
import com.velrinix.splivmax.ui.viewmodel.PlansViewModel
import kotlinx.coroutines.launch

/**
 * Plans tab: lists the plans with monthly or annual prices; the chosen plan is paid on the
 * payment screen.
 */
class PlansFragment : Fragment() {

    private val viewModel: PlansViewModel by viewModels { PlansViewModel.Factory() }
    private val adapter = PlanAdapter { viewModel.selectPlan(it.id) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_plans, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.plansList)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        val toggle = view.findViewById<MaterialButtonToggleGroup>(R.id.billingToggle)
        toggle.addOnButtonCheckedListener { _, id, checked ->
            if (checked) viewModel.setAnnual(id == R.id.btnAnnual)
        }
        view.findViewById<View>(R.id.btnSubscribe).setOnClickListener {
            startActivity(PaymentActivity.intent(requireContext()))
        }
        val annualBadge = view.findViewById<View>(R.id.annualBadge)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    adapter.submitList(state.plans)
                    adapter.setSelected(state.selectedId)
                    adapter.setAnnual(state.annual)
                    toggle.check(if (state.annual) R.id.btnAnnual else R.id.btnMonthly)
                    annualBadge.isVisible = state.annual
                    state.error?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }
}
