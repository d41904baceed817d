/*
 * Reports the app set id's scope and value, or an error code and message.
 */
package com.callalin.core_ktx.core.android

/**
 * Result of NXPDeviceUtil.processGetAppSetId.
 */
interface NXPDeviceListener {
    fun onSuccessGetAppSetId(scope: Int, id: String)

    fun onFailureGetAppSetId(errorCode: Int, errorMessage: String)
}
