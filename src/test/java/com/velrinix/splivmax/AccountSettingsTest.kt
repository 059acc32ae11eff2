package com.velrinix.splivmax

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.tabs.TabLayout
import com.velrinix.splivmax.data.model.UserDto
import com.velrinix.splivmax.ui.account.ChangePasswordActivity
import com.velrinix.splivmax.ui.account.DevicesActivity
import com.velrinix.splivmax.ui.account.NotificationsActivity
import com.velrinix.splivmax.ui.account.PersonalInfoActivity
import com.velrinix.splivmax.ui.account.PlaybackSettingsActivity
import com.velrinix.splivmax.ui.account.SupportActivity
import com.velrinix.splivmax.ui.adapter.NotificationAdapter
import com.velrinix.splivmax.ui.main.MainActivity
import com.velrinix.splivmax.util.Resource
import com.velrinix.splivmax.util.Validators
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Account screens (personal data, password, devices, notifications, settings, help) and the session rules. */
class AccountSettingsTest : AppTest() {

    @Test
    fun personalInfoLoadsAndSaves() {
        // signUp also logs in, so the screen loads this user's data; await lets the asynchronous
        // load arrive before any field is read.
        val email = signUp()
        val a = launch(PersonalInfoActivity::class.java)
        await { a.text(R.id.inputNombre) == "Ana" }
        assertEquals(email, a.text(R.id.inputEmail))
        assertEquals(backend.users[email]!!.codigoPublico, a.text(R.id.inputId))
        a.findViewById<EditText>(R.id.inputNombre).setText("Beatriz")
        a.findViewById<EditText>(R.id.inputTelefono).setText("5551234")
        a.findViewById<View>(R.id.btnSave).performClick()
        await { a.isFinishing }
        assertEquals("Datos actualizados", ShadowToast.getTextOfLatestToast())
        assertEquals("Beatriz", backend.users[email]!!.nombre)
        assertEquals("5551234", backend.users[email]!!.telefono)
    }

    @Test
    fun passwordChangeShowsServerErrorsThenLogsInWithTheNewOne() {
        val email = signUp()
        val a = launch(ChangePasswordActivity::class.java)
        // The destructuring assumes the container holds exactly three fields in layout order:
        // current, new and confirmation.
        val (current, new, confirm) = a.findViewById<View>(R.id.contentContainer).viewsOf<EditText>()
        fun send(c: String, n: String, k: String) {
            current.setText(c); new.setText(n); confirm.setText(k)
            // The toast is reset before each send, so await waits for this attempt's toast and not
            // the previous one.
            ShadowToast.reset()
            a.findViewById<View>(R.id.contentContainer).viewsOf<Button>().single().performClick()
            await { ShadowToast.getTextOfLatestToast() != null }
        }
        send("otra", "nueva123", "nueva123")
        assertEquals("La contraseña actual no es correcta", ShadowToast.getTextOfLatestToast())
        // The server rejects the wrong current password, while the mismatch is caught on the
        // screen; both leave it open, and only a valid change finishes it.
        send("secreto1", "nueva123", "nueva124")
        assertEquals("Las contraseñas no coinciden", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        send("secreto1", "nueva123", "nueva123")
        assertTrue(a.isFinishing)
        // Logging in again through the repository proves that the server stored the new password.
        assertTrue(runBlocking { app.authRepository.login(email, "nueva123") } is Resource.Success)
    }

    @Test
    fun devicesListsOtherSessionAndRevokesIt() {
        val email = signUp()
        // A second login adds another session, so two devices are listed. This device carries the
        // marker text and no button; the other has a close-session button.
        runBlocking { app.authRepository.login(email, "secreto1") }
        val a = launch(DevicesActivity::class.java)
        val list = a.findViewById<ViewGroup>(R.id.contentContainer)
        await { list.childCount == 2 }
        val current = (0..1).map { list.getChildAt(it) }.single { v -> v.viewsOf<TextView>().any { it.text.endsWith("(este dispositivo)") } }
        assertTrue(current.viewsOf<Button>().isEmpty())
        val other = (0..1).map { list.getChildAt(it) }.single { it !== current }
        other.viewsOf<Button>().single { it.text == "Cerrar sesión" }.performClick()
        await { list.childCount == 1 }
        assertTrue(list.getChildAt(0).viewsOf<TextView>().any { it.text.endsWith("(este dispositivo)") })
    }

    @Test
    fun notificationsTabsFilterAndTapMarksRead() {
        val email = signUp()
        val a = launch(NotificationsActivity::class.java)
        val list = a.findViewById<RecyclerView>(R.id.notificationsList)
        val tabs = a.findViewById<TabLayout>(R.id.notificationTabs)
        val adapter = list.adapter as NotificationAdapter
        await { adapter.itemCount == 5 }
        fun tab(i: Int, n: Int): List<String> {
            tabs.getTabAt(i)!!.select()
            await { adapter.itemCount == n }
            return adapter.currentList.map { it.titulo }
        }
        assertEquals(listOf("Estrellas del mañana", "Bienvenido"), tab(2, 2))
        assertEquals(listOf("Plan Premium"), tab(3, 1))
        tab(1, 5)
        tab(0, 5)
        // A row shown again for a notification without a poster drops the poster it had.
        val shown = adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, 0) }
        val poster = shown.itemView.findViewById<ImageView>(R.id.notificationPoster)
        // The poster loads asynchronously, so the test waits for a drawable before rebinding the
        // holder to a different item.
        await { poster.drawable != null }
        adapter.bindViewHolder(shown, 1)
        assertNull(poster.drawable)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.unreadDot).visibility)
        row.performClick()
        await { list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<View>(R.id.unreadDot)?.visibility == View.GONE }
        assertEquals(setOf("n4"), backend.users[email]!!.readNotifications)
        // Tab 1 held all five only while none was read; after the tap it no longer lists the read
        // notification.
        assertFalse("Plan Premium" in tab(1, 4))
    }

    @Test
    fun playbackSwitchesShowAndSaveThePreferences() {
        // The stored values are set before launch, so the screen must show them when it opens:
        // autoplay off and Wi-Fi only on.
        runBlocking { app.playbackPrefs.setAutoPlay(false); app.downloadPrefs.setWifiOnly(true) }
        var a = launch(PlaybackSettingsActivity::class.java)
        // The switches are taken in layout order, autoplay first and Wi-Fi only second.
        var (auto, wifi) = a.findViewById<View>(R.id.contentContainer).viewsOf<MaterialSwitch>()
        await { wifi.isChecked }
        assertFalse(auto.isChecked)
        auto.performClick()
        wifi.performClick()
        // Each click writes through the preference stores; polling reads them until both writes
        // have landed.
        await { runBlocking { app.playbackPrefs.isAutoPlay() && !app.downloadPrefs.isWifiOnly() } }
        a.finish()
        // Reopening the screen checks that the saved values are shown again.
        a = launch(PlaybackSettingsActivity::class.java)
        a.findViewById<View>(R.id.contentContainer).viewsOf<MaterialSwitch>().let { auto = it[0]; wifi = it[1] }
        await { auto.isChecked }
        assertFalse(wifi.isChecked)
    }

    @Test
    fun helpCenterSendsTheRequestWithItsTopic() {
        val email = signUp()
        val a = launch(SupportActivity::class.java)
        // The screen counts as loaded once its progress view is gone; the topic buttons are used
        // only after that.
        await { a.findViewById<View>(R.id.progress).visibility == View.GONE }
        val topic = a.getString(R.string.help_payments)
        // The category at index 2 must be the payments topic, since the chat header and the sent
        // body are compared with that topic's string.
        a.findViewById<ViewGroup>(R.id.categoriesContainer).getChildAt(2).performClick()
        val chat = a.findViewById<ViewGroup>(R.id.chatContainer)
        assertEquals("Tema: $topic", (chat.getChildAt(0) as TextView).text.toString())
        chat.viewsOf<EditText>().single().setText("no llega mi comprobante")
        chat.viewsOf<Button>().single { it.text == "Enviar" }.performClick()
        await { ShadowToast.getTextOfLatestToast() == "Solicitud enviada" }
        assertEquals("[$topic] no llega mi comprobante", backend.users[email]!!.messages.last()["body"])
        assertEquals(View.GONE, chat.visibility)
    }

    @Test
    fun contactEntryOpensWhatsApp() {
        // The user is made paid before MainActivity opens; on the account tab, the support menu's
        // second entry must start a view intent with a fixed link.
        pay(signUp())
        val a = launch(MainActivity::class.java)
        a.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.nav_account
        lateinit var menu: RecyclerView
        // The menu is looked up inside await because the account tab's views exist only after the
        // tab has been built.
        await { a.findViewById<RecyclerView>(R.id.supportMenuList)?.also { menu = it }?.childCount == 2 }
        menu.getChildAt(1).performClick()
        val started = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://wa.me/15550100000", started.dataString)
    }

    @Test
    fun sessionKeepsTokenAndUserAndClearsByParts() = runBlocking {
        val sm = app.sessionManager
        // A session holds the token, the user and the active profile; clearActiveProfile removes
        // only the profile and keeps the token.
        sm.saveSession("tok1", UserDto(id = "7", nombre = "Ana"))
        sm.saveActiveProfile("p1", "Niños", "👶")
        assertEquals("tok1", sm.getToken())
        assertEquals("Ana", sm.userFlow.first()!!.nombre)
        assertTrue(sm.isLoggedIn())
        sm.clearActiveProfile()
        assertNull(sm.getActiveProfileId())
        assertEquals("tok1", sm.getTokenBlocking())
        // A blank token can be saved, but it does not count as logged in.
        sm.saveSession("  ", UserDto())
        assertFalse(sm.isLoggedIn())
        sm.saveActiveProfile("p1", "Niños", "👶")
        // clearSession wipes the token, the user and the active profile together.
        sm.clearSession()
        assertNull(sm.getToken())
        assertNull(sm.userFlow.first())
        assertNull(sm.getActiveProfileName())
    }

    @Test
    fun validatorsCheckInOrderWithTheirMessages() {
        // Each validator returns the first failing message, or null; blank input is caught before
        // format or length.
        assertEquals("Ingresa tu correo", Validators.validateEmail(" "))
        assertEquals("Correo electrónico inválido", Validators.validateEmail("ana@"))
        assertNull(Validators.validateEmail("ana@test.mx"))
        assertEquals("Ingresa tu contraseña", Validators.validatePassword("   "))
        assertEquals("La contraseña debe tener al menos 6 caracteres", Validators.validatePassword("12345"))
        // Spaces count toward the six-character minimum, so this passes, while input that is all
        // blank gets the empty message.
        assertNull(Validators.validatePassword(" 1234 "))
        assertEquals("Ingresa tu nombre", Validators.validateNombre(""))
        assertEquals("El nombre debe tener al menos 2 caracteres", Validators.validateNombre("A"))
        assertNull(Validators.validateNombre("Al"))
        // validateLogin checks the email first, so a bad email is reported even when the password
        // is empty.
        assertEquals("Correo electrónico inválido", Validators.validateLogin("ana", ""))
        assertEquals("Ingresa tu contraseña", Validators.validateLogin("ana@test.mx", ""))
        assertNull(Validators.validateLogin("ana@test.mx", "secreto1"))
    }
}

/** This view and every view inside it of type [T], in layout order. */
private inline fun <reified T : View> View.viewsOf(): List<T> = viewTree().filterIsInstance<T>()

/**
 * Walks depth first, parent before children, which gives viewsOf layout order; a view that is not
 * a group yields just itself.
 */
private fun View.viewTree(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).viewTree() } } ?: emptyList())
