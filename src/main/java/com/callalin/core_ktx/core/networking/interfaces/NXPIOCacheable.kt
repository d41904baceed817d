package com.callalin.core_ktx.core.networking.interfaces

import com.callalin.core_ktx.core.utils.preference.NXPCommonPreferenceController

/**
 * NXPIOCacheable 생성 가능 Model에 default 캐시 접근자를 제공합니다.
 */

internal interface NXPIOCacheable : NXPCacheable {
    /**
     * Returns the shared singleton by default. Override it to use another controller.
     */
    fun getPreferenceController(): NXPCommonPreferenceController {
        return NXPCommonPreferenceController
    }
}
