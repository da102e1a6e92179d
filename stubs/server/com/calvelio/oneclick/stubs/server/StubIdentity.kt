// Stand-in for the platform's identity server (see StubServer), for the tests and the start command. Sign-in is
// a plain stand-in: an authorization request for a seeded account is granted at once and redirected back to
// the app with a code. The account is the one whose member belongs to the tenant in acr_values ("tenant:<url>"),
// the member of a profile switch (login_hint {"un":"SessionId:..","pr":<base64url member id>}), or the one an
// accepted invitation names. The token endpoint exchanges codes, refresh tokens and (for the standard login)
// passwords for HS256 JWTs carrying the claims the app reads (AocAccessToken, AocIdToken, userinfo).
package com.calvelio.oneclick.stubs.server

import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.util.Base64
import java.util.UUID

internal class Session(val id: String, val accountId: String, val memberId: String, val clientId: String) {
    var active = true
}

internal class StubIdentity(private val st: StubState) {
    private class Code(val clientId: String, val redirectUri: String, val challenge: String?, val method: String?, val nonce: String?,
                       val scope: String?, val session: Session, val expires: Long)

    /**
     * Tokens are signed with this random key, drawn anew for each StubIdentity, so only the
     * instance that issued a token can verify it. OpenID Connect's symmetric signing keys HS256
     * with the client secret instead, which lets a client check the id token; here no client holds
     * the key.
     */
    private val key = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private val sessions = mutableMapOf<String, Session>()
    private val codes = mutableMapOf<String, Code>()
    private val refreshTokens = mutableMapOf<String, Session>()
    private val invited = mutableMapOf<String, Map<String, Any?>>()

    fun authorize(req: Req): Res {
        val q = req.query
        val client = st.client(q["client_id"]) ?: throw Fail(400, "Unknown client: ${q["client_id"]}")
        val redirectUri = q["redirect_uri"]?.takeIf { it in (client["RedirectUris"] as List<*>?).orEmpty() }
            ?: throw Fail(400, "redirect_uri is not registered: ${q["redirect_uri"]}")
        fun back(params: Map<String, String?>) = Res.redirect("$redirectUri?" + formEncode(params + ("state" to q["state"])))
        // Only the code flow is served: OAuth 2.0's implicit response type token is answered with
        // unsupported_response_type.
        if (q["response_type"] != "code") return back(mapOf("error" to "unsupported_response_type"))
        val (account, member) = signIn(q) ?: return back(mapOf("error" to "access_denied"))
        val session = Session(UUID.randomUUID().toString(), account.s("Id")!!, member.s("Id")!!, client.s("Id")!!)
        sessions[session.id] = session
        member["_lastLogin"] = now()
        val code = random()
        codes[code] = Code(session.clientId, redirectUri, q["code_challenge"], q["code_challenge_method"], q["nonce"], q["scope"], session,
            Instant.now().epochSecond + 300)
        return back(mapOf("code" to code))
    }

    private fun signIn(q: Map<String, String>): Pair<MutableMap<String, Any?>, MutableMap<String, Any?>>? {
        q["login_hint"]?.let { hint ->
            val data = runCatching { Json.read(hint).obj() }.getOrNull() ?: return null
            val session = sessions[data.s("un")?.removePrefix("SessionId:")]?.takeIf { it.active } ?: return null
            val memberId = runCatching { String(Base64.getUrlDecoder().decode(data.s("pr")!!)) }.getOrNull()
            val member = st.member(memberId)?.takeIf { it.s("_identityId").eq(session.accountId) } ?: return null
            return st.account(session.accountId)!! to member
        }
        invited.remove(q["state"])?.let { account ->
            return account.obj()!! to (st.member(account.s("DefaultMemberId")) ?: return null)
        }
        val tenant = q["acr_values"].orEmpty().split(" ").firstNotNullOfOrNull { it.substringAfter("tenant:", "").ifEmpty { null } }
        val member = if (tenant == null) st.member(st.accounts.first().s("DefaultMemberId"))
        else st.orgByTenant(tenant)?.let { org -> st.members.firstOrNull { it.s("OrganizationId").eq(org.s("Id")) } }
        return member?.let { m -> st.account(m.s("_identityId"))?.let { it to m } }
    }

    fun token(req: Req): Res {
        val form = req.form()
        val client = client(req, form) ?: return tokenError(401, "invalid_client")
        val clientId = client.s("Id")!!
        // Only the authorization code, refresh token and password grants are served; any other
        // grant_type, such as OAuth 2.0's client_credentials, gets unsupported_grant_type here.
        val session = when (form["grant_type"]) {
            "authorization_code" -> {
                val code = codes.remove(form["code"])
                    ?.takeIf { it.clientId == clientId && it.expires > Instant.now().epochSecond && it.redirectUri == form["redirect_uri"] }
                    ?: return tokenError(400, "invalid_grant")
                if (code.challenge != null && pkce(form["code_verifier"], code.method) != code.challenge) return tokenError(400, "invalid_grant")
                return issue(req, code.session, code.nonce, code.scope)
            }
            "refresh_token" -> refreshTokens.remove(form["refresh_token"])?.takeIf { it.active && it.clientId == clientId }
            "password" -> passwordSession(form, clientId)
            else -> return tokenError(400, "unsupported_grant_type")
        } ?: return tokenError(400, "invalid_grant")
        return issue(req, session, null, form["scope"])
    }

    /** The standard login's user name is "<tenant>\<login>" or "<tenant>\<access number>\<login>". */
    private fun passwordSession(form: Map<String, String>, clientId: String): Session? {
        val parts = form["username"].orEmpty().split("\\")
        val org = st.orgByTenant(parts.first()) ?: return null
        val account = st.accounts.firstOrNull { it.s("LoginName").eq(parts.last()) && it["_password"] == form["password"] } ?: return null
        val member = st.members.firstOrNull { it.s("_identityId").eq(account.s("Id")) && it.s("OrganizationId").eq(org.s("Id")) } ?: return null
        member["_lastLogin"] = now()
        return Session(UUID.randomUUID().toString(), account.s("Id")!!, member.s("Id")!!, clientId).also { sessions[it.id] = it }
    }

    /** The client from HTTP Basic authentication (AppAuth's ClientSecretBasic) or the form's client_id. */
    private fun client(req: Req, form: Map<String, String>): Map<String, Any?>? {
        val basic = req.header("Authorization")?.takeIf { it.startsWith("Basic ", true) }?.let {
            String(Base64.getDecoder().decode(it.substring(6).trim())).split(":", limit = 2).map { part -> parseForm("x=$part")["x"]!! }
        }
        val client = st.client(basic?.first() ?: form["client_id"]) ?: return null
        val secrets = (client["Secrets"] as List<*>?).orEmpty()
        return client.takeIf { secrets.isEmpty() || (basic?.getOrNull(1) ?: form["client_secret"]) in secrets }
    }

    /**
     * An S256 challenge is compared with the unpadded base64url SHA-256 of the verifier, and any
     * other method, absent or not, compares the verifier itself. RFC 7636 also takes an absent
     * method as plain, but has the server refuse a method it does not support, which this stub
     * never does.
     */
    private fun pkce(verifier: String?, method: String?): String? = when {
        verifier == null -> null
        method == "S256" -> b64(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
        else -> verifier
    }

    private fun issue(req: Req, session: Session, nonce: String?, scope: String?): Res {
        val (account, member, org) = who(session)
        val now = Instant.now().epochSecond
        val base = mapOf("iss" to "https://${req.host}", "iat" to now, "nbf" to now, "exp" to now + TOKEN_SECONDS)
        val name = listOfNotNull(account.s("FirstName"), account.s("LastName")).joinToString(" ")
        val parent = st.org(org.s("ParentId"))
        val access = base + mapOf(
            "aud" to "oneclick", "client_id" to session.clientId, "scope" to (scope ?: "openid profile offline_access"),
            "sub" to account["Id"], "id" to account["Id"], "name" to name, "locale" to account["Culture"], "email" to account["Email"],
            "email_verified" to true, "username" to account["LoginName"],
            "${NS}SessionId" to session.id, "${NS}memberguid" to member["Id"],
            "${NS}membername" to listOfNotNull(member.s("Name1"), member.s("Name2")).joinToString(" "),
            "${NS}nickname" to account["ShortName"], "${NS}membertype" to member["Type"], "${NS}organizationguid" to org["Id"],
            "${NS}parentorganizationguid" to parent?.get("Id"), "${NS}organizationtype" to org["Type"],
            "${NS}organizationname" to org["Name"], "${NS}active" to (member["IsDeactivated"] != true),
        )
        val id = base + profile(req, session) + mapOf("sub" to account["Id"], "aud" to session.clientId, "auth_time" to now,
            "sid" to session.id, "nonce" to nonce)
        val refresh = random()
        refreshTokens[refresh] = session
        return Res.json(mapOf("access_token" to sign(access), "token_type" to "Bearer", "expires_in" to TOKEN_SECONDS,
            "refresh_token" to refresh, "id_token" to sign(id), "scope" to (scope ?: "openid profile offline_access")))
    }

    /** The http://claims.addison.de/ claims of userinfo and the id token. */
    private fun profile(req: Req, session: Session): Map<String, Any?> {
        val (account, member, org) = who(session)
        val parent = st.org(org.s("ParentId"))
        val port = req.host.substringAfter(":", "").let { if (it.isEmpty()) "" else ":$it" }
        val domain = req.host.substringBefore(":").substringAfter("services.")
        return mapOf(
            "${NS}memberguid" to member["Id"], "${NS}memberemail" to (member["Email"] ?: account["Email"]), "${NS}organizationname" to org["Name"],
            "${NS}active" to (member["IsDeactivated"] != true).toString(), "${NS}culture" to (member["Culture"] ?: account["Culture"]),
            "${NS}passwordexpired" to "false", "${NS}emailconfirmed" to (account["RequireConfirmEmail"] != true).toString(),
            "${NS}hasavatar" to "false", "${NS}organizationdefaulturi" to "${org.s("Url")}.$domain$port",
            "${NS}organizationclientnumber" to org["ExternalKey"], "${NS}organizationcountry" to org["Country"],
            "${NS}allowedfiletypes" to org["_allowedFileTypes"],
            "${NS}taxadvisororganizationguid" to parent?.get("Id"), "${NS}taxadvisororganizationname" to parent?.get("Name"),
        )
    }

    fun userInfo(req: Req): Map<String, Any?> {
        val session = authenticate(req)
        val (account, _, _) = who(session)
        return mapOf(
            "sub" to account["Id"], "id" to account["Id"], "name" to listOfNotNull(account.s("FirstName"), account.s("LastName")).joinToString(" "),
            "locale" to account["Culture"], "email" to account["Email"], "email_verified" to "true", "username" to account["LoginName"],
        ) + profile(req, session)
    }

    /** Ends the session of the id token and sends the browser back to the app's registered logout address. */
    fun endSession(req: Req): Res {
        val claims = verify(req.query["id_token_hint"], checkExpiry = false) ?: throw Fail(400, "Invalid id_token_hint")
        sessions[claims["sid"]]?.active = false
        refreshTokens.values.removeAll { it.id == claims["sid"] }
        val redirect = req.query["post_logout_redirect_uri"] ?: return Res(200, "Signed out".toByteArray(), "text/plain")
        if (redirect !in (st.client(claims["aud"] as String?)?.get("PostLogoutRedirectUris") as List<*>?).orEmpty()) {
            throw Fail(400, "post_logout_redirect_uri is not registered: $redirect")
        }
        return Res.redirect(redirect + (req.query["state"]?.let { "?" + formEncode(mapOf("state" to it)) } ?: ""))
    }

    /** Accepts an invitation code of the tenant, then continues with the app's authorization request (returnUrl). */
    fun invitation(req: Req): Res {
        val q = req.query
        val invitation = st.invitations.firstOrNull { it["Code"] == q["code"] && it.s("Tenant").eq(q["tenant"]) && it["_accepted"] != true }
            ?: throw Fail(404, "Unknown or used invitation: ${q["code"]}")
        val returnUrl = q["returnUrl"]?.takeIf { it.startsWith("/") } ?: throw Fail(400, "returnUrl must be a path")
        val params = returnUrl.substringAfter("?", "").split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to it.substringAfter("=") }
        invitation["_accepted"] = true
        invited[params["state"] ?: throw Fail(400, "returnUrl without state")] = st.account(invitation.s("AccountId"))!!
        return Res.redirect(returnUrl.substringBefore("?") + "?" + formEncode(params))
    }

    /** The session of the request's bearer access token; 401 if it is missing, forged, expired or ended. */
    fun authenticate(req: Req): Session {
        val token = req.header("Authorization")?.takeIf { it.startsWith("Bearer ", true) }?.substring(7)?.trim()
        val claims = verify(token, checkExpiry = true) ?: throw Fail(401, "Invalid or expired access token")
        return sessions["${claims["${NS}SessionId"]}"]?.takeIf { it.active } ?: throw Fail(401, "The session has ended")
    }

    private fun who(session: Session): Triple<Map<String, Any?>, Map<String, Any?>, Map<String, Any?>> {
        val member = st.member(session.memberId)!!
        return Triple(st.account(session.accountId)!!, member, st.org(member.s("OrganizationId"))!!)
    }

    private fun tokenError(code: Int, error: String) = Res.json(mapOf("error" to error), code)

    private fun sign(claims: Map<String, Any?>): String {
        val content = b64("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." + b64(Json.write(claims.filterValues { it != null }).toByteArray())
        return content + "." + b64(hmac(key, content))
    }

    private fun verify(token: String?, checkExpiry: Boolean): Map<String, Any?>? {
        val parts = token?.split(".")?.takeIf { it.size == 3 } ?: return null
        if (!MessageDigest.isEqual(b64(hmac(key, parts[0] + "." + parts[1])).toByteArray(), parts[2].toByteArray())) return null
        val claims = Json.read(String(Base64.getUrlDecoder().decode(parts[1]))).obj() ?: return null
        return claims.takeIf { !checkExpiry || ((it["exp"] as Number?)?.toLong() ?: 0) > Instant.now().epochSecond }
    }

    private fun b64(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    private fun random() = b64(ByteArray(24).also { SecureRandom().nextBytes(it) })

    companion object {
        private const val NS = "http://claims.addison.de/"
        private const val TOKEN_SECONDS = 3600L
    }
}
