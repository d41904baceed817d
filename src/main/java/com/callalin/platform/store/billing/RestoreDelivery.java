/*
 * A restore stage that asks the server for the user's restorable in-app stamps, turns each valid
 * stamp into a PaymentCompleted in-app transaction and hands the list to the next stage. execute
 * ignores its input and starts requestRestore, whose callback forwards the resulting list. Once
 * the list is built, delivery returns it as is when the delivery version is 1, and otherwise first
 * runs it through a BillingDeliverer. A missing user id or a server error yields an empty list
 * rather than null.
 */
package com.callalin.platform.store.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.store.NexonStore;
import com.callalin.platform.store.billing.request.NXToyRestoreRequest;
import com.callalin.platform.store.billing.result.NXToyRestoreResult;
import com.callalin.platform.store.internal.Utility;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

class RestoreDelivery extends RestoreProcess{
    private RestoreInfo restoreInfo;

    RestoreDelivery(RestoreInfo restoreInfo, @NonNull RestoreProcess nextProcess) {
        super(nextProcess);
        this.restoreInfo = restoreInfo;
    }

    private void delivery(LinkedList<Transaction> transactions, @NonNull DeliveryCallback callback){
        // Version 1 skips the deliverer; any other version value goes through BillingDeliverer,
        // which reports back through the same callback.
        if(NexonStore.getDeliveryVersion() == 1)
            callback.onDelivery(transactions);
        else
            new BillingDeliverer(transactions, callback::onDelivery).start();
    }

    private void requestRestore(@NonNull DeliveryCallback callback){
        // Every exit path uses this list, so the early returns send an empty list rather than
        // null.
        final LinkedList<Transaction> list = new LinkedList<>();
        final String userId = restoreInfo.getUserId();
        if(Utility.isNullOrEmpty(userId)){
            callback.onDelivery(list);
            ToyLog.dd("Parameter is invalid. userId:" + userId);
            return;
        }

        NXToyRestoreRequest request = new NXToyRestoreRequest(userId);
        NXToyRequestPostman.getInstance().postRequest(request, result -> {
            // A server error ends with the empty list, so the next stage still gets a non-null
            // value.
            if(result.errorCode != 0){
                callback.onDelivery(list);
                return;
            }

            NXToyRestoreResult restoreResult = (NXToyRestoreResult)result;
            List<NXToyRestoreResult.RestoreStamp> restore_stamps = restoreResult.restore_stamps;
            if(restore_stamps == null || restore_stamps.size() == 0){
                callback.onDelivery(list);
                return;
            }

            for(int i = 0 ; i < restore_stamps.size(); i++) {
                NXToyRestoreResult.RestoreStamp restoreStamp = restore_stamps.get(i);
                ToyLog.dd("restoreItem:" + restoreStamp);

                // A missing or nonpositive quantity becomes 1, so a stamp with quantity 0 restores
                // one item.
                final int quantity = Math.max(restoreStamp.quantity, 1);
                final String stamp_id = restoreStamp.stamp_id;
                final String stamp_token = restoreStamp.stamp_token;
                final List<String> product_ids = restoreStamp.product_ids;

                // A stamp without an id, a token or a product id cannot form a transaction and is
                // skipped; the remaining stamps are still processed.
                if(Utility.isNullOrEmpty(stamp_id) || Utility.isNullOrEmpty(stamp_token) || Utility.isNullOrEmpty(product_ids)){
                    ToyLog.e("In makeConsumedStateTransaction, Purchased Info invalid. info:" + restoreStamp);
                    continue;
                }

                // Only the first product id is used; any further ids on the stamp are ignored.
                final String nexonProductId = product_ids.get(0);

                JSONObject servicePayload = null;
                // Both payloads arrive base64-encoded and are decoded, then parsed as JSON; an
                // empty payload leaves the field null.
                if(Utility.isNotEmpty(restoreStamp.service_payload))
                    servicePayload = Utility.toJSONObject(Utility.base64DecodeStr(restoreStamp.service_payload));

                JSONObject stampParameters = null;
                if(Utility.isNotEmpty(restoreStamp.stamp_payload))
                    stampParameters = Utility.toJSONObject(Utility.base64DecodeStr(restoreStamp.stamp_payload));

                Transaction transaction = new Transaction(Transaction.State.PaymentCompleted)
                        .setProductId(nexonProductId)
                        .setProductType(Transaction.Type.Inapp)
                        .setQuantity(quantity)
                        .setStampId(stamp_id)
                        .setStampToken(stamp_token)
                        .setServicePayload(servicePayload)
                        .setStampParameters(stampParameters)
                        .setUserId(userId);
                ToyLog.dd("restore Transaction info:" + transaction);
                list.add(transaction);
            }

            // This runs after the loop even when every stamp was skipped, in which case the list
            // is empty.
            delivery(list, callback);
        });
    }

    @Override
    void execute(@Nullable LinkedList<Transaction> transactions) {
        requestRestore(restoredTransactions -> next.execute(restoredTransactions));
    }
}
