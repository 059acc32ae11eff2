/*
 * Builds the account screen: two menu lists that open account and support screens, a summary of
 * the plan, and login and logout controls. The view binding exists only between onCreateView and
 * onDestroyView. All UI updates run in coroutines tied to the view lifecycle, which collect three
 * ProfileViewModel flows while the view is at least STARTED. Profile state switches between the
 * guest and profile panels. Plan details set the badge, days, renewal date, colours and progress
 * bar. When logout completes, the screen opens LoginActivity and finishes the host activity.
 */
package com.velrinix.splivmax.ui.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrinix.splivmax.R
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.databinding.FragmentProfileBinding
import com.velrinix.splivmax.ui.account.ChangePasswordActivity
import com.velrinix.splivmax.ui.account.ContactActivity
import com.velrinix.splivmax.ui.account.DevicesActivity
import com.velrinix.splivmax.ui.account.NotificationsActivity
import com.velrinix.splivmax.ui.account.PaymentsInvoicesActivity
import com.velrinix.splivmax.ui.account.PersonalInfoActivity
import com.velrinix.splivmax.ui.account.PlaybackSettingsActivity
import com.velrinix.splivmax.ui.account.SupportActivity
import com.velrinix.splivmax.ui.adapter.AccountMenuAdapter
import com.velrinix.splivmax.ui.adapter.AccountMenuItem
import com.velrinix.splivmax.ui.auth.LoginActivity
import com.velrinix.splivmax.ui.main.MainNavigator
import com.velrinix.splivmax.ui.viewmodel.ProfileViewModel
import com.velrinix.splivmax.util.AnimUtils
import com.velrinix.splivmax.util.Resource
import kotlinx.coroutines.launch

class ProfileFragment : Fragment() {

    private var _binding: FragmentProfileBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment, so the view model outlives view recreation and configuration
     * changes. The provided Factory builds it.
     */
    private val viewModel: ProfileViewModel by viewModels { ProfileViewModel.Factory() }

    private val accountAdapter = AccountMenuAdapter { item ->
        val ctx = requireContext()
        // Taps are matched by comparing the displayed title with the same localized strings used
        // to build the list at 82. A title that matches none of them does nothing here.
        when (item.title) {
            getString(R.string.menu_personal) -> startActivity(PersonalInfoActivity.intent(ctx))
            getString(R.string.menu_password) -> startActivity(ChangePasswordActivity.intent(ctx))
            getString(R.string.menu_devices) -> startActivity(DevicesActivity.intent(ctx))
            getString(R.string.menu_notifications) -> startActivity(NotificationsActivity.intent(ctx))
            getString(R.string.menu_playback) -> startActivity(PlaybackSettingsActivity.intent(ctx))
            getString(R.string.menu_payments) -> startActivity(PaymentsInvoicesActivity.intent(ctx))
        }
    }

    private val supportAdapter = AccountMenuAdapter { item ->
        val ctx = requireContext()
        // The two items submitted at 92 are both matched, so the coming-soon toast shows only for
        // a title added later without a branch.
        when (item.title) {
            getString(R.string.menu_help) -> startActivity(SupportActivity.intent(ctx))
            // Contact calls a helper on ContactActivity instead of starting an activity through an
            // intent.
            getString(R.string.menu_contact) -> ContactActivity.openWhatsApp(ctx)
            else -> Toast.makeText(ctx, R.string.coming_soon, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false for attachToParent because the fragment manager attaches the returned root
        // itself.
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request is made before the collectors below exist. Its results are rendered once the
        // view reaches STARTED.
        viewModel.loadProfile()

        binding.accountMenuList.layoutManager = LinearLayoutManager(requireContext())
        binding.accountMenuList.adapter = accountAdapter
        binding.supportMenuList.layoutManager = LinearLayoutManager(requireContext())
        binding.supportMenuList.adapter = supportAdapter

        // These titles also act as the keys for the click dispatch at 45, so the two must stay in
        // sync.
        accountAdapter.submitList(
            listOf(
                AccountMenuItem(getString(R.string.menu_personal), android.R.drawable.ic_menu_myplaces),
                AccountMenuItem(getString(R.string.menu_password), android.R.drawable.ic_lock_lock),
                AccountMenuItem(getString(R.string.menu_devices), android.R.drawable.ic_menu_manage),
                AccountMenuItem(getString(R.string.menu_notifications), android.R.drawable.ic_popup_reminder),
                AccountMenuItem(getString(R.string.menu_playback), android.R.drawable.ic_media_play),
                AccountMenuItem(getString(R.string.menu_payments), android.R.drawable.ic_menu_agenda)
            )
        )
        supportAdapter.submitList(
            listOf(
                AccountMenuItem(getString(R.string.menu_help), android.R.drawable.ic_menu_help),
                AccountMenuItem(getString(R.string.menu_contact), android.R.drawable.ic_menu_send)
            )
        )

        binding.btnLogout.setOnClickListener { viewModel.logout() }
        binding.btnLogin.setOnClickListener {
            startActivity(Intent(requireContext(), LoginActivity::class.java))
        }
        // The safe cast means a tap does nothing if the host activity does not implement
        // MainNavigator.
        binding.btnEditProfile.setOnClickListener {
            (activity as? MainNavigator)?.navigateToProfiles()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Cancels the collectors on STOP and restarts them on START, so the binding is never
            // touched while the view is stopped. Each child launch runs its collect concurrently.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.profileDetails.collect { d ->
                        if (d == null) {
                            binding.planStatsPanel.visibility = View.GONE
                            binding.planBadge.visibility = View.GONE
                            return@collect
                        }
                        binding.planStatsPanel.visibility = View.VISIBLE
                        binding.planBadge.visibility = View.VISIBLE
                        binding.planProgress.visibility = View.VISIBLE
                        binding.planProgressHint.visibility = View.VISIBLE
                        // A null or blank planNombre falls back to planId. For example, "" with
                        // planId "premium" gives the label "premium", shown as "PREMIUM".
                        val label = d.planNombre?.ifBlank { null } ?: d.planId
                        binding.planBadge.text = getString(R.string.plan_badge, label)
                        binding.planName.text = label.uppercase()
                        // Missing days count as 0, which the check at 134 then treats as expired.
                        val dias = d.diasRestantes ?: 0
                        binding.daysRemaining.text = "$dias días"
                        // A blank expiry string hides the renewal line instead of showing an empty
                        // date.
                        if (d.planExpira.isNotBlank()) {
                            binding.renewalDate.visibility = View.VISIBLE
                            binding.renewalDate.text = getString(
                                R.string.renewal_date,
                                formatDate(d.planExpira)
                            )
                        } else {
                            binding.renewalDate.visibility = View.GONE
                        }
                        // Expired if the plan is inactive or has no days left. An active plan with
                        // 0 days still takes the expired styling.
                        val expired = !d.planActivo || dias <= 0
                        if (expired) {
                            binding.planProgressHint.text = getString(R.string.plan_expired)
                            binding.daysRemaining.setTextColor(
                                requireContext().getColor(R.color.spliv_primary)
                            )
                            binding.planName.setTextColor(
                                requireContext().getColor(R.color.spliv_primary)
                            )
                        } else {
                            binding.planProgressHint.text = "Estás disfrutando al máximo tu plan 🎉"
                            binding.daysRemaining.setTextColor(
                                requireContext().getColor(R.color.spliv_text)
                            )
                            binding.planName.setTextColor(
                                requireContext().getColor(R.color.spliv_text)
                            )
                        }
                        val totalDays = 30
                        // Days are clamped to 0..30 and then scaled with integer division. For
                        // example, 12 days gives 12*100/30 = 40, 45 days gives 100, and -3 gives
                        // 0.
                        val percent = (dias.coerceIn(0, totalDays) * 100) / totalDays
                        binding.planProgress.setProgress(percent.coerceIn(0, 100))
                    }
                }
                launch {
                // Loading only shows the spinner and leaves both panels as they were.
                viewModel.profile.collect { state ->
                    when (state) {
                        is Resource.Loading -> binding.progress.visibility = View.VISIBLE
                        is Resource.Success -> {
                            binding.progress.visibility = View.GONE
                            binding.guestPanel.visibility = View.GONE
                            binding.profilePanel.visibility = View.VISIBLE
                            // The email is set immediately, while the name and avatar wait on the
                            // session lookups in the inner coroutine.
                            val u = state.data
                            // Launched on viewLifecycleOwner's scope, so it ends with the view.
                            // A non-blank active profile name or avatar overrides the account's
                            // own; if no active avatar is stored, a blank account avatar falls
                            // back to the emoji.
                            viewLifecycleOwner.lifecycleScope.launch {
                                val activeName = SplivmaxApp.instance.sessionManager.getActiveProfileName()
                                val activeAvatar = SplivmaxApp.instance.sessionManager.getActiveProfileAvatar()
                                // Example: a stored active avatar of "" yields u.avatar even if
                                // that is blank. The emoji appears only when no active avatar is
                                // stored and u.avatar is blank.
                                binding.profileAvatar.text = activeAvatar?.ifBlank { u.avatar } ?: u.avatar.ifBlank { "🙂" }
                                binding.profileName.text = activeName?.ifBlank { u.nombre } ?: u.nombre
                            }
                            binding.profileEmail.text = u.email
                        }
                        is Resource.Error -> {
                            binding.progress.visibility = View.GONE
                            // Any error is shown as the guest state, which exposes the login
                            // button.
                            binding.guestPanel.visibility = View.VISIBLE
                            binding.profilePanel.visibility = View.GONE
                        }
                    }
                }
                }
                launch {
                    // Finishing the host after opening LoginActivity keeps Back from returning to
                    // the signed-out screen.
                    viewModel.logoutDone.collect { done ->
                        if (done) {
                            startActivity(Intent(requireContext(), LoginActivity::class.java))
                            requireActivity().finish()
                        }
                    }
                }
            }
        }

        // Runs once per view creation, whether or not the profile panel ends up visible.
        AnimUtils.fadeScaleIn(binding.profilePanel)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so edits made in the opened screens appear on return. The first
        // resume repeats the request made at 75.
        viewModel.loadProfile()
    }

    /**
     * Takes the first 10 characters and turns dashes into slashes. A YYYY-MM-DD prefix becomes
     * DD/MM/YYYY. Shorter input, such as "abc", comes back with only the dash replacement applied.
     */
    private fun formatDate(iso: String): String {
        val part = iso.take(10).replace("-", "/")
        if (part.length == 10) {
            val p = part.split("/")
            if (p.size == 3) return "${p[2]}/${p[1]}/${p[0]}"
        }
        return part
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not retained. Any later access through
        // binding throws.
        _binding = null
    }
}
