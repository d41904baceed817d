package com.callalin.core_ktx.core.networking.interfaces;

import androidx.annotation.Nullable;

/**
 * A request whose successful response is kept and handed back instead of calling the server again.
 * Declared in Java so Kotlin callers can use both getCachedResponse() and the property cachedResponse.
 */
public interface NXPCacheable {
    /** The kept response, or null when none is kept yet. */
    @Nullable
    NXPResponse getCachedResponse();

    void setCache(NXPResponse response);

    /** Keeps the response; an implementer that keeps only some responses overrides it. */
    default void saveCacheIfNeeded(NXPResponse response) {
        setCache(response);
    }
}
