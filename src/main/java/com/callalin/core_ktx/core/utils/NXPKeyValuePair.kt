/*
 * Mutable pair whose key and value can both be reassigned.
 */
package com.callalin.core_ktx.core.utils

class NXPKeyValuePair<TKey, TValue>(var key: TKey, var value: TValue) {
}
