/*
 * Acts as the library's public entry point: most calls ask NPAStateManager whether it reports
 * ready, have NPAnalyticsManager build a log or request object, and pass it with a numeric message
 * type to the shared NPAMsgHandlerThread. initialize() moves the state manager through its states
 * around NPAnalyticsManager.initialize and sends the initialize log. When the state manager does
 * not report ready, the gated methods return false or null without building anything. The dev log
 * level, processing result and field filter calls skip that check.
 */
package kr.co.callalin.npaccount.stats.analytics;

import android.app.Application;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import kr.co.callalin.npaccount.stats.analytics.core.NPALogInfo;
import kr.co.callalin.npaccount.stats.analytics.core.NPAMsgHandlerThread;
import kr.co.callalin.npaccount.stats.analytics.core.NPAStateManager;
import kr.co.callalin.npaccount.stats.analytics.feature.logfilter.NPALogFieldFilterType;
import kr.co.callalin.npaccount.stats.analytics.feature.logfilter.NPALogFilterManager;
import kr.co.callalin.npaccount.stats.analytics.feature.sendresult.NPALogProcessingResult;
import kr.co.callalin.npaccount.stats.analytics.log.INPALog;
import kr.co.callalin.npaccount.stats.analytics.log.NPAInfoUserLog;
import kr.co.callalin.npaccount.stats.analytics.log.NPAInitializeLog;
import kr.co.callalin.npaccount.stats.analytics.log.NPALog;
import kr.co.callalin.npaccount.stats.analytics.log.NPAOnlyOnceLog;
import kr.co.callalin.npaccount.stats.analytics.log.NPARequestLog;
import kr.co.callalin.npaccount.stats.analytics.log.NPASystemSnapshotLog;
import kr.co.callalin.npaccount.stats.analytics.log.NPAUserInfoRequestLog;
import kr.co.callalin.npaccount.stats.analytics.util.NPAEmptyUtil;
import kr.co.callalin.npaccount.stats.analytics.util.NPALogger;

/**
 * The single INSTANCE is created once by the JVM on first use, and getInstance() simply returns
 * it.
 */
public enum NPAnalytics {
    INSTANCE;

    /**
     * Severity levels rise from TRACE at 1 to FATAL at 6, and OFF sits far above all of them;
     * setDevLogLevel stores whatever value it gets without a range check.
     */
    public interface DevLogLevel {
        int OFF = 99999;
        int TRACE = 1;
        int DEBUG = 2;
        int INFO = 3;
        int WARN = 4;
        int ERROR = 5;
        int FATAL = 6;
    }

    /**
     * Shared by every method that sends; it is set once while INSTANCE is constructed and never
     * reassigned afterwards.
     */
    private NPAMsgHandlerThread msgHandlerThread;

    /**
     * Runs once, when the enum constant is created on first access, so the handler thread is
     * fetched and started before any public method can hand it a log.
     */
    private NPAnalytics() {
        if (msgHandlerThread == null) {
            msgHandlerThread = NPAMsgHandlerThread.getInstance();

            msgHandlerThread.startAndWait();
        }
    }

    public static NPAnalytics getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the log built from logSubKey and logBody as message type 8 and returns the handler's
     * own result; if the manager returns a null log, the method returns false without sending.
     */
    public boolean assignInfoUser(String logSubKey, Object logBody) {
        NPALogger.i("AssignInfoUser() called by NexonAnalyticsSDK");

        if (!NPAStateManager.getInstance().isReadyState()) {
            return false;
        }

        NPAInfoUserLog infoUserLog = NPAnalyticsManager.getInstance().getInfoUserLog(logSubKey, logBody);
        if (NPAEmptyUtil.isNull(infoUserLog)) {
            return false;
        }

        return msgHandlerThread.onHandledLog(8, infoUserLog);
    }

    /**
     * Like most enqueue methods, this ignores what onHandledLog returns: the result is true only
     * when the built log reports summary type 2, and that is read after the hand-off.
     */
    public boolean enqueueDevLog(int logLevel, String msg) {
        NPALogger.i("EnqueueDevLog() called by NexonAnalyticsSDK");

        boolean result = false;

        if (!NPAStateManager.getInstance().isReadyState()) {
            return result;
        }

        NPALog sendLog = NPAnalyticsManager.getInstance().getDevLog(logLevel, msg);

        msgHandlerThread.onHandledLog(6, sendLog);

        if (sendLog.getSummaryType() == 2) {
            result = true;
        }
        return result;
    }

    public boolean enqueueErrorLog(int errorCode, String errorMsg) {
        NPALogger.i("EnqueueErrorLog() called by NexonAnalyticsSDK");

        boolean result = false;

        if (!NPAStateManager.getInstance().isReadyState()) {
            return result;
        }

        NPALog sendLog = NPAnalyticsManager.getInstance().getErrorLog(errorCode, errorMsg);

        msgHandlerThread.onHandledLog(6, sendLog);

        if (sendLog.getSummaryType() == 2) {
            result = true;
        }
        return result;
    }

    public boolean enqueueFunnelLog(String funnelType, Map<String, Object> funnelInfo) {
        NPALogger.i("EnqueueFunnelLog() called by NexonAnalyticsSDK");

        boolean result = false;

        if (!NPAStateManager.getInstance().isReadyState()) {
            return result;
        }

        NPALog sendLog = NPAnalyticsManager.getInstance().getFunnelLog(funnelType, funnelInfo);

        msgHandlerThread.onHandledLog(6, sendLog);

        if (sendLog.getSummaryType() == 2) {
            result = true;
        }
        return result;
    }

    public boolean enqueueLog(String customType, Map customInfo) {
        NPALogger.i("EnqueueLog() called by NexonAnalyticsSDK");

        boolean result = false;

        if (!NPAStateManager.getInstance().isReadyState()) {
            return result;
        }

        NPALog sendLog = NPAnalyticsManager.getInstance().getCustomLog(customType, customInfo);

        msgHandlerThread.onHandledLog(6, sendLog);

        if (sendLog.getSummaryType() == 2) {
            result = true;
        }

        return result;
    }


    /**
     * Unlike the other enqueue methods, this checks the summary type before the hand-off, so the
     * once-per-type check runs only for logs that pass.
     */
    public boolean enqueueLogOnlyOnce(String customType, Map customInfo) {
        NPALogger.i("EnqueueLogOnlyOnce() called by NexonAnalyticsSDK");

        boolean result = false;

        if (!NPAStateManager.getInstance().isReadyState()) {
            return result;
        }

        NPAOnlyOnceLog sendLog = NPAnalyticsManager.getInstance().getOnlyOnceLog(customType, customInfo);

        if (sendLog.getSummaryType() == 2) {
            result = true;
        }

        if (result) {
            // When checkAndSetOnlyOnceType returns false, the warning is logged and the caller
            // still gets true, yet nothing is sent; when it returns true, execution falls through
            // to the hand-off.
            if (!sendLog.checkAndSetOnlyOnceType(customType)) {
                NPALogger.w("Containers already have that type! Type : " + customType);

                return true;
            }
        }

        // Also reached when the summary type is not 2, so such a log is still handed to the
        // handler while the method returns false.
        msgHandlerThread.onHandledLog(6, sendLog);

        return result;
    }


    public boolean enqueueNxLog(INPALog log) {
        NPALogger.i("EnqueueNxLog() called by NexonAnalyticsSDK");

        boolean result = false;

        if (!NPAStateManager.getInstance().isReadyState()) {
            return result;
        }

        NPALog sendLog = NPAnalyticsManager.getInstance().getNxLog(log);

        msgHandlerThread.onHandledLog(6, sendLog);

        if (sendLog.getSummaryType() == 2) {
            result = true;
        }
        return result;
    }

    public boolean enqueueStageLog(int stageType, String stageResult) {
        NPALogger.i("EnqueueStageLog() called by NexonAnalyticsSDK");

        boolean result = false;

        if (!NPAStateManager.getInstance().isReadyState()) {
            return result;
        }

        NPALog sendLog = NPAnalyticsManager.getInstance().getStageLog(stageType, stageResult);

        msgHandlerThread.onHandledLog(6, sendLog);

        if (sendLog.getSummaryType() == 2) {
            result = true;
        }

        return result;
    }

    /**
     * Returns true once a non-null snapshot log is handed off, whatever the handler reports.
     */
    public boolean enqueueSystemInfoLog(Object currActivity) {
        NPALogger.i("EnqueueSystemInfoLog() called by NexonAnalyticsSDK");

        if (!NPAStateManager.getInstance().isReadyState()) {
            return false;
        }

        NPASystemSnapshotLog snapshotLog = NPAnalyticsManager.getInstance().getSystemSnapshotLog(currActivity);
        if (NPAEmptyUtil.isNull(snapshotLog)) {
            return false;
        }

        msgHandlerThread.onHandledLog(6, snapshotLog);

        return true;
    }


    /**
     * Returns null when the state manager is not ready; otherwise returns the manager's value for
     * key unchanged.
     */
    public String getCommonField(String key) {
        if (!NPAStateManager.getInstance().isReadyState()) {
            return null;
        }
        return NPAnalyticsManager.getInstance().getFieldValue(key);
    }

    public int getDevLogLevel() {
        return NPALogInfo.getInstance().getDevLogLevel();
    }

    public Map<String, Object> getProcessingResult() {
        NPALogger.i("getProcessingResult() called by NexonAnalyticsSDK");

        return NPALogProcessingResult.getInstance().getProcessingResult();
    }

    /**
     * app must be non-null, because the logcat level is set from its context before any other
     * check.
     */
    public boolean initialize(Application app, NPAGameClientInfo clientInfo) {
        NPALogger.initLogcatLevel(app.getApplicationContext());

        // Returns false without touching the state when the state manager already reports ready.
        if (NPAStateManager.getInstance().isReadyState()) {
            NPALogger.e("NexonAnalytics is already initializing!");
            return false;
        }

        NPAStateManager.getInstance().setCurrentState(1);

        NPALogger.i("Initialize() called by NexonAnalytics");

        if (!NPAnalyticsManager.getInstance().initialize(app, clientInfo)) {
            // If the manager fails, the state is set to -1 and no initialize log is sent.
            NPAStateManager.getInstance().setCurrentState(-1);

            return false;
        }

        NPAInitializeLog initLog = NPAnalyticsManager.getInstance().getInitializeLog();
        Map<String, Object> customConfig = clientInfo.customConfig;
        if (customConfig != null) {
            initLog.setCustomConfig(customConfig);
        }
        // Message type 13 carries a custom config, 0 is the plain initialize log
        msgHandlerThread.onHandledLog(customConfig != null ? 13 : 0, initLog);

        // Set only after the initialize log has been handed to the handler, so that log is queued
        // before the state becomes 2.
        NPAStateManager.getInstance().setCurrentState(2);

        return true;
    }

    /**
     * No ready check here, so filter keys can be registered before initialize(); the result is
     * whatever NPALogFilterManager reports.
     */
    public boolean presetCommonFieldFilter(String key, NPALogFieldFilterType filterLogType) {
        return NPALogFilterManager.INSTANCE.addFilterKey(key, filterLogType);
    }

    /**
     * Uses the one-argument getExtraCommonInfo overload with message type 11, while
     * setExtraCommonField passes both key and value with type 10.
     */
    public boolean removeExtraCommonField(String key) {
        NPALogger.i("RemoveExtraCommonField() called by NexonAnalyticsSDK");

        if (!NPAStateManager.getInstance().isReadyState()) {
            return false;
        }

        NPARequestLog requestLog = NPAnalyticsManager.getInstance().getExtraCommonInfo(key);
        if (NPAEmptyUtil.isNull(requestLog)) {
            return false;
        }

        return msgHandlerThread.onHandledLog(11, requestLog);
    }

    /**
     * Returns true after the hand-off regardless of onHandledLog's result; the interval reaches
     * the manager as millis together with timeUnit.
     */
    public boolean restartLogSender(long millis, TimeUnit timeUnit) {
        if (!NPAStateManager.getInstance().isReadyState()) {
            return false;
        }

        NPARequestLog requestLog = NPAnalyticsManager.getInstance().getLogSendInfo(millis, timeUnit);
        if (NPAEmptyUtil.isNull(requestLog)) {
            return false;
        }

        msgHandlerThread.onHandledLog(9, requestLog);

        NPALogger.i("NexonAnalyticsSDK call to restart LogSender period!");

        return true;
    }

    public boolean setCurrGameState(String gameState) {
        NPALogger.i("SetCurrGameState() called by NexonAnalyticsSDK");

        if (!NPAStateManager.getInstance().isReadyState()) {
            return false;
        }

        // The game state is sent as an extra body entry under the fixed key "nasdk_gamestate",
        // with message type 5.
        NPARequestLog requestLog = NPAnalyticsManager.getInstance().getExtraBodyInfo("nasdk_gamestate", gameState);
        if (NPAEmptyUtil.isNull(requestLog)) {
            return false;
        }

        return msgHandlerThread.onHandledLog(5, requestLog);
    }

    /**
     * Not gated on the ready state and always returns true; the level goes to NPALogInfo, which
     * getDevLogLevel reads back.
     */
    public boolean setDevLogLevel(int devLogLevel) {
        NPALogger.i("setDevLogLevel() called by NexonAnalyticsSDK, Set Level : " + devLogLevel);

        NPALogInfo.getInstance().setDevLogLevel(devLogLevel);

        return true;
    }

    public boolean setExtraCommonField(String key, String value) {
        NPALogger.i("SetExtraCommonField() called by NexonAnalyticsSDK");

        if (!NPAStateManager.getInstance().isReadyState()) {
            return false;
        }

        NPARequestLog requestLog = NPAnalyticsManager.getInstance().getExtraCommonInfo(key, value);
        if (NPAEmptyUtil.isNull(requestLog)) {
            return false;
        }

        return msgHandlerThread.onHandledLog(10, requestLog);
    }

    /**
     * Sent as message type 4, unlike setUserInfo's type 3; both return the handler's own result.
     */
    public boolean setUserExtraInfo(String key, String value) {
        NPALogger.i("SetUserExtraInfo() called by NexonAnalyticsSDK");

        if (!NPAStateManager.getInstance().isReadyState()) {
            return false;
        }

        NPAUserInfoRequestLog requestLog = NPAnalyticsManager.getInstance().getUserExtraInfoLog(key, value);
        if (NPAEmptyUtil.isNull(requestLog)) {
            return false;
        }

        return msgHandlerThread.onHandledLog(4, requestLog);
    }

    public boolean setUserInfo(NPAUserInfo userInfo) {
        NPALogger.i("SetUserInfo() called by NexonAnalyticsSDK");

        if (!NPAStateManager.getInstance().isReadyState()) {
            return false;
        }
        NPAUserInfoRequestLog requestLog = NPAnalyticsManager.getInstance().getUserInfoRequestLog(userInfo);
        return msgHandlerThread.onHandledLog(3, requestLog);
    }
}
