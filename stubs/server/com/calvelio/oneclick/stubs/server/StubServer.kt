// Stand-in for the platform's server, for the tests and the start command (`mvn -Pstart test`). It answers,
// over HTTPS on this machine's loopback interface, the requests the app makes through its own code: sign-in
// (StubIdentity), the user's members, organizations, claims and shop apps, receipts and categories, blob
// infos and the blob storage behind them, and the legal pages (StubState). Its data lives in memory, seeded
// from stubs/server/seed.json. The app keeps its own *.example hosts: the JVM settings in pom.xml point them
// here (jdk.net.hosts.file = stubs/server/hosts) and make the JVM trust this server's self-signed certificate
// (javax.net.ssl.trustStore, made with keytool at build time). It listens on port 443 (override:
// -Dstub.server.port), because the app builds its sign-in address as https://services.<domain> without the
// port the user typed.
package com.calvelio.oneclick.stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.KeyStore
import java.util.concurrent.Executors
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object StubServer {
    /** The shop app that decides FeatureType.ReceiptUpload. */
    const val RECEIPT_UPLOAD_APP_ID = "07de68af-8768-46fd-b26b-d18fb25f65b1"

    /** Lets a copy of this object in another class loader (another Robolectric sandbox) free the port. */
    private const val STOP_KEY = "stub.server.stop"

    private var server: HttpsServer? = null
    private var state: StubState? = null
    private var identity: StubIdentity? = null

    val port: Int get() = checkNotNull(server) { "StubServer is not started" }.address.port

    /** What a user types in the login field for the first seeded tenant, e.g. "tenant.alpha-live.example". */
    val tenantUrl: String get() = tenantUrl(state().tenants.first())

    fun tenantUrl(tenant: String): String = "$tenant.alpha-live.example" + if (port == 443) "" else ":$port"

    /** Starts the server once per JVM; later calls return the running one. */
    @Synchronized
    fun start(): StubServer {
        if (server != null) return this
        (System.getProperties()[STOP_KEY] as? Runnable)?.run()
        reset()
        val password = prop("stub.server.storepass", "changeit").toCharArray()
        val keyStore = KeyStore.getInstance("PKCS12")
        File(prop("stub.server.keystore", "target/stub-server/keystore.p12")).inputStream().use { keyStore.load(it, password) }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, password) }
        // The JVM's first TLS provider: under Robolectric that is Conscrypt, with which the JDK's own no longer starts.
        val tls = SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
        val port = prop("stub.server.port", "443").toInt()
        // Another test JVM on this machine may hold the port on 127.0.0.1: then this one takes the next
        // loopback address and points its hosts file (the build directory's copy) there.
        val (n, created) = (1..9).firstNotNullOf { n ->
            val address = InetAddress.getByAddress(byteArrayOf(127, 0, 0, n.toByte()))
            runCatching { n to HttpsServer.create(InetSocketAddress(address, port), 0) }.getOrNull()
        }
        File(System.getProperty("jdk.net.hosts.file")).run { writeText(readText().replace(Regex("^127\\.0\\.0\\.\\d+ ", RegexOption.MULTILINE), "127.0.0.$n ")) }
        server = created.apply {
            httpsConfigurator = HttpsConfigurator(tls)
            executor = Executors.newCachedThreadPool()
            createContext("/") { serve(it) }
            start()
        }
        System.getProperties()[STOP_KEY] = Runnable { stop() }
        return this
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        (server?.executor as? java.util.concurrent.ExecutorService)?.shutdown()
        server = null
        System.getProperties().remove(STOP_KEY)
    }

    /** Back to the seed: drops receipts, blobs, activations and sessions. */
    @Synchronized
    fun reset() {
        val seed = StubState(File(prop("stub.server.seed", "stubs/server/seed.json")).readText())
        state = seed
        identity = StubIdentity(seed)
    }

    // region test calls
    /** The purchase of a shop app by a member: until a test calls this, the apps endpoint lists none. */
    fun activateApp(memberId: String, appId: String = RECEIPT_UPLOAD_APP_ID) = locked { it.activateApp(memberId, appId) }

    fun receipts(memberId: String): List<Map<String, Any?>> = locked { it.receiptsOf(memberId) }

    fun blobInfos(): List<Map<String, Any?>> = locked { it.blobInfos.map(StubState::blobInfoJson) }

    /** The bytes stored under a blob name (a receipt's BlobId), or null before its upload. */
    fun blob(blobName: String): ByteArray? = locked { st -> st.blobs.values.firstOrNull { it.name.equals(blobName, true) }?.bytes }

    fun memberId(loginName: String, tenant: String = state().tenants.first()): String = locked { st ->
        st.members.first { it.s("LoginName").eq(loginName) && it.s("OrganizationId").eq(st.orgByTenant(tenant)?.s("Id")) }.s("Id")!!
    }

    /**
     * The browser's part of a sign-in, invitation or sign-out: opens the address the app launched and follows this
     * server's redirects until one leaves it, e.g. for the app's redirect URI with the code.
     */
    fun browse(url: String): String {
        var next = URL(url)
        repeat(5) {
            val connection = next.openConnection() as HttpsURLConnection
            connection.instanceFollowRedirects = false
            val location = connection.getHeaderField("Location") ?: error("No redirect from $next: ${connection.responseCode}")
            connection.disconnect()
            if (!location.startsWith("/") && !location.startsWith("https://")) return location
            next = URL(next, location)
        }
        error("Too many redirects from $url")
    }
    // endregion

    private fun <T> locked(block: (StubState) -> T): T = state().let { synchronized(it) { block(it) } }

    private fun state() = checkNotNull(state) { "StubServer is not started" }

    private fun prop(name: String, default: String) = System.getProperty(name) ?: default

    private val routes: List<Route> by lazy {
        val net = "/servicehosts/oneclick/api/network"
        val content = "/servicehosts/oneclick/api/content/organizations/{}"
        listOf(
            Route("GET", "/connect/authorize") { r, _ -> identity!!.authorize(r) },
            Route("POST", "/connect/token") { r, _ -> identity!!.token(r) },
            Route("POST", "/servicehosts/authority/connect/token") { r, _ -> identity!!.token(r) },
            Route("GET", "/connect/endsession") { r, _ -> identity!!.endSession(r) },
            Route("GET", "/servicehosts/authority/account/invitation") { r, _ -> identity!!.invitation(r) },
            Route("GET", "/servicehosts/authority/connect/userinfo") { r, _ -> Res.json(identity!!.userInfo(r)) },
            Route("GET", "$net/urls/{}/multidbactive") { _, p -> state!!.multiDbActive(p[0]) },
            Route("GET", "$net/members/me") { r, _ -> state!!.memberMe(auth(r)) },
            Route("GET", "$net/members/me/claims") { r, _ -> state!!.claims(auth(r), r.query) },
            Route("GET", "$net/organizations/{}") { r, p -> auth(r); state!!.organization(p[0]) },
            Route("GET", "$net/useridentities/{}") { r, p -> state!!.identityUser(auth(r), p[0]) },
            Route("GET", "$net/useridentities/{}/members") { r, p -> state!!.identityMembers(auth(r), p[0], r.query) },
            Route("GET", "/servicehosts/oneclick/api/shop/organizations/{}/members/{}/apps") { r, p -> auth(r); state!!.apps(p[0], p[1]) },
            Route("GET", "$content/receipts/categories") { r, p -> auth(r); state!!.categories(p[0], r.query) },
            Route("GET", "$content/members/{}/receipts") { r, p -> state!!.listReceipts(auth(r), p[0], p[1], r.query) },
            Route("POST", "$content/members/{}/receipts") { r, p -> state!!.createReceipt(auth(r), p[0], p[1], r.json()) },
            Route("PATCH", "$content/members/{}/receipts") { r, p -> state!!.patchReceipts(auth(r), p[0], p[1], r.json()) },
            Route("GET", "$content/members/{}/receipts/{}") { r, p -> state!!.getReceipt(auth(r), p[0], p[1], p[2]) },
            Route("PUT", "$content/members/{}/receipts/{}") { r, p -> state!!.updateReceipt(auth(r), p[0], p[1], p[2], r.json()) },
            Route("GET", "$content/blobinfos") { r, p -> auth(r); state!!.listBlobInfos(p[0], r.query) },
            Route("GET", "$content/blobinfos/{}") { r, p -> auth(r); state!!.getBlobInfo(p[0], p[1]) },
            Route("PUT", "$content/blobinfos/{}") { r, p -> auth(r); state!!.putBlobInfo(p[0], p[1], r.json()) },
            Route("POST", "$content/uploads") { r, p -> auth(r); state!!.upload(r.host, p[0], r.json()) },
            Route("GET", "$content/downloads/blobs/{}") { r, p -> auth(r); state!!.download(r.host, p[0], p[1], r.query) },
            Route("GET", "/servicehosts/oneclick/api/configuration/subdomains/{}/text/{}") { r, p -> state!!.legalText(p[0], p[1], r.query) },
            Route("PUT", "/storage/{}/{}") { r, p -> state!!.storagePut(p[0], p[1], r) },
            Route("GET", "/storage/{}/{}") { r, p -> state!!.storageGet(p[0], p[1], r.query) },
        )
    }

    private fun auth(req: Req) = identity!!.authenticate(req)

    private fun serve(exchange: HttpExchange) {
        val res = try {
            val req = Req(exchange)
            val match = routes.firstNotNullOfOrNull { route -> route.match(req)?.let { route to it } }
                ?: throw Fail(404, "No such resource: ${req.method} ${req.path}")
            synchronized(state()) { match.first.handle(req, match.second) }
        } catch (fail: Fail) {
            Res.json(mapOf("Message" to fail.message), fail.code)
        } catch (error: Throwable) {
            Res.json(mapOf("Message" to error.toString()), 500)
        }
        exchange.use {
            res.headers.forEach { (name, value) -> it.responseHeaders.add(name, value) }
            res.type?.let { type -> it.responseHeaders.add("Content-Type", type) }
            it.sendResponseHeaders(res.code, if (res.body.isEmpty()) -1 else res.body.size.toLong())
            if (res.body.isNotEmpty()) it.responseBody.write(res.body)
        }
    }
}

internal class Route(private val method: String, path: String, val handle: (Req, List<String>) -> Res) {
    private val pattern = Regex(path.split("{}").joinToString("([^/]+)") { Regex.escape(it) }, RegexOption.IGNORE_CASE)

    fun match(req: Req): List<String>? = if (req.method != method) null
    else pattern.matchEntire(req.path)?.groupValues?.drop(1)?.map { URLDecoder.decode(it, Charsets.UTF_8) }
}

internal class Req(exchange: HttpExchange) {
    val method: String = exchange.requestMethod.uppercase()
    val path: String = exchange.requestURI.rawPath.replace(Regex("/+"), "/")
    val query: Map<String, String> = parseForm(exchange.requestURI.rawQuery)
    val headers: Map<String, String> = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
    val body: ByteArray = exchange.requestBody.readBytes()

    /** The host the app addressed, e.g. "services.alpha-live.example" (with ":port" when not 443). */
    val host: String get() = headers["host"] ?: throw Fail(400, "Missing Host")

    fun header(name: String): String? = headers[name.lowercase()]

    fun json(): MutableMap<String, Any?> = Json.read(String(body)).obj() ?: throw Fail(400, "A JSON object is expected")

    fun form(): Map<String, String> = parseForm(String(body))
}

internal class Res(val code: Int, val body: ByteArray = ByteArray(0), val type: String? = null, val headers: Map<String, String> = emptyMap()) {
    companion object {
        fun json(value: Any?, code: Int = 200) = Res(code, Json.write(value).toByteArray(), "application/json; charset=utf-8")
        fun empty(code: Int = 204) = Res(code)
        fun redirect(location: String) = Res(302, headers = mapOf("Location" to location))
    }
}

internal class Fail(val code: Int, message: String) : Exception(message)

internal fun parseForm(text: String?): Map<String, String> = text.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
    URLDecoder.decode(it.substringBefore("="), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter("=", ""), Charsets.UTF_8)
}

internal fun formEncode(values: Map<String, String?>): String = values.filterValues { it != null }.entries
    .joinToString("&") { URLEncoder.encode(it.key, Charsets.UTF_8) + "=" + URLEncoder.encode(it.value, Charsets.UTF_8).replace("+", "%20") }
