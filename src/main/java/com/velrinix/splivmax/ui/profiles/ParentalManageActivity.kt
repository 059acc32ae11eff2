/*
 * Shows the account's profiles as rows and lets the user create, edit and delete them through
 * dialogs built in code. onCreate puts a create button at the top of the container and then calls
 * load, which fetches the profile details and draws one row per profile. Each dialog sends a
 * request to the account repository and, on success, replaces the shared profiles list with the
 * list in the response and redraws. Redrawing relies on the create button always being the
 * container's first child. The profile limit is checked locally before the create dialog opens.
 */
package com.velrinix.splivmax.ui.profiles

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.velrinix.splivmax.R
import com.velrinix.splivmax.SplivmaxApp
import com.velrinix.splivmax.data.model.ProfileCreateRequest
import com.velrinix.splivmax.data.model.ProfileDto
import com.velrinix.splivmax.data.model.ProfileEntryUpdateRequest
import com.velrinix.splivmax.databinding.ActivityAccountHostBinding
import com.velrinix.splivmax.util.Resource
import kotlinx.coroutines.launch

class ParentalManageActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAccountHostBinding
    /**
     * Last list received from the server. It is only ever replaced as a whole, never edited in
     * place, and it drives both renderProfiles and the limit check in showCreateDialog.
     */
    private var profiles: List<ProfileDto> = emptyList()
    /**
     * Fixed avatar choices for the create dialog; the spinner's selected position indexes into
     * this list to pick the avatar that is sent.
     */
    private val avatars = listOf("🙂", "🎬", "🍿", "👶", "🦸", "🌟", "🎭", "🔒")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.title = "Control parental"
        binding.toolbar.setNavigationOnClickListener { finish() }

        // The button is added before load runs so that it sits at index 0, which is the layout
        // renderProfiles assumes when it clears rows.
        val addBtn = MaterialButton(this).apply {
            text = "+ Crear perfil"
            setOnClickListener { showCreateDialog() }
        }
        binding.contentContainer.addView(addBtn)
        load()
    }

    /**
     * Details are fetched only after fetchProfile succeeds. A null details result gives an empty
     * list, so the screen shows just the create button. On Error the message is shown in a toast,
     * and other Resource states are ignored.
     */
    private fun load() {
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            when (val res = SplivmaxApp.instance.authRepository.fetchProfile()) {
                is Resource.Success -> {
                    val dto = SplivmaxApp.instance.authRepository.fetchProfileDetails()
                    profiles = dto?.perfiles ?: emptyList()
                    renderProfiles()
                }
                is Resource.Error -> Toast.makeText(this@ParentalManageActivity, res.message, Toast.LENGTH_SHORT).show()
                else -> Unit
            }
            // Sits after the when, so the spinner is hidden on every outcome. The coroutine is
            // tied to the activity's lifecycle and is cancelled if the activity is destroyed.
            binding.progress.visibility = View.GONE
        }
    }

    private fun renderProfiles() {
        // The first child is the "create profile" button; everything after it is rebuilt.
        while (binding.contentContainer.childCount > 1) binding.contentContainer.removeViewAt(1)
        for (p in profiles) {
            val row = layoutInflater.inflate(R.layout.item_profile_manage, binding.contentContainer, false)
            // A blank avatar falls back to the default face, for example "🙂  Ana", with two spaces
            // before the name.
            row.findViewById<TextView>(R.id.profileName).text = "${p.avatar.ifBlank { "🙂" }}  ${p.nombre}"
            val meta = StringBuilder()
            // Example: a kids profile with a PIN shows "Perfil infantil · PIN activo", and an
            // adult profile without one shows "Sin PIN".
            if (p.ninos) meta.append("Perfil infantil · ")
            meta.append(if (p.tienePin) "PIN activo" else "Sin PIN")
            row.findViewById<TextView>(R.id.profileMeta).text = meta.toString()
            // Each listener captures the ProfileDto from this render pass; a later redraw builds
            // new rows around the new objects.
            row.findViewById<MaterialButton>(R.id.btnEdit).setOnClickListener { showEditDialog(p) }
            row.findViewById<MaterialButton>(R.id.btnDelete).setOnClickListener { confirmDelete(p) }
            binding.contentContainer.addView(row)
        }
    }

    private fun showCreateDialog() {
        // With 5 profiles already loaded, the dialog is not shown at all.
        if (profiles.size >= MAX_PROFILES) {
            Toast.makeText(this, "Límite de $MAX_PROFILES perfiles alcanzado", Toast.LENGTH_SHORT).show()
            return
        }
        val nameInput = TextInputEditText(this)
        val pinInput = TextInputEditText(this).apply {
            hint = "PIN 6 dígitos (opcional)"
            // Brings up a numeric keyboard; whatever digits are typed are sent as they are.
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        val kidsSwitch = MaterialSwitch(this).apply {
            text = "Perfil infantil (bloquea adulto)"
            setTextColor(getColor(R.color.spliv_text))
        }
        val avatarSpinner = Spinner(this)
        avatarSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, avatars)

        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 24, 48, 0)
            addView(TextInputLayout(this@ParentalManageActivity).apply {
                hint = "Nombre del perfil"
                addView(nameInput)
            })
            addView(avatarSpinner)
            addView(kidsSwitch)
            addView(TextInputLayout(this@ParentalManageActivity).apply {
                hint = "PIN (opcional)"
                addView(pinInput)
            })
        }

        MaterialAlertDialogBuilder(this).setTitle("Nuevo perfil").setView(layout)
            .setPositiveButton("Crear") { _, _ ->
                lifecycleScope.launch {
                    // A null name becomes an empty string. If the spinner has no valid selection,
                    // getOrElse falls back to the default avatar. A blank PIN becomes null.
                    val req = ProfileCreateRequest(
                        nombre = nameInput.text?.toString().orEmpty(),
                        avatar = avatars.getOrElse(avatarSpinner.selectedItemPosition) { "🙂" },
                        ninos = kidsSwitch.isChecked,
                        pin = pinInput.text?.toString()?.takeIf { it.isNotBlank() },
                    )
                    when (val res = SplivmaxApp.instance.accountRepository.createProfile(req)) {
                        is Resource.Success -> {
                            // The server's full list replaces the local one, so the new row
                            // appears without calling load again.
                            profiles = res.data.perfiles
                            renderProfiles()
                            Toast.makeText(this@ParentalManageActivity, "Perfil creado", Toast.LENGTH_SHORT).show()
                        }
                        is Resource.Error -> Toast.makeText(this@ParentalManageActivity, res.message, Toast.LENGTH_SHORT).show()
                        else -> Unit
                    }
                }
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }

    private fun showEditDialog(p: ProfileDto) {
        // The name field is prefilled with the current name, so it is sent unchanged unless the
        // user edits it.
        val nameInput = TextInputEditText(this).apply { setText(p.nombre) }
        val pinInput = TextInputEditText(this).apply {
            hint = "Nuevo PIN (6 dígitos)"
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        val kidsSwitch = MaterialSwitch(this).apply {
            text = "Perfil infantil"
            isChecked = p.ninos
            setTextColor(getColor(R.color.spliv_text))
        }
        val clearPinSwitch = MaterialSwitch(this).apply {
            text = "Quitar PIN"
            setTextColor(getColor(R.color.spliv_text))
            // The "Quitar PIN" option is only offered when the profile currently has a PIN.
            visibility = if (p.tienePin) View.VISIBLE else View.GONE
        }

        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 24, 48, 0)
            addView(TextInputLayout(this@ParentalManageActivity).apply {
                hint = "Nombre"
                addView(nameInput)
            })
            addView(kidsSwitch)
            addView(TextInputLayout(this@ParentalManageActivity).apply {
                hint = "Nuevo PIN"
                addView(pinInput)
            })
            addView(clearPinSwitch)
        }

        MaterialAlertDialogBuilder(this).setTitle("Editar perfil").setView(layout)
            .setPositiveButton("Guardar") { _, _ ->
                lifecycleScope.launch {
                    // removePin is either true or null, never false. A blank new PIN is sent as
                    // null, the same way the create request treats it.
                    val req = ProfileEntryUpdateRequest(
                        profileId = p.id,
                        nombre = nameInput.text?.toString(),
                        ninos = kidsSwitch.isChecked,
                        pin = pinInput.text?.toString()?.takeIf { it.isNotBlank() },
                        removePin = if (clearPinSwitch.isChecked) true else null,
                    )
                    // Success and error handling follow the create dialog: the returned list
                    // replaces profiles and a toast confirms or reports the message.
                    when (val res = SplivmaxApp.instance.accountRepository.updateProfileEntry(req)) {
                        is Resource.Success -> {
                            profiles = res.data.perfiles
                            renderProfiles()
                            Toast.makeText(this@ParentalManageActivity, "Perfil actualizado", Toast.LENGTH_SHORT).show()
                        }
                        is Resource.Error -> Toast.makeText(this@ParentalManageActivity, res.message, Toast.LENGTH_SHORT).show()
                        else -> Unit
                    }
                }
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }

    /**
     * Deletes only after explicit confirmation. Success redraws from the list the server returns
     * and shows no toast; errors show the message.
     */
    private fun confirmDelete(p: ProfileDto) {
        AlertDialog.Builder(this)
            .setTitle("Eliminar perfil")
            .setMessage("¿Eliminar «${p.nombre}»?")
            .setPositiveButton("Eliminar") { _, _ ->
                lifecycleScope.launch {
                    when (val res = SplivmaxApp.instance.accountRepository.deleteProfile(p.id)) {
                        is Resource.Success -> {
                            profiles = res.data.perfiles
                            renderProfiles()
                        }
                        is Resource.Error -> Toast.makeText(this@ParentalManageActivity, res.message, Toast.LENGTH_SHORT).show()
                        else -> Unit
                    }
                }
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }

    companion object {
        /**
         * Upper bound used by showCreateDialog, both for blocking creation and in the warning
         * text.
         */
        private const val MAX_PROFILES = 5

        /**
         * Needs no extras, because the activity loads its own data in onCreate.
         */
        fun intent(context: Context) = Intent(context, ParentalManageActivity::class.java)
    }
}
