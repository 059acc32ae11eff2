/*
 * Builds the Retrofit `SplivmaxApi` for a session, backed by an OkHttp client that adds fixed
 * headers and the session's token and profile id to each request. It retries over plain HTTP when
 * HTTPS fails or returns HTML, and logs in debug builds. Interceptors run in the order they are
 * added. The auth headers are set first, so the fallback rebuilds an already headed request and
 * strips the two session headers. Logging runs last, so it sees each attempt separately. Each
 * `create` call gets its own in-memory cookie store.
 */
package com.velrinix.splivmax.data.remote

import com.velrinix.splivmax.BuildConfig
import com.velrinix.splivmax.data.local.SessionManager
import com.velrinix.splivmax.util.AppLogger
import com.velrinix.splivmax.util.NetworkUtils
import java.io.IOException
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    private const val USER_AGENT = "Mozilla/5.0 (Linux; Android 13; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36 SPLIVMAX/12.4"

    fun create(sessionManager: SessionManager): SplivmaxApi {
        val authInterceptor = Interceptor { chain ->
            val token = sessionManager.getTokenBlocking()
            val profileId = sessionManager.getActiveProfileIdBlocking()
            val original = chain.request()
            val builder = original.newBuilder()
                .header("Accept", "application/json")
                .header("User-Agent", USER_AGENT)
                .header("X-Splivmax-Client", "android")
                .header("X-Requested-With", "com.velrinix.splivmax")

            // A null or blank token leaves `Authorization` off entirely, so signed-out requests
            // carry no bearer header.
            if (!token.isNullOrBlank()) {
                builder.header("Authorization", "Bearer $token")
            }
            if (!profileId.isNullOrBlank()) {
                builder.header("X-Profile-Id", profileId)
            }
            // Only methods other than GET and HEAD are marked as JSON bodies, which overrides any
            // content type set earlier through `header`.
            if (original.method != "GET" && original.method != "HEAD") {
                builder.header("Content-Type", "application/json")
            }
            chain.proceed(builder.build())
        }

        // Retries over plain HTTP when HTTPS fails or answers with an HTML challenge page; the
        // retry leaves out the bearer token and profile id, so they never travel in clear text.
        val fallbackInterceptor = Interceptor { chain ->
            var request = chain.request()
            try {
                val response = chain.proceed(request)
                // `peekBody` reads up to 8192 bytes without consuming the body, so the untouched
                // response can still be returned to Retrofit below.
                val peek = response.peekBody(8192).string()
                if (NetworkUtils.isHtmlPayload(peek) && request.url.scheme == "https") {
                    AppLogger.e("API HTML challenge on HTTPS, retrying HTTP")
                    // The first response is closed before proceeding again so its connection is
                    // released.
                    response.close()
                    request = request.newBuilder()
                        .url(request.url.newBuilder().scheme("http").port(80).build())
                        .removeHeader("Authorization").removeHeader("X-Profile-Id")
                        .build()
                    // The HTTP response is returned without a second HTML check, so a challenge
                    // page on HTTP reaches the caller unchanged.
                    chain.proceed(request)
                } else {
                    response
                }
            } catch (e: IOException) {
                // Only HTTPS requests are retried, so at most one retry happens. An HTTP failure,
                // or a failure of the retry itself, propagates to the caller.
                if (request.url.scheme == "https") {
                    AppLogger.e("HTTPS request failed, retrying HTTP", e)
                    val httpRequest = request.newBuilder()
                        .url(request.url.newBuilder().scheme("http").port(80).build())
                        .removeHeader("Authorization").removeHeader("X-Profile-Id")
                        .build()
                    chain.proceed(httpRequest)
                } else {
                    throw e
                }
            }
        }

        val logging = HttpLoggingInterceptor { msg -> AppLogger.d(msg) }
        // `BASIC` logs only request and response lines with their codes and sizes, not headers or
        // bodies.
        logging.level = if (BuildConfig.DEBUG) {
            HttpLoggingInterceptor.Level.BASIC
        } else {
            HttpLoggingInterceptor.Level.NONE
        }

        val cookieManager = CookieManager().apply {
            setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        }

        // Writes get 90 seconds, double the connect and read limits. Redirects are followed,
        // including ones that switch between HTTP and HTTPS.
        val client = OkHttpClient.Builder()
            .connectTimeout(45, TimeUnit.SECONDS)
            .readTimeout(45, TimeUnit.SECONDS)
            .writeTimeout(90, TimeUnit.SECONDS)
            .followRedirects(true)
            .followSslRedirects(true)
            .cookieJar(JavaNetCookieJar(cookieManager))
            .addInterceptor(authInterceptor)
            .addInterceptor(fallbackInterceptor)
            .addInterceptor(logging)
            .build()

        return Retrofit.Builder()
            // The system property points the app at another server (tests and the start use the
            // local backend stand-in); without it the build's own base URL is used.
            .baseUrl(System.getProperty("splivmax.api.baseUrl", BuildConfig.API_BASE_URL))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SplivmaxApi::class.java)
    }
}
