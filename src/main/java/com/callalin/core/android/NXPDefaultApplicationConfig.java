/*
 * Supplies the application's default configuration: most settings are read from the application
 * context through NXToyApplicationInfoUtil, while server URLs, environment, debug flag and keys
 * are fixed constants. Each getter hands the inherited getApplicationContext() result to the util
 * and keeps no copy of its own. getServerURL maps a ServerType to one of the URL constants, and
 * getCompanyName uses getServiceId to choose between a fixed name and a string resource.
 */
package com.callalin.core.android;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.locale.NXPStringResourceReader;
import com.callalin.core.util.NXToyApplicationInfoUtil;

public class NXPDefaultApplicationConfig extends NXPApplicationConfig {
    /**
     * Base URLs returned by getServerURL, one per matching ServerType case; two of them share a
     * host and differ only in path.
     */
    public static final String TRUSTED_DEVICE_URL = "https://trusted-device.example";
    public static final String GTABLE_URL = "https://gtable.example";
    public static final String ARENA_SERVER_URL = "https://arena.example";
    public static final String COMMUNITY_SERVER_URL = "https://community.example";
    public static final String NEXON_JAPAN_SERVER_URL = "https://login-jp.example/login";
    public static final String NEXON_CUSTOMER_CENTER_URL = "https://support.example";
    public static final String BATCH_NOTICE_URL = "https://notice-pages.example";
    public static final String BOLT_SERVER_URL = "https://api.example";
    public static final String INSIGN_SERVER_URL = "https://signin.example";
    public static final String PAGE_SERVER_URL = "https://page.example";
    public static final String GAME_STAMP_SERVER_URL = "https://game-stamp.example";
    public static final String STORE_SERVER_URL = "https://stamp.example";
    public static final String PUSH_SERVER_URL = "https://push.example";
    public static final String BOARA_SERVER_URL = "https://public-api.example/boara";
    public static final String INFACE_SDK_API_SERVER_URL = "https://public-api.example/sdk-api";
    public static final String BOARA_API_KEY = "YOUR_BOARA_API_KEY";
    public static final String BOARA_SENDER_ID_PREFIX = "commlive";

    /**
     * The context goes only to the superclass; the getters below reach it through
     * getApplicationContext().
     */
    public NXPDefaultApplicationConfig(@NonNull NXPContextInterface nxpContext) {
        super(nxpContext);
    }

    @Override
    @NonNull
    public String getClientId() {
        // This class stores nothing, so each call delegates to the util again rather than reusing
        // an earlier answer.
        return NXToyApplicationInfoUtil.getClientID(this.getApplicationContext());
    }

    @Override
    @NonNull
    public String getServiceId() {
        return NXToyApplicationInfoUtil.getServiceID(this.getApplicationContext());
    }

    @Override
    @NonNull
    public String getServiceKey() {
        return NXToyApplicationInfoUtil.getServiceKey(this.getApplicationContext());
    }

    @Override
    @NonNull
    public String getStoreType() {
        return NXToyApplicationInfoUtil.getStoreType(this.getApplicationContext());
    }

    @Override
    @NonNull
    public String getLineLoginChannelId() {
        return NXToyApplicationInfoUtil.getLineLoginChannelId(this.getApplicationContext());
    }

    /**
     * Boolean flags like this one come straight from the util, with no fallback or override in
     * this class.
     */
    @Override
    public boolean getGuestLoginAlertEnabled() {
        return NXToyApplicationInfoUtil.getGuestLoginAlertEnabled(this.getApplicationContext());
    }

    @Override
    public boolean getFirebaseEnabled() {
        return NXToyApplicationInfoUtil.isFirebaseEnabled(this.getApplicationContext());
    }

    @Override
    public boolean getCrashlyticsEnabled() {
        return NXToyApplicationInfoUtil.isCrashlyticsEnabled(this.getApplicationContext());
    }

    /**
     * Callers must accept null here, since this class never supplies a tag.
     */
    @Override
    @Nullable
    public Object getTag() {
        return null;
    }

    @Override
    public int getNotificationColor() {
        return NXToyApplicationInfoUtil.getNotificationColor(this.getApplicationContext());
    }

    @Override
    public int getNotificationIconResource() {
        return NXToyApplicationInfoUtil.getNotificationIconResource(this.getApplicationContext());
    }

    @Override
    public String getNotificationGroupSummary() {
        return NXToyApplicationInfoUtil.getNotificationGroupSummary(this.getApplicationContext());
    }

    @Override
    public boolean getLoginHistoryButtonRightAlignEnabled() {
        return NXToyApplicationInfoUtil.getLoginHistoryButtonRightAlignEnabled(this.getApplicationContext());
    }

    @Override
    public boolean getWebViewTimerEnabled() {
        return NXToyApplicationInfoUtil.getWebViewTimerEnabled(this.getApplicationContext());
    }

    /**
     * Always Live, whatever the context holds; getServerURL also ignores the environment, so every
     * type resolves to the same host in any build.
     */
    @Override
    public NXPApplicationConfigInterface.ServerEnvironment getServerEnvironment() {
        return NXPApplicationConfigInterface.ServerEnvironment.Live;
    }

    /**
     * Hard-wired to false, unlike the context-backed flags above.
     */
    @Override
    public boolean getStoreDebugEnabled() {
        return false;
    }

    @Override
    @NonNull
    public String getServerURL(@NonNull NXPApplicationConfigInterface.ServerType serverType) {
        // Any ServerType without a case below keeps this initial value, so the method still
        // returns a non-null string as its annotation promises.
        String serverURL = "";
        switch (serverType) {
            // Each case assigns one constant and breaks; for example ServerType.Push yields
            // PUSH_SERVER_URL, and BoaraServer yields the path-qualified BOARA_SERVER_URL.
            case BoaraServer:
                serverURL = BOARA_SERVER_URL;
                break;
            case Bolt:
                serverURL = BOLT_SERVER_URL;
                break;
            case InSign:
                serverURL = INSIGN_SERVER_URL;
                break;
            case Page:
                serverURL = PAGE_SERVER_URL;
                break;
            case GameStamp:
                serverURL = GAME_STAMP_SERVER_URL;
                break;
            case Store:
                serverURL = STORE_SERVER_URL;
                break;
            case Push:
                serverURL = PUSH_SERVER_URL;
                break;
            case BatchNotice:
                serverURL = BATCH_NOTICE_URL;
                break;
            case TrustedDevice:
                serverURL = TRUSTED_DEVICE_URL;
                break;
            case Gtable:
                serverURL = GTABLE_URL;
                break;
            case Arena:
                serverURL = ARENA_SERVER_URL;
                break;
            case Community:
                serverURL = COMMUNITY_SERVER_URL;
                break;
            case NexonJapan:
                serverURL = NEXON_JAPAN_SERVER_URL;
                break;
            case NexonCustomerCenter:
                serverURL = NEXON_CUSTOMER_CENTER_URL;
                break;
            // No break follows because this is the last case and control leaves the switch anyway.
            case InfaceSdkApi:
                serverURL = INFACE_SDK_API_SERVER_URL;
        }
        return serverURL;
    }

    /**
     * Read from the context on each call, like the other popup and UI flags.
     */
    @Override
    public boolean getLogoutPopupEnabled() {
        return NXToyApplicationInfoUtil.getLogoutPopupEnabled(this.getApplicationContext());
    }

    @Override
    public boolean getNexonAccountWithdrawalEnabled() {
        return NXToyApplicationInfoUtil.getNexonAccountWithdrawalEnabled(this.getApplicationContext());
    }

    /**
     * Returns the class constant directly rather than a context-backed value, so every instance
     * gives the same key.
     */
    @Override
    @NonNull
    public String getBoaraApiKey() {
        return BOARA_API_KEY;
    }

    /**
     * Fixed prefix from the constant above, identical for every service ID.
     */
    @Override
    @NonNull
    public String getBoaraSenderIdPrefix() {
        return BOARA_SENDER_ID_PREFIX;
    }

    @Override
    @NonNull
    public String getCompanyName(NXPStringResourceReader stringResourceReader, int defaultResId) {
        // Calling the literal's equals with the ID as argument means a null ID compares false
        // instead of throwing, and falls through to the resource lookup. For example, ID "2038"
        // yields the fixed name, while ID "1000" returns
        // stringResourceReader.getString(defaultResId).
        String serviceId = this.getServiceId();
        // These service IDs use a fixed company name instead of the string resource
        return "2037".equals(serviceId) || "2038".equals(serviceId) || "2039".equals(serviceId) || "2127".equals(serviceId) ? "MapleStory Worlds" : stringResourceReader.getString(defaultResId);
    }
}
