/*
 * Resolves restored transactions one at a time. It drains the given list from the front and runs
 * each entry through its own NUIOrder.
 */
package com.callalin.platform.ui.store.billing.restore

import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.billing.order.NUIOrder
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction

internal class NUICommonRestoreHelper {

    internal suspend fun resolveTransactions(mutableTransactions: MutableList<NUIStoreMutableTransaction>) {
        // Each entry is removed before it is processed, so the caller's list empties. If process
        // throws, the loop stops and the remaining entries stay in the list.
        while (mutableTransactions.isNotEmpty()) {
            // Take the first transaction out of list
            val transaction = mutableTransactions.removeFirst()

            val order = NUIOrder(transaction)

            order.process {
                NUIStoreLog.dd("[Restore] resolved transaction:$transaction")
            }
        }
    }
}
