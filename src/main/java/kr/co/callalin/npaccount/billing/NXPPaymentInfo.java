/*
 * Collects the values for one purchase request through chainable setters and turns them into a
 * platform PaymentInfo once given the ncSso string. The constructor takes the only required value,
 * the product id. Every other field is optional and can be set in any order before
 * createPaymentInfo copies all fields across in a single chain.
 */
package kr.co.callalin.npaccount.billing;

import androidx.annotation.NonNull;

import com.callalin.platform.store.billing.PaymentInfo;

import org.json.JSONObject;

public class NXPPaymentInfo {
    // Required.
    private String productId;
    // Optional.
    private JSONObject meta;
    private JSONObject servicePayload;
    private String itemId;
    private String characterId;
    private boolean isServerless;
    private int quantity;
    /**
     * Starts true and is cleared only by setQuantity, so choosing any quantity switches this flag
     * off.
     */
    private boolean quantityDialogFlag;

    /**
     * Quantity defaults to 1 and the dialog flag to true. The JSON fields and ids stay null and
     * isServerless stays false until their setters run.
     */
    public NXPPaymentInfo(String productId) {
        this.productId = productId;
        this.quantity = 1;
        this.quantityDialogFlag = true;
    }

    /**
     * Each call builds a new PaymentInfo from the fields' current values, so later setter calls do
     * not reach one already built; ncSso goes to its constructor next to productId.
     */
    public PaymentInfo createPaymentInfo(String ncSso) {
        return new PaymentInfo(productId, ncSso)
                .setMeta(meta)
                .setServicePayload(servicePayload)
                .setItemId(itemId)
                .setCharacterId(characterId)
                .setIsServerless(isServerless)
                .setQuantity(quantity)
                .setQuantityDialogFlag(quantityDialogFlag);
    }

    public String getCharacterId() {
        return characterId;
    }

    public String getItemId() {
        return itemId;
    }

    public JSONObject getMeta() {
        return meta;
    }

    public String getProductId() {
        return productId;
    }

    public int getQuantity() {
        return quantity;
    }

    public JSONObject getServicePayload() {
        return servicePayload;
    }

    public boolean isServerless() {
        return isServerless;
    }

    public NXPPaymentInfo setCharacterId(String characterId) {
        this.characterId = characterId;
        return this;
    }

    public NXPPaymentInfo setIsServerless(boolean isServerless) {
        this.isServerless = isServerless;
        return this;
    }

    public NXPPaymentInfo setItemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    public NXPPaymentInfo setMeta(JSONObject meta) {
        this.meta = meta;
        return this;
    }

    public NXPPaymentInfo setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    /**
     * This also clears quantityDialogFlag, and no setter turns it back on: setQuantity(1) leaves
     * quantity at 1 yet flips the flag to false.
     */
    public NXPPaymentInfo setQuantity(int quantity) {
        this.quantity = quantity;
        this.quantityDialogFlag = false;
        return this;
    }

    public NXPPaymentInfo setServicePayload(JSONObject servicePayload) {
        this.servicePayload = servicePayload;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        // meta and servicePayload print as the word "hidden", so their JSON contents never enter
        // this string.
        return "NXPPaymentInfo { " +
                "productId:" + productId + ",\n" +
                "meta:" + "hidden" + ",\n" +
                "servicePayload:" + "hidden" + ",\n" +
                "itemId:" + itemId + ",\n" +
                "characterId:" + characterId + ",\n" +
                "isServerless:" + isServerless + ",\n" +
                "quantity:" + quantity + ",\n" +
                "quantityDialogFlag:" + quantityDialogFlag + " }";
    }
}
