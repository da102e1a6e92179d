/*
 * Checks the receipt API as ServiceProvider wires it, against a local MockWebServer: a parsed
 * success body sent with a bearer header, HTTP errors raised as ApiErrorException with their code
 * and message, and an offline call that ends before the server sees it. Each test queues its
 * responses before its first use of api. Each test instance builds its own server and api from the
 * shared application context.
 */
package com.calvelio.oneclick.core.datasource.common.network.api

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import com.calvelio.oneclick.core.datasource.common.network.api.auth.TokenProvider
import com.calvelio.oneclick.core.datasource.common.network.api.moshi.MoshiProvider
import com.calvelio.oneclick.core.runtime.network.ConnectionInterceptor
import com.calvelio.oneclick.core.runtime.network.InternetConnectionProvider
import com.calvelio.oneclick.receiptupload.core.datasource.network.api.ReceiptApi
import com.calvelio.oneclick.receiptupload.core.datasource.network.api.ReceiptService
import com.calvelio.oneclick.receiptupload.core.datasource.network.model.ReceiptPatch
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The receipt service as the user session builds it (ServiceProvider), against a local server. */
@RunWith(RobolectricTestRunner::class)
class NetworkResponseTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = MockWebServer()
    /**
     * Built lazily on a test's first use of api, so any setup the test does before that (the
     * offline network state, queued responses) is already in place.
     */
    private val api by lazy {
        val connection = ConnectionInterceptor(InternetConnectionProvider(context))
        val services = ServiceProvider(TokenProvider.ImmutableToken("t1"), connection, MoshiProvider.provideAoc(), server.url("/").toString())
        // getService returns a nullable service; a null fails the test here rather than inside a
        // call.
        ReceiptApi(services.getService(ReceiptService::class)!!)
    }

    /**
     * Each test instance has its own server, so each is shut down after its test.
     */
    @After fun after() = server.shutdown()

    @Test fun successBodyIsParsedFromASignedRequest() = runBlocking {
        server.enqueue(MockResponse().setBody("""[{"Id":"r1","Name":"a.pdf","CategoryId":"c1","BlobId":"b1","ChangedOn":"2024-05-01T10:00:00Z"}]"""))

        val receipt = api.requestChangedReceipts("o1", "m1", null).data()!!.single()

        // The UTC instant 10:00Z is expected as the LocalDateTime 10:00, so the parsed time keeps
        // the wall-clock value without moving it into the device's zone.
        assertEquals("r1" to LocalDateTime.of(2024, 5, 1, 10, 0), receipt.id to receipt.changedOn)
        // takeRequest returns the first recorded request, the one made just above.
        assertEquals("Bearer t1", server.takeRequest().getHeader("Authorization"))
    }

    @Test fun errorBodiesAreThrownWithTheServerMessage() {
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"error_description":"Name missing"}"""))
        // Responses are served in queue order: the first call gets the 400 JSON body, the second
        // the 409 plain-text body.
        server.enqueue(MockResponse().setResponseCode(409).setBody("patch rejected"))

        val generic = assertThrows(ApiErrorException::class.java) { runBlocking { api.requestChangedReceipts("o1", "m1", null).data() } }
        val raw = assertThrows(ApiErrorException::class.java) { runBlocking { api.patchReceipts("o1", "m1", ReceiptPatch()) } }

        // The JSON body's error_description becomes the message; a body that is not that JSON is
        // used as raw text.
        assertEquals(400 to "Name missing", generic.code to generic.message)
        assertEquals(409 to "patch rejected", raw.code to raw.message)
    }

    @Test fun offlineCallsEndAsNetworkErrorsBeforeReachingTheServer() = runBlocking {
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

        val response = api.requestChangedReceipts("o1", "m1", null)

        // Being offline is returned as a NetworkError value, not thrown; only data() turns it into
        // an exception.
        assertTrue((response as NetworkResponse.NetworkError).error is NoConnectivityException)
        assertThrows(ApiNetworkException::class.java) { response.data() }
        // A request count of zero shows the connection interceptor stopped the call before it was
        // sent.
        assertEquals(0, server.requestCount)
    }
}
