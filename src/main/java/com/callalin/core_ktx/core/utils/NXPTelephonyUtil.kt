/*
 * Reads the line-1 phone number, the network operator name, and the MCC and MNC from the
 * TelephonyManager. A fresh manager is fetched from the context on every call, and no state is
 * kept between calls. The MCC and MNC come from splitting the SIM operator string: its first three
 * characters, then the rest.
 */
package com.callalin.core_ktx.core.utils

import android.content.Context
import android.telephony.TelephonyManager
import com.callalin.core_ktx.core.log.ToyLog

internal object NXPTelephonyUtil {

    /**
     * 해당 사용자의 전화번호를 반환한다.
     *
     * @param context
     * @return
     */
    @Suppress("DEPRECATION")
    fun getPhoneNumber(context: Context): String {
        val telephoneMgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        var phoneNumber = ""

        // Without the needed phone permission the getter throws SecurityException, and the result
        // stays ""; a null number also maps to "".
        try {
            phoneNumber = telephoneMgr.line1Number ?: ""
        } catch (e: SecurityException) {
            ToyLog.e("SecurityException occurred while calling the getLine1Number method.")
        }

        ToyLog.dd("getPhoneNumber:$phoneNumber")

        return phoneNumber
    }

    fun getNetworkOperatorName(context: Context): String {
        val telephoneMgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephoneMgr.networkOperatorName ?: ""
    }

    /**
     * 국가 코드 3자리
     *
     * @param context
     * @return
     */
    fun getMcc(context: Context): String? {
        val telephoneMgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simOperator = telephoneMgr.simOperator
        // Example: a SIM operator of "12345" gives MCC "123"; anything shorter than three
        // characters, or null, gives null.
        return if (simOperator != null && simOperator.length >= 3) {
            if (simOperator.length == 3) simOperator else simOperator.substring(0, 3)
        } else {
            null
        }
    }

    /**
     * 이동통신사업자 코드
     *
     * @param context
     * @return
     */
    fun getMnc(context: Context): String? {
        val telephoneMgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simOperator: String? = telephoneMgr.simOperator
        // Needs at least five characters: "12345" gives "45" and "123456" gives "456", while
        // "1234" gives null.
        return if (simOperator != null && simOperator.length >= 5) simOperator.substring(3) else null
    }
}
