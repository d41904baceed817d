/*
 * Describes a signed-in user through public fields and derives from them a map, an emptiness test
 * and two equality checks. The KEY_ constants serve as the map keys in info() and as the switch
 * labels in isEqualUserInfo(), with "sessionid" written as a literal in both, so each entry of a
 * map from info() can be checked back with isEqualUserInfo().
 */
package kr.co.callalin.npaccount.stats.analytics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kr.co.callalin.npaccount.stats.analytics.util.NPAEmptyUtil;
import kr.co.callalin.npaccount.stats.analytics.util.NPALogger;

public class NPAUserInfo {
    public static final String KEY_NPSN = "npsn";
    public static final String KEY_NEXONSN = "nexonsn";
    public static final String KEY_ACCOUNTNO = "accountno";
    public static final String KEY_ACCOUNTTYPE = "accounttype";
    public static final String KEY_UMK = "umk";
    public static final String KEY_TPATYPE = "tpatype";


    public Long npsn;

    public String sessionId;

    public String accountType;

    public String accountNo;

    public String umk;

    public Long nexonSn;

    /**
     * As a primitive it defaults to 0, not null; info() includes it at 0 or above, while isEmpty()
     * treats only 0 as unset.
     */
    public int tpaType;

    public NPAUserInfo() {
    }

    /**
     * ConcurrentHashMap rejects null values, so the null checks also keep each put from throwing;
     * the numeric ids npsn and nexonSn are skipped when null or 0.
     */
    public Map<String, Object> info() {

        Map<String, Object> info = new ConcurrentHashMap<>();

        if (npsn != null && npsn != 0) {
            info.put(KEY_NPSN, npsn);
        }
        if (sessionId != null && !sessionId.isEmpty()) {
            info.put("sessionid", sessionId);
        }
        if (accountNo != null && !accountNo.isEmpty()) {
            info.put(KEY_ACCOUNTNO, accountNo);
        }
        if (accountType != null && !accountType.isEmpty()) {
            info.put(KEY_ACCOUNTTYPE, accountType);
        }
        if (umk != null && !umk.isEmpty()) {
            info.put(KEY_UMK, umk);
        }
        if (nexonSn != null && nexonSn != 0) {
            info.put(KEY_NEXONSN, nexonSn);
        }

        // Because tpaType defaults to 0, a new instance with nothing set yields {tpatype=0} rather
        // than an empty map.
        if (tpaType >= 0) {
            info.put(KEY_TPATYPE, tpaType);
        }

        return info;
    }

    /**
     * npsn and nexonSn count as unset at null or 0, and the strings as judged by
     * NPAEmptyUtil.isNull; setting only tpaType to 1 makes an instance non-empty.
     */
    public boolean isEmpty() {
        if ((npsn == null || npsn == 0)
                && (nexonSn == null || nexonSn == 0)
                && NPAEmptyUtil.isNull(accountNo)
                && NPAEmptyUtil.isNull(accountType)
                && NPAEmptyUtil.isNull(sessionId)
                && NPAEmptyUtil.isNull(umk)
                && tpaType == 0) {
            return true;
        }
        return false;
    }

    /**
     * True only for a known key whose field is set and equals value; a null key or value, an
     * unknown key or an unset field gives false.
     */
    public boolean isEqualUserInfo(String key, Object value) {
        if (key == null || value == null) {
            return false;
        }

        switch (key) {
            case NPAUserInfo.KEY_NPSN:
                // Long.equals accepts only a Long, so an Integer 5 against an npsn of 5L gives
                // false; nexonsn behaves the same way.
                if (npsn == null || !npsn.equals(value)) {
                    return false;
                }
                break;
            case NPAUserInfo.KEY_NEXONSN:
                if (nexonSn == null || !nexonSn.equals(value)) {
                    return false;
                }
                break;
            case NPAUserInfo.KEY_ACCOUNTNO:
                if (accountNo == null || !accountNo.equals(value)) {
                    return false;
                }
                break;
            case NPAUserInfo.KEY_ACCOUNTTYPE:
                if (accountType == null || !accountType.equals(value)) {
                    return false;
                }
                break;
            case NPAUserInfo.KEY_UMK:
                if (umk == null || !umk.equals(value)) {
                    return false;
                }
                break;
            case "sessionid":
                if (sessionId == null || !sessionId.equals(value)) {
                    return false;
                }
                break;
            case NPAUserInfo.KEY_TPATYPE:
                try {
                    // An Integer is compared by value; a Long or a String throws
                    // ClassCastException, which is logged and answered with false.
                    int tpaTypeInt = (Integer) value;
                    if (tpaType != tpaTypeInt) {
                        return false;
                    }
                } catch (ClassCastException e) {
                    NPALogger.e("UserInfo, Tpatype value is not integer type");
                    return false;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Each field pair matches when the two-argument NPAEmptyUtil.isNull holds, or when this side
     * is set and equal; tpaType is compared directly, so 0 against 1 fails even when every other
     * field matches.
     */
    public boolean isEquals(NPAUserInfo compare) {
        if (compare == null)
            return false;

        boolean npsnResult = (NPAEmptyUtil.isNull(npsn, compare.npsn)) ||
                (!NPAEmptyUtil.isNull(npsn) && npsn.equals(compare.npsn));

        boolean nexonsnResult = (NPAEmptyUtil.isNull(nexonSn, compare.nexonSn)) ||
                (!NPAEmptyUtil.isNull(nexonSn) && nexonSn.equals(compare.nexonSn));

        boolean accountnoResult = (NPAEmptyUtil.isNull(accountNo, compare.accountNo)) ||
                (!NPAEmptyUtil.isNull(accountNo) && accountNo.equals(compare.accountNo));

        boolean accounttypeResult = (NPAEmptyUtil.isNull(accountType, compare.accountType)) ||
                (!NPAEmptyUtil.isNull(accountType) && accountType.equals(compare.accountType));

        boolean sessionResult = (NPAEmptyUtil.isNull(sessionId, compare.sessionId)) ||
                (!NPAEmptyUtil.isNull(sessionId) && sessionId.equals(compare.sessionId));

        boolean umkResult = (NPAEmptyUtil.isNull(umk, compare.umk)) ||
                (!NPAEmptyUtil.isNull(umk) && umk.equals(compare.umk));

        boolean tpatypeResult = (tpaType == compare.tpaType);

        if (npsnResult && nexonsnResult && accountnoResult && accounttypeResult
            && sessionResult && umkResult && tpatypeResult) {
            return true;
        }
        return false;

    }

    public NPAUserInfo(NPAUserInfo other) {
        npsn = other.npsn;
        nexonSn = other.nexonSn;
        accountNo = other.accountNo;
        accountType = other.accountType;
        sessionId = other.sessionId;
        umk = other.umk;
        tpaType = other.tpaType;
    }

}
