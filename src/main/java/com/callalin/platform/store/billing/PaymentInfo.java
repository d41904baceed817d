/*
 * Holds the parameters of one purchase request in mutable fields, set by the two-argument
 * constructor and then refined through chained setters that each return the same instance. The
 * constructor starts quantity at 1 and the quantity dialog flag at true. setQuantity keeps
 * quantity at 1 or more, so the field never holds zero or a negative count. toString prints every
 * field except meta and servicePayload, which appear as the literal word hidden.
 */
package com.callalin.platform.store.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class PaymentInfo {
    private String productId;
    private String userId;
    private JSONObject meta;
    private JSONObject servicePayload;
    private String itemId;
    private String characterId;
    private boolean isServerless;
    private int quantity;
    private boolean quantityDialogFlag;
    /**
     * This is the only field marked nullable, and toString prints it as null when it has not been
     * set.
     */
    @Nullable private String inflowPath;

    public PaymentInfo(String productId, final String userId){
        this.productId = productId;
        this.userId = userId;
        // These defaults mean an object built without setQuantity or setQuantityDialogFlag still
        // describes a single item with the dialog enabled.
        this.quantity = 1;
        this.quantityDialogFlag = true;
    }

    public String getCharacterId() {
        return characterId;
    }

    @Nullable public String getInflowPath() { return inflowPath; }

    public String getItemId() { return itemId; }

    public JSONObject getMeta() { return meta; }

    public String getProductId() {
        return productId;
    }

    public int getQuantity() { return quantity; }

    public boolean getQuantityDialogFlag() { return quantityDialogFlag; }

    public JSONObject getServicePayload() { return servicePayload; }

    public String getUserId() { return userId; }

    public boolean isServerless() { return isServerless; }

    public PaymentInfo setCharacterId(String characterId) {
        this.characterId = characterId;
        return this;
    }

    public PaymentInfo setInflowPath(@Nullable String inflowPath) {
        this.inflowPath = inflowPath;
        return this;
    }

    public PaymentInfo setIsServerless(boolean isServerless) {
        this.isServerless = isServerless;
        return this;
    }

    public PaymentInfo setItemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    public PaymentInfo setMeta(JSONObject meta) {
        this.meta = meta;
        return this;
    }

    public PaymentInfo setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public PaymentInfo setQuantity(int quantity) {
        // Clamps the count from below: 0 or -5 becomes 1, while 3 stays 3.
        this.quantity = Math.max(1, quantity);
        return this;
    }

    public PaymentInfo setQuantityDialogFlag(boolean quantityDialogFlag) {
        this.quantityDialogFlag = quantityDialogFlag;
        return this;
    }

    public PaymentInfo setServicePayload(JSONObject servicePayload) {
        this.servicePayload = servicePayload;
        return this;
    }

    public PaymentInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    @NonNull
    public String toString(){
        // The two JSON fields print as the fixed word hidden instead of their contents, so logging
        // this object does not expose them.
        return "productId:" + this.productId
                + ", userId:" + this.userId
                + ", meta:" + "hidden"
                + ", servicePayload:" + "hidden"
                + ", itemId:" + this.itemId
                + ", characterId:" + this.characterId
                + ", isServerless:" + this.isServerless
                + ", quantity:" + this.quantity
                + ", quantityDialogFlag:" + this.quantityDialogFlag
                + ", inflowPath:" + this.inflowPath;
    }
}
