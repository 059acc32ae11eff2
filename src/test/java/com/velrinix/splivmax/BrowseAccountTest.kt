package com.velrinix.splivmax

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.velrinix.splivmax.ui.account.ChangePasswordActivity
import com.velrinix.splivmax.ui.account.DevicesActivity
import com.velrinix.splivmax.ui.account.NotificationsActivity
import com.velrinix.splivmax.ui.account.PaymentActivity
import com.velrinix.splivmax.ui.account.PaymentsInvoicesActivity
import com.velrinix.splivmax.ui.account.PersonalInfoActivity
import com.velrinix.splivmax.ui.account.PlaybackSettingsActivity
import com.velrinix.splivmax.ui.account.ReceiptsActivity
import com.velrinix.splivmax.ui.adapter.ContentAdapter
import com.velrinix.splivmax.ui.auth.LoginActivity
import com.velrinix.splivmax.ui.detail.DetailActivity
import com.velrinix.splivmax.ui.main.MainActivity
import com.velrinix.splivmax.ui.subscription.SubscriptionActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

class BrowseAccountTest : AppTest() {

    /** A paid user on MainActivity, on the tab [navId]. */
    private fun mainOn(navId: Int): MainActivity {
        // The user is paid before launch, so the screen sees the plan on its first load. The nav
        // item is then clicked and the looper idled so the chosen tab is shown.
        pay(signUp())
        return launch(MainActivity::class.java).also { it.findViewById<View>(navId).performClick(); ShadowLooper.idleMainLooper() }
    }

    /** Waits until the list holds [count] items and reads [viewId] of each, scrolling to it as a user would. */
    private fun RecyclerView.texts(count: Int, viewId: Int): List<String> {
        // RecyclerView binds only nearby rows, so each position is scrolled to and awaited until
        // its holder and text exist. Afterward the list is scrolled back to the top, so later taps
        // on position 0 find a bound holder.
        await { adapter?.itemCount == count }
        return (0 until count).map { i ->
            scrollToPosition(i)
            var text: String? = null
            await { findViewHolderForAdapterPosition(i)?.itemView?.findViewById<TextView>(viewId)?.text?.toString().also { text = it } != null }
            text!!
        }.also { scrollToPosition(0); await { findViewHolderForAdapterPosition(0) != null } }
    }

    private fun ViewGroup.rowTitles() = children.map { it.findViewById<TextView>(R.id.rowTitle).text.toString() }.toList()

    private fun assertOpensDetail(from: Activity, list: RecyclerView, id: String) {
        // Taps the first item and reads the content_id extra of the DetailActivity it starts.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(id, nextStarted(from, DetailActivity::class.java).getStringExtra("content_id"))
    }

    @Test
    fun homeRowsAndTabs() {
        pay(signUp())
        // Favoriting m1 first gives the "Mi lista" tab exactly one known item.
        runBlocking { app.contentRepository.toggleFavorite("movie", "m1") }
        // The controller is kept so the same activity can be recreated later in the test.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val rows = main.findViewById<ViewGroup>(R.id.rowsContainer)
        await { rows.childCount > 0 }
        assertEquals(5, main.findViewById<ViewPager2>(R.id.heroPager).adapter!!.itemCount)
        assertTrue(rows.rowTitles().containsAll(listOf("Estrenos", "Recomendado para ti", "Infantil", "Terror", "Comedia", "Acción", "Drama")))
        val tabs = main.findViewById<TabLayout>(R.id.homeTabs)
        // Clicking a tab replaces the rows with one titled row; its list is read to ensure count
        // items are bound.
        fun tab(index: Int, title: String, count: Int): RecyclerView {
            tabs.getTabAt(index)!!.view.performClick()
            await { rows.rowTitles() == listOf(title) }
            return rows.getChildAt(0).findViewById<RecyclerView>(R.id.rowList).also { it.texts(count, R.id.title) }
        }
        val movies = tab(1, "Películas", 5)
        // The far tiles of a long row wait no longer to appear than the tenth one.
        val adapter = movies.adapter as ContentAdapter
        // Eighty copies of the first card with distinct ids make the row long enough to bind
        // position 70, whose entrance delay must not exceed 400 ms.
        adapter.submitList(List(80) { adapter.currentList[0].copy(id = "x$it") })
        await { adapter.itemCount == 80 }
        movies.scrollToPosition(70)
        await { movies.findViewHolderForAdapterPosition(70) != null }
        assertTrue(movies.findViewHolderForAdapterPosition(70)!!.itemView.animate().startDelay <= 400)
        tab(2, "Series", 3)
        val myList = tab(4, "Mi lista", 1)
        assertEquals(listOf("El último faro"), myList.texts(1, R.id.title))
        assertOpensDetail(main, myList, "m1")
        // Recreated, as on rotation, the screen keeps its tab selected.
        val again = controller.recreate().get()
        await { again.findViewById<ViewGroup>(R.id.rowsContainer).rowTitles() == listOf("Mi lista") }
        // The selected tab index, 4, survives recreation.
        assertEquals(4, again.findViewById<TabLayout>(R.id.homeTabs).selectedTabPosition)
    }

    @Test
    fun searchListsMatchesAndNoResults() {
        val main = mainOn(R.id.nav_search)
        val input = main.findViewById<EditText>(R.id.searchInput)
        val list = main.findViewById<RecyclerView>(R.id.searchList)
        // The search runs on the IME search action, not on typing, so each query is followed by
        // onEditorAction.
        input.setText("zzzz")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        await { main.findViewById<View>(R.id.emptyText).shown() }
        assertEquals("Sin resultados para \"zzzz\"", main.text(R.id.emptyText))
        input.setText("faro")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(listOf("El último faro"), list.texts(1, R.id.title))
        // A matching query hides the empty-state text shown by the earlier search.
        assertFalse(main.findViewById<View>(R.id.emptyText).shown())
        assertOpensDetail(main, list, "m1")
    }

    @Test
    fun accountTabShowsUserPlanAndMenu() {
        val main = mainOn(R.id.nav_account)
        await { main.findViewById<TextView?>(R.id.planName)?.text == "PREMIUM" }
        assertEquals("Ana", main.text(R.id.profileName))
        assertTrue(main.text(R.id.profileEmail).endsWith("@test.mx"))
        // pay() set a 30-day expiry, which the tab shows as days remaining.
        assertEquals("30 días", main.text(R.id.daysRemaining))
        val menu = main.findViewById<RecyclerView>(R.id.accountMenuList)
        menu.texts(6, R.id.menuTitle)
        // The six menu entries must open these activities in this order; each tap is checked
        // against the next started activity.
        listOf(PersonalInfoActivity::class.java, ChangePasswordActivity::class.java, DevicesActivity::class.java,
            NotificationsActivity::class.java, PlaybackSettingsActivity::class.java, PaymentsInvoicesActivity::class.java
        ).forEachIndexed { i, cls ->
            menu.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            nextStarted(main, cls)
        }
    }

    @Test
    fun plansMonthlyAnnualToPayment() {
        val main = mainOn(R.id.nav_plans)
        val list = main.findViewById<RecyclerView>(R.id.plansList)
        // The annual toggle shows a badge and turns each paid price into a yearly total, ten times
        // the monthly figure here: 250 becomes 2,500 and 600 becomes 6,000.
        assertEquals(listOf("Gratis", "MXN 250/mes", "MXN 600/mes"), list.texts(3, R.id.planPrice))
        main.findViewById<View>(R.id.btnAnnual).performClick()
        await { main.findViewById<View>(R.id.annualBadge).shown() }
        assertEquals(listOf("Gratis", "MXN 2,500/año", "MXN 6,000/año"), list.texts(3, R.id.planPrice))
        main.findViewById<View>(R.id.btnSubscribe).performClick()
        nextStarted(main, PaymentActivity::class.java)
    }

    @Test
    fun paymentRequestWithProofIsListed() {
        val email = signUp()
        val pay = launch(PaymentActivity::class.java)
        val methods = pay.findViewById<ViewGroup>(R.id.methodGroup)
        val spinner = pay.findViewById<Spinner>(R.id.planSpinner)
        // Both payment methods and both plans must load before the second of each is chosen.
        await { methods.childCount == 2 && spinner.adapter?.count == 2 }
        spinner.setSelection(1)
        (methods.getChildAt(1) as RadioButton).performClick()
        // The picker's answer: a content Uri whose stream is a small PNG.
        val png = File.createTempFile("comprobante", ".png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val uri = Uri.parse("content://ta.pruebas/comprobante.png")
        // Robolectric's content resolver serves the PNG for this Uri, so the screen can read and
        // preview it.
        shadowOf(pay.contentResolver).registerInputStream(uri, png.inputStream())
        pay.findViewById<View>(R.id.btnPickProof).performClick()
        val pick = shadowOf(pay).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // The picker's result is delivered by hand with the Uri as its data, standing for the
        // user's choice.
        shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        assertTrue(pay.findViewById<View>(R.id.proofPreview).shown())
        pay.findViewById<View>(R.id.btnSubmit).performClick()
        await { ShadowToast.getTextOfLatestToast()?.toString() == "Solicitud enviada. La revisaremos pronto." }
        assertTrue(pay.isFinishing)
        val sent = backend.users[email]!!.requests.single()
        assertEquals(listOf("premium", "movil", true), listOf(sent["plan_id"], sent["metodo_id"], sent["tiene_comprobante"]))

        val history = launch(PaymentsInvoicesActivity::class.java)
        val cards = history.findViewById<ViewGroup>(R.id.historyContainer)
        await { cards.childCount == 1 }
        // The new request appears in the history as one pending card that notes the attached
        // proof.
        assertEquals("Solicitud · Pendiente", history.text(R.id.recordTitle))
        assertEquals("✓ Comprobante adjunto", history.text(R.id.recordBody))
    }

    @Test
    fun paywallShowsPendingRequestAndButtons() {
        val email = signUp()
        // A negative day count leaves the plan already expired, which gives the expired title; the
        // pending request brings the review message.
        pay(email, days = -1)
        runBlocking { app.accountRepository.requestSubscription("mensual", "transferencia", "", null) }
        val paywall = launch(SubscriptionActivity::class.java)
        await { paywall.text(R.id.subMessage) == "Tu solicitud de pago está en revisión" }
        assertEquals("Tu plan expiró", paywall.text(R.id.subTitle))
        paywall.findViewById<View>(R.id.btnChoosePlan).performClick()
        nextStarted(paywall, PaymentActivity::class.java)
        paywall.findViewById<View>(R.id.btnReceipts).performClick()
        nextStarted(paywall, ReceiptsActivity::class.java)
        // Logging out from the paywall opens login and must also end the session in the
        // repository.
        paywall.findViewById<View>(R.id.btnLogout).performClick()
        nextStarted(paywall, LoginActivity::class.java)
        assertFalse(runBlocking { app.authRepository.isLoggedIn() })
    }

    @Test
    fun receiptsEmptyThenListed() {
        val email = signUp()
        fun listed(): String {
            val list = launch(ReceiptsActivity::class.java).findViewById<ViewGroup>(R.id.contentContainer)
            await { list.childCount > 0 }
            return (list.getChildAt(0) as TextView).text.toString()
        }
        assertEquals("Aún no tienes comprobantes emitidos.", listed())
        backend.users[email]!!.receipts.add(mutableMapOf("id" to "90", "user_id" to "1", "plan" to "Premium", "emitido" to "2026-01-05", "dias" to 90))
        assertEquals("📄 Premium\nDías: 90\n2026-01-05", listed())
    }
}
