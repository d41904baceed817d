/*
 * Builds the Arena terms and privacy page addresses by appending a fixed path to the Arena server
 * URL, which is read from the app config on every call.
 */
package kr.co.callalin.android.sns.nxarena.util;

import com.callalin.core_ktx.core.android.NXPApplicationConfigInterface;
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager;

/**
 * Pages of the Arena account server named in the app's config.
 */
public class NXPArenaUtil {
    public static String getTermURL() {
        return arenaServer() + "/terms";
    }

    public static String getPolicyURL() {
        return arenaServer() + "/privacy";
    }

    private static String arenaServer() {
        return NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Arena);
    }
}
