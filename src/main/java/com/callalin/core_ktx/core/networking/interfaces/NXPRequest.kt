/*
 * Describes an HTTP call as an interface and turns it into an OkHttp Call. asOKHttpCall builds the
 * client from the request itself and adds query parameters from requestValues for methods that
 * have no body. For methods with a body, requestValues is sent as JSON, or as encrypted bytes when
 * the request is also NXPEncryptable. The headers and the JSON of requestValues are logged, and
 * the Call is returned without being executed.
 */
package com.callalin.core_ktx.core.networking.interfaces

import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.NXPOkHttpClient
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import okhttp3.Call
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.http.HttpMethod
import java.net.URLEncoder

interface NXPRequest {
    val baseUrl: String
    val path: String
    val pathVariable: List<Pair<String, String>>?
    val headers: MutableMap<String, Any>?
    val additionalHeaders: MutableMap<String, Any>?
    val requestValues: Map<String, Any?>?

    val contentType: String get() = "application/json; charset=utf-8"
    val httpMethod: NXPHttpMethod get() = NXPHttpMethod.POST

}

/**
 * NXPRequest를 OkHttp의 Call 객체로 변환합니다.
 *
 */
fun NXPRequest.asOKHttpCall(): Call {
    val okHttpClient = NXPOkHttpClient(this).build()
    val url = baseUrl + path + assembledParameters()
    // additionalHeaders are copied into headers, changing that map in place, and only when headers
    // is not null.
    headers?.let {
        additionalHeaders?.let { additionalHeaders ->
            it.putAll(additionalHeaders)
        }
    }
    val builder = Request.Builder() // builder 설정
    builder.url(url)
        .method(
            httpMethod.name,
            // body는 body를 갖는 method에서만 설정합니다.
            if (HttpMethod.permitsRequestBody(httpMethod.name)) {
                // A null requestValues gives a null body.
                getEncryptedBody()?.let {
                    it.toRequestBody(null, 0, it.size) // extension
                }
            } else {
                null
            }
        )
    val request = builder.build() // build

    // Log
    val urlLog = "${httpMethod.toString()} $url"
    val headerLog = "header:${headers}"
    val bodyLog = if (httpMethod == NXPHttpMethod.POST) "body: ${NXPJsonUtil.toJsonString(requestValues)}" else ""
    val logMessage = "### HTTPRequest : \n${urlLog}\n${headerLog}\n${bodyLog}"

    ToyLog.dd(logMessage)

    return okHttpClient.newCall(request)
}

/**
 * Methods that permit a body, such as POST, get "", so their values travel only in the body.
 */
fun NXPRequest.assembledParameters(): String {
    // post method 에서는 사용되지 않도록 체크합니다.
    if (HttpMethod.permitsRequestBody(httpMethod.name)) {
        ToyLog.dd("${this::class.simpleName}(${httpMethod.name}) does not require url parameters")
        return ""
    }
    var parameters = ""
    // Each key and value is URL-encoded, so {a=1, b=x y} gives "?a=1&b=x+y". A null or empty map
    // gives "".
    requestValues?.entries?.iterator()?.withIndex()?.forEach { (index, entry) ->
        parameters += ((if (index == 0) "?" else "&") + URLEncoder.encode(entry.key, "UTF-8") + "=" + URLEncoder.encode(entry.value.toString(), "UTF-8"))
    }

    return parameters
}

fun NXPRequest.assembledPaths(): String {
    var paths = ""
    // Pairs are joined as first/second with a slash between pairs and none at the end, so
    // [(a,1),(b,2)] gives "a/1/b/2"; a null or empty list gives "".
    pathVariable?.forEachIndexed { index, entry ->
        paths += if (index != pathVariable!!.size - 1) "${entry.first}/${entry.second}/" else "${entry.first}/${entry.second}"
    }

    return paths
}

fun NXPRequest.getEncryptedBody(): ByteArray? {
    return requestValues?.let {
        // NXPEncryptable requests take their bytes from encryptData, and others send their JSON
        // text as UTF-8 bytes.
        if (this is NXPEncryptable) {
            encryptData(it)
        } else {
            NXPJsonUtil.toJsonString(it)!!.toByteArray()
        }
    }
}
