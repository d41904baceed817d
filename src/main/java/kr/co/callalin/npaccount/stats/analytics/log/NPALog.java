/*
 * Holds one log entry as three maps: header, body and the assembled log sent on. A constructor or
 * a subclass's createLogBody supplies the body. createLog then merges common body fields into it,
 * adds info_user for "TOY_" types, builds the header from NPALogInfo and the user managers, and
 * assembles the log as a filtered copy of the header plus "type" and the body under its type name.
 * Header and assembled log are built only on the first successful call and reused afterwards,
 * while the body is refilled on every call.
 */
package kr.co.callalin.npaccount.stats.analytics.log;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.npaccount.stats.analytics.NPAUserInfo;
import kr.co.callalin.npaccount.stats.analytics.core.NPALogInfo;
import kr.co.callalin.npaccount.stats.analytics.core.NPAUserManager;
import kr.co.callalin.npaccount.stats.analytics.feature.infouser.NPAInfoUser;
import kr.co.callalin.npaccount.stats.analytics.feature.logfilter.NPALogFilterManager;
import kr.co.callalin.npaccount.stats.analytics.feature.systemsnapshot.NPASystemInfo;
import kr.co.callalin.npaccount.stats.analytics.util.NPAConvertUtil;
import kr.co.callalin.npaccount.stats.analytics.util.NPAEmptyUtil;
import kr.co.callalin.npaccount.stats.analytics.util.NPALogger;
import kr.co.callalin.npaccount.stats.analytics.util.NPAStringUtil;

public class NPALog implements INPALog {

    private Map<String, Object> logHeader;
    private Map<String, Object> log;

    /**
     * Milliseconds since boot from SystemClock.elapsedRealtime, counting deep sleep; it is not
     * wall-clock time.
     */
    private long createUpTime;
    private String logTypeName;
    private long sequenceNo;
    private String sessionId;
    private int summaryType;

    private Map<String, Object> logBody;

    private boolean isExternalUserLog;

    public NPALog() {
        // Every other constructor chains here, so each log records its creation uptime.
        this.createUpTime = SystemClock.elapsedRealtime();
    }

    public NPALog(boolean isExternalUserLog, String logTypeName) {
        this();
        this.isExternalUserLog = isExternalUserLog;
        this.logTypeName = logTypeName;
    }

    public NPALog(boolean isExternalUserLog, String logTypeName, int summaryType) {
        this(isExternalUserLog, logTypeName);
        this.summaryType = summaryType;
    }

    public NPALog(boolean isExternalUserLog, String logTypeName, int summaryType, Map<String, Object> logBody) {
        this(isExternalUserLog, logTypeName, summaryType);
        this.logBody = logBody;
    }

    /**
     * Checks the body before anything else, so a log whose subclass has not built a body yet
     * produces nothing.
     */
    public boolean createLog(NPALogInfo logInfo) {
        if (NPAEmptyUtil.isNullOrEmpty(logBody)) {
            return false;
        }

        NPAInfoUser infoUser = NPAInfoUser.getInstance();
        // The body is filled before the header because the header step can fail and return false
        // after the body was already extended.
        fillLogBody(logInfo, infoUser);

        // The header is built only when none exists, so a header passed through setLogHeader is
        // kept as is.
        if (NPAEmptyUtil.isNullOrEmpty(logHeader) && !createLogHeader(logInfo)) {
            return false;
        }

        // The assembled log puts the body map in by reference, so entries added to the body by
        // later createLog calls appear in it too.
        if (log == null) {
            // Filtering gets a fresh HashMap copy of the header rather than the stored header map
            // itself.
            log = NPALogFilterManager.INSTANCE.filterCommonLogHeader(new HashMap<>(logHeader));
            log.put("type", logTypeName);
            // The body is nested under its own type name, for example "initialize" mapped to the
            // initialize body, next to "type" with the same name.
            log.put(logTypeName, logBody);
        }

        return true;
    }

    /**
     * The base class has no body of its own and returns false; subclasses override this to set a
     * body.
     */
    public boolean createLogBody() {
        NPALogger.i("createLogBody in NPALog");
        return false;
    }

    /**
     * Returns false only when logInfo is null; otherwise a new header always replaces the old one.
     */
    public boolean createLogHeader(NPALogInfo logInfo) {

        if(logInfo == null){
            return false;
        }

        Map<String, Object> logHeader = new HashMap<>();

        // Sequence number and session id are also kept in fields for the getters.
        this.sequenceNo = logInfo.getSequenceNo();
        logHeader.put("sequenceno", this.sequenceNo);

        // Uses US locale so the digits stay ASCII; a current log key of 25 gives "N10025".
        this.sessionId = NPAStringUtil.formatWithUSLocale("N%d", logInfo.getCurrentLogKey() + 10000L);
        logHeader.put("sessionid", this.sessionId);

        logHeader.put("ipaddress", logInfo.getClientIPAddress());
        logHeader.put("currentstep", 4);
        logHeader.put("uuid2", logInfo.getUuid2());
        logHeader.put("adid", logInfo.getAdid());
        logHeader.put("idfv", logInfo.getAppSetId());
        logHeader.put("version", "1.0.0");
        logHeader.put("appversion", logInfo.getAppVersion());
        logHeader.put("appversioncode", logInfo.getAppVersionCode());
        logHeader.put("osname", logInfo.getOsName());
        logHeader.put("ostype", logInfo.getOsType());
        logHeader.put("devicename", logInfo.getDeviceName());
        logHeader.put("applocale", NPASystemInfo.getInstance().getAppLocale());
        logHeader.put("appid", logInfo.getAppId());
        logHeader.put("appplayertype", NPASystemInfo.getInstance().getEmulatorType());
        logHeader.put("carriername", logInfo.getCarrierName());

        // uuid is added only when present, so the key is absent rather than null.
        if (logInfo.getResourceUserIdentifier() != null) {
            logHeader.put("uuid", logInfo.getResourceUserIdentifier());
        }

        // These four merges run in order and each can overwrite keys from the fields above or the
        // earlier merges. Game client info comes first, then user info, user extra info and extra
        // common fields, and the last one wins on a shared key.
        Map<String, Object> gameClient = logInfo.getGameClientInfo();
        if (gameClient != null) {
            logHeader.putAll(gameClient);
        }

        NPAUserInfo userInfo = NPAUserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            logHeader.putAll(userInfo.info());
        }

        Map<String, Object> userExtraInfo = NPAUserManager.getInstance().getUserExtraInfo();
        if (userExtraInfo != null) {
            logHeader.putAll(userExtraInfo);
        }

        Map<String, Object> extraCommonFieldInfo = NPALogInfo.getInstance().getExtraCommonFieldInfo();
        if(extraCommonFieldInfo != null) {
            logHeader.putAll(extraCommonFieldInfo);
        }

        setLogHeader(logHeader);

        return true;
    }

    /**
     * Copies common body fields over the body, replacing same-named keys, and returns false when
     * there are none. The body must already exist, which createLog checks before calling this.
     */
    public boolean fillCommonBodyInfo(NPALogInfo logInfo) {
        Map<String, Object> commonBodyInfo = logInfo.getCommonBodyInfo();

        if (commonBodyInfo == null || commonBodyInfo.isEmpty()) {
            return false;
        }

        logBody.putAll(commonBodyInfo);

        return true;
    }

    public void fillInfoUserAtToyLog(NPAInfoUser infoUser, String logTypeName) {

        // Only type names starting with "TOY_" get info_user; "initialize" and
        // "NXLog_DeviceSensor" do not match.
        if (logTypeName.startsWith("TOY_")) {
            Map<String, Object> info_user = infoUser.makeUpInfoUser();

            if(info_user == null || info_user.isEmpty()) {
                return;
            }

            // The body holds its own HashMap copy rather than the map returned by makeUpInfoUser.
            HashMap<String, Object> info = new HashMap<String, Object>(info_user);
            logBody.put("info_user", info);
        }
    }

    public void fillLogBody(NPALogInfo logInfo, NPAInfoUser infoUser) {
        fillCommonBodyInfo(logInfo);
        fillInfoUserAtToyLog(infoUser, logTypeName);
    }


    public long getCreateUpTime() {
        return createUpTime;
    }

    public Map<String, Object> getLog() {
        return log;
    }

    public Map<String, Object> getLogHeader() {
        return logHeader;
    }

    /**
     * Serializes the assembled log, not the header or body maps on their own.
     */
    public String getLogToString() {
        return NPAConvertUtil.convertMapToString(log);
    }

    /**
     * Returns the body map itself, so changes made through it show up in the assembled log.
     */
    @Override
    public Map getNXLogBody() {
        return logBody;
    }

    public long getSequenceNo() {
        return sequenceNo;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getSummaryType() {
        return summaryType;
    }

    @Override
    public String getTypeName() {
        return logTypeName;
    }

    public boolean isExternalUserLog() {
        return isExternalUserLog;
    }

    /**
     * Replaces the uptime recorded at construction.
     */
    public void setCreateUpTime(long createUpTime) {
        this.createUpTime = createUpTime;
    }

    public void setLogBody(Map<String, Object> logBody) {
        this.logBody = logBody;
    }

    public void setLogHeader(Map<String, Object> logHeader) {
        this.logHeader = logHeader;
    }

    public void setLogTypeName(String logTypeName) {
        this.logTypeName = logTypeName;
    }

    public void setSummaryType(int summaryType) {
        this.summaryType = summaryType;
    }

    @Override
    public String toString() {
        return "NPALog{" +
                "logBody=" + logBody +
                ", logHeader=" + logHeader +
                ", log=" + log +
                ", createUpTime=" + createUpTime +
                ", logTypeName=" + logTypeName +
                ", sequenceNo=" + sequenceNo +
                ", sessionId=" + sessionId +
                ", summaryType=" + summaryType +
                ", isExternalUserLog=" + isExternalUserLog +
                '}';
    }
}
