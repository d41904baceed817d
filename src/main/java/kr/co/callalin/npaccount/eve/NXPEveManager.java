/*
 * Singleton entry point for event pages: it asks the server which placements are visible and shows
 * a placement's page in a dialog. getVisibleEvePlacements checks the session and the list, posts a
 * request, and gives the listener either the server's result or a new result holding the error
 * fields. showEve validates the info and skips placements whose stored disabled date equals
 * today's UTC date. Otherwise it builds the plain page URL or the wizard URL from the stored
 * domain, then opens NXPEveDialog with the listener and info attached.
 */
package kr.co.callalin.npaccount.eve;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.callalin.core_ktx.core.android.NXPApplicationConfigManager;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.util.NXDateUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.npaccount.R;

import java.util.List;

import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.request.NXPGetVisibleEvePlacementsRequest;
import kr.co.callalin.npaccount.auth.result.NXPGetVisibleEvePlacementsResult;
import kr.co.callalin.npaccount.eve.result.NXPEveResult;
import kr.co.callalin.npaccount.listener.NXPEveListener;
import kr.co.callalin.npaccount.listener.NXPGetVisibleEvePlacementsListener;
import kr.co.callalin.toy.android.ui.board.NXPEveDialog;

public class NXPEveManager {
    /**
     * Holder-class idiom: INSTANCE is created the first time getInstance runs, and class
     * initialisation makes this happen once even across threads.
     */
    private static class LazyHolder {
        private static final NXPEveManager INSTANCE = new NXPEveManager();
    }

    public static NXPEveManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private NXPEveManager() {

    }

    /**
     * Uses the domain stored in common preferences and falls back to a fixed default when it is
     * null or blank. For example, domain d and placement p give d/eve/ui/placements/p/index.html.
     */
    private String requestUrl(String placementID) {
        String eveDomain = NXToyCommonPreferenceController.getInstance().getEveDomain();
        final String domain = NXStringUtil.isNullOrBlank(eveDomain) ? "https://events.example" : eveDomain;
        return domain + "/eve/ui/placements/" + placementID + "/index.html";
    }

    private String requestWizardUrl(final String sandboxType, final String editorLanguage
            , final String serviceId, final NXPEveInfo eveInfo) {
        String eveDomain = NXToyCommonPreferenceController.getInstance().getEveDomain();
        final String domain = NXStringUtil.isNullOrBlank(eveDomain) ? "https://events.example" : eveDomain;
        // Fragment path made of the domain, sandbox type, editor language, service ID and
        // placement ID; for example d/eve-wizard/index.html#/events/en-US/svc/p. A non-blank page
        // ID then adds /page.
        String url = String.format("%s/eve-wizard/index.html#/%s/%s/%s/%s", domain, sandboxType,
                editorLanguage, serviceId, eveInfo.getPlacementID());
        String pageId = eveInfo.getPageID();

        if (NXStringUtil.isNotBlank(pageId)) {
            url = url + String.format("/%s", pageId);
        }

        return url;
    }

    /**
     * Results arrive only through the listener. The two early checks answer synchronously, before
     * any request is posted.
     */
    public void getVisibleEvePlacements(@NonNull final List<String> placementIDList, @NonNull final NXPGetVisibleEvePlacementsListener listener) {

        NXToyLocaleManager nxToyLocaleManager = NXToyLocaleManager.getInstance();

        // Without a session of a valid login type, the listener gets an auth error and nothing is
        // sent.
        if (false == NXToyLoginType.isValidLoginType(NXToySessionManager.getInstance().getSession().getType())) {
            listener.onResult(new NXPGetVisibleEvePlacementsResult(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), nxToyLocaleManager.getString(R.string.npres_get_userinfo_fail)));
            return;
        }

        // An empty list is rejected as an invalid placement ID instead of being sent to the
        // server.
        if (placementIDList.isEmpty()) {

            listener.onResult(new NXPGetVisibleEvePlacementsResult(NXToyErrorCode.EVE_INVALID_PLACEMENT_ID.getCode(), nxToyLocaleManager.getString(R.string.npres_request_failed)));
            return;
        }

        final NXPGetVisibleEvePlacementsRequest request = new NXPGetVisibleEvePlacementsRequest(placementIDList);
        NXToyRequestPostman.getInstance().postRequest(request, resultData -> {
            // On failure the listener gets a new result holding only the error code, text and
            // detail.
            if (resultData.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                listener.onResult(new NXPGetVisibleEvePlacementsResult(resultData.errorCode, resultData.errorText, resultData.errorDetail));
                return;
            }

            // On success the postman's result is cast directly, so this request must yield an
            // NXPGetVisibleEvePlacementsResult.
            listener.onResult((NXPGetVisibleEvePlacementsResult) resultData);
        });
    }

    /**
     * eveListener may be null, and every result path checks it before calling. The activity
     * supplies the application context and also hosts the dialog.
     */
    public void showEve(@NonNull final Activity activity, @NonNull final NXPEveInfo eveInfo, boolean isWizard, final NXPEveListener eveListener) {

        Context context = activity.getApplicationContext();
        NXToyLocaleManager nxToyLocaleManager = NXToyLocaleManager.getInstance(context);

        // eveInfo is tested for null despite its annotation. A missing placement or character ID
        // also ends here with an invalid-info error.
        if (null == eveInfo || NXStringUtil.isNullOrEmpty(eveInfo.getPlacementID()) || NXStringUtil.isNullOrEmpty(eveInfo.getCharacterID())) {

            if (null != eveListener) {
                eveListener.onResult(new NXPEveResult(NXToyErrorCode.EVE_INVALID_EVE_INFO.getCode(), nxToyLocaleManager.getString(R.string.npres_request_failed)));
            }

            return;
        }

        boolean isDoNotShowToday = false;
        // Today is formatted as yyyyMMdd in UTC and compared case-insensitively with the date
        // stored for this placement, so the suppression ends at the UTC date change, not at local
        // midnight.
        String today = NXDateUtil.getCurrentTimeWithTimeZoneFormat("yyyyMMdd", "UTC");
        String disableDate = NXPEvePrefCtl.getInstance(context).getEveTodayDisabledDate(eveInfo.getPlacementID());
        if (today.equalsIgnoreCase(disableDate)) {
            isDoNotShowToday = true;
        }

        if (isDoNotShowToday) {

            if (null != eveListener) {
                // A skipped placement reports EVE_DO_NOT_SHOW_TODAY with an empty message, and no
                // dialog is created.
                eveListener.onResult(new NXPEveResult(NXToyErrorCode.EVE_DO_NOT_SHOW_TODAY.getCode(), ""));
            }

            return;
        }

        // The wizard path uses the sandbox type "events", the locale code with underscores turned
        // into hyphens, and the configured service ID; the plain path needs only the placement ID.
        String eveUrl = isWizard ? requestWizardUrl("events", nxToyLocaleManager.getLocale().getLocaleCode().replace('_', '-')
                , NXPApplicationConfigManager.getInstance().getServiceId(), eveInfo) : requestUrl(eveInfo.getPlacementID());
        // The listener and info are set on the dialog before it is shown under the tag
        // "NXPEveDialog".
        NXPEveDialog eveDialog = NXPEveDialog.newInstance(activity, new NXPWebInfo(eveUrl));
        eveDialog.setEveListener(eveListener);
        eveDialog.setEveInfo(eveInfo);
        eveDialog.showDialog(activity, "NXPEveDialog");
    }

}
