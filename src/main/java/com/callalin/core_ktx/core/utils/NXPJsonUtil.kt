/*
 * Wraps Gson for the SDK. Three lazily built Gson instances differ only in whether they write
 * nulls and pretty-print; all three turn HTML escaping off and register adapters so org.json
 * JSONObject values pass through Gson as real JSON. The toJsonString methods pick one of these
 * instances. The field getters return "" or -1 in place of missing values. Every fromObject
 * overload reads through serializeNullsGson. The string-to-string reformatters hand back their
 * input unchanged when it is not a JSON object.
 */
package com.callalin.core_ktx.core.utils

import androidx.collection.ArrayMap

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import org.json.JSONException
import org.json.JSONObject

object NXPJsonUtil {

    /**
     * serializeNulls writes null fields as "key": null instead of leaving them out.
     */
    private val serializeNullsGson by lazy {
        val gsonBuilder = GsonBuilder()
        // These adapters make JSONObject values read and write as their JSON content instead of
        // the class's reflective internals.
        gsonBuilder.registerTypeAdapter(JSONObject::class.java, JSONObjectDeserializer())
        gsonBuilder.registerTypeAdapter(JSONObject::class.java, JSONObjectSerializer())
        gsonBuilder
            .disableHtmlEscaping()
            .serializeNulls()
            .create()
    }

    /**
     * Unlike the other two, this instance leaves null fields out of its output.
     */
    private val defaultGson by lazy {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(JSONObject::class.java, JSONObjectDeserializer())
        gsonBuilder.registerTypeAdapter(JSONObject::class.java, JSONObjectSerializer())
        gsonBuilder
            .disableHtmlEscaping()
            .create()
    }

    private val prettyGson by lazy {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(JSONObject::class.java, JSONObjectDeserializer())
        gsonBuilder.registerTypeAdapter(JSONObject::class.java, JSONObjectSerializer())
        gsonBuilder
            .disableHtmlEscaping()
            .serializeNulls()
            .setPrettyPrinting()
            .create()
    }

    /**
     * Returns null unless the text parses to a JSON object. Null, arrays, primitives and malformed
     * text all give null.
     */
    fun fromJsonString(jsonString: String?): JsonObject? {
        val parser = JsonParser()
        try {
            // A null string returns null before any parsing.
            val jsonElement = parser.parse(jsonString ?: return null)
            if (jsonElement != null && jsonElement.isJsonObject && !jsonElement.isJsonNull) {
                return jsonElement.asJsonObject
            }
        }
        catch (e : JsonParseException){
        }
        return null
    }

    fun toJsonString(`object`: Any?): String? {
        return serializeNullsGson.toJson(`object`)
    }

    fun toDefaultJsonString(`object`: Any?): String? {
        return defaultGson.toJson(`object`)
    }

    fun toPrettyPrintingJsonString(`object`: Any?): String {
        return prettyGson.toJson(`object`)
    }

    /**
     * Reformats object text through defaultGson, so for example {"a":null,"b":1} becomes {"b":1}.
     * Arrays, primitives and malformed text hit the caught exception and come back unchanged.
     */
    fun toDefaultJsonString(jsonString: String?): String? {
        var defaultString = jsonString
        try {
            var element = JsonParser().parse(defaultString)
            val jsonObject = element.asJsonObject
            defaultString = defaultGson.toJson(jsonObject)
        } catch (e: Exception) {
        }
        return defaultString
    }

    /**
     * Same fallback as the default variant, but nulls are kept and the output is indented.
     */
    fun toPrettyPrintingJsonString(jsonString: String?): String? {
        var prettyPrintedString = jsonString
        try {
            var element = JsonParser().parse(prettyPrintedString)
            val jsonObject = element.asJsonObject
            prettyPrintedString = prettyGson.toJson(jsonObject)
        } catch (e: Exception) {
        }
        return prettyPrintedString
    }

    fun toJsonString(`object`: Any?, typeOfSrc: Type?): String? {
        return serializeNullsGson.toJson(`object`, typeOfSrc)
    }

    /**
     * Returns "" for a null object, a missing key, a JSON null, or a value Gson can't read as a
     * String.
     */
    fun getStringFromJsonObject(jsonObject: JsonObject?, key: String?): String {
        var ret = ""
        if (jsonObject == null) {
            return ret
        }
        val element = jsonObject.get(key)
        if (element != null && !element.isJsonNull) {
            try {
                // Gson's String adapter also reads numbers and booleans, so 5 gives "5". An object
                // or array value throws and leaves "".
                ret = fromObject(element, String::class.java)
            }
            catch (e : JsonSyntaxException){
            }
        }
        return ret
    }

    /**
     * Returns -1 for a null object, a missing key, a JSON null, or a non-integer value. A stored
     * -1 therefore looks the same as a missing one.
     */
    fun getIntFromJsonObject(jsonObject: JsonObject?, key: String?): Int? {
        var ret: Int? = -1
        if (jsonObject == null) {
            return ret
        }
        val element = jsonObject.get(key)
        if (element != null && !element.isJsonNull) {
            try {
                // Gson's int adapter also accepts a quoted number, so "7" gives 7. A value like
                // 5.5 throws and leaves -1.
                ret = fromObject(element, Int::class.javaPrimitiveType!!)
            }
            catch (e : JsonSyntaxException){
            }
        }
        return ret
    }

    /**
     * The serializeNulls setting only affects writing, so all four readers parse the same way as a
     * default Gson would.
     */
    fun <T> fromObject(json: String?, clazz: Class<T>?): T {
        return serializeNullsGson.fromJson(json, clazz)
    }

    fun <T> fromObject(json: JsonElement?, clazz: Class<T>?): T {
        return serializeNullsGson.fromJson(json, clazz)
    }

    fun <T> fromObject(json: String?, typeOfT: Type?): T {
        return serializeNullsGson.fromJson(json, typeOfT)
    }

    fun <T> fromObject(json: JsonElement?, typeOfT: Type?): T {
        return serializeNullsGson.fromJson(json, typeOfT)
    }

    /**
     * Turns the element back into text and reparses it with org.json. Arrays and primitives fail
     * that parse and give an empty JSONObject.
     */
    class JSONObjectDeserializer : JsonDeserializer<JSONObject> {
        override fun deserialize(
            jsonElement: JsonElement,
            type: Type,
            jsonDeserializationContext: JsonDeserializationContext
        )
                : JSONObject {
            return try {
                JSONObject(jsonElement.toString())
            } catch (e: JSONException) {
                JSONObject()
            }

        }
    }

    /**
     * Converts the JSONObject's text into an ArrayMap with a plain Gson, then lets the calling
     * context serialize the map, so the output follows that Gson's null and pretty-print settings.
     * Plain Gson reads numbers as Double, so {"n":1} is written as {"n":1.0}. Any failure is
     * written as {}.
     */
    class JSONObjectSerializer : JsonSerializer<JSONObject> {
        override
        fun serialize(
            jsonObject: JSONObject,
            type: Type,
            jsonSerializationContext: JsonSerializationContext
        )
                : JsonElement {

            return try {
                // The anonymous TypeToken subclass captures the generic map type for fromJson.
                val arrayMapType = object : TypeToken<ArrayMap<String?, Any?>>() {}.type
                jsonSerializationContext.serialize(Gson().fromJson<ArrayMap<String?, Any?>>(jsonObject.toString(), arrayMapType))
            } catch (e: Exception) {
                jsonSerializationContext.serialize(ArrayMap<String?, Any?>())
            }
        }
    }

}
