package com.callalin.stub.server

import com.callalin.stub.server.StandInServer.Call
import com.callalin.stub.server.StandInServer.Companion.error
import com.callalin.stub.server.StandInServer.Reply
import com.google.gson.JsonObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/**
 * The community server's two reads, from data/community.json (communities, boards, banners, users
 * and threads): the community for a client and country, and the threads of a board (or, for a
 * community id, of all its boards), a page at a time. It also serves the banners' images: a PNG of
 * the size and colour its path names.
 */
class CommunityService(private val server: StandInServer) {
    private val data = StandInServer.data("community.json")
    private val communities = data.getAsJsonArray("communities").map { it.asJsonObject }
    private val boards = data.getAsJsonArray("boards").map { it.asJsonObject }
    private val banners = data.getAsJsonArray("banners").map { it.asJsonObject }
    private val users = data.getAsJsonArray("users").map { it.asJsonObject }
    private val threads = data.getAsJsonArray("threads").map { it.asJsonObject }

    init {
        server.route("GET", "/api/v1/community") { community(it) }
        server.route("GET", "/api/v1/board/([^/]+)/threads") { threads(it) }
        server.route("GET", "/images/(\\d+)x(\\d+)/([0-9a-f]{6})\\.png") { image(it) }
    }

    private fun community(call: Call): Reply {
        val clientId = call.query["clientId"].orEmpty()
        val countryCode = call.query["countryCode"].orEmpty()
        val moveId = call.query["moveId"]?.toLongOrNull() ?: 0L
        val ofClient = communities.filter { it.string("clientId") == clientId }
        if (ofClient.isEmpty()) return error(404, 404, "Not found", "No community for client '$clientId'")
        val community = if (moveId > 0) {
            ofClient.find { it.long("communityId") == moveId }
                ?: return error(404, 404, "Not found", "Community $moveId is not one of client '$clientId'")
        } else {
            ofClient.find { c -> c.getAsJsonArray("countryCodes").any { it.asString.equals(countryCode, true) } }
                // Understood but not served: the server answers 200 with its own error code.
                ?: return Reply(200, mapOf("errorCode" to NOT_SERVICED, "errorText" to "Not serviced",
                    "errorDetail" to "No community of client '$clientId' serves country '$countryCode'"))
        }
        val communityId = community.long("communityId")
        val places = community.getAsJsonArray("places").map { it.asJsonObject }
        val home = mutableMapOf<String, Any>("communityId" to communityId, "communityHomeType" to community.string("communityHomeType"))
        places.forEachIndexed { index, place ->
            val bannerIds = place.getAsJsonArray("bannerIds").map { it.asLong }
            home["place${index + 1}"] = mapOf(
                "banners" to banners.filter { it.long("bannerId") in bannerIds }.map { it.withImagesAt(server.url) },
                "threads" to threadsOf(place.long("boardId")).take(place.get("threadCount").asInt)
            )
        }
        return Reply(200, mapOf(
            "errorCode" to 0,
            "communityId" to communityId,
            "userTitle" to community.string("userTitle"),
            "languageCode" to community.string("languageCode"),
            "countryCodes" to community.get("countryCodes"),
            "alias" to community.string("alias"),
            "communityHome" to home,
            "regionChangeList" to ofClient.filter { it !== community }.map { other ->
                REGION_FIELDS.associateWith { other.get(it) }
            }
        ))
    }

    private fun threads(call: Call): Reply {
        val boardId = call.path[0].toLongOrNull()
        // A community id in the board's place stands for all the community's boards.
        val ofBoards = boards.filter { it.long("boardId") == boardId }.ifEmpty { boards.filter { it.long("communityId") == boardId } }
        val board = ofBoards.firstOrNull() ?: return error(404, 404, "Not found", "No board '${call.path[0]}'")
        val paginationType = call.query["paginationType"] ?: "MORE"
        val pageSize = call.query["pageSize"]?.let { it.toIntOrNull()?.takeIf { size -> size > 0 } ?: return badRequest("pageSize '$it'") } ?: 25
        val keywords = call.query["keywords"]
        val matching = ofBoards.flatMap { threadsOf(it.long("boardId")) }.sortedByDescending { it["threadId"] as Long }.filter { thread ->
            keywords == null || when (call.query["searchKeywordType"] ?: "TITLE") {
                "TITLE" -> thread["title"] as String
                "NICKNAME" -> (thread["user"] as JsonObject?)?.string("nickname").orEmpty()
                else -> return badRequest("searchKeywordType '${call.query["searchKeywordType"]}'")
            }.contains(keywords, ignoreCase = true)
        }
        val page = when (paginationType) {
            // MORE: the page after the last key the client saw (threads run newest first).
            "MORE" -> {
                val lastKey = call.query["lastKey"]?.split(",")?.map { it.trim().toLongOrNull() ?: return badRequest("lastKey '$it'") }
                matching.filter { lastKey == null || (it["threadId"] as Long) < lastKey.last() }.take(pageSize)
            }
            // PAGE: pages are counted from 1.
            "PAGE" -> {
                val pageNo = call.query["pageNo"]?.let { it.toIntOrNull()?.takeIf { no -> no > 0 } ?: return badRequest("pageNo '$it'") } ?: 1
                matching.drop((pageNo - 1) * pageSize).take(pageSize)
            }
            else -> return badRequest("paginationType '$paginationType'")
        }
        return Reply(200, mapOf(
            "errorCode" to 0,
            "threads" to page,
            "totalElements" to matching.size,
            "totalPages" to (matching.size + pageSize - 1) / pageSize,
            "numberOfElements" to page.size,
            "boardTitle" to board.string("title")
        ))
    }

    private fun image(call: Call): Reply {
        val (width, height, colour) = call.path
        val image = BufferedImage(width.toInt(), height.toInt(), BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color(colour.toInt(16)); fillRect(0, 0, image.width, image.height); dispose() }
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        return Reply(200, png, mapOf("Content-Type" to "image/png"))
    }

    /** The banner with its image paths made into addresses on this server. */
    private fun JsonObject.withImagesAt(url: String) = deepCopy().apply {
        IMAGE_FIELDS.filter { has(it) }.forEach { addProperty(it, url + get(it).asString) }
    }

    /** A board's threads, newest first, each with its board title and its author. */
    private fun threadsOf(boardId: Long): List<Map<String, Any?>> {
        val boardTitle = boards.find { it.long("boardId") == boardId }?.string("title")
        return threads.filter { it.long("boardId") == boardId }.sortedByDescending { it.long("threadId") }.map { thread ->
            mapOf(
                "threadId" to thread.long("threadId"),
                "boardId" to boardId,
                "boardTitle" to boardTitle,
                "title" to thread.string("title"),
                "headlineName" to thread.get("headlineName")?.takeIf { !it.isJsonNull }?.asString,
                "user" to users.find { it.long("userId") == thread.long("userId") },
                "createDate" to thread.string("createDate")
            )
        }
    }

    private fun badRequest(what: String) = error(400, 400, "Bad request", "Invalid $what")

    private fun JsonObject.string(name: String): String = get(name).asString
    private fun JsonObject.long(name: String): Long = get(name).asLong

    private companion object {
        const val NOT_SERVICED = 2001
        val IMAGE_FIELDS = listOf("verticalImageUrl", "horizontalImageUrl")
        val REGION_FIELDS = listOf("communityId", "userTitle", "communityType", "countryCodes", "alias",
            "languageCode", "gaCode", "stickerUseYn", "sdkFooterYn")
    }
}
