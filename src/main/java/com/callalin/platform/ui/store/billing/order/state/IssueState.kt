/*
 * Issues a stamp for the transaction's first payment product through the stamp API and stores the
 * returned stamp id and encrypted user id on the transaction. The request combines store-wide
 * values from NUIStore with per-transaction payloads. The issue type is sent as its raw value, and
 * Restore also prefixes the state name with Recover. An empty product list, an empty stamp id in
 * the reply or a failed call each ends in a thrown store error.
 */
package com.callalin.platform.ui.store.billing.order.state

import com.callalin.core_ktx.core.log.model.Store
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApi
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApiService
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampIssueType
import com.callalin.platform.ui.store.NUIStore
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.NUIStoreLog.StoreFeatureKey.StoreError
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus

internal class IssueState(override val transaction: NUIStoreMutableTransaction, private val issueType: NXPStampIssueType = NXPStampIssueType.Normal) : NUIOrderState {

    override val status: NUIStoreTransactionStatus = NUIStoreTransactionStatus.Issued
    override val stateName = if(issueType == NXPStampIssueType.Restore) { "Recover${super.stateName}" } else { super.stateName }

    override suspend fun process() {

        NUIStoreLog.dd("[Billing] Attempt to issue at stamp. issueType:${issueType}")

        // Only the first product's id and quantity are sent; any further products in the list are
        // not part of the request.
        val productInfo = transaction.paymentProducts.firstOrNull() ?: throw NUIStoreErrors.billingParameterInvalidError("in IssueState, transaction.paymentProducts is empty.")

        val sdk = NXPStampApi.Sdk(
            accessToken = NXPStampApi.SdkApi.Issue(
                ticket = NUIStore.getTicket(),
                clientId = NUIStore.getClientId(),
                packageName = NUIStore.getPackageName(),
                userId = transaction.userId,
                itemModule = "toy",
                marketId = NUIStore.getMarketType(),
                itemId = productInfo.productId,
                issueType = issueType.rawValue,
                userPayload = transaction.meta,
                servicePayload = transaction.servicePayload,
                stampPayload = transaction.stampPayload,
                inflowPath = transaction.inflowPath,
                quantity = productInfo.quantity)
        )
        NXPStampApiService().issue(sdk)
            .onSuccess {
                NUIStoreLog.dd("[issue - success] response:${it}")
                // A success reply without a stamp id counts as invalid, and throwing here leaves
                // stampId and encryptedUserId unchanged.
                if(it.stampId.isEmpty() == true) {
                    throw NUIStoreErrors.serverResponseInvalidError()
                }
                transaction.stampId = it.stampId
                transaction.encryptedUserId = it.encryptedUserId
            }
            .onFailure {
                // The failure is logged with its JSON form, then rethrown wrapped as a stamp
                // error.
                val e = (it as NXPError)
                NUIStoreLog.e(Store.BILLING, "[issue - fail]", data = mapOf(
                    StoreError to e.toJsonString().toString()
                ))
                throw NUIStoreErrors.stampError(e)
            }
    }
}
