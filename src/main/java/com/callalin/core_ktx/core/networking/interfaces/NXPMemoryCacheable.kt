package com.callalin.core_ktx.core.networking.interfaces

interface NXPMemoryCacheable : NXPCacheable {
    /**
     * One map is shared by every implementer, so cache keys must not collide. Iteration keeps
     * insertion order.
     */
    companion object {
        // memory cache를 위한 Map 인스턴스를 제공합니다.
        val memoryCachedResults = LinkedHashMap<String, Any?>()
    }
}
