/*
 * Lets a user pick an avatar and submit name, email and password to register, then opens the main
 * screen on success. Input goes from the views into AuthViewModel calls, and results come back
 * through three flows collected while the screen is started. These flows drive the avatar grid,
 * the spinner, the button and an error toast.
 */
package com.velrinix.splivmax.ui.auth

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.velrinix.splivmax.databinding.ActivityRegisterBinding
import com.velrinix.splivmax.ui.adapter.AvatarAdapter
import com.velrinix.splivmax.ui.main.MainActivity
import com.velrinix.splivmax.ui.viewmodel.AuthViewModel
import com.velrinix.splivmax.util.Resource
import kotlinx.coroutines.launch

class RegisterActivity : AppCompatActivity() {

    private lateinit var binding: ActivityRegisterBinding
    /**
     * The factory lets viewModels build AuthViewModel, which then outlives activity recreation.
     */
    private val viewModel: AuthViewModel by viewModels { AuthViewModel.Factory() }
    private lateinit var avatarAdapter: AvatarAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Highlights right away as well as telling the view model, so the grid reflects the tap
        // without waiting for the selectedAvatar flow.
        avatarAdapter = AvatarAdapter { avatar ->
            viewModel.selectAvatar(avatar.emoji)
            avatarAdapter.setSelected(avatar.emoji)
        }
        binding.avatarList.layoutManager = GridLayoutManager(this, 4)
        binding.avatarList.adapter = avatarAdapter

        binding.btnRegister.setOnClickListener {
            // Null text becomes an empty string, so register always receives non-null strings.
            val nombre = binding.inputNombre.text?.toString().orEmpty()
            val email = binding.inputEmail.text?.toString().orEmpty()
            val password = binding.inputPassword.text?.toString().orEmpty()
            viewModel.register(nombre, email, password)
        }

        binding.linkLogin.setOnClickListener { finish() }

        lifecycleScope.launch {
            // Collection pauses below STARTED and resumes on return. Each flow gets its own launch
            // because collect suspends and would block the others.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.avatars.collect { avatars ->
                        avatarAdapter.submitList(avatars)
                        // The list and the selection reach the adapter separately, so the current
                        // selection is reapplied after each non-empty list.
                        if (avatars.isNotEmpty()) avatarAdapter.setSelected(viewModel.selectedAvatar.value)
                    }
                }
                launch {
                    viewModel.selectedAvatar.collect { emoji ->
                        avatarAdapter.setSelected(emoji)
                    }
                }
                launch {
                    viewModel.registerState.collect { state ->
                        when (state) {
                            is Resource.Loading -> {
                                binding.progress.visibility = View.VISIBLE
                                // Blocks repeat register calls while one is in progress.
                                binding.btnRegister.isEnabled = false
                            }
                            is Resource.Success -> {
                                binding.progress.visibility = View.GONE
                                startActivity(Intent(this@RegisterActivity, MainActivity::class.java))
                                // Removing this screen means back from MainActivity does not
                                // return here.
                                finish()
                            }
                            is Resource.Error -> {
                                binding.progress.visibility = View.GONE
                                // Re-enabled so the user can retry.
                                binding.btnRegister.isEnabled = true
                                Toast.makeText(this@RegisterActivity, state.message, Toast.LENGTH_SHORT).show()
                            }
                            null -> {}
                        }
                    }
                }
            }
        }
    }
}
