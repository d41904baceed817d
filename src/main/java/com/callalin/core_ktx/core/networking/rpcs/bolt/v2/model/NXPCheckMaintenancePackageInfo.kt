/*
 * Maintenance package entry holding two nullable strings, mk and pkg.
 */
package com.callalin.core_ktx.core.networking.rpcs.bolt.v2.model

data class NXPCheckMaintenancePackageInfo(
    val mk: String?,
    val pkg: String?
)
