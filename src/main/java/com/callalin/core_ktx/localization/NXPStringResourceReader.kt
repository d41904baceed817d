package com.callalin.core_ktx.localization

import androidx.annotation.StringRes

/**
 * Reads Android string resources by id, either in the current locale or in a locale code given in
 * NXPLocale format.
 */
interface NXPStringResourceReader
{

    /**
     * Get string from resource bundle.
     *
     * @param resourceId id of string
     * @return retrieved string
     */
    fun getString(@StringRes resourceId: Int): String

    /**
     * Get string from resource bundle by locale
     *
     * @param resourceId id of string
     * @param locale to retrieve string with NXPLocale format
     * @return retrieved string
     */
    fun getString(@StringRes resourceId: Int, locale: String): String
}
