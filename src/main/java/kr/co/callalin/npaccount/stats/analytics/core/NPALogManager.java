/*
 * Runs the analytics log pipeline as a single shared instance. initialize builds the scheduler and
 * loads the ADID, AppSet ID and country code, then sends the initialize log through
 * enqueueCoreLog. enqueueCoreLog is the path every queued log takes here: it records a summary,
 * builds the log, stores it under the current log key and wakes the send worker. The other methods
 * change shared state held in NPALogInfo, NPAUserManager and NPAInfoUser, or start, stop and
 * reschedule the scheduler's workers. The load and user methods use scheduler and logInfo without
 * null checks, so they need initialize to have run first.
 */
package kr.co.callalin.npaccount.stats.analytics.core;

import android.content.Context;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kr.co.callalin.npaccount.stats.analytics.NPAUserInfo;
import kr.co.callalin.npaccount.stats.analytics.exception.NPAExceptionManager;
import kr.co.callalin.npaccount.stats.analytics.feature.config.NPACountryNameVo;
import kr.co.callalin.npaccount.stats.analytics.feature.infouser.NPAInfoUser;
import kr.co.callalin.npaccount.stats.analytics.feature.stage.NPAInternalStage;
import kr.co.callalin.npaccount.stats.analytics.log.NPAExceptionLog;
import kr.co.callalin.npaccount.stats.analytics.log.NPAInfoUserLog;
import kr.co.callalin.npaccount.stats.analytics.log.NPAInitializeLog;
import kr.co.callalin.npaccount.stats.analytics.log.NPALog;
import kr.co.callalin.npaccount.stats.analytics.log.NPARequestLog;
import kr.co.callalin.npaccount.stats.analytics.log.NPAUserInfoRequestLog;
import kr.co.callalin.npaccount.stats.analytics.storage.NPALogRepositoryImpl;
import kr.co.callalin.npaccount.stats.analytics.storage.NPASharedPreference;
import kr.co.callalin.npaccount.stats.analytics.util.NPAConvertUtil;
import kr.co.callalin.npaccount.stats.analytics.util.NPAEmptyUtil;
import kr.co.callalin.npaccount.stats.analytics.util.NPALogger;

public class NPALogManager {
    /**
     * Null until initialize runs, and replaced by a new instance on each initialize call; the
     * enqueue and scheduler-control methods check it for null before use.
     */
    private NPAScheduler scheduler;
    /**
     * Assigned in initialize from NPALogInfo.getInstance(); the ID and country loaders read and
     * write through this field.
     */
    private NPALogInfo logInfo;

    /**
     * Holder class, so the JVM creates INSTANCE lazily and exactly once, on the first getInstance
     * call, with no explicit locking.
     */
    private static class Singleton {
        private static final NPALogManager INSTANCE = new NPALogManager();
    }

    public static NPALogManager getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Returns false without touching storage when the state manager is not ready; otherwise it
     * returns the repository's insert result.
     */
    public boolean addSummaryInfo(String type, int sendResult) {
        if (!NPAStateManager.getInstance().isReadyState()) return false;

        NPALogRepositoryImpl dao = NPALogRepositoryImpl.getInstance();
        return dao.insertSummaryInfo(type, sendResult);
    }

    /**
     * Returns true only when the summary row was stored and the log's summary type is not 1. For
     * example, summary type 1 is still recorded, but the method returns false, so enqueueCoreLog
     * stops there.
     */
    public boolean checkAndInsertSummaryType(NPALog log) {
        String type = log.getTypeName();
        int sendResult = log.getSummaryType();
        if (!addSummaryInfo(type, sendResult)) {
            return false;
        }

        return sendResult != 1;
    }

    /**
     * initialize must run first, because setupConfigInfo needs the scheduler it creates; the
     * custom config is applied only after the initialize log has already been enqueued.
     */
    public void customInitialize(NPAInitializeLog log) {
        initialize(log);

        Map<String, Object> customConfig = log.getCustomConfig();
        if (customConfig != null) {
            NPALogger.d("Set Initialize Config Info!");
            scheduler.setupConfigInfo(customConfig);
        }
    }

    /**
     * Synchronized on the singleton, so the summary insert, log creation and database insert of
     * one log are not interleaved with another enqueue that reads the same current log key.
     */
    public synchronized boolean enqueueCoreLog(NPALog log) {
        if (!NPAStateManager.getInstance().isReadyState()) return false;

        if (scheduler == null) {
            NPALogger.e("EnqueueCoreLog(), Scheduler is Null!");
            return false;
        }

        // 1. Save summary data by log type.
        if (!checkAndInsertSummaryType(log)) {
            NPALogger.e("Summary Type Save Fail!");
            return false;
        }

        // 2. Create Log.
        NPALogInfo logInfo = NPALogInfo.getInstance();
        if (!log.createLog(logInfo)) {
            NPALogger.e("log creation Fail! type : " + log.toString());
            return false;
        }
        // 3. Insert log into database.
        NPALogRepositoryImpl dao = NPALogRepositoryImpl.getInstance();
        // The key is read after createLog, so the row is stored under whatever log key is current
        // at that point.
        long logKey = logInfo.getCurrentLogKey();
        boolean isSuccess = dao.insertLog(logKey, log);

        // 4. When the insertion is successful, the log sender is executed. If fail, save a fail summary.
        if (isSuccess) {
            // Only wakes the send worker; the actual sending happens on the scheduler's worker.
            scheduler.getLogSendWorker().notifyLogSender();
        } else {
            // A failed insert adds a second summary entry with result 1 for the same type; the
            // outcome of that insert is not checked.
            addSummaryInfo(log.getTypeName(), 1);
        }
        return isSuccess;
    }

    /**
     * Repeats the readiness check that enqueueCoreLog also makes, and discards the enqueue result.
     */
    public void enqueueInnerLog(NPALog log) {
        if (!NPAStateManager.getInstance().isReadyState()) return;

        enqueueCoreLog(log);
    }

    public void enqueueLog(NPALog log) {
        // A body that was already built is kept; createLogBody runs only when the body is null or
        // empty.
        if (log.getNXLogBody() == null || log.getNXLogBody().isEmpty()) {
            log.createLogBody();
        }
        enqueueCoreLog(log);
    }

    /**
     * The order matters: scheduler and logInfo are assigned before the loaders that use them, and
     * the identifiers and country are loaded before createLogBody builds the initialize log's
     * body.
     */
    public void initialize(NPAInitializeLog log) {
        NPALogger.d("NPALogManager init!");
        scheduler = new NPAScheduler();
        logInfo = NPALogInfo.getInstance();
        loadADID();
        loadAppSet();
        String countryName = loadCountryName();
        log.setGeoIpSyncInfo(countryName);
        log.createLogBody();
        boolean isSuccess = enqueueCoreLog(log);
        NPALogger.d("enqueue success : " + isSuccess);

        // If the first enqueue fails, for instance because the state is not ready, the stage-6 log
        // and the stored exception logs are skipped.
        if (!isSuccess) return;

        NPAInternalStage.getInstance().sendInternalStageLog(6, "The NXLog enqueued for the first time.");
        enqueueExceptionLogs();
        NPALogger.i("Initialize Completed!");
    }

    /**
     * Blocks on the scheduler's country future and parses its result as JSON. It stores a
     * non-empty country code in logInfo and in the repository row for the current key. It returns
     * the raw JSON string, not the code, and returns null on any exception.
     */
    public String loadCountryName() {
        try {
            Future<?> submitCountryName = scheduler.submitCountryName();
            String countryName = (String) submitCountryName.get();
            NPACountryNameVo countryNameVo = NPAConvertUtil.gson.fromJson(countryName, NPACountryNameVo.class);

            if (NPAEmptyUtil.isNull(countryNameVo)) {
                NPALogger.e("CountryName DTO is " + countryNameVo);
                return null;
            }

            String code = countryNameVo.getCountryCode();
            if (!NPAEmptyUtil.isNullOrEmpty(code)) {
                logInfo.setCountryName(code);
                NPALogRepositoryImpl.getInstance().updateCountryName(code, logInfo.getCurrentLogKey());
            }

            // Only when the current log key is 1 is the code also written to the
            // "installcountryname" preference.
            if (logInfo.getCurrentLogKey() == 1) {
                Context context = NPAContextManager.getInstance().getContext();
                NPASharedPreference sharedPreference = new NPASharedPreference();
                sharedPreference.setDataInNPAPreference(context, "installcountryname", countryNameVo.getCountryCode());
            }

            return countryName;
        } catch (Exception e) {
            NPALogger.e("loadCountryName(), " + e.getMessage());
            return null;
        }
    }

    /**
     * Each stored entry is parsed separately. A parse or enqueue exception is logged and the loop
     * moves on to the next entry. An entry whose body cannot be built is skipped without a log
     * line.
     */
    public void enqueueExceptionLogs() {
        List<String> exList = NPAExceptionManager.getInstance().readException();
        if (exList == null) {
            NPALogger.i("Exception Log is empty!");
            return;
        }

        for (String exception : exList) {
            try {
                List<Map<String, Object>> exceptionList = NPAConvertUtil.fromListJson(exception);
                NPAExceptionLog exceptionLog = new NPAExceptionLog();
                exceptionLog.setExceptionInfo(exceptionList);

                boolean success = exceptionLog.createLogBody();
                if (!success) continue;

                enqueueCoreLog(exceptionLog);
            } catch (Exception e) {
                NPALogger.e("enqueueExceptionLog(), " + e.toString() + ", exception:" + exception);
            }
        }
    }

    /**
     * "NotLoaded" is the marker for an ADID that has not been read. Each submitADID().get() blocks
     * until that task finishes, and the value is then read again from logInfo. There are at most
     * two attempts.
     */
    public void loadADID() {
        // 1. Check - If NotLoaded, try again in the current thread.
        // 2. If it fails again, get the ADID that was saved last time and use it.
        // 3. Finally, save the ADID.

        try {
            String nullStr = "NotLoaded";
            String adid = logInfo.getAdid();
            // A null ADID in logInfo makes equals throw here; the generic catch logs it and the
            // save step is skipped.
            if (adid.equals(nullStr)) {
                Future<?> submitADID = scheduler.submitADID();
                submitADID.get();

                adid = logInfo.getAdid();
                // The second attempt's result is not checked here; saveFileAsLoadData handles an
                // ADID that is still "NotLoaded".
                if (adid.equals(nullStr)) {
                    submitADID = scheduler.submitADID();
                    submitADID.get();
                }
            }
            saveFileAsLoadData("adid", logInfo.getAdid());
        } catch (ExecutionException e) {
            NPALogger.e("loadADID(), ExecutionException : " + e.getMessage());
        } catch (Exception e) {
            NPALogger.e("loadADID(), Exception : " + e.getMessage());
        }
    }

    /**
     * Tasks.await blocks the calling thread for up to 15000 ms, and Play services rejects it on
     * the main thread. On any exception the AppSet ID is left unchanged and nothing is saved, so
     * the preference fallback is reached only when the returned ID is "NotLoaded".
     */
    public void loadAppSet() {
        // AppSet ID is unique for each Application on devices running the Google Play services library. It resets when the user uninstalls and reinstalls your Application or clears data on the device.

        Context context = NPAContextManager.getInstance().getContext();

        try {
            AppSetIdClient appSetIdClient = AppSet.getClient(context);
            Task<AppSetIdInfo> appSetIdInfoTask = appSetIdClient.getAppSetIdInfo();
            AppSetIdInfo appSetIdInfo = Tasks.await(appSetIdInfoTask, 15000, TimeUnit.MILLISECONDS);
            logInfo.setAppSetId(appSetIdInfo.getId());
            // The AppSet ID is persisted under the "idfv" preference key.
            saveFileAsLoadData("idfv", logInfo.getAppSetId());
        } catch (ExecutionException e) {
            NPALogger.e("loadAppSet(), ExecutionException : " + e.getMessage());
        } catch (InterruptedException e) {
            NPALogger.e("loadAppSet(), InterruptedException : " + e.getMessage());
        } catch (TimeoutException e) {
            NPALogger.e("loadAppSet(), TimeoutException : " + e.getMessage());
        } catch (Exception e) {
            NPALogger.e("loadAppSet(), Exception : " + e.getMessage());
        }
    }

    /**
     * A real value is written to preferences. The "NotLoaded" marker instead restores the last
     * saved value, which defaults to "NotLoaded" if nothing was ever saved. For example, adid
     * "NotLoaded" with a saved "adid" entry puts that saved value back into logInfo. Keys other
     * than adid and idfv are ignored on restore, and null data throws at equals.
     */
    private void saveFileAsLoadData(String key, String data) {
        Context context = NPAContextManager.getInstance().getContext();
        NPASharedPreference preference = new NPASharedPreference();

        if (data.equals("NotLoaded")) {
            String loadData = preference.getDataInNPAPreference(context, key, "NotLoaded");
            switch (key) {
                case "adid":
                    logInfo.setAdid(loadData);
                    break;
                case "idfv":
                    logInfo.setAppSetId(loadData);
                    break;
            }
        } else {
            preference.setDataInNPAPreference(context, key, data);
        }
    }

    public void setUserInfo(NPAUserInfoRequestLog requestLog) {
        final NPAUserManager userManager = NPAUserManager.getInstance();
        NPAUserInfo userInfo = requestLog.getUserInfo();
        boolean isEmptyArgs = (userInfo == null);
        // A null user info is treated as logout: it clears the user, reloads the identifier, and
        // clears the periodic info-user data and the extra info.
        if (isEmptyArgs) {
            NPALogger.i("Current User Info is Null, Remove User Info!");
            userManager.setUserInfo(null);

            // Set account id to the CommonInfo after clearing the user identity.
            logInfo.loadResourceUserIdentifier();

            // Initialize PeriodicInfoUser at Logout
            NPAInfoUser.getInstance().clearPeriodicInfoUser();

            // Initialize User Extra Information at Logout
            userManager.clearUserExtraInfo();
        } else {
            NPAUserInfo currentUserInfo = userManager.getUserInfo();
            boolean isEquals = false;
            if (currentUserInfo == null) {
                // The isFirstLogin flag ensures the stage-10 log is sent only once per flag
                // lifetime, even if the user becomes null and logs in again later.
                if (!userManager.isFirstLogin()) {
                    NPAInternalStage.getInstance().sendInternalStageLog(10, "Account Login for the first time.");
                    userManager.setFirstLogin(true);
                }

                NPALogger.i("Prev UserInfo is Null!");
            } else {
                isEquals = currentUserInfo.isEquals(userInfo);
            }

            // An equal user info does nothing. A changed one reloads both IDs, which blocks as
            // described in the loaders, and sets the new user before the identifier is reloaded.
            if (!isEquals) {
                NPALogger.i("Change User Info!");

                loadADID();
                loadAppSet();
                userManager.setUserInfo(userInfo);
                logInfo.loadResourceUserIdentifier();
            }
        }
    }

    public void setUserExtraInfo(NPAUserInfoRequestLog requestLog) {
        String key = requestLog.getUserInfoExtraKey();
        Object value = requestLog.getUserInfoExtraValue();

        NPALogger.i("User Extra Key : " + key + ", Value : " + value);

        // A non-empty string is parsed into a collection; any other value, including an empty
        // string, is passed through unchanged.
        if (value instanceof String && !((String) value).isEmpty()) {
            value = NPAConvertUtil.parseToMultiCollection((String) value);
        }

        boolean isSuccess = NPAUserManager.getInstance().setUserExtraInfo(key, value);
        if (!isSuccess) {
            NPALogger.e("Can't set Extra User Info. Because UserInfo is empty.");
        }
    }

    /**
     * Removes the key from the map returned by getExtraCommonFieldInfo without calling a setter
     * afterwards.
     */
    public void removeExtraCommonField(NPARequestLog requestLog) {
        String key = requestLog.getKey();

        if (key == null || key.isEmpty()) {
            // 삭제할 키 값이 error이다.
            return;
        }

        Map<String, Object> extraInfo = NPALogInfo.getInstance().getExtraCommonFieldInfo();
        if (extraInfo == null) {
            // extraInfo 값이 없기 때문에 지울것이 없다.
            return;
        }
        extraInfo.remove(key);
        NPALogger.i("Remove Extra Common Field Key : " + key);
    }

    public void setExtraCommonField(NPARequestLog requestLog) {
        String key = requestLog.getKey();
        // The cast throws ClassCastException for a value that is not a String; nothing catches it
        // here.
        String value = (String) requestLog.getValue();

        if (key == null || key.isEmpty()) {
            return;
        }

        Map<String, Object> extraInfo = NPALogInfo.getInstance().getExtraCommonFieldInfo();
        if (extraInfo == null) {
            // ConcurrentHashMap rejects null keys and values; both are checked before the put.
            extraInfo = new ConcurrentHashMap<>();
        }

        // An empty value returns before the setter, so a newly created map is not stored. Unlike
        // setExtraBodyCommonInfo, an empty value does not remove an existing key.
        if (value == null || value.isEmpty()) {
            return;
        } else {
            extraInfo.put(key, value);
            NPALogger.i("Set Extra Common Field Key : " + key + ", Value : " + value);
        }

        NPALogInfo.getInstance().setExtraCommonFieldInfo(extraInfo);
    }

    public void setExtraBodyCommonInfo(NPARequestLog requestLog) {
        String key = requestLog.getKey();
        String value = (String) requestLog.getValue();

        if (key == null || key.isEmpty()) return;

        Map extraInfo = NPALogInfo.getInstance().getCommonBodyInfo();
        if (extraInfo == null) {
            extraInfo = new HashMap<>();
        }

        // Here a null or empty value deletes the key, and the setter always runs, even when it
        // stores a new empty HashMap.
        if (value == null || value.isEmpty()) {
            if (extraInfo.containsKey(key)) {
                NPALogger.i("Common Body Key : " + key + ", Remove!");
                extraInfo.remove(key);
            }
        } else {
            extraInfo.put(key, value);
            NPALogger.i("Set Common Body Key : " + key + ", Value : " + value);
        }
        NPALogInfo.getInstance().setCommonBodyInfo(extraInfo);
    }

    public void startScheduler(NPARequestLog log) {
        if (scheduler == null) return;

        // The state is set to 4 before the workers start.
        NPAStateManager.getInstance().setCurrentState(4);
        long createUpTime = log.getCreateUpTime();
        boolean isFirstStart = log.isFirstStartScheduler();
        scheduler.startAllScheduler(isFirstStart, createUpTime);
        NPALogger.i("Started All Scheduler!!");
    }

    public void stopScheduler(int type) {
        // Only types up to 3 are accepted as the stop state; the state is set even when the
        // scheduler is null.
        if (type > 3) {
            NPALogger.e("State setting error. you must set stop and shutdown state.");
            return;
        }

        NPAStateManager.getInstance().setCurrentState(type);

        if (scheduler != null) {
            scheduler.cancelAll();
        }
    }

    public void restartLogSender(NPARequestLog log) {
        if (scheduler == null) return;

        // The sender is cancelled before the request data is checked, so null data leaves it
        // stopped.
        scheduler.cancelLogSender();
        Map<String, Object> data = log.getRequestData();
        if (data == null) return;

        // Unboxing requires "external_period" to be present and a Long; a missing key throws
        // NullPointerException.
        long period = (Long) data.get("external_period");
        TimeUnit timeUnit = (TimeUnit) data.get("external_timeunit");
        long logSenderPeriodInterval = scheduler.changePeriodToMillisTimeUnit(period, timeUnit);
        TimeUnit timeUnitMillisecond = TimeUnit.MILLISECONDS;
        scheduler.setPeriod(logSenderPeriodInterval, timeUnitMillisecond, 1);
        // The initial delay equals the period, so the first send happens one full interval after
        // rescheduling.
        scheduler.scheduleLogSender(logSenderPeriodInterval, logSenderPeriodInterval, timeUnitMillisecond);
        NPALogger.i("restartLogSender(), LogSender scheduling, TimeUnit : " + timeUnitMillisecond + ", Period : " + logSenderPeriodInterval);
    }

    public void startPeriodicInfoUser(NPAInfoUserLog log) {
        String key = log.getInfoUserKey();
        Object value = log.getInfoUserValue();

        if (value instanceof String && !((String) value).isEmpty()) {
            value = NPAConvertUtil.parseToMultiCollection((String) value);
            NPALogger.i("assign Value Key : " + key + ", Value : " + value);
        }

        // While the flag is set, new data is only added to the running schedule.
        if (NPAInfoUser.getInstance().isScheduledInfoUserFlag()) {
            // InfoUser's scheduler is already running.
            NPAInfoUser.getInstance().putInfoUserData(key, value);
        } else {
            // InfoUser's scheduler does not already run.
            Map<String, Object> periodicInfoUserData = new ConcurrentHashMap<>();
            periodicInfoUserData.put(key, value);

            NPAInfoUser.getInstance().setPeriodicInfoUserData(periodicInfoUserData);
            // The flag is set even when the scheduler is null, so later calls only add data and
            // never start the info-user worker.
            NPAInfoUser.getInstance().setScheduledInfoUserFlag(true);

            if (scheduler != null) {
                long startAt = scheduler.getInfoUserLogWorker().getInfoUserStart();
                scheduler.startInfoUser(startAt);
            }
        }
    }
}
