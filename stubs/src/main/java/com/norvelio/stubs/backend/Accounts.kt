// Part of the stub backend standing in for the app's servers: token server, social sign-in and the accounts service.
package com.norvelio.stubs.backend

import java.net.URLEncoder
import java.util.Base64

/** The signed-in user of an API gateway call: a missing or unknown bearer token is refused with 401. */
fun State.user(call: Call): User = userOrNull(call) ?: throw ApiError(401, "NOT_AUTHENTICATED", "Authentication credentials were not provided")

/** Like [user], but a call without a token is anonymous; a token that is present must be valid. */
fun State.userOrNull(call: Call): User? {
    val value = call.bearer() ?: return null
    val token = tokens[value]?.takeIf { it.expires > System.currentTimeMillis() }
        ?: throw ApiError(401, "INVALID_TOKEN", "The access token is invalid or expired")
    return users[token.userId]?.takeIf { it.active } ?: throw ApiError(401, "INVALID_TOKEN", "The token's user no longer exists")
}

fun registerAccounts(r: Router, s: State) {
    r.on("POST", "auth/oauth/token") { call -> s.tokenGrant(call) }
    r.on("GET", "auth/login/{provider}") { call -> s.socialLogin(call) }

    val base = "api/accounts"
    r.on("POST", "$base/consumer-user-profile") { call -> Reply.json(s.profile(s.register(call)), 201) }
    r.on("GET", "$base/consumer-user-profile/current") { call -> Reply.json(s.profile(s.user(call))) }
    r.on("PUT", "$base/consumer-user-profile/current") { call -> Reply.json(s.profile(s.updateProfile(s.user(call), call))) }
    r.on("POST", "$base/consumer-user-profile/send-reset-password-email") { call -> s.resetPassword(call) }
    r.on("PUT", "$base/consumer-user-profile/{id}") { call ->
        val user = s.user(call)
        if (call.param("id") != user.id.toString()) throw ApiError(403, "PERMISSION_DENIED", "Only your own profile can be changed")
        Reply.json(s.profile(s.updateProfile(user, call)))
    }
    r.on("GET", "$base/consumer-users/current") { call -> Reply.json(s.consumerUser(s.user(call))) }
    r.on("GET", "$base/consumer-users/current/marketing-data") { call -> Reply.json(s.marketingData(s.user(call))) }
    r.on("GET", "$base/consumer-users/current/social-auth") { call ->
        Reply.json(s.user(call).social.map { mapOf("id" to it.id, "provider" to it.provider, "uid" to it.uid, "extra_data" to it.extraData) })
    }
    r.on("POST", "$base/consumer-users/current/social-auth") { call ->
        val user = s.user(call)
        val provider = call.json.required("provider").lowercase()
        val uid = call.json.required("uid")
        val extra = call.json.str("extraData") ?: "{}"
        s.users.values.firstOrNull { u -> u.id != user.id && u.social.any { it.provider == provider && it.uid == uid } }?.let {
            throw ApiError(409, "SOCIAL_ACCOUNT_IN_USE", "This $provider account is connected to another user")
        }
        user.social.removeAll { it.provider == provider }
        val auth = SocialAuth().apply { id = s.newId().toString(); this.provider = provider; this.uid = uid; extraData = extra }
        user.social += auth
        Reply.json(mapOf("id" to auth.id, "provider" to provider, "uid" to uid, "extra_data" to extra), 201)
    }
    r.on("DELETE", "$base/consumer-users/current/social-auth/{socialAuthId}") { call ->
        val user = s.user(call)
        if (!user.social.removeIf { it.id == call.param("socialAuthId") }) throw notFound("social auth", call.param("socialAuthId"))
        Reply.json(mapOf("id" to call.param("socialAuthId")))
    }
    r.on("GET", "$base/consumer-users/{id}/shipping-address") { call ->
        val user = s.ownUser(call)
        Reply.json(s.shippingAddress(user) ?: throw ApiError(404, "ADDRESS_NOT_FOUND", "No default shipping address"))
    }
    r.on("GET", "$base/consumer-users/{id}/billing-address") { call ->
        val b = s.ownUser(call).billing ?: throw ApiError(404, "ADDRESS_NOT_FOUND", "No billing address")
        Reply.json(mapOf("area" to b.area, "city" to b.city, "company" to b.company, "country" to b.country, "name" to b.name,
            "number" to b.number, "street" to b.street, "surname" to b.surname, "zipCode" to b.zipCode))
    }
}

private fun State.ownUser(call: Call): User {
    val user = user(call)
    if (call.param("id") != user.id.toString()) throw ApiError(403, "PERMISSION_DENIED", "Not your account")
    return user
}

// ---- token server ----

private fun oauthError(status: Int, error: String, description: String) =
    Reply.json(mapOf("error" to error, "error_description" to description, "type" to error.uppercase(), "detail" to description), status)

private fun State.tokenGrant(call: Call): Reply {
    val clientId = call.f("client_id")
    val basic = call.header("Authorization")?.takeIf { it.startsWith("Basic ", true) }?.let {
        String(Base64.getDecoder().decode(it.substring(6).trim())).split(':', limit = 2)
    }
    val client = settings.clients.firstOrNull { it.id == (basic?.get(0) ?: clientId) }
        ?: return oauthError(401, "invalid_client", "Unknown client")
    if (basic != null && basic.getOrNull(1) != client.secret) return oauthError(401, "invalid_client", "Wrong client secret")
    if (clientId != null && clientId != client.id) return oauthError(401, "invalid_client", "client_id does not match the client credentials")

    val user: User = when (call.f("grant_type")) {
        "password" -> {
            val username = call.f("username") ?: return oauthError(400, "invalid_request", "username is required")
            val found = userByEmail(username)
            if (found == null || !found.active || !Passwords.matches(call.f("password") ?: "", found.password))
                return oauthError(400, "invalid_grant", "Invalid credentials given.")
            found.lastLoginType = "password"
            found
        }
        "authorization_code" -> {
            val code = codes.remove(call.f("code") ?: "")
            if (code == null || code.expires < System.currentTimeMillis()) return oauthError(400, "invalid_grant", "Invalid or expired authorization code")
            if (code.redirectUri != null && code.redirectUri != call.f("redirect_uri")) return oauthError(400, "invalid_grant", "redirect_uri does not match")
            users.getValue(code.userId).also { it.lastLoginType = code.provider }
        }
        "refresh_token" -> {
            val old = refreshTokens.remove(call.f("refresh_token") ?: "") ?: return oauthError(400, "invalid_grant", "Invalid refresh token")
            tokens.remove(old.value)
            users.getValue(old.userId)
        }
        null -> return oauthError(400, "invalid_request", "grant_type is required")
        else -> return oauthError(400, "unsupported_grant_type", "Unsupported grant type ${call.f("grant_type")}")
    }
    val token = Token(randomToken(), user.id, System.currentTimeMillis() + settings.accessTokenSeconds * 1000L, randomToken())
    tokens[token.value] = token
    refreshTokens[token.refresh] = token
    return Reply.json(mapOf("access_token" to token.value, "refresh_token" to token.refresh, "token_type" to "Bearer",
        "expires_in" to settings.accessTokenSeconds, "scope" to "read write"))
}

fun randomToken(): String = java.util.UUID.randomUUID().toString().replace("-", "") + java.util.UUID.randomUUID().toString().replace("-", "").take(8)

/**
 * The sign-in page of a social provider, reduced to its outcome: the user (login_hint, else whoever has connected
 * that provider) is signed in and the browser is sent back to redirect_uri with an authorization code.
 */
private fun State.socialLogin(call: Call): Reply {
    val provider = call.param("provider").lowercase()
    if (provider !in settings.socialProviders) throw notFound("provider", provider)
    val redirect = call.q("redirect_uri") ?: settings.clients.first().redirectUris.first()
    if (settings.clients.none { redirect in it.redirectUris }) throw badRequest("INVALID_REDIRECT_URI", "redirect_uri $redirect is not registered")
    val hint = call.q("login_hint")
    val user = when {
        // No credentials are asked for here: an address that matches no user gets a new user on
        // the spot, with no password, already connected to this provider.
        hint != null -> userByEmail(hint) ?: User().apply {
            id = newId(); email = hint.trim(); name = hint.substringBefore('@'); country = settings.country
            selectedLanguage = settings.language; dateJoined = isoNow()
            social += SocialAuth().apply { id = newId().toString(); this.provider = provider; uid = hint.trim(); extraData = "{}" }
            users[id] = this
        }
        else -> users.values.firstOrNull { u -> u.social.any { it.provider == provider } }
            ?: throw badRequest("NO_SOCIAL_ACCOUNT", "No account is connected to $provider; pass login_hint")
    }
    val code = AuthCode(randomToken(), user.id, redirect, System.currentTimeMillis() + settings.authorizationCodeSeconds * 1000L, provider)
    codes[code.code] = code
    val separator = if ('?' in redirect) '&' else '?'
    val state = call.q("state")?.let { "&state=" + URLEncoder.encode(it, "UTF-8") } ?: ""
    return Reply.redirect("$redirect${separator}code=${code.code}$state")
}

// ---- accounts ----

private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

private fun State.register(call: Call): User {
    val body = call.json
    val email = body.required("email").trim()
    if (!EMAIL.matches(email)) throw badRequest("INVALID_EMAIL", "'$email' is not a valid email address")
    if (userByEmail(email) != null) throw badRequest("USER_ALREADY_REGISTERED", "A user with this email is already registered")
    val hash = body.required("hashedPassword")
    if (!Passwords.isHash(hash)) throw badRequest("INVALID_PASSWORD", "hashedPassword must be a pbkdf2_sha256 hash")
    val country = body.required("country").uppercase()
    if (countries.none { it.isoAlpha2 == country }) throw badRequest("INVALID_COUNTRY", "Unknown country $country")
    return User().apply {
        id = newId(); this.email = email; password = hash; name = body.str("name"); surname = body.str("surname")
        this.country = country; selectedLanguage = body.str("selectedLanguage") ?: settings.language; dateJoined = isoNow()
        users[id] = this
    }
}

private fun State.updateProfile(user: User, call: Call): User {
    val body = call.json
    body.str("email")?.trim()?.takeIf { !it.equals(user.email, true) }?.let { email ->
        if (!EMAIL.matches(email)) throw badRequest("INVALID_EMAIL", "'$email' is not a valid email address")
        if (userByEmail(email) != null) throw badRequest("EMAIL_ALREADY_USED", "Another user has this email")
        user.email = email
    }
    body.str("country")?.uppercase()?.let { c ->
        if (countries.none { it.isoAlpha2 == c }) throw badRequest("INVALID_COUNTRY", "Unknown country $c")
        user.country = c
    }
    body.str("hashedPassword")?.let { user.password = if (Passwords.isHash(it)) it else Passwords.hash(it) }
    body.str("name")?.let { user.name = it }
    body.str("surname")?.let { user.surname = it }
    body.str("gender")?.let { user.gender = it }
    body.str("phone")?.let { user.phone = it }
    body.str("selectedLanguage")?.let { user.selectedLanguage = it }
    body.bool("authorizeBehaviorProfiling")?.let { user.authorizeBehaviorProfiling = it }
    body.bool("authorizeMarketingComunications")?.let { user.authorizeMarketingComunications = it }
    return user
}

/**
 * Stores a reset token under the user's address and sends no e-mail, although the reply says one
 * was sent.
 */
private fun State.resetPassword(call: Call): Reply {
    val email = call.json.required("email").trim()
    if (!EMAIL.matches(email)) throw badRequest("INVALID_EMAIL", "'$email' is not a valid email address")
    val user = userByEmail(email) ?: throw ApiError(404, "USER_NOT_FOUND", "No user with email $email")
    passwordResets[randomToken()] = user.email
    return Reply.json(mapOf("detail" to "Password reset e-mail has been sent."))
}

private fun validProfile(u: User) = !u.name.isNullOrBlank() && !u.surname.isNullOrBlank() && !u.country.isNullOrBlank()

fun State.profile(u: User) = linkedMapOf(
    "authorizeBehaviorProfiling" to u.authorizeBehaviorProfiling, "authorizeMarketingComunications" to u.authorizeMarketingComunications,
    "canEditEmail" to (u.password != null), "country" to u.country, "email" to u.email, "gender" to u.gender,
    "hasUsablePassword" to (u.password != null), "isValid" to validProfile(u), "name" to u.name, "phone" to u.phone,
    "selectedLanguage" to u.selectedLanguage, "surname" to u.surname
)

private fun State.shippingAddress(u: User): Map<String, Any?>? = u.addresses.firstOrNull { it.id == u.defaultAddressId }?.let { a ->
    mapOf("area" to (a.area ?: ""), "city" to a.city, "company" to (a.company ?: ""), "country" to a.country, "isValid" to addressValid(a),
        "name" to a.firstName, "number" to a.number, "street" to a.street, "surname" to a.lastName, "zipCode" to a.zipCode)
}

private fun State.consumerUser(u: User) = linkedMapOf(
    "dateJoined" to u.dateJoined, "email" to u.email, "extraData" to null,
    "fullName" to listOfNotNull(u.name, u.surname).joinToString(" "), "id" to u.id, "isActive" to u.active, "isStaff" to false,
    "isValidProfile" to validProfile(u), "name" to (u.name ?: ""), "phoneNumber" to u.phone, "points" to u.points,
    "shippingAddress" to shippingAddress(u), "shopCode" to u.shopCode, "social" to u.social.map { it.provider },
    "surname" to (u.surname ?: ""), "taxcode" to null, "types" to listOf("consumer")
)

private fun State.marketingData(u: User): Map<String, Any?> {
    val last = orders.values.filter { it.userId == u.id }.maxByOrNull { it.creationDate }
    return mapOf("hasAlreadyOrdered" to orders.values.any { it.userId == u.id && it.paid }, "id" to u.id.toString(),
        "lastShippingType" to last?.shippingType, "lastLoginType" to u.lastLoginType, "lastShopCode" to last?.shopCode)
}
