package com.callalin.core_ktx.core.utils

object NXPApplicationInfoUtil {
    const val  INDEX_OF_SERVICE_ID = 0
    const val  INDEX_OF_CLIENT_ID = 1
    const val  INDEX_OF_GAME_ID = 2
    const val  INDEX_OF_ANALYTICS_SERVICE_ID = 3

    /**
     * The key is split on dots and trailing empty segments are dropped. At least three segments
     * are required, and an empty selected segment also throws.
     */
    fun getValueOfServiceKeyAtIndex(manifestServiceKey: String, index: Int): String {
        manifestServiceKey.split(".").dropLastWhile { it.isEmpty() }.toTypedArray().let {
            require(it.size >= 3) {
                "Check the 'com.callalin.platform.ServiceKey' meta-data in AndroidManifest.xml. format ex) 2003.NDg1MaY5dDUz.toy"
            }
            if (it[index].length > 0)
                return it[index]
            else
                throw IllegalArgumentException("Check the 'com.callalin.platform.ServiceKey' meta-data in AndroidManifest.xml. format ex) 2003.NDg1MaY5dDUz.toy")
        }
    }
}
