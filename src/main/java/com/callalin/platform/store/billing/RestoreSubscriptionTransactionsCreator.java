/*
 * A restore stage that queries the current vendor for subscription purchases and converts each one
 * into a Subscription transaction for the next stage. execute first checks that the vendor
 * implements the subscription interface; if it does not, or if the query returns no purchases, the
 * next stage gets null. createTransaction keeps only purchases that implement
 * SubscriptionPurchaseInterface, and it branches on whether the vendor calls a purchase a
 * promotion purchase. Promotion purchases start in RecoverInitialized and take the user id,
 * service payload, meta and stamp parameters from the restore info. Other purchases start in
 * VendorPurchased, with a stamp id taken from the developer payload.
 */
package com.callalin.platform.store.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.store.internal.Utility;
import com.callalin.platform.store.vendor.VendorHolder;
import com.callalin.platform.store.vendor.interfaces.PurchaseInterface;
import com.callalin.platform.store.vendor.interfaces.SubscriptionPurchaseInterface;
import com.callalin.platform.store.vendor.interfaces.VendorInterface;
import com.callalin.platform.store.vendor.interfaces.VendorSubscriptionInterface;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RestoreSubscriptionTransactionsCreator extends RestoreProcess{
    /**
     * Read only for promotion purchases and for logging.
     */
    private final RestoreInfo restoreInfo;

    RestoreSubscriptionTransactionsCreator(final RestoreInfo restoreInfo, @NonNull RestoreProcess nextProcess) {
        super(nextProcess);
        this.restoreInfo = restoreInfo;
    }

    private LinkedList<Transaction> createTransaction(List<PurchaseInterface> purchases) {
        final LinkedList<Transaction> transactions = new LinkedList<>();

        for(PurchaseInterface purchase : purchases) {
            // Non-subscription purchases are skipped, so the returned list can be shorter than the
            // input or even empty.
            if(!(purchase instanceof SubscriptionPurchaseInterface)){
                ToyLog.dd("In createSubscriptionTransactions, Do not proceed with purchase restoration. isImplemented");
                continue;
            }
            String developerPayload = purchase.getDeveloperPayload();
            VendorInterface vendor = VendorHolder.get();
            // Computed for every purchase but used only in the non-promotion branch.
            String stampIdFromDeveloperPayload = vendor.getStampIdFromDeveloperPayload(developerPayload);
            Transaction transaction;
            if (vendor.isPromotionPurchase(purchase)) {
                ToyLog.i("In createSubscriptionTransactions, out-of-app subscription type!!!");
                // This branch sets no stamp id and fills the user fields from restoreInfo, while
                // the other branch sets no user id.
                transaction = new Transaction(Transaction.State.RecoverInitialized)
                        .setProductId(purchase.getProductId())
                        .setProductType(Transaction.Type.Subscription)
                        .setQuantity(purchase.getQuantity())
                        .setPurchaseData(purchase.getPurchaseData())
                        .setConsumeToken(purchase.getConsumeToken())
                        .setOriginalId(((SubscriptionPurchaseInterface) purchase).getOriginalId())
                        .setUserId(restoreInfo.getUserId())
                        .setServicePayload(restoreInfo.getServicePayload())
                        .setMeta(restoreInfo.getMeta())
                        .setStampParameters(getStampParameters(restoreInfo));
            } else {
                transaction = new Transaction(Transaction.State.VendorPurchased)
                        .setProductId(purchase.getProductId())
                        .setProductType(Transaction.Type.Subscription)
                        .setStampId(stampIdFromDeveloperPayload)
                        .setQuantity(purchase.getQuantity())
                        .setPurchaseData(purchase.getPurchaseData())
                        .setConsumeToken(purchase.getConsumeToken())
                        .setOriginalId(((SubscriptionPurchaseInterface) purchase).getOriginalId());
            }

            ToyLog.i("In createSubscriptionTransactions, Vendor Subscription Purchase Transaction:" + transaction);
            transactions.add(transaction);
        }
        return transactions;
    }

    /**
     * Always returns a JSONObject: with character id c1 it holds character_id set to c1, and with
     * a null or empty id it is empty, not null.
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
        final VendorInterface vendor = VendorHolder.get();

        // A vendor without subscription support ends the stage with null, and no query is made.
        if(!(vendor instanceof VendorSubscriptionInterface)) {
            ToyLog.e("In handleSubscriptionPaymentRestoration, Vendor does not support subscription");
            next.execute(null);
            return;
        }

        ((VendorSubscriptionInterface)vendor).querySubscriptionPurchase(purchases -> {
            // Only an empty result stops here; a non-empty result whose purchases are all skipped
            // still reaches the next stage as an empty list.
            if(purchases.isEmpty()){
                ToyLog.dd("In handleSubscriptionPaymentRestoration, Restore purchases is empty.");
                next.execute(null);
                return;
            }

            ToyLog.i("In handleSubscriptionPaymentRestoration, Vendor Purchase Restore. purchases:" + purchases, "restoreInfo", restoreInfo);
            final LinkedList<Transaction> subscriptionTransactions = createTransaction(purchases);
            next.execute(subscriptionTransactions);
        });
    }
}
