/*
 * Wraps another order-state handler with a gate that runs before each state is passed on. process
 * labels the state by name, adding the transaction's error code for fail states, and asks
 * NUIStoreUI().checkContinue whether to go on. A false answer marks the shared transaction Failed
 * and throws instead of delegating.
 */
package com.callalin.platform.ui.store.billing.order.process

import com.callalin.platform.ui.store.NUIStoreErrors
import com.callalin.platform.ui.store.billing.order.state.isFailState
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus
import com.callalin.platform.ui.store.ui.NUIStoreUI

internal class NUIOrderProxyStateHandler(private val handler: NUIOrderStateHandler) : NUIOrderStateHandler {

    override val transaction: NUIStoreMutableTransaction = handler.transaction

    override suspend fun process(state: NUIOrderState) {
        var name = state.stateName

        if(isFailState(state)) {
            // A fail state named F whose transaction error has code 42 is labelled F(42); a fail
            // state with no error keeps its plain name.
            transaction.error?.let{ e -> name += "(${e.code})" }
        }

        if (!NUIStoreUI().checkContinue(name, false, !isFailState(state))) {
            transaction.status = NUIStoreTransactionStatus.Failed
            throw NUIStoreErrors.billingInvalidTransactionStateError("force stop in debug mode.")
        }

        handler.process(state)
    }

    override suspend fun processFail(state: NUIOrderState) {
        // Once the transaction is Failed, whether by the gate or an earlier failure, later fail
        // states are dropped without reaching the wrapped handler.
        if (transaction.status != NUIStoreTransactionStatus.Failed) {
            process(state)
        }
    }
}
