/*
 * A restore stage that checks the vendor's subscription transactions against the subscriptions the
 * server reports for the user, and marks the matching ones as purchased. execute passes null
 * onward for a null or empty input. Otherwise it posts a get-subscriptions request with the
 * restore user id, and the response callback checks every reported subscription against every
 * transaction. A match rewrites the transaction's user id and sets its state to Purchased, and the
 * same list, changed in place, goes to the next stage. A missing user id, a nonzero error code or
 * a null subscription list sends null onward instead, so the input list is dropped.
 */
package com.callalin.platform.store.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.store.NexonStore;
import com.callalin.platform.store.billing.request.NXToyGetSubscriptionsRequest;
import com.callalin.platform.store.billing.result.NXToyGetSubscriptionsResult;
import com.callalin.platform.store.internal.Utility;

import java.util.LinkedList;
import java.util.List;

class RestoreActivatedSubscriptionSkip extends RestoreProcess {
    /**
     * Supplies the user id for the server query; it is read when the stage runs, not at
     * construction.
     */
    private RestoreInfo restoreInfo;

    RestoreActivatedSubscriptionSkip(RestoreInfo restoreInfo, @NonNull RestoreProcess nextProcess) {
        super(nextProcess);
        this.restoreInfo = restoreInfo;
    }

    @Override
    void execute(@Nullable LinkedList<Transaction> transactions) {
        if(Utility.isNullOrEmpty(transactions)){
            next.execute(null);
            return;
        }

        // The next stage receives whatever this callback is given, which may be null.
        skipSubscriptionLinkWhenActivated(transactions, vendorSubscriptionTransactions -> next.execute(vendorSubscriptionTransactions));
    }

    private void skipSubscriptionLinkWhenActivated(@NonNull LinkedList<Transaction> vendorSubscriptionTransactions,
                               @NonNull RestoreSubscriptionCallback callback) {
        String userId = restoreInfo.getUserId();
        if(Utility.isNullOrEmpty(userId)){
            callback.onRestored(null);
            ToyLog.dd("in skipSubscriptionLinkWhenActivated, Parameter is invalid. userId:" + userId);
            return;
        }

        final NXToyGetSubscriptionsRequest request = new NXToyGetSubscriptionsRequest(userId);
        NXToyRequestPostman.getInstance().postRequest(request, result -> {
            // Any nonzero error code ends the stage with null, so the vendor transactions are not
            // passed on at all.
            if(result.errorCode != 0){
                ToyLog.e("in skipSubscriptionLinkWhenActivated, stamp error:" + result.errorCode + ", " + result.errorText);
                callback.onRestored(null);
                return;
            }

            // The cast relies on this request producing a get-subscriptions result.
            final NXToyGetSubscriptionsResult getSubscriptionsResult = (NXToyGetSubscriptionsResult)result;
            final List<NXToyGetSubscriptionsResult.StampSubscription> subscriptions = getSubscriptionsResult.subscriptions;

            if (subscriptions == null) {
                callback.onRestored(null);
                ToyLog.dd("in skipSubscriptionLinkWhenActivated, stamp subscription is empty.");
                return;
            }

            // A transaction can match several subscriptions, and the last matching one sets its
            // user id.
            for (NXToyGetSubscriptionsResult.StampSubscription subscription : subscriptions) {
                ToyLog.dd("in skipSubscriptionLinkWhenActivated, stamp subscription:" + subscription);

                final String subscriptionKey = subscription.subscription_key;
                final String subscriptionUserId = subscription.user_id;

                // subscription key, user id 는 null 일 수 없음
                if (Utility.isNullOrEmpty(subscriptionKey) || Utility.isNullOrEmpty(subscriptionUserId)) {
                    ToyLog.e("In skipSubscriptionLinkWhenActivated, Subscription Info invalid. info:" + subscription);
                    continue;
                }
                for(Transaction vendorSubscriptionTransaction : vendorSubscriptionTransactions){
                    // 서버에서 내려온 subscription key 가 (packageName:originalId) 로 끝나면
                    String keySuffix = String.format("%s:%s", NexonStore.getPackageName(), vendorSubscriptionTransaction.getOriginalId());
                    // Example: with package name pkg and original id 42, the suffix is pkg:42, so
                    // a key ending in pkg:42 matches while one ending in pkg:420 does not.
                    if (!subscriptionKey.endsWith(keySuffix)) {
                        continue;
                    }
                    vendorSubscriptionTransaction.setUserId(subscriptionUserId);
                    vendorSubscriptionTransaction.setState(Transaction.State.Purchased);

                    ToyLog.i("in skipSubscriptionLinkWhenActivated, update vendor subscription transaction :" + vendorSubscriptionTransaction);
                }
            }

            // Transactions with no matching subscription are passed on unchanged, together with
            // the updated ones.
            callback.onRestored(vendorSubscriptionTransactions);
        });
    }

    private interface RestoreSubscriptionCallback{
        void onRestored(@Nullable LinkedList<Transaction> vendorSubscriptionTransactions);
    }
}
