/*
 * A restore stage that queries the current vendor for in-app purchases and converts every one into
 * an Inapp transaction for the next stage. execute calls queryPurchases. An empty result sends
 * null onward; otherwise createTransaction builds one transaction per purchase, in the same order.
 * Purchases the vendor reports as promotion purchases start in RecoverInitialized and carry the
 * restore info's service payload, meta and stamp parameters. The rest start in VendorPurchased,
 * with a stamp id read from the developer payload, and both kinds take the user id from the
 * restore info.
 */
package com.callalin.platform.store.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.store.internal.Utility;
import com.callalin.platform.store.vendor.VendorHolder;
import com.callalin.platform.store.vendor.interfaces.PurchaseInterface;
import com.callalin.platform.store.vendor.interfaces.VendorInterface;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RestoreTransactionsCreator extends RestoreProcess {
    private final RestoreInfo restoreInfo;

    RestoreTransactionsCreator(final RestoreInfo restoreInfo, @NonNull RestoreProcess nextProcess) {
        super(nextProcess);
        this.restoreInfo = restoreInfo;
    }

    private LinkedList<Transaction> createTransaction(List<PurchaseInterface> vendorPaymentTransactions) {
        final LinkedList<Transaction> inappTransactions = new LinkedList<>();
        // Read once and applied to every transaction in both branches.
        final String userId = restoreInfo.getUserId();
        for(PurchaseInterface vendorTransaction : vendorPaymentTransactions) {
            String developerPayload = vendorTransaction.getDeveloperPayload();

            VendorInterface vendor = VendorHolder.get();
            // Computed for every purchase but used only in the non-promotion branch.
            String stampIdFromDeveloperPayload = vendor.getStampIdFromDeveloperPayload(developerPayload);

            Transaction transaction;
            // No purchase is skipped here, unlike in the subscription stage, so the output has the
            // same size as the input.
            if (vendor.isPromotionPurchase(vendorTransaction)) {
                ToyLog.i("In restorePayment, promotion purchase type!!!");
                transaction = new Transaction(Transaction.State.RecoverInitialized)
                        .setProductId(vendorTransaction.getProductId())
                        .setProductType(Transaction.Type.Inapp)
                        .setUserId(userId)
                        .setQuantity(vendorTransaction.getQuantity())
                        .setPurchaseData(vendorTransaction.getPurchaseData())
                        .setConsumeToken(vendorTransaction.getConsumeToken())
                        .setServicePayload(restoreInfo.getServicePayload())
                        .setMeta(restoreInfo.getMeta())
                        .setStampParameters(getStampParameters(restoreInfo));

            } else {
                transaction = new Transaction(Transaction.State.VendorPurchased)
                        .setProductId(vendorTransaction.getProductId())
                        .setProductType(Transaction.Type.Inapp)
                        .setStampId(stampIdFromDeveloperPayload)
                        .setUserId(userId)
                        .setQuantity(vendorTransaction.getQuantity())
                        .setPurchaseData(vendorTransaction.getPurchaseData())
                        .setConsumeToken(vendorTransaction.getConsumeToken());
            }

            ToyLog.i("In restorePayment, Vendor Purchase Transaction:" + transaction);
            inappTransactions.add(transaction);
        }
        return inappTransactions;
    }

    /**
     * Returns an empty JSONObject rather than null when the character id is null or empty; with id
     * c1 it holds character_id set to c1.
     */
    private static JSONObject getStampParameters(RestoreInfo restoreInfo) {
        final String characterId = restoreInfo.getCharacterId();
        JSONObject parameters = new JSONObject();

        try {
            if(Utility.isNotEmpty(characterId))
                parameters.put("character_id", characterId);
        } catch (JSONException e) {
            ToyLog.dd("getStampParameters exception:" + e.getMessage());
        }

        return parameters;
    }

    @Override
    void execute(@Nullable LinkedList<Transaction> transactions) {
        VendorInterface vendor = VendorHolder.get();
        vendor.queryPurchases(purchases -> {
            // An empty purchase list sends null, not an empty list, to the next stage.
            if(purchases.isEmpty()){
                ToyLog.dd("In restorePayment, Restore purchases is empty.");
                next.execute(null);
                return;
            }
            ToyLog.i("In restorePayment, Vendor Purchase Restore. purchases:" + purchases, "restoreInfo", restoreInfo);
            final LinkedList<Transaction> inappTransactions = createTransaction(purchases);
            // The next stage runs from inside the vendor callback, so it starts only once the
            // query has answered.
            next.execute(inappTransactions);
        });
    }
}
