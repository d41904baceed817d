/*
 * A restore stage that turns each transaction into an order through OrderFactory, processes the
 * orders one at a time and passes the collected results to the next stage. A null or empty input
 * sends null onward.
 */
package com.callalin.platform.store.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.store.internal.Utility;

import java.util.LinkedList;

class RestoreTransactionsResolution extends RestoreProcess{
    private LinkedList<Transaction> resolvedTransactions = new LinkedList<>();

    RestoreTransactionsResolution(@NonNull RestoreProcess nextProcess) {
        super(nextProcess);
    }

    private void resolve(LinkedList<Transaction> transactions, @NonNull ResolveCallback callback){
        if(transactions == null || transactions.isEmpty()){
            callback.onResolved();
            return;
        }

        // Takes from the head of the caller's list, so the input is emptied as orders finish; the
        // next order starts only from the previous order's result callback.
        Transaction transaction = transactions.pop();
        OrderFactory.createOrder(transaction).process(result -> {
            ToyLog.dd("*** Restored - " + result);
            resolvedTransactions.add(result);
            resolve(transactions, callback);
        });
    }

    @Override
    void execute(@Nullable LinkedList<Transaction> transactions) {
        if(Utility.isNullOrEmpty(transactions)) {
            next.execute(null);
            return;
        }

        resolve(transactions, () -> next.execute(resolvedTransactions));
    }

    private interface ResolveCallback{
        void onResolved();
    }
}
