/*
 * Looks up a string resource in a locale named by a code such as "ko_KR" rather than the app's
 * current one. It does this by building a second Resources over the same assets, with a
 * Configuration carrying that locale and the default display's metrics.
 */
package com.callalin.core_ktx.core.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.WindowManager
import java.util.Locale

object NXPLocalizedString {

    /**
     * Returns an empty string for resource id 0. A null or empty code uses Locale.getDefault(),
     * "ko_KR" is split into language "ko" and country "KR", and "ko" becomes a language-only
     * Locale.
     */
    fun getText(context: Context, localeCode: String?, strResourceID: Int): String {
        if (strResourceID == 0) {
            return ""
        }

        var currentLocaleCode: String? = localeCode
        if (currentLocaleCode == null || currentLocaleCode.isEmpty()) {
            currentLocaleCode = Locale.getDefault().toString()
        }

        // set locale for current locale code
        val conf = Configuration()
        if (currentLocaleCode.contains("_")) {
            val langs: List<String> =
                currentLocaleCode.split("_".toRegex()).dropLastWhile { it.isEmpty() }
            conf.locale = Locale(langs[0], langs[1])
        } else {
            conf.locale = Locale(currentLocaleCode)
        }

        // Get localized string
        val metrics = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
            defaultDisplay?.getMetrics(metrics)
        }

        val res = Resources(context.assets, metrics, conf)
        val result = res.getString(strResourceID)

        Resources(context.assets, metrics, context.resources.configuration)
        return result
    }
}
