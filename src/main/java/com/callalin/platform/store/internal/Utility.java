/*
 * Null-safe emptiness checks: a null collection counts as empty, and a null string counts as not
 * non-empty.
 */
package com.callalin.platform.store.internal;

import java.util.Collection;

public class Utility {
	public static boolean isNullOrEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isNotEmpty(String value) {
		return value != null && !value.isEmpty();
	}
}
