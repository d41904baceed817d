package com.callalin.stub.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Stand-in for the SDK's servers, which are not available here (test scope only). One JDK
 * HttpServer on 127.0.0.1 at a free port; each service adds its routes (method and path pattern to
 * a handler) and answers from its data file under stubs/server/data and from what it was sent.
 * Point the SDK at it with StandInConfig(server.url).
 */
class StandInServer : AutoCloseable {
    /** One request as a handler sees it: path groups of its route, decoded query, headers, body. */
    class Call(val method: String, val path: List<String>, val query: Map<String, String>, val headers: Headers, val body: String) {
        fun json(): JsonObject = JsonParser.parseString(body.ifEmpty { "{}" }).asJsonObject
    }

    /** An answer: HTTP status, a JSON body (or raw bytes) and extra headers. */
    class Reply(val status: Int, val body: Any, val headers: Map<String, String> = emptyMap())

    private class Route(val method: String, val path: Regex, val handler: (Call) -> Reply)

    private val routes = mutableListOf<Route>()

    /** The services started, for a run to look at what one keeps. */
    val services = mutableListOf<Any>()

    inline fun <reified T> service(): T = services.filterIsInstance<T>().first()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val url: String get() = "http://127.0.0.1:${http.address.port}"

    /** Adds a route; the path pattern's groups reach the handler as Call.path. */
    fun route(method: String, path: String, handler: (Call) -> Reply) {
        routes += Route(method, Regex(path), handler)
    }

    fun start(): StandInServer {
        http.createContext("/") { exchange -> try { answer(exchange) } finally { exchange.close() } }
        http.start()
        return this
    }

    override fun close() = http.stop(0)

    private fun answer(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.rawPath
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            val (key, value) = (it.split("=", limit = 2) + "").take(2)
            decode(key) to decode(value)
        }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val reply = routes.firstNotNullOfOrNull { route ->
            route.path.matchEntire(path)?.takeIf { route.method == method }?.let { match ->
                route.handler(Call(method, match.groupValues.drop(1), query, exchange.requestHeaders, body))
            }
        } ?: error(404, 404, "Not found", "No route for $method $path")
        val bytes = reply.body as? ByteArray ?: gson.toJson(reply.body).toByteArray()
        reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        if ("Content-Type" !in reply.headers) exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun decode(text: String) = URLDecoder.decode(text, "UTF-8")

    companion object {
        val gson = GsonBuilder().disableHtmlEscaping().create()

        /** Data files live beside the sources; tests and runs start in the project directory. */
        fun data(name: String): JsonObject = JsonParser.parseString(File("stubs/server/data", name).readText()).asJsonObject

        /** An error body in the form the SDK's NXPError reads. */
        fun error(status: Int, errorCode: Int, errorText: String, errorDetail: String) = Reply(status, mapOf(
            "errorCode" to errorCode, "errorText" to errorText, "errorDetail" to errorDetail))

        /** Starts the stand-in with every service's routes. */
        fun start(): StandInServer = StandInServer().apply {
            services.addAll(listOf(CommunityService(this), ConsentService(this), PushService(this), GtableService(this), WebPageService(this)))
        }.start()
    }
}
