package com.callalin.core_ktx.core.utils

/**
 * Helpers that treat null as empty; getOrEmptySet copies its input into a set, so duplicates
 * collapse.
 */
object NXPCollectionsUtil {
    fun <T> getOrEmptyList(list: List<T>?): List<T> {
        return list ?: emptyList()
    }

    fun <T> getOrEmptySet(collection: Collection<T>?): Set<T> {
        return collection?.toSet() ?: setOf()
    }

    fun <T: Collection<*>> isNullOrEmpty(collection: T?): Boolean {
        return collection == null || collection.isEmpty()
    }
}
