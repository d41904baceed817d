/*
 * Order step that runs the purchase at the vendor for the transaction's first payment product.
 * process checks the trimmed product id the same way as the check step. It then calls the vendor's
 * purchaseProduct with the Activity, the trimmed id, the product's quantity and the transaction's
 * stamp and encrypted user ids. A successful result is saved in transaction.vendorPurchase, and a
 * failure is rethrown as the vendor's error.
 */
package com.callalin.platform.ui.store.billing.order.state

import android.app.Activity
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus
import com.callalin.platform.ui.store.vendor.NUIVendorHolder

internal class VendorPurchaseState(
    override val transaction: NUIStoreMutableTransaction,
    val activity: Activity
) : NUIOrderState {

    override val status: NUIStoreTransactionStatus = NUIStoreTransactionStatus.VendorPurchased

    override suspend fun process() {
        NUIStoreLog.dd("[Billing] Attempt to purchase at vendor.")

        val paymentProduct = transaction.paymentProducts.firstOrNull() ?: throw NUIStoreErrors.billingParameterInvalidError(
            "in VendorPurchaseState, transaction.paymentProducts is empty."
        )
        val productId = paymentProduct.productId
        val parsedTrimProductId = productId.trim()

        // Checked before calling the vendor, so a blank id fails with a parameter error instead of
        // reaching the purchase call.
        if (parsedTrimProductId.isEmpty()) throw NUIStoreErrors.billingParameterInvalidError("in VendorPurchaseState, ProductId is empty.")

        NUIVendorHolder.get.vendor.purchaseProduct(
            activity = activity,
            productId = parsedTrimProductId,
            quantity = paymentProduct.quantity,
            stampId = transaction.stampId,
            encryptedUserId = transaction.encryptedUserId
        ).fold(
            onSuccess = { purchase ->
                NUIStoreLog.dd("[purchaseProduct - success] purchase:$purchase")

                transaction.vendorPurchase = purchase
            },
            onFailure = { error ->
                NUIStoreLog.dd("[purchaseProduct - fail] error:$error")

                throw error as NUIStoreError
            }
        )
    }
}
