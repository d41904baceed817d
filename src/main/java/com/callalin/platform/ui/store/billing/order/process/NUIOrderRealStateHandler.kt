/*
 * Runs one order state against a transaction and notifies NUIStoreBillingProcessor before and
 * after it. Each log line is tagged with a per-instance serial number. The transaction status is
 * copied from the state only after state.process() returns, so a throwing state leaves the status
 * unchanged and skips didProcess.
 */
package com.callalin.platform.ui.store.billing.order.process

import com.callalin.platform.ui.store.NUIStoreBillingProcessor
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction

internal class NUIOrderRealStateHandler(override var transaction: NUIStoreMutableTransaction) : NUIOrderStateHandler{

    private companion object {
        /**
         * Shared by all instances and starting at 1111: each new handler takes the current value,
         * then advances it, so the first two handlers log as Billing#1111 and Billing#1112.
         */
        var globalSerialNumberCounter: UInt = 1111U
        fun generateSerialNumber(): UInt {
            val serialNumber = globalSerialNumberCounter
            ++globalSerialNumberCounter
            return serialNumber
        }
    }

    private val loggerSerialNumber: UInt = Companion.generateSerialNumber()

    override suspend fun process(state: NUIOrderState) {
        NUIStoreLog.dd("[Billing#$loggerSerialNumber] ${state.stateName} will process.")
        NUIStoreLog.dd("transaction:$transaction")

        NUIStoreBillingProcessor.willProcess(state.status, transaction.get())
        state.process()
        transaction.status = state.status

        NUIStoreLog.dd("[Billing#$loggerSerialNumber] ${state.stateName} did process.")
        NUIStoreBillingProcessor.didProcess(state.status, transaction.get())
    }

    override suspend fun processFail(state: NUIOrderState) {
        process(state)
    }
}
