/*
 * Order step that confirms with the vendor that the transaction's product can be bought. process
 * takes the first payment product, trims its id and rejects an empty result. It then asks the
 * vendor held by NUIVendorHolder to check that id. On success the returned product is stored in
 * transaction.vendorProduct; on failure the vendor's error is rethrown to the caller.
 */
package com.callalin.platform.ui.store.billing.order.state

import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus
import com.callalin.platform.ui.store.vendor.NUIVendorHolder

internal class VendorCheckState(
    override val transaction: NUIStoreMutableTransaction,
    isRecover: Boolean = false
) : NUIOrderState {

    override val status: NUIStoreTransactionStatus = NUIStoreTransactionStatus.VendorChecked

    /**
     * When isRecover is true, the interface's default name gets a Recover prefix, so a recovered
     * check has a name of its own.
     */
    override val stateName: String = if (isRecover) {
        "Recover${super.stateName}"
    } else {
        super.stateName
    }

    override suspend fun process() {
        NUIStoreLog.dd("[Billing] Attempt to check product at vendor.")

        val paymentProduct = transaction.paymentProducts.firstOrNull() ?: throw NUIStoreErrors.billingParameterInvalidError(
            "in VendorCheckState, transaction.paymentProducts is empty."
        )
        val productId = paymentProduct.productId
        // Only the first payment product is checked. An id such as "  " trims to empty and fails
        // the next check.
        val parsedTrimProductId = productId.trim()

        if (parsedTrimProductId.isEmpty()) throw NUIStoreErrors.billingParameterInvalidError("in VendorCheckState, ProductId is empty.")

        // The product stored here is what later readers of transaction.vendorProduct see.
        NUIVendorHolder.get.vendor.checkPurchasableProduct(parsedTrimProductId).fold(
            onSuccess = { product ->
                NUIStoreLog.dd("[checkPurchasableProduct - success] product:$product")

                transaction.vendorProduct = product
            },
            onFailure = { error ->
                NUIStoreLog.dd("[checkPurchasableProduct - fail] error:$error")

                throw error as NUIStoreError
            }
        )
    }
}
