/*
 * Holds the app set ID and scope; reading an unset ID returns an empty string.
 */
package com.callalin.core_ktx.core.android

object NXPDevice {

    var appSetId: String? = null
        get() {
            return field ?: ""
        }

     var appSetScope: Int = -1

    fun setAppSetIdInfo(scope: Int, id: String) {
        this.appSetScope = scope
        this.appSetId = id
    }
}
