package com.callalin.stub.server

import com.callalin.stub.server.StandInServer.Call
import com.callalin.stub.server.StandInServer.Reply
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap

/**
 * The consent API of the SDK's "inface" sdk-api server: popups from data/consent.json, and each
 * user's answers, kept by gid, guid and placement code. Requests need the user's token
 * ("Authorization: Toy <token>"); errors come in the gateway's form or, for bad input, as sdk-api's own.
 */
class ConsentService(server: StandInServer) {
    private val data = StandInServer.data("consent.json")
    private val placements = data.getAsJsonArray("placements").map { it.asJsonObject }
    private val defaultLocale = data.get("defaultLocale").asString
    private val answers = ConcurrentHashMap<List<String>, Map<String, Any?>>()

    init {
        server.route("GET", "/v1/consent/popup") { signedIn(it) ?: popup(it) }
        server.route("GET", "/v1/consent") { signedIn(it) ?: read(it) }
        server.route("POST", "/v1/consent") { signedIn(it) ?: send(it) }
    }

    private fun popup(call: Call): Reply {
        val gid = call.query["gid"].orEmpty()
        val code = call.query["placement_code"].orEmpty().ifEmpty { return missingPlacement() }
        val placement = placements.find { it.get("gid").asString == gid && it.get("placement_code").asString == code }
            ?: return gatewayError(404, "Not found", "No consent popup for placement '$code' of game '$gid'")
        val contents = placement.getAsJsonObject("contents")
        return Reply(200, mapOf(
            "errorCode" to 0,
            "id" to placement.get("id"),
            "gid" to gid,
            "placement_code" to code,
            "button_type" to placement.get("button_type"),
            "contents_info" to (contents.get(call.query["locale"].orEmpty()) ?: contents.get(defaultLocale))
        ))
    }

    private fun read(call: Call): Reply {
        val code = call.query["placement_code"].orEmpty().ifEmpty { return missingPlacement() }
        val answer = answers[listOf(call.query["gid"].orEmpty(), call.query["guid"].orEmpty(), code)]
        return Reply(200, mapOf("errorCode" to 0) + (answer ?: mapOf("agreement_status" to "Unknown")))
    }

    private fun send(call: Call): Reply {
        val body = call.json()
        val code = body.get("placement_code")?.asString.orEmpty().ifEmpty { return missingPlacement() }
        val agreed = body.get("consent")?.asBoolean ?: return sdkApiError(400, "Bad request", "consent is required")
        val answer = mapOf(
            "agreement_status" to if (agreed) "Agree" else "None",
            "agreed_at" to if (agreed) Instant.now().toString() else null
        )
        answers[listOf(body.get("gid")?.asString.orEmpty(), body.get("guid")?.asString.orEmpty(), code)] = answer
        return Reply(200, mapOf("errorCode" to 0) + answer)
    }

    /** The gateway turns away a request without a user token. */
    private fun signedIn(call: Call): Reply? {
        val token = call.headers.getFirst("Authorization").orEmpty().removePrefix("Toy").trim()
        return if (token.isEmpty()) gatewayError(401, "Unauthorized", "A user token is required") else null
    }

    private fun missingPlacement() = sdkApiError(400, "Bad request", "placement_code is required")

    /** The gateway's form: the error wrapped under "error". */
    private fun gatewayError(status: Int, text: String, detail: String) =
        Reply(status, mapOf("error" to mapOf("errorCode" to status, "errorText" to text, "errorDetail" to detail)))

    /** sdk-api's own form, tagged by its service header: the error as it is. */
    private fun sdkApiError(status: Int, text: String, detail: String) =
        Reply(status, mapOf("errorCode" to status, "errorText" to text, "errorDetail" to detail), mapOf("service" to "sdk-api"))
}
