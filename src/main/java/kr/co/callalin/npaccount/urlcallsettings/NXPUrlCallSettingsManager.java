/*
 * Fetches URL call settings for a list of placement IDs and later carries out the stored setting
 * for one ID by opening an in-app web board, an external browser or a custom tab. getPLCCInfo
 * checks the session and the IDs, drops any stored entries for those IDs, sends the request and
 * stores the returned entries in a shared map keyed by placement ID. showPLCC reads only that map,
 * so it finds an entry only after a getPLCCInfo call has stored one for the same ID. Every
 * outcome, including validation errors, is reported through the caller's listener; showPLCC
 * accepts a null listener.
 */
package kr.co.callalin.npaccount.urlcallsettings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.cache.NXPRequestPostmanCache;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXStringUtil;
import com.callalin.npaccount.R;
import com.callalin.platform.ui.common.NUIAlertDialog;
import com.callalin.platform.ui.util.NUILocaleManager;
import com.callalin.platform.ui.web.legacy.NUICustomTabs;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.npaccount.auth.request.NXPGetUrlCallSettingsRequest;
import kr.co.callalin.npaccount.auth.result.NXPGetUrlCallSettingsResult;
import kr.co.callalin.npaccount.board.NXBoardManager;
import kr.co.callalin.npaccount.listener.NXPGetUrlCallSettingsListener;
import kr.co.callalin.toy.listener.NPListener;

/**
 * PLCC 정보를 가져오고 타입에 맞게 동작을 실행하는 매니저 클래스입니다.
 */
public class NXPUrlCallSettingsManager{
    /**
     * Placement ID to setting; stays null until the first successful non-empty fetch, and entries
     * for IDs not requested again survive later fetches.
     */
    private HashMap<String, NXPUrlCallSettings> cachedUrlCallSettings;

    /**
     * The holder class is initialised on the first call, so the single instance is created lazily
     * and only once by the JVM's class initialisation.
     */
    public static NXPUrlCallSettingsManager getInstance() {
        return LazyHolder.instance;
    }

    private static class LazyHolder {
        private static final NXPUrlCallSettingsManager instance = new NXPUrlCallSettingsManager();
    }

    /**
     * PLCC 정보를 가져옵니다.
     * 정보는 내부에서 저장되며, getPLCCInfo() 이후 showPLCC() 호출 시 사용됩니다.
     * @param context   현재 activity
     * @param placementIDList    PLCC placement id 리스트 파라미터 ( 필수)
     * @param listener  PLCC 정보를 가져온 결과. NXPGetUrlCallSettingsResult
     */
    public void getPLCCInfo(@NonNull Activity context, @NonNull List<String> placementIDList,@NonNull NXPGetUrlCallSettingsListener listener) {
        // 토큰 체크
        if (!NXToyLoginType.isValidLoginType(NXToySessionManager.getInstance().getSession().getType())) {
            // An invalid session type ends the call here with an auth error and no request is
            // sent.
            listener.onResult(new NXPGetUrlCallSettingsResult(
                    NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode()
                    , NUILocaleManager.Companion.getString(context.getApplicationContext(), R.string.npres_get_userinfo_fail))
            );
            return;
        }
        // placement id list 유무 체크
        if(placementIDList.isEmpty()) {
            listener.onResult(new NXPGetUrlCallSettingsResult(
                    NXToyErrorCode.URL_CALL_SETTINGS_INVALID_PARAMETER.getCode()
                    , NUILocaleManager.Companion.getString(context.getApplicationContext(), R.string.npres_url_call_settings_invalid_parameter))
            );
            return;
        }
        // placement id 값 체크
        for (String placementId : placementIDList) {
            // One blank ID rejects the whole list, e.g. ["a", " "] gives an invalid parameter
            // result even though "a" is usable.
            if(NXStringUtil.isNullOrBlank(placementId)) {
                listener.onResult(new NXPGetUrlCallSettingsResult(
                        NXToyErrorCode.URL_CALL_SETTINGS_INVALID_PARAMETER.getCode()
                        , NUILocaleManager.Companion.getString(context.getApplicationContext(), R.string.npres_url_call_settings_invalid_parameter))
                );
                return;
            }
        }
        // Removing these IDs first means that if the request fails or omits an ID, a later
        // showPLCC for that ID reports empty data instead of acting on an older entry; entries for
        // other IDs stay.
        clearUrlCallSettingsWithPlacementIDs(placementIDList);

        // The list's string form is passed as the key, e.g. ["a", "b"] becomes "[a, b]", so the
        // same IDs in another order give a different key; the second lambda forwards the request
        // to the postman.
        NXPRequestPostmanCache.postRequest(
                new NXPGetUrlCallSettingsRequest(placementIDList),
                placementIDList.toString(),
                (nxToyRequest, completeListener) -> NXToyRequestPostman.getInstance().postRequest(nxToyRequest, completeListener::onComplete),
                cachedResult -> {
                    // The cast relies on the callback receiving the result object created for this
                    // request type.
                    NXPGetUrlCallSettingsResult urlCallSettingsResult = (NXPGetUrlCallSettingsResult) cachedResult;
                    // Server errors go to the listener unchanged and nothing is stored.
                    if (cachedResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                        listener.onResult(urlCallSettingsResult);
                        return;
                    }
                    // 동작을 실행할 대상이 없는 경우
                    if (urlCallSettingsResult.result.urlCallSettings.size() == 0) {
                        // A successful reply with zero entries is reported as empty data, not as
                        // success.
                        listener.onResult(new NXPGetUrlCallSettingsResult(
                                NXToyErrorCode.URL_CALL_SETTINGS_EMPTY_DATA.getCode()
                                , NUILocaleManager.Companion.getString(context.getApplicationContext(), R.string.npres_url_call_settings_empty_data))
                        );
                        return;
                    }
                    // 콜백 응답
                    cacheUrlCallSettings(urlCallSettingsResult.result.urlCallSettings);
                    listener.onResult(urlCallSettingsResult);
                }
        );
    }

    /**
     * PLCC 타입에 대한 처리 (서버에 설정한 값에 따라 동작 실행 - 예 : browser open, webview, ...)
     * @param context   현재 activity 파라미터 ( 필수)
     * @param placementID  PLCC placement id 파라미터
     * @param listener  PLCC 최종 연출 결과. NXToyResult
     */
    public void showPLCC(@NonNull Activity context, @NonNull String placementID, @Nullable NPListener listener) {
        // 토큰 체크
        if (!NXToyLoginType.isValidLoginType(NXToySessionManager.getInstance().getSession().getType())) {
            // Same session check as getPLCCInfo; with a null listener every early return below
            // ends silently.
            dispatchResult(listener, new NXToyResult(
                NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode()
                , NUILocaleManager.Companion.getString(context.getApplicationContext(), R.string.npres_get_userinfo_fail))
            );
            return;
        }
        // placement id 유무 체크
        if(NXStringUtil.isNullOrBlank(placementID)) {
            dispatchResult(listener, new NXToyResult(
                    NXToyErrorCode.URL_CALL_SETTINGS_INVALID_PARAMETER.getCode()
                    , NUILocaleManager.Companion.getString(context.getApplicationContext(), R.string.npres_url_call_settings_invalid_parameter))
            );
            return;
        }
        // 동작이 없는 경우
        if (cachedUrlCallSettings == null) {
            // A null map means no fetch has stored anything yet.
            dispatchResult(listener, new NXToyResult(
                    NXToyErrorCode.URL_CALL_SETTINGS_EMPTY_DATA.getCode()
                    , NUILocaleManager.Companion.getString(context.getApplicationContext(), R.string.npres_url_call_settings_empty_data))
            );
            return;
        }
        // 동작이 실행 가능한 상태 처리
        NXPUrlCallSettings urlCallSettings = cachedUrlCallSettings.get(placementID);
        // 실행 할 동작이 없는 경우
        if(urlCallSettings == null) {
            // The ID was never fetched, was cleared by a newer request, or was absent from the
            // reply.
            dispatchResult(listener, new NXToyResult(
                    NXToyErrorCode.URL_CALL_SETTINGS_EMPTY_DATA.getCode()
                    , NUILocaleManager.Companion.getString(context.getApplicationContext(), R.string.npres_url_call_settings_empty_data))
            );
            return;
        }
        // 동작 url 정보가 없는 경우
        if (NXStringUtil.isNullOrEmpty(urlCallSettings.url)) {
            // An entry without a URL cannot be opened, so it is reported as an invalid parameter.
            dispatchResult(listener, new NXToyResult(
                    NXToyErrorCode.URL_CALL_SETTINGS_INVALID_PARAMETER.getCode()
                    , NUILocaleManager.Companion.getString(context.getApplicationContext(), R.string.npres_url_call_settings_invalid_parameter))
            );
            return;
        }

        // 실행 할 동작 유형을 판별하고 실행한다.
        NXPUrlCallSettingsType type = NXPUrlCallSettingsType.valueOf(urlCallSettings.type);
        switch (type) {
            case TYPE_WEB_VIEW: {
                // The web board's close result is ignored; the listener gets a new default
                // NXToyResult only when the board closes.
                NXPWebInfo webInfo = new NXPWebInfo(urlCallSettings.url);
                NXBoardManager.getInstance().showWeb(context, webInfo, closeResult -> dispatchResult(listener, new NXToyResult()));
                break;
            }
            case TYPE_BROWSER: {
                // NEW_TASK lets the browser start in its own task.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlCallSettings.url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Below API 23 only the matched filter is requested; from API 23 MATCH_ALL is
                // added so the platform does not filter the matching activities before they are
                // counted.
                int flags = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ?
                        PackageManager.GET_RESOLVED_FILTER :
                        PackageManager.MATCH_ALL | PackageManager.GET_RESOLVED_FILTER;

                List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, flags);

                // user device에 따라 브라우저 설치가 안될 수 있으므로 체크한다.
                if (resInfoList.isEmpty()) {
                    // With no activity able to handle the URL, the user sees an alert and the
                    // listener gets the same message with a browser-not-found code.
                    String errorMsg = NUILocaleManager.Companion.getString(context.getApplicationContext(), R.string.npres_url_call_settings_browser_not_found);

                    NUIAlertDialog alertDialog = new NUIAlertDialog(context);
                    alertDialog.setMessage(errorMsg);
                    // A null click handler means the confirm button only closes the dialog.
                    alertDialog.setPositiveButton(NUILocaleManager.Companion.getString(context.getApplicationContext(), R.string.confirm), null);
                    alertDialog.create();
                    alertDialog.show();

                    dispatchResult(listener, new NXToyResult(
                            NXToyErrorCode.URL_CALL_SETTINGS_BROWSER_NOT_FOUND.getCode()
                            , errorMsg));
                    return;
                }
                // A failed launch is logged and reported as no browser found; only a started
                // browser reaches the success callback below.
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    ToyLog.d("NXPUrlCallSettingsManager class, startActivity exception:" + e.getMessage());
                    dispatchResult(listener, new NXToyResult(
                            NXToyErrorCode.URL_CALL_SETTINGS_BROWSER_NOT_FOUND.getCode()
                            , NUILocaleManager.Companion.getString(context.getApplicationContext(), R.string.npres_url_call_settings_browser_not_found)));
                    return;
                }
                // 실행 결과 리스너 호출
                if (listener != null) {
                    // Reached only after startActivity returned without throwing; this null check
                    // does what dispatchResult does.
                    listener.onResult(new NXToyResult());
                }
                break;
            }
            case TYPE_BYPASS_AUTH_WEB_VIEW: {
                // The custom tab reports its own result, so no result is sent here.
                showCustomTab(context, urlCallSettings.url, listener);
                break;
            }
            // invalid type
            case UNKNOWN: {
                // The listener gets an invalid link type error and nothing is opened.
                dispatchResult(listener, new NXToyResult(
                        NXToyErrorCode.URL_CALL_SETTINGS_INVALID_LINK_TYPE.getCode()
                        , NUILocaleManager.Companion.getString(context.getApplicationContext(), R.string.npres_url_call_settings_invalid_link_type))
                );

                break;
            }
        }
    }

    /**
     * custom tab 보여주는 메소드입니다.
     * @param context   activity
     * @param url 보여질 url
     * @param listener 최종 연출 결과
     */
    public void showCustomTab(@NonNull Activity context, @NonNull String url, @Nullable NPListener listener) {
        // The custom tab's error code, text and detail are copied into an NXToyResult; the
        // callback is a Kotlin function type, so it must return Unit.INSTANCE.
        NUICustomTabs.INSTANCE.showCustomTab(context, url, result -> {
            if (listener != null) {
                listener.onResult(new NXToyResult(
                        result.getErrorCode()
                        , result.getErrorText()
                        , result.getErrorDetail()));
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * PLCC 정보를 내부에 저장합니다.
     * @param urlCallSettingsIncomingList    저장 할 PLCC 데이터 리스트
     */
    private void cacheUrlCallSettings(List<NXPUrlCallSettings> urlCallSettingsIncomingList) {
        // The map is created on the first store, which is why the read paths check for null.
        if (cachedUrlCallSettings == null) {
            cachedUrlCallSettings = new HashMap<>();
        }

        for (NXPUrlCallSettings urlCallSettings : urlCallSettingsIncomingList) {
            // put replaces any entry with the same placement ID, so if the list repeats an ID the
            // last one wins.
            cachedUrlCallSettings.put(urlCallSettings.placementId, urlCallSettings);
        }
    }

    /**
     * 내부에 저장된 PLCC 정보를 placementIDList 이용하여 clear합니다.
     * @param placementIDList  내부 저장된 PLCC 데이터 중 clear 할 데이터 리스트
     */
    private void clearUrlCallSettingsWithPlacementIDs(List<String> placementIDList){
        // Before the first store there is nothing to remove.
        if (cachedUrlCallSettings == null) {
            return;
        }

        for(String placementId : placementIDList) {
            cachedUrlCallSettings.remove(placementId);
        }
    }

    /**
     * 결과 전달 메소드입니다.
     * @param nullableListener 최종 호출 결과를 전달받습니다.
     * @param nxresult 최종 호출 결과
     */
    private void dispatchResult(@Nullable NPListener nullableListener, @NonNull NXToyResult nxresult){
        // A null listener drops the result without notice; callers use this for every path where
        // the listener may be absent.
        if(nullableListener != null) {
            nullableListener.onResult(nxresult);
        }
    }
}
