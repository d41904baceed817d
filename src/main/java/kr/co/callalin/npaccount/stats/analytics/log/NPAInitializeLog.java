/*
 * Builds the body of the "initialize" log as one flat map. It holds the module version, the app
 * name and version, the OS release, and on/off flags sent as 1 or 0 for snapshot, touch-event,
 * sensor and internal-stage collection. It may also hold the toy version and log server, and
 * always holds the stored install country and the geo-IP sync string. The inherited createLog
 * begins by checking the body that createLogBody sets, so createLogBody has to run first.
 * customConfig and geoIpSyncInfo are set from outside before the body is built.
 */
package kr.co.callalin.npaccount.stats.analytics.log;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.npaccount.stats.analytics.core.NPAContextManager;
import kr.co.callalin.npaccount.stats.analytics.core.NPALogInfo;
import kr.co.callalin.npaccount.stats.analytics.feature.inputevent.NPADisplayEventInfo;
import kr.co.callalin.npaccount.stats.analytics.feature.sensorevent.NPASensorInfo;
import kr.co.callalin.npaccount.stats.analytics.feature.stage.NPAInternalStage;
import kr.co.callalin.npaccount.stats.analytics.feature.systemsnapshot.NPASystemInfo;
import kr.co.callalin.npaccount.stats.analytics.storage.NPASharedPreference;

public class NPAInitializeLog extends NPALog {
    /**
     * Serves both as the shared-preference key that getInstallCountryName reads and as the body
     * key the value is written under.
     */
    public static final String KEY_INSTALL_COUNTRY_NAME = "installcountryname";
    public static final String KEY_GEO_IP_SYNC = "geoipsync";

    public static final String KEY_MODULE_VERSION = "moduleVersion";
    public static final String KEY_TOY_VERSION = "toyVersion";
    public static final String KEY_LOG_SERVER = "logServer";

    //Configuration Status
    public static final String KEY_SNAPSHOT_STATUS = "snapshot_status";
    public static final String KEY_TOUCH_EVENT_STATUS = "touchevent_status";
    public static final String KEY_DEVICE_SENSOR_STATUS = "devicesensor_status";
    public static final String KEY_INTERNAL_STAGE_STATUS = "internalstage_status";

    /**
     * Only stored and returned here; createLogBody does not add it to the body.
     */
    private Map<String, Object> customConfig;
    private String geoIpSyncInfo;

    public NPAInitializeLog() {
        // Marks this as an external user log with type name "initialize" and summary type 2.
        super(true, "initialize", 2);
    }

    /**
     * Returns the saved value, or null when nothing was stored. createLogBody still puts a null
     * result under its key, because HashMap accepts null values.
     */
    private String getInstallCountryName(Context context) {
        NPASharedPreference pref = new NPASharedPreference();
        return pref.getDataInNPAPreference(context, KEY_INSTALL_COUNTRY_NAME, null);
    }

    @Override
    public boolean createLogBody() {

        Context context = NPAContextManager.getInstance().getContext();
        Map<String, Object> toyLoadConfig = new HashMap<>();
        toyLoadConfig.put(KEY_MODULE_VERSION, "3.0.0.0");
        toyLoadConfig.put("app_name", NPASystemInfo.getApplicationName(context));
        toyLoadConfig.put("app_version", NPASystemInfo.getAppVersionName(context));
        toyLoadConfig.put("os_name", "Android " + Build.VERSION.RELEASE);

        // Flags are sent as integers rather than booleans, for example sensor collection on gives
        // devicesensor_status 1.
        toyLoadConfig.put(KEY_SNAPSHOT_STATUS, NPASystemInfo.getInstance().isSystemSnapshotOn() ? 1 : 0);
        toyLoadConfig.put(KEY_TOUCH_EVENT_STATUS, NPADisplayEventInfo.getInstance().isTouchEventOn() ? 1 : 0);
        toyLoadConfig.put(KEY_DEVICE_SENSOR_STATUS, NPASensorInfo.getInstance().isSensorCollectionOn() ? 1 : 0);
        toyLoadConfig.put(KEY_INTERNAL_STAGE_STATUS, NPAInternalStage.getInstance().isInternalStageOn() ? 1 : 0);

        // Toy version and log server are added only when set, so the keys are absent rather than
        // null. The install country and geo-IP entries below are always put.
        if(NPALogInfo.getInstance().getToyVersion() != null)
            toyLoadConfig.put(KEY_TOY_VERSION, NPALogInfo.getInstance().getToyVersion());

        if(NPALogInfo.getInstance().getLogServer() != null)
            toyLoadConfig.put(KEY_LOG_SERVER, NPALogInfo.getInstance().getLogServer());

        toyLoadConfig.put(KEY_INSTALL_COUNTRY_NAME, getInstallCountryName(context));
        toyLoadConfig.put(KEY_GEO_IP_SYNC, getGeoIpSyncInfo());
        // Always returns true, since the body always holds at least the eight entries above.
        super.setLogBody(toyLoadConfig);
        return true;
    }

    public Map<String, Object> getCustomConfig() {
        return customConfig;
    }

    /**
     * Normalizes the stored string. Null or empty becomes "", and otherwise every double quote
     * becomes a single quote, so {"c":"KR"} turns into {'c':'KR'}. The result is written back to
     * the field, so calling this again gives the same value.
     */
    public String getGeoIpSyncInfo() {
        if (geoIpSyncInfo == null || geoIpSyncInfo.isEmpty()) {
            geoIpSyncInfo = "";
        } else {
            geoIpSyncInfo = geoIpSyncInfo.replaceAll("\"", "'");
        }
        return geoIpSyncInfo;
    }

    public void setCustomConfig(Map<String, Object> customConfig) {
        this.customConfig = customConfig;
    }

    /**
     * Stored as given; quotes are replaced only when the value is read through getGeoIpSyncInfo.
     */
    public void setGeoIpSyncInfo(String geoIpSyncInfo) {
        this.geoIpSyncInfo = geoIpSyncInfo;
    }
}
