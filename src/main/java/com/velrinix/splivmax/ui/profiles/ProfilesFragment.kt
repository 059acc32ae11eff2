package com.velrinix.splivmax.ui.profiles

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.velrinix.splivmax.R
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.data.model.ProfileDto
import com.velrinix.splivmax.ui.adapter.ProfileCardAdapter
import com.velrinix.splivmax.ui.adapter.ProfileItem
import com.velrinix.splivmax.util.Resource
import kotlinx.coroutines.launch

/**
 * "Who is watching": the household profiles as cards. Tapping one makes it the active profile,
 * asking for its PIN first when it has one; the new-profile card and the manage button open
 * ParentalManageActivity.
 */
class ProfilesFragment : Fragment() {

    private val adapter = ProfileCardAdapter { item ->
        when (item) {
            is ProfileItem.Existing -> if (item.profile.tienePin) askPin(item.profile) else select(item.profile, null)
            ProfileItem.New -> openManage()
            ProfileItem.Kids -> {}
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profiles, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val grid = view.findViewById<RecyclerView>(R.id.profilesGrid)
        grid.layoutManager = GridLayoutManager(requireContext(), 2)
        grid.adapter = adapter
        view.findViewById<View>(R.id.btnManageProfiles).setOnClickListener { openManage() }
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every return, so changes made in ParentalManageActivity show up.
        load()
    }

    private fun load() {
        viewLifecycleOwner.lifecycleScope.launch {
            val auth = SplivmaxApp.instance.authRepository
            val res = auth.fetchProfile()
            if (res is Resource.Error) {
                Toast.makeText(requireContext(), res.message, Toast.LENGTH_SHORT).show()
                return@launch
            }
            val details = auth.fetchProfileDetails()
            val perfiles = details?.perfiles.orEmpty()
            val activeId = SplivmaxApp.instance.sessionManager.getActiveProfileId() ?: details?.activeProfileId
            adapter.submitList(
                perfiles.map { ProfileItem.Existing(it, it.id == activeId) } + ProfileItem.New + ProfileItem.Kids
            )
            view?.findViewById<TextView>(R.id.profilesCount)?.text = "${perfiles.size} perfiles"
        }
    }

    private fun askPin(profile: ProfileDto) {
        val input = TextInputEditText(requireContext()).apply {
            hint = "PIN"
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(profile.nombre)
            .setView(input)
            .setPositiveButton("Entrar") { _, _ -> select(profile, input.text?.toString().orEmpty()) }
            .setNegativeButton("Cancelar", null)
            .show()
    }

    private fun select(profile: ProfileDto, pin: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            when (val res = SplivmaxApp.instance.accountRepository.selectProfile(profile.id, pin)) {
                is Resource.Success -> {
                    Toast.makeText(requireContext(), "Perfil activo: ${res.data.nombre}", Toast.LENGTH_SHORT).show()
                    load()
                }
                is Resource.Error -> Toast.makeText(requireContext(), res.message, Toast.LENGTH_SHORT).show()
                else -> {}
            }
        }
    }

    private fun openManage() {
        startActivity(ParentalManageActivity.intent(requireContext()))
    }
}
