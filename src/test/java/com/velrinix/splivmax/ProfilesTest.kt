/*
 * Robolectric tests for switching the active profile from the account tab's profile grid, and for
 * creating, editing and deleting profiles on the parental management screen. Each test checks both
 * the screen and the user record in `backend.users`. The first test adds profiles through the
 * repository, then taps cards, answering a PIN dialog for the protected one. The second works only
 * through dialogs, whose fields it finds with the view-tree helpers at the end.
 */
package com.velrinix.splivmax

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.materialswitch.MaterialSwitch
import com.velrinix.splivmax.data.model.ProfileCreateRequest
import com.velrinix.splivmax.ui.adapter.ProfileCardAdapter
import com.velrinix.splivmax.ui.main.MainActivity
import com.velrinix.splivmax.ui.profiles.ParentalManageActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Switching profiles (with and without PIN) and managing them. */
class ProfilesTest : AppTest() {

    @Test
    fun selectProfileWithAndWithoutPin() {
        val email = signUp()
        pay(email)
        runBlocking {
            // Made before launch so the grid shows them: a kids profile with no PIN and one
            // guarded by PIN 123456.
            app.accountRepository.createProfile(ProfileCreateRequest("Niños", "👶", true, null))
            app.accountRepository.createProfile(ProfileCreateRequest("Papá", "🎬", false, "123456"))
        }
        // Relies on order: the sign-up profile comes first (its id is dropped), then the two made
        // above.
        val (_, kids, dad) = backend.users[email]!!.perfiles.map { it.id }
        val a = launch(MainActivity::class.java)
        a.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.nav_account
        await { a.findViewById<View>(R.id.btnEditProfile) != null }
        a.findViewById<View>(R.id.btnEditProfile).performClick()
        lateinit var grid: RecyclerView
        // Position 3 is the item after the three profiles, which later opens the management
        // screen; `also` keeps the grid, which appears only after the edit tap.
        await { a.findViewById<RecyclerView>(R.id.profilesGrid)?.also { grid = it }?.findViewHolderForAdapterPosition(3) != null }
        fun card(i: Int) = grid.findViewHolderForAdapterPosition(i)!!.itemView as MaterialCardView
        // A card counts as marked when its stroke width is above zero; only positions 0 to 2 are
        // profiles.
        fun marked() = (0..2).filter { card(it).strokeWidth > 0 }.map { card(it).findViewById<TextView>(R.id.profileName).text.toString() }
        assertEquals(listOf("Ana"), marked())
        // A holder that showed the locked kids card can be tapped once it shows a profile.
        val cards = grid.adapter as ProfileCardAdapter
        // This passes only if each bind resets enabled state and alpha, so a recycled holder never
        // keeps the locked look.
        val holder = cards.createViewHolder(grid, 0).also { cards.bindViewHolder(it, 4); cards.bindViewHolder(it, 0) }
        assertTrue(holder.itemView.isEnabled)
        assertEquals(1f, holder.itemView.alpha)

        card(1).performClick()
        await { marked() == listOf("Niños") }
        assertEquals(kids, runBlocking { app.sessionManager.getActiveProfileId() })

        fun enterPin(pin: String) {
            // Clearing old toasts makes the await below wait for this attempt's toast.
            ShadowToast.reset()
            card(2).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.window!!.decorView.viewsOf<EditText>().single().setText(pin)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            await { ShadowToast.getTextOfLatestToast() != null }
        }
        enterPin("000000")
        assertEquals("PIN incorrecto", ShadowToast.getTextOfLatestToast())
        assertEquals(kids, runBlocking { app.sessionManager.getActiveProfileId() })
        enterPin("123456")
        assertEquals(dad, runBlocking { app.sessionManager.getActiveProfileId() })
        await { marked() == listOf("Papá") }
        // Confirms the choice reached the backend record, not only the local session.
        assertEquals(dad, backend.users[email]!!.activeProfileId)

        card(3).performClick()
        assertEquals(ParentalManageActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // nextStartedActivity removes the intent it returns, so this sees only the one started by
        // btnManageProfiles.
        a.findViewById<View>(R.id.btnManageProfiles).performClick()
        assertEquals(ParentalManageActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun createEditAndDeleteProfiles() {
        val email = signUp()
        val a = launch(ParentalManageActivity::class.java)
        val rows = a.findViewById<ViewGroup>(R.id.contentContainer)
        // One profile gives two rows: row 0, whose tap opens the create dialog, and the sign-up
        // profile; new profiles follow them.
        await { rows.childCount == 2 }
        fun confirm(fill: (View) -> Unit) {
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            fill(dialog.window!!.decorView)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        fun row(i: Int, id: Int) = rows.getChildAt(i).findViewById<TextView>(id).text.toString()

        rows.getChildAt(0).performClick()
        confirm { d ->
            val (name, pin) = d.viewsOf<EditText>()
            name.setText("Peques"); pin.setText("654321")
            d.viewsOf<MaterialSwitch>().single().isChecked = true
        }
        await { rows.childCount == 3 }
        assertEquals("🙂  Peques", row(2, R.id.profileName))
        assertEquals("Perfil infantil · PIN activo", row(2, R.id.profileMeta))
        // This record is read again after the edit, so the name and PIN checks pass only if it is
        // changed in place.
        val peques = backend.users[email]!!.perfiles[1]
        assertEquals("654321", peques.pin)

        rows.getChildAt(2).findViewById<View>(R.id.btnEdit).performClick()
        confirm { d ->
            d.viewsOf<EditText>().first().setText("Peques 2")
            // The edit dialog's switches are told apart by label; the PIN field stays empty.
            d.viewsOf<MaterialSwitch>().single { it.text == "Quitar PIN" }.isChecked = true
        }
        await { row(2, R.id.profileMeta) == "Perfil infantil · Sin PIN" }
        assertEquals("🙂  Peques 2", row(2, R.id.profileName))
        assertEquals("Peques 2", peques.nombre)
        assertNull(peques.pin)

        rows.getChildAt(2).findViewById<View>(R.id.btnDelete).performClick()
        confirm {}
        await { rows.childCount == 2 }
        assertEquals(listOf("Ana"), backend.users[email]!!.perfiles.map { it.nombre })
    }
}

private inline fun <reified T : View> View.viewsOf(): List<T> = viewTree().filterIsInstance<T>()

/**
 * Walks depth-first, parent before children, in child index order; a view that is not a ViewGroup
 * yields just itself.
 */
private fun View.viewTree(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).viewTree() } } ?: emptyList())
