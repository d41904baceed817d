package com.callalin.stub.server

import com.callalin.stub.server.StandInServer.Call
import com.callalin.stub.server.StandInServer.Companion.error
import com.callalin.stub.server.StandInServer.Reply
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's push server: keeps each registered push token by service and device ids (svcID, udid,
 * ldid) and answers with the npToken it holds for that device, a new one the first time; keeps the
 * push logs it is sent. The body must be declared JSON, as the server reads nothing else.
 */
class PushService(server: StandInServer) {
    /** One device's registration as last sent. */
    class Registration(val pushToken: String, val npToken: String, val sent: Map<String, String>)

    val registrations = ConcurrentHashMap<List<String>, Registration>()
    val logs = CopyOnWriteArrayList<Map<String, String>>()

    init {
        server.route("POST", "/sdk/push/token") { json(it) ?: token(it) }
        server.route("POST", "/sdk/push/log") { json(it) ?: log(it) }
    }

    private fun token(call: Call): Reply {
        val sent = call.json().entrySet().associate { it.key to it.value.asString }
        val serviceId = sent["svcID"].orEmpty().ifEmpty { return missing("svcID") }
        val pushToken = sent["pushToken"].orEmpty().ifEmpty { return missing("pushToken") }
        val key = listOf(serviceId, sent["udid"].orEmpty(), sent["ldid"].orEmpty())
        val registration = registrations.compute(key) { _, held ->
            Registration(pushToken, held?.npToken ?: UUID.randomUUID().toString(), sent)
        }!!
        return Reply(200, mapOf("errorCode" to 0, "result" to mapOf("npToken" to registration.npToken)))
    }

    private fun log(call: Call): Reply {
        val sent = call.json().entrySet().associate { it.key to it.value.asString }
        sent["pushid"].orEmpty().ifEmpty { return missing("pushid") }
        logs += sent
        return Reply(200, mapOf("errorCode" to 0))
    }

    private fun json(call: Call): Reply? =
        if (call.headers.getFirst("Content-Type").orEmpty().startsWith("application/json")) null
        else error(415, 415, "Unsupported media type", "The body must be JSON")

    private fun missing(name: String) = Reply(200, mapOf("errorCode" to BAD_PARAMETER, "errorText" to "Bad parameter",
        "errorDetail" to "$name is required"))

    private companion object {
        const val BAD_PARAMETER = 4001
    }
}
