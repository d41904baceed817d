/*
 * Holds the identifying values a game client supplies, set through public fields, and turns the
 * non-empty ones into a map with lowercase keys; the copy constructor copies every field into a
 * new instance.
 */
package kr.co.callalin.npaccount.stats.analytics;

import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.npaccount.stats.analytics.util.NPAEmptyUtil;

public class NPAGameClientInfo {
    public String serviceId;

    public String mid;
    public String accountNo;

    public String accountType;
    public String sessionId;
    public String regionDomain;

    public String nxlogVersion;

    public String countryName;

    public String appLocale;

    public String toyVersion;

    public Map<String, Object> customConfig;

    public NPAGameClientInfo() {
    }

    /**
     * Trims the value and stores it back into the field, so later direct reads of the field also
     * see the trimmed value; null or empty values are returned unchanged.
     */
    public String getRegionDomain() {
        if (!NPAEmptyUtil.isNullOrEmpty(regionDomain)) {
            regionDomain = regionDomain.trim();
        }
        return regionDomain;
    }

    /**
     * Leaves out null or empty fields, so a key exists only when its value is set; regionDomain,
     * toyVersion and customConfig are never put in the map.
     */
    public Map<String, Object> info() {
        Map<String, Object> info = new HashMap<>();

        if (!NPAEmptyUtil.isNullOrEmpty(serviceId)) {
            // The second emptiness check catches whitespace-only input: "  " passes the first
            // check but trims to "" and is dropped, while " svc1 " is stored as "svc1". The other
            // fields are stored untrimmed.
            String serviceId_trim = serviceId.trim();
            if (!serviceId_trim.isEmpty()) {
                info.put("serviceid", serviceId_trim);
            }
        }

        if (!NPAEmptyUtil.isNullOrEmpty(sessionId)) {
            info.put("sessionid", sessionId);
        }
        if (!NPAEmptyUtil.isNullOrEmpty(mid)) {
            info.put("mid", mid);
        }
        if (!NPAEmptyUtil.isNullOrEmpty(accountNo)) {
            info.put("accountno", accountNo);
        }
        if (!NPAEmptyUtil.isNullOrEmpty(accountType)) {
            info.put("accounttype", accountType);
        }
        if (!NPAEmptyUtil.isNullOrEmpty(nxlogVersion)) {
            info.put("version", nxlogVersion);
        }
        if (!NPAEmptyUtil.isNullOrEmpty(appLocale)) {
            info.put("applocale", appLocale);
        }
        if (!NPAEmptyUtil.isNullOrEmpty(countryName)) {
            info.put("countryname", countryName);
        }

        return info;
    }

    /**
     * other must be non-null; customConfig gets a new HashMap, so adding or removing keys on the
     * copy leaves the original map unchanged, though the values inside are shared.
     */
    public NPAGameClientInfo(NPAGameClientInfo other) {
        serviceId = other.serviceId;
        mid = other.mid;
        accountNo = other.accountNo;
        accountType = other.accountType;
        sessionId = other.sessionId;
        regionDomain = other.regionDomain;
        nxlogVersion = other.nxlogVersion;
        countryName = other.countryName;
        appLocale = other.appLocale;
        toyVersion = other.toyVersion;
        if (other.customConfig != null) {
            this.customConfig = new HashMap<>(other.customConfig);
        }
    }

}
