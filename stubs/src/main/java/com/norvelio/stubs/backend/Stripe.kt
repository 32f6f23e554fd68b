// A plain stand-in for Stripe's payment API (a billing service, not rebuilt), part of the stub backend: it never charges a card.
package com.norvelio.stubs.backend

fun registerStripe(r: Router, s: State) {
    // The host routes Stripe's API host here. Confirming a payment intent answers as Stripe does for a declined
    // card (402, a card_error); the order stays unpaid.
    r.on("POST", "stripe/v1/payment_intents/{id}/confirm") { call ->
        val secret = call.f("client_secret")
        if (secret == null || s.orders.values.none { it.clientSecret == secret && secret.startsWith(call.param("id") + "_secret_") })
            return@on stripeError(404, "invalid_request_error", "resource_missing", "No such payment_intent: '${call.param("id")}'")
        stripeError(402, "card_error", "card_declined", "Your card was declined.")
    }
}

private fun stripeError(status: Int, type: String, code: String, message: String) =
    Reply.json(mapOf("error" to mapOf("type" to type, "code" to code, "message" to message)), status)
