package com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.model

/**
 * A user's answer for a placement: None when not agreed, Unknown when there is no answer on
 * record, Agree when agreed. value is the number the consent screens keep.
 */
enum class NXPUserConsentAgreementStatus(val value: Int) {
    None(0),
    Unknown(1),
    Agree(2)
}
