/*
 * Declares an internal class with no members or behavior.
 */
package com.callalin.core_ktx.operate.batchnotice

internal class NXPBatchNotice
