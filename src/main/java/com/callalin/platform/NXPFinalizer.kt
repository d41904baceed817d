package com.callalin.platform

/**
 * Releases a singleton's instance; NXPDisposalUtil calls it through each class's static finalizer field.
 */
fun interface NXPFinalizer {
    fun finalize()
}
