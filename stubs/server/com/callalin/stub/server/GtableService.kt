package com.callalin.stub.server

import com.callalin.stub.server.StandInServer.Call
import com.callalin.stub.server.StandInServer.Reply

/**
 * The Gtable server: the game table of each service from data/gtable.json. An unknown service gets
 * the gateway's error body.
 */
class GtableService(server: StandInServer) {
    private val tables = StandInServer.data("gtable.json").getAsJsonObject("services")

    init {
        server.route("GET", "/v1/gtable") { gtable(it) }
    }

    private fun gtable(call: Call): Reply {
        val serviceId = call.query["serviceId"].orEmpty()
        val table = tables.get(serviceId)
            ?: return Reply(404, mapOf("error" to mapOf("errorCode" to 404, "errorText" to "Not found",
                "errorDetail" to "No gtable for service '$serviceId'")))
        return Reply(200, mapOf("errorCode" to 0, "gtable" to table))
    }
}
