/*
 * Checks the pure rules the screens rely on, on the plain JVM. SubscriptionGate and
 * SubscriptionHelper decide access from a subscription status or a user profile. ApiErrorUtils
 * turns error bodies and exceptions into messages, and CountdownUtils parses premiere times and
 * phrases how far off they are. Each access case starts from one fully permitted fixture and flips
 * a single field with copy, so a failure points at the field that changed the outcome.
 */
package com.velrinix.splivmax

import com.velrinix.splivmax.data.model.SubscriptionStatusResponse
import com.velrinix.splivmax.data.model.UserProfileDto
import com.velrinix.splivmax.util.ApiErrorUtils
import com.velrinix.splivmax.util.CountdownUtils
import com.velrinix.splivmax.util.SubscriptionGate
import com.velrinix.splivmax.util.SubscriptionHelper
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import javax.net.ssl.SSLException

/** The access, error and countdown rules the screens rest on (plain JVM). */
class AccessRulesTest {

    /**
     * The baseline has every permission flag true and an expiry far ahead. Every variant below is
     * a copy of it, so it must stay fully permitted.
     */
    private val paid = SubscriptionStatusResponse(
        ok = true, planActivo = true, planExpira = "2030-01-01T00:00:00", accesoPermitido = true,
        permiteDescarga = true, permiteOffline = true, permiteReproduccion = true,
    )

    @Test
    fun gateNeedsEachFlagAndAnUnexpiredPlan() {
        assertTrue(SubscriptionGate.isPlanExpired(paid.copy(planExpirado = true)))
        // An inactive plan counts as expired here, yet the next case expects no expiry when
        // planExpira is blank, so inactivity alone does not mean expired.
        assertTrue(SubscriptionGate.isPlanExpired(paid.copy(planActivo = false)))
        assertFalse(SubscriptionGate.isPlanExpired(paid.copy(planActivo = false, planExpira = "")))
        assertFalse(SubscriptionGate.isPlanExpired(paid))
        // A missing status is not reported as expired, though every access rule below still
        // refuses null.
        assertFalse(SubscriptionGate.isPlanExpired(null))
        // Each rule is paired with the paid status minus the one flag it depends on; full access,
        // favorites and social all hinge on accesoPermitido.
        val rules = listOf<Pair<(SubscriptionStatusResponse?) -> Boolean, SubscriptionStatusResponse>>(
            SubscriptionGate::canPlayPremium to paid.copy(permiteReproduccion = false),
            SubscriptionGate::canDownload to paid.copy(permiteDescarga = false),
            SubscriptionGate::canUseOffline to paid.copy(permiteOffline = false),
            SubscriptionGate::hasFullAccess to paid.copy(accesoPermitido = false),
            SubscriptionGate::canUseFavorites to paid.copy(accesoPermitido = false),
            SubscriptionGate::canUseSocial to paid.copy(accesoPermitido = false),
        )
        // Every rule must accept the paid status and refuse it in four cases: its flag is off, the
        // plan is expired, the plan is inactive, or there is no status.
        for ((rule, withoutFlag) in rules) {
            assertTrue(rule(paid))
            assertFalse(rule(withoutFlag))
            assertFalse(rule(paid.copy(planExpirado = true)))
            assertFalse(rule(paid.copy(planActivo = false)))
            assertFalse(rule(null))
        }
    }

    @Test
    fun helperAppliesProfileRulesInOrderAndPaywallsOnlyAKnownStatus() {
        // The profile rules apply in order. An inactive plan refuses access even with premium and
        // trial set. An active paid plan id grants access, and the free plan id grants it only
        // with trialActivo or esPremium.
        val active = UserProfileDto(planActivo = true, planId = "basico")
        assertTrue(SubscriptionHelper.hasAccess(active))
        assertFalse(SubscriptionHelper.hasAccess(active.copy(planId = "gratis")))
        assertTrue(SubscriptionHelper.hasAccess(active.copy(planId = "gratis", trialActivo = true)))
        assertTrue(SubscriptionHelper.hasAccess(active.copy(planId = "gratis", esPremium = true)))
        assertFalse(SubscriptionHelper.hasAccess(active.copy(planActivo = false, planExpira = "2024-01-01", esPremium = true, trialActivo = true)))
        assertFalse(SubscriptionHelper.hasAccess(active.copy(planActivo = false)))
        assertFalse(SubscriptionHelper.hasAccess(null as UserProfileDto?))

        // needsPaywall is false for null, so an unknown status never shows the paywall; it is true
        // only for a known status that lacks access or has expired.
        assertFalse(SubscriptionHelper.needsPaywall(null))
        assertFalse(SubscriptionHelper.hasAccess(null as SubscriptionStatusResponse?))
        assertFalse(SubscriptionHelper.needsPaywall(paid))
        assertTrue(SubscriptionHelper.needsPaywall(paid.copy(accesoPermitido = false)))
        assertTrue(SubscriptionHelper.needsPaywall(paid.copy(planExpirado = true)))
    }

    @Test
    fun apiErrorsReadErrorBeforeMessageAndMapExceptions() {
        // The error field wins over message, and message is used only when error is null. A body
        // with neither, an HTML page or blank text gives null.
        assertEquals("credentials", ApiErrorUtils.parseApiErrorBody("""{"error":"credentials","message":"Datos incorrectos"}"""))
        assertEquals("Datos incorrectos", ApiErrorUtils.parseApiErrorBody("""{"error":null,"message":"Datos incorrectos"}"""))
        assertNull(ApiErrorUtils.parseApiErrorBody("""{"ok":false}"""))
        assertNull(ApiErrorUtils.parseApiErrorBody("<html>502</html>"))
        assertNull(ApiErrorUtils.parseApiErrorBody(" "))
        val http = HttpException(Response.error<Any>(401, """{"error":"banned"}""".toResponseBody()))
        assertEquals("banned", ApiErrorUtils.parseHttpException(http))

        // Exceptions map to fixed messages by type; any other IOException, or a non-IO exception,
        // falls back to the generic connection message.
        assertEquals("Sin conexión a internet", ApiErrorUtils.networkMessage(UnknownHostException()))
        assertEquals("El servidor tardó demasiado en responder", ApiErrorUtils.networkMessage(SocketTimeoutException()))
        assertEquals("Error de seguridad SSL. Reintenta en unos segundos", ApiErrorUtils.networkMessage(SSLException("x")))
        assertEquals("Error de conexión", ApiErrorUtils.networkMessage(IOException()))
        assertEquals("Error de conexión", ApiErrorUtils.networkMessage(IllegalStateException()))
    }

    @Test
    fun countdownParsesFormatsSplitsTimeAndFallsBack() {
        // Expected values use the machine's default zone, so inputs without a zone are read as
        // local time, while Z or an offset fixes the instant.
        val at = LocalDateTime.of(2030, 5, 1, 18, 30)
        val ms = at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertEquals(ms, CountdownUtils.parseIso("2030-05-01T18:30:00"))
        assertEquals(ms, CountdownUtils.parseIso("2030-05-01 18:30:00"))
        // A date without a time means local midnight: 18 h 30 min earlier, that is 1,110 minutes
        // times 60,000 ms.
        assertEquals(ms - (18 * 60 + 30) * 60_000L, CountdownUtils.parseIso("2030-05-01"))
        val utc = at.toInstant(ZoneOffset.UTC).toEpochMilli()
        assertEquals(utc, CountdownUtils.parseIso("2030-05-01T18:30:00Z"))
        assertEquals(utc, CountdownUtils.parseIso("2030-05-01T20:30:00+02:00"))
        assertEquals("Estrena el 01/05/2030 a las 18:30", CountdownUtils.formatPremiereDateTime("2030-05-01T18:30:00"))

        // Builds a local timestamp d days, h hours and m minutes ahead plus 30 seconds; the extra
        // half minute keeps the minute count from dropping while the test runs.
        fun inFuture(d: Long, h: Long, m: Long) = LocalDateTime.now().plusDays(d).plusHours(h).plusMinutes(m).plusSeconds(30)
            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))
        assertEquals(CountdownUtils.Countdown(2, 3, 4), CountdownUtils.countdown(inFuture(2, 3, 4)))
        assertEquals("2d 3h 4m", CountdownUtils.formatCountdown(inFuture(2, 3, 4)))
        // availabilityText names only the largest nonzero unit: days, then hours, then minutes.
        assertEquals("Disponible en 2 días", CountdownUtils.availabilityText(inFuture(2, 3, 4)))
        assertEquals("Disponible en 3 h", CountdownUtils.availabilityText(inFuture(0, 3, 4)))
        assertEquals("Disponible en 4 min", CountdownUtils.availabilityText(inFuture(0, 0, 4)))

        assertEquals(CountdownUtils.Countdown(0, 0, 0), CountdownUtils.countdown("2020-01-01"))
        assertEquals("Ya disponible", CountdownUtils.availabilityText("2020-01-01T10:00:00"))
        assertEquals("Ya disponible", CountdownUtils.formatCountdown("2020-01-01"))
        assertTrue(CountdownUtils.isPast("2020-01-01"))

        // Unparseable text gives null, and each formatter falls back in its own way: a placeholder
        // phrase, "--", the raw text, or not past.
        assertNull(CountdownUtils.parseIso("pronto"))
        assertEquals("Próximamente", CountdownUtils.availabilityText("pronto"))
        assertEquals("--", CountdownUtils.formatCountdown(""))
        assertEquals("pronto", CountdownUtils.formatPremiereDateTime("pronto"))
        assertFalse(CountdownUtils.isPast("pronto"))
    }
}
