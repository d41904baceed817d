/*
 * Lets the service key and the three ids derived from it (service, client and game id) be
 * overridden at runtime, falling back to the parent config's value for any field not set.
 * setServiceKey parses all three ids into locals first and stores the four fields only if every
 * parse succeeds, so they change together or not at all. Each getter returns the stored value when
 * it is non-null and otherwise defers to super.
 */
package kr.co.callalin.npaccount;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.android.NXPApplicationManager;
import com.callalin.core.android.NXPContextInterface;
import com.callalin.core.android.NXPDefaultApplicationConfig;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXToyApplicationInfoUtil;

public class NXPToyApplicationConfig extends NXPDefaultApplicationConfig {
    @Nullable
    private String serviceKey;
    @Nullable
    private String serviceId;
    @Nullable
    private String clientId;
    @Nullable
    private String gameId;

    public NXPToyApplicationConfig(@NonNull NXPContextInterface context) {
        super(context);
    }

    private NXPToyApplicationConfig() {
        // Builds the config on the shared NXPApplicationManager instance as its context.
        super(NXPApplicationManager.getInstance());
    }

    @NonNull
    @Override
    public String getServiceKey() {
        // Null means no setServiceKey call has succeeded yet, so the parent's value is used.
        if (serviceKey == null) {
            return super.getServiceKey();
        }
        return serviceKey;
    }

    @NonNull
    @Override
    public String getServiceId() {
        if (serviceId == null) {
            return super.getServiceId();
        }
        return serviceId;
    }

    @NonNull
    @Override
    public String getClientId() {
        if (clientId == null) {
            return super.getClientId();
        }
        return clientId;
    }

    @NonNull
    @Override
    public String getGameId() {
        if (gameId == null) {
            return super.getGameId();
        }
        return gameId;
    }

    public boolean setServiceKey(@NonNull String serviceKey) throws IllegalArgumentException {
        try {
            // Index 0, 1 and 2 of the key give the service, client and game id; if index 2 fails,
            // no field has been changed yet.
            String serviceId = NXToyApplicationInfoUtil.getValueOfServiceKeyAtIndex(serviceKey, 0);
            String clientId = NXToyApplicationInfoUtil.getValueOfServiceKeyAtIndex(serviceKey, 1);
            String gameId = NXToyApplicationInfoUtil.getValueOfServiceKeyAtIndex(serviceKey, 2);
            this.serviceKey = serviceKey;
            this.serviceId = serviceId;
            this.clientId = clientId;
            this.gameId = gameId;
        } catch (Exception e) {
            // Any parse exception is logged and reported as false, so callers see false rather
            // than an exception.
            ToyLog.d("Invalid ServiceKey. Exception: " + e.toString());
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
