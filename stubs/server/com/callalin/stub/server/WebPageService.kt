package com.callalin.stub.server

import java.io.File

/**
 * Static web pages for the SDK's web dialog (test scope): GET /web/<name>.html answers the file of
 * that name under stubs/server/data/web as HTML.
 */
class WebPageService(server: StandInServer) {
    init {
        server.route("GET", "/web/([\\w-]+\\.html)") { call ->
            val page = File("stubs/server/data/web", call.path[0])
            if (page.isFile) StandInServer.Reply(200, page.readBytes(), mapOf("Content-Type" to "text/html; charset=utf-8"))
            else StandInServer.error(404, 404, "Not found", "No page ${call.path[0]}")
        }
    }
}
