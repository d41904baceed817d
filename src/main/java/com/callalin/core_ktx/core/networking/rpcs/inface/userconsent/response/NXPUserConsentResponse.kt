/*
 * Base for user-consent replies, carrying agreement status and time; Gson reads each from a
 * camelCase or snake_case key.
 */
package com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.response

import com.google.gson.annotations.SerializedName
import com.callalin.core_ktx.core.networking.rpcs.NXPResponseBase
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.model.NXPUserConsentAgreementStatus

/**
 * Open so other consent replies extend it and inherit both fields.
 */
open class NXPUserConsentResponse(
    @field:SerializedName(value = "agreementStatus", alternate = ["agreement_status"])
    val agreementStatus: NXPUserConsentAgreementStatus = NXPUserConsentAgreementStatus.None,
    @field:SerializedName(value = "agreedAt", alternate = ["agreed_at"])
    val agreedAt: String? = null
):NXPResponseBase()
