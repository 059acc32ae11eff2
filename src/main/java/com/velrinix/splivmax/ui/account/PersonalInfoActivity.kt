/*
 * Shows and edits the user's personal details on one form. On creation it loads the profile
 * through the auth repository and fills the fields. The save button sends the edited fields to the
 * account repository and closes the screen on success. Both paths run in the lifecycle scope, show
 * the progress indicator while waiting, and report an error as a short toast.
 */
package com.velrinix.splivmax.ui.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.data.model.ProfileUpdateRequest
import com.velrinix.splivmax.databinding.ActivityPersonalInfoBinding
import com.velrinix.splivmax.util.Resource
import kotlinx.coroutines.launch

class PersonalInfoActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPersonalInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPersonalInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.btnSave.setOnClickListener { save() }
        load()
    }

    private fun load() {
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            val res = SplivmaxApp.instance.authRepository.fetchProfile()
            // Details are fetched only after the basic fetch succeeds. If they come back null,
            // surname, phone and birth date become empty strings, while id, name and email fall
            // back to the basic data.
            if (res is Resource.Success) {
                // Detailed profile fields win; the basic user data fills the gaps
                val p = SplivmaxApp.instance.authRepository.fetchProfileDetails()
                binding.inputId.setText(p?.codigoPublico ?: res.data.codigoPublico)
                binding.inputNombre.setText(p?.nombre ?: res.data.nombre)
                binding.inputApellidos.setText(p?.apellidos ?: "")
                binding.inputEmail.setText(p?.email ?: res.data.email)
                binding.inputTelefono.setText(p?.telefono ?: "")
                binding.inputFecha.setText(p?.fechaNacimiento ?: "")
            } else if (res is Resource.Error) {
                Toast.makeText(this@PersonalInfoActivity, res.message, Toast.LENGTH_SHORT).show()
            }
            binding.progress.visibility = View.GONE
        }
    }

    private fun save() {
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            // A null field text becomes an empty string, so all five values are always sent, blank
            // ones included, without checks here.
            val nombre = binding.inputNombre.text?.toString().orEmpty()
            val apellidos = binding.inputApellidos.text?.toString().orEmpty()
            val email = binding.inputEmail.text?.toString().orEmpty()
            val telefono = binding.inputTelefono.text?.toString().orEmpty()
            val fecha = binding.inputFecha.text?.toString().orEmpty()
            val body = ProfileUpdateRequest(nombre, apellidos, email, telefono, fecha)
            val res = SplivmaxApp.instance.accountRepository.updateProfile(body)
            if (res is Resource.Success) {
                Toast.makeText(this@PersonalInfoActivity, "Datos actualizados", Toast.LENGTH_SHORT).show()
                finish()
            } else if (res is Resource.Error) {
                Toast.makeText(this@PersonalInfoActivity, res.message, Toast.LENGTH_SHORT).show()
            }
            binding.progress.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Callers open this screen through this builder, and no extras are needed because the data
         * is fetched on creation.
         */
        fun intent(context: Context): Intent = Intent(context, PersonalInfoActivity::class.java)
    }
}
