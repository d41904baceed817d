package com.callalin.stub.server

import java.io.File

/**
 * Static web pages (test scope): GET /web/<name>.html answers the file of that name under
 * stubs/server/data/web as HTML, and the Arena server's /terms and /privacy answer terms.html and
 * privacy.html.
 */
class WebPageService(server: StandInServer) {
    init {
        server.route("GET", "/web/([\\w-]+\\.html)") { page(it.path[0]) }
        server.route("GET", "/(terms|privacy)") { page("${it.path[0]}.html") }
    }

    private fun page(name: String): StandInServer.Reply {
        val page = File("stubs/server/data/web", name)
        return if (page.isFile) StandInServer.Reply(200, page.readBytes(), mapOf("Content-Type" to "text/html; charset=utf-8"))
        else StandInServer.error(404, 404, "Not found", "No page $name")
    }
}
