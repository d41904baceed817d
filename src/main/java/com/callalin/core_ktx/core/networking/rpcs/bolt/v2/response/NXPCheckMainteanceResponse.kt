/*
 * Describes one maintenance window from the maintenance check. It extends the shared response base
 * and adds start and finish times, a title, integer category codes, and optional lists of OS,
 * country, game-server and package targets.
 */
package com.callalin.core_ktx.core.networking.rpcs.bolt.v2.response

import com.callalin.core_ktx.core.networking.rpcs.NXPResponseBase
import com.callalin.core_ktx.core.networking.rpcs.bolt.v2.model.NXPCheckMaintenancePackageInfo

/**
 * The array fields make the generated equals and hashCode compare those arrays by reference, not
 * by content.
 */
data class NXPCheckMainteanceResponse(
    val utc: String?,
    val startTime: Long,
    val finishTime: Long,
    val title: String?,
    val category: Int,
    val detailType: Int,
    val os: Array<String>?,
    val country: Array<String>?,
    val gameServers: Array<String>?,
    val packages: Array<NXPCheckMaintenancePackageInfo>?
) : NXPResponseBase()
