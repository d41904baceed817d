/*
 * Carries the inputs for showing an event page. These are a placement ID and a character ID that
 * the builder constructors take, plus command info, optional JSON payloads and an optional page
 * ID. The constructor is private, so instances come only from Builder.build(), which copies each
 * builder field once. The class has no setters, so later changes to the builder do not reach an
 * object that is already built.
 */
package kr.co.callalin.npaccount.eve;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class NXPEveInfo {
    private final String placementID;
    private final String characterID;
    /**
     * With the two-argument builder constructor this is a command info made from three empty
     * strings, so that path never leaves it null.
     */
    private NXPEveCommandInfo eveCommandInfo;
    private JSONObject optionalInfo;
    private JSONObject billingMeta;
    private JSONObject billingServicePayload;
    private String pageID;

    @Nullable
    public JSONObject getBillingMeta() {
        return billingMeta;
    }

    @Nullable
    public JSONObject getBillingServicePayload() {
        return billingServicePayload;
    }

    @NonNull
    public String getCharacterID() {
        return characterID;
    }

    @NonNull
    public NXPEveCommandInfo getEveCommandInfo() {
        return eveCommandInfo;
    }

    @Nullable
    public JSONObject getOptionalInfo() {
        return optionalInfo;
    }

    @Nullable
    public String getPageID() {
        return pageID;
    }

    @NonNull
    public String getPlacementID() {
        return placementID;
    }

    @Override
    @NonNull
    public String toString() {
        // The three JSON payloads print as "hidden" rather than their contents, so logging this
        // object does not show them; eveCommandInfo prints through its own toString.
        return "NXPEveInfo { placementID:" + placementID + ",\n"
                + "characterID:" + characterID + ",\n"
                + "eveCommandInfo:" + eveCommandInfo + ",\n"
                + "optionalData:hidden,\n"
                + "billingMeta:hidden,\n"
                + "billingServicePayload:hidden,\n"
                + "pageID:" + pageID + " }";
    }

    /**
     * Copies references, so the JSONObject instances are shared with whoever handed them to the
     * builder.
     */
    private NXPEveInfo(Builder builder) {
        this.placementID = builder.placementID;
        this.characterID = builder.characterID;
        this.eveCommandInfo = builder.eveCommandInfo;
        this.optionalInfo = builder.optionalInfo;
        this.billingMeta = builder.billingMeta;
        this.billingServicePayload = builder.billingServicePayload;
        this.pageID = builder.pageID;
    }

    public static class Builder {
        private String placementID;
        private String characterID;
        private NXPEveCommandInfo eveCommandInfo;
        private JSONObject optionalInfo;
        private JSONObject billingMeta;
        private JSONObject billingServicePayload;
        private String pageID;

        /**
         * The usual entry point; it supplies an empty command info so the field the deprecated
         * constructor sets is still filled.
         */
        public Builder(@NonNull String placementID, @NonNull String characterID) {
            this(placementID, characterID, new NXPEveCommandInfo("", "", ""));
        }

        @Deprecated
        public Builder(@NonNull String placementID, @NonNull String characterID, @NonNull NXPEveCommandInfo eveCommandInfo) {
            this.placementID = placementID;
            this.characterID = characterID;
            this.eveCommandInfo = eveCommandInfo;
        }

        /**
         * Each call makes a new object from the builder's current values, so one builder can
         * produce several objects.
         */
        public NXPEveInfo build() {
            return new NXPEveInfo(this);
        }

        /**
         * Each setter stores its value as given, null included, and returns this so calls chain
         * before build().
         */
        public Builder setBillingMeta(JSONObject billingMeta) {
            this.billingMeta = billingMeta;
            return this;
        }

        public Builder setBillingServicePayload(JSONObject billingServicePayload) {
            this.billingServicePayload = billingServicePayload;
            return this;
        }

        public Builder setOptionalInfo(JSONObject optionalInfo) {
            this.optionalInfo = optionalInfo;
            return this;
        }

        /**
         * NXPEveManager appends the page ID as an extra path segment of the wizard URL when it is
         * not blank.
         */
        public Builder setPageID(String pageID) {
            this.pageID = pageID;
            return this;
        }
    }
}
