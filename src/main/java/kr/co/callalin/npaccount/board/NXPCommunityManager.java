/*
 * Opens the community screen for a logged-in session and feeds related community data to callers.
 * showCommunity builds a request from optional meta, the locale country and the last accessed
 * community id, then posts it. It maps the server error codes, keeps only Android banners, and
 * opens one community dialog. regionChange reuses that dialog for a new community id.
 * getCommunityAlarmInfo resolves a community id, from the per-country cache or a request, before
 * asking for the new record count. communityDialog, failedListener and cachedCommunityIdMap are
 * instance state shared by these paths, and static helpers build the popups and the maintenance
 * text.
 */
package kr.co.callalin.npaccount.board;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.cache.NXPRequestPostmanCache;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.request.NXToyCommunityRequest;
import com.callalin.core.requestpostman.request.NXToyRequest;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXActivityUtil;
import com.callalin.core.util.NXCharUtil;
import com.callalin.core.util.NXDateUtil;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXNetworkUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core_ktx.community.NXPCommunity;
import com.callalin.core_ktx.core.networking.rpcs.community.response.NXPGetCommunityThreadsResponse;
import com.callalin.core_ktx.core.utils.NXPJsonUtil;
import com.callalin.npaccount.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.board.request.NXToyBoaraGetNewRecordNumRequest;
import kr.co.callalin.npaccount.board.request.NXToyExistBatchNoticeRequest;
import kr.co.callalin.npaccount.board.request.NXToyGetCommunityInfoRequest;
import kr.co.callalin.npaccount.board.request.NXToyGetCommunityRequest;
import kr.co.callalin.npaccount.board.result.NXExistBatchNoticeResult;
import kr.co.callalin.npaccount.board.result.NXPCommunityAlarmInfoResult;
import kr.co.callalin.npaccount.board.result.NXToyGetCommunityResult;
import kr.co.callalin.npaccount.board.result.model.NXToyCommunityBanner;
import kr.co.callalin.npaccount.board.result.model.NXToyCommunityHome;
import kr.co.callalin.npaccount.listener.NPBannerClickListener;
import kr.co.callalin.npaccount.listener.NPCloseListener;
import kr.co.callalin.npaccount.listener.NXPCommunityAlarmInfoListener;
import kr.co.callalin.npaccount.listener.NXPGetCommunityIdListener;
import kr.co.callalin.toy.android.ui.board.NXPCommunityDialog;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Only one instance exists: the private holder class builds it the first time getInstance runs,
 * through Java class initialization.
 */
public class NXPCommunityManager {
	/**
	 * Meta keys read by createCommunityRequest; a non-empty threadId wins over boardId when both
	 * are present.
	 */
	public static final String KEY_META_THREAD_ID = "threadId";
	public static final String KEY_META_BOARD_ID = "boardId";
	/**
	 * Keys of the maintenance JSON carried in errorDetail; "date" is only written, into the map
	 * built by getMaintenanceInfo.
	 */
	public static final String KEY_MAINTENANCE_INFO_STARTDATE = "startDate";
	public static final String KEY_MAINTENANCE_INFO_ENDDATE = "endDate";
	public static final String KEY_MAINTENANCE_INFO_DATE = "date";
	public static final String KEY_MAINTENANCE_INFO_CONTENT = "content";
	// 싱글톤 적용
	private static class Singleton {
		public static final NXPCommunityManager instance = new NXPCommunityManager();
	}

	public static NXPCommunityManager getInstance(){
		return Singleton.instance;
	}
	
	/**
	 * Set when showCommunity opens the dialog and reset to null by its close listener;
	 * regionChange does nothing while it is null.
	 */
	private NXPCommunityDialog communityDialog;
	/**
	 * Overwritten by every showCommunity call, so region change failures go to the listener of the
	 * most recent call.
	 */
	private NPListener failedListener;
	/**
	 * Maps a country code to the community id the server returned; filled by showCommunity and
	 * getCommunityId from request callbacks and read by getCommunityId.
	 */
	private final Map<String, Long> cachedCommunityIdMap = new HashMap<>();

	/**
	 * Picks the request type from meta: no meta gives a plain community request with the service
	 * client id. A threadId or boardId gives an info request of kind "thread" or "board". Example:
	 * meta {threadId:"12", boardId:"3"} yields a thread request for "12". Meta holding neither key
	 * as a non-empty value yields null.
	 */
	@Nullable
	private NXToyCommunityRequest createCommunityRequest(Map<String, String> meta, String country, long prevCommunityId) {
		String clientId = NXToyCommonPreferenceController.getInstance().getServiceClientId();

		NXToyCommunityRequest request;

		if (meta == null || meta.isEmpty()) {
			request = new NXToyGetCommunityRequest(clientId, country, prevCommunityId);
		} else {
			String threadId = meta.get(KEY_META_THREAD_ID);
			String boardId = meta.get(KEY_META_BOARD_ID);

			if (NXStringUtil.isNotEmpty(threadId)) {
				request = new NXToyGetCommunityInfoRequest("thread", threadId, country, prevCommunityId);
			} else if (NXStringUtil.isNotEmpty(boardId)) {
				request = new NXToyGetCommunityInfoRequest("board", boardId, country, prevCommunityId);
			} else {
				// The caller turns a null request into a COMMUNITY_INVALID_PARAMETER result, so
				// only the log shows the meta that was rejected.
				ToyLog.i("Unsupported community meta spec : \n" +
						NXPJsonUtil.INSTANCE.toJsonString(meta)
				);

				return null;
			}
		}

		return request;
	}

	private long getLastAccessCommunityId() {
		return NXToyCommonPreferenceController.getInstance().getLastAccessCommunityId();
	}

	/**
	 * Parses errorDetail as JSON and returns a map with a three-line date text and the unescaped
	 * content. It returns null when the JSON is missing or lacks any of startDate, endDate or
	 * content. It also returns null when parsing or formatting throws. Callers pass it the detail
	 * of every result, so null is the usual answer on success.
	 */
	private HashMap<String, String> getMaintenanceInfo(String info) {
		try {
			HashMap<String, String> map = new HashMap<>();
			JsonObject jsonObject = NXJsonUtil.fromJsonString(info);
			if(jsonObject == null || !jsonObject.has(KEY_MAINTENANCE_INFO_STARTDATE) || !jsonObject.has(KEY_MAINTENANCE_INFO_ENDDATE) || !jsonObject.has(KEY_MAINTENANCE_INFO_CONTENT)) {
				return null;
			}
			String startDate = jsonObject.get(KEY_MAINTENANCE_INFO_STARTDATE).getAsString();
			String endDate = jsonObject.get(KEY_MAINTENANCE_INFO_ENDDATE).getAsString();
			String content = jsonObject.get(KEY_MAINTENANCE_INFO_CONTENT).getAsString();
			String date = generateMaintenanceDateString(startDate, endDate);
			content = unescapeMaintenanceContentString(content);
			map.put(KEY_MAINTENANCE_INFO_DATE, date);
			map.put(KEY_MAINTENANCE_INFO_CONTENT, content);
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Mutates the home in place, keeping only banners whose osType is "AOS" or "ALL",
	 * case-insensitive; a banner with a null osType is dropped. A place whose banner list was null
	 * ends with an empty list and no placeholders. Unless the home type is TYPE4, an empty
	 * filtered list is padded: place1 gets one empty banner, place2 gets bannerCount. Example:
	 * place2 [iOS-only] becomes four empty banners, [iOS, AOS] becomes [AOS].
	 */
	private void filteringBanner(NXToyCommunityHome item) {
		if (item == null) {
			return;
		}

		final String OS_TYPE_ALL = "ALL";
		final String OS_TYPE_ANDROID = "AOS";
		
		// Number of placeholder banners added to place2.
		int bannerCount = 4;

		// 에셋 1
		List<NXToyCommunityBanner> banners1 = new ArrayList<>();
		NXToyCommunityHome.NXToyCommunityHomePlace item1 = item.place1;
		if (item1 != null) {
			if (item1.banners != null) {
				for (NXToyCommunityBanner banner : item1.banners) {
					if (OS_TYPE_ANDROID.equalsIgnoreCase(banner.osType)
							|| OS_TYPE_ALL.equalsIgnoreCase(banner.osType)
					){
						banners1.add(banner);
					}
				}

				// TYPE4 가 아닌데 베너가 없으면 빈 베너를 1개 채워줌.
				if (banners1.size() == 0 && !NXToyCommunityHome.NXToyCommunityHomeType.TYPE4.toString().equals(item.communityHomeType)) {
					banners1.add(new NXToyCommunityBanner());
				}
			}
			item1.banners = banners1;
		}

		// 에셋 2
		List<NXToyCommunityBanner> banners2 = new ArrayList<>();
		NXToyCommunityHome.NXToyCommunityHomePlace item2 = item.place2;
		if (item2 != null) {
			if (item2.banners != null) {
				for (NXToyCommunityBanner banner : item2.banners) {
					if (OS_TYPE_ANDROID.equalsIgnoreCase(banner.osType)
							|| OS_TYPE_ALL.equalsIgnoreCase(banner.osType)
					) {
						banners2.add(banner);
					}
				}

				// TYPE4 가 아닌데 베너가 없으면 빈 베너를 4개 채워줌.
				if (banners2.size() == 0 && !NXToyCommunityHome.NXToyCommunityHomeType.TYPE4.toString().equals(item.communityHomeType)) {
					for (int i = 0; i < bannerCount; i++) {
						banners2.add(new NXToyCommunityBanner());
					}
				}
			}

			item2.banners = banners2;
		}
	}

	/**
	 * Returns true only for code 33920, after showing the coming-soon popup; the failure is then
	 * reported when that popup is confirmed or cancelled, so the caller must stop. Codes 1, 4, 14,
	 * 99, 7 and 8 are rewritten in place by adding the COMMUNITY_NOT_AVAILABLE code, e.g. 4
	 * becomes COMMUNITY_NOT_AVAILABLE + 4. They return false, so the caller's non-success path
	 * reports the new code.
	 */
	private Boolean handleRequestError(final Activity activity, final NXToyGetCommunityResult result, final NPListener failedListener) {
		switch (result.errorCode) {
			case 1:
			case 4:
			case 14:
			case 99:
				result.errorCode = NXToyErrorCode.COMMUNITY_NOT_AVAILABLE.getCode() + result.errorCode;
				return false;
			case 7:
			case 8:
				result.errorCode = NXToyErrorCode.COMMUNITY_NOT_AVAILABLE.getCode() + result.errorCode;
				return false;
			case 33920:
				// 준비 중 팝업을 띄운 뒤 실패 결과를 전달함.
				showComingSoonPopup(activity, v -> sendFailedResultToListener(result, failedListener));
				return true;
			default:
		}
		return false;
	}
	
	/**
	 * Called by the dialog with the community id the user picked. It requests that community with
	 * no meta, so the request is never null. On success or maintenance it records the id,
	 * refreshes banners and restarts the open dialog with the new result. Otherwise it closes the
	 * dialog and reports COMMUNITY_REGION_CHANGE_FAIL.
	 */
	private void regionChange(final Activity activity, long newCommunityId) {
		if(communityDialog == null) {
			return;
		}

		// With the activity gone no request is sent; the dialog is closed and the failure reported
		// at once.
		if(activity == null || activity.isFinishing()){
			communityDialog.dismiss();
			sendRegionChangeFailedResultToListener(failedListener);
			return;
		}

		String country = NXToyLocaleManager.getInstance(activity.getApplicationContext()).getCountry().getCountryCode();
		NXToyCommunityRequest request = createCommunityRequest(null, country, newCommunityId);

		communityDialog.showProgressDialog();

		NXToyRequestPostman.getInstance().postRequest(request, requestResult -> {
			NXToyGetCommunityResult result = (NXToyGetCommunityResult) requestResult;
			// The coming-soon popup gets no failed listener here: the failure below is the one
			// report of a failed region change.
			Boolean isServerError = handleRequestError(activity, result, null);
			// Any result other than success or maintenance is a failed region change; the dialog
			// is restarted only with those two.
			boolean isMaintenance = result.errorCode == NXToyErrorCode.COMMUNITY_MAINTENANCE.getCode();
			if(isServerError || (!isMaintenance && result.errorCode != NXToyErrorCode.SUCCESS.getCode())) {
				communityDialog.dismissProgressDialog();
				communityDialog.dismiss();
				sendRegionChangeFailedResultToListener(failedListener);
				return;
			}

			// 리전 체인지 요청이 모두 성공한 후 기록해야 함
			NXToyCommonPreferenceController.getInstance().setLastAccessCommunityId(newCommunityId);
			communityDialog.dismissProgressDialog();
			filteringBanner(result.communityHome);
			// Clearing the flag lets showCommunity show the region change alert again on a later
			// call.
			NXToyCommonPreferenceController.getInstance().removeRegionChangeAlertShown();
			// May be null on a plain success; the dialog receives that null as well.
			final HashMap<String, String> maintenanceInfo = getMaintenanceInfo(result.errorDetail);

			// The dialog is updated inside runOnUiThread.
			activity.runOnUiThread(() -> {            	
				communityDialog.setCommunityInfo(result);
				communityDialog.setMaintenanceInfo(maintenanceInfo);
				communityDialog.restartDialog();
			});
		});
	}

	/**
	 * Answers synchronously from the cache when it holds a positive id for the country, preferring
	 * the stored last accessed id when that is non-zero. Example: cache {KR: 5} with last access 9
	 * gives 9; with last access 0 it gives 5. Otherwise it requests with previous id 0 and caches
	 * the id returned.
	 */
	private void getCommunityId(final String country, final NXPGetCommunityIdListener listener) {
		long cachedCommunityId = -1L;

		if (cachedCommunityIdMap.containsKey(country)) {
			// The containsKey check keeps get from unboxing a missing entry.
			cachedCommunityId = cachedCommunityIdMap.get(country);
		}

		// -1 marks a missing entry; a cached 0 also falls through to a fresh request.
		if (cachedCommunityId > 0) {
			listener.onSuccess(getLastAccessCommunityId() != 0L ? getLastAccessCommunityId() : cachedCommunityId);
			return;
		}

		NXToyCommunityRequest request = createCommunityRequest(null, country, 0);

		NXToyRequestPostman.getInstance().postRequest(request, requestResult -> {
			NXToyGetCommunityResult result = (NXToyGetCommunityResult) requestResult;
			// Only a positive errorCode counts as failure here.
			if (result.errorCode > 0) {
				listener.onFailure(result.errorCode, result.errorText, result.errorDetail);
				return;
			}

			cachedCommunityIdMap.put(country, result.communityId);
			listener.onSuccess(result.communityId);
		});
	}

	/**
	 * Copies the error code, text and detail into a new result tagged ShowCommunity; with a null
	 * listener nothing is sent.
	 */
	private void sendFailedResultToListener(NXToyGetCommunityResult result, NPListener failedListener) {
		if (failedListener != null) {
			NXToyResult rs = new NXToyResult();
			rs.errorCode = result.errorCode;
			rs.errorText = result.errorText;
			rs.errorDetail = result.errorDetail;
			rs.requestTag = NXToyRequestTag.ShowCommunity.getValue();
			failedListener.onResult(rs);
		}
	}
	
	/**
	 * Carries only the region change failure code and the ShowCommunity tag, with no error text.
	 */
	private void sendRegionChangeFailedResultToListener(NPListener failedListener) {
		if (failedListener != null) {
			NXToyResult rs = new NXToyResult();
			rs.errorCode = NXToyErrorCode.COMMUNITY_REGION_CHANGE_FAIL.getCode();
			rs.requestTag = NXToyRequestTag.ShowCommunity.getValue();
			failedListener.onResult(rs);
		}
	}	
	
	/**
	 * The confirm button and cancelling both call the listener, cancelling with a null view, so
	 * the listener must not rely on its argument.
	 */
	public static void showComingSoonPopup(Activity activity, final View.OnClickListener listener) {
		NXPAlertDialog.Builder builder = new NXPAlertDialog.Builder(activity);

		NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance();
		
		builder.setMessage(localeManager.getString(R.string.npres_community_error_coming_soon))
		.setPositiveButton(localeManager.getString(R.string.confirm), listener).setOnCancelListener(dialog -> {
			if(listener != null) {
				listener.onClick(null);
			}
		}).show();
	}
	
	/**
	 * Same shape as showComingSoonPopup, with the baseplate message.
	 */
	public static void showUnavailablePopup(Activity activity, final View.OnClickListener listener) {
		NXPAlertDialog.Builder builder = new NXPAlertDialog.Builder(activity);

		NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance();
		
		builder.setMessage(localeManager.getString(R.string.npres_community_error_in_baseplate))
		.setPositiveButton(localeManager.getString(R.string.confirm), listener).setOnCancelListener(dialog -> {
			if(listener != null) {
				listener.onClick(null);
			}
		}).show();
	}
	
	/**
	 * Marks the alert as shown before building it, so showCommunity skips it until
	 * removeRegionChangeAlertShown runs. userTitle is formatted into the localized message. The
	 * positive button runs regionChangeListener, and the negative button and cancelling both run
	 * baseplateListener.
	 */
	public static void showRegionChangeAlertPopup(Activity activity, String userTitle, View.OnClickListener regionChangeListener, View.OnClickListener baseplateListener) {
		NXToyCommonPreferenceController.getInstance().setRegionChangeAlertShown();
		
		NXPAlertDialog.Builder builder = new NXPAlertDialog.Builder(activity);

		NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(activity.getApplicationContext());

		String regionChange = localeManager.getString(R.string.npres_community_region_change_remain);
		String baseplate = localeManager.getString(R.string.npres_community_region_change_not_remain);
		
		builder.setMessage(String.format(localeManager.getString(R.string.npres_community_region_change_not_support_popup_message), userTitle))
				.setPositiveButton(regionChange, regionChangeListener)
				.setNegativeButton(baseplate, baseplateListener)
				.setOnCancelListener(dialog -> {
			if(baseplateListener != null) {
				baseplateListener.onClick(null);
			}
		}).show();
	}

	/**
	 * Builds three lines: the KST range as given, then PST and EST ranges shifted by fixed -17 and
	 * -14 hours using the yyyy.MM.dd HH:mm pattern. Example: a start of 10:00 KST shows as 17:00
	 * and 20:00 of the previous day.
	 */
	public static String generateMaintenanceDateString(@NonNull String startDate, @NonNull String endDate) {
		return String.format("%s\n%s\n%s",
				String.format("[KST] %s - %s", startDate, endDate),
				String.format("[PST] %s - %s", NXDateUtil.changeHour(startDate, "yyyy.MM.dd HH:mm", -17), NXDateUtil.changeHour(endDate, "yyyy.MM.dd HH:mm", -17)),
				String.format("[EST] %s - %s", NXDateUtil.changeHour(startDate, "yyyy.MM.dd HH:mm", -14), NXDateUtil.changeHour(endDate, "yyyy.MM.dd HH:mm", -14))
		);
	}

	/**
	 * Runs NXCharUtil.unescape over the characters and rebuilds a String.
	 */
	public static String unescapeMaintenanceContentString(@NonNull String content) {
		return String.valueOf(NXCharUtil.unescape(content.toCharArray()));
	}
	
	/**
	 * The sender id is the configured prefix concatenated with the id, e.g. id 42 gives the prefix
	 * followed by "42". The listener is called only when the result and its result field are
	 * non-null; otherwise no callback happens.
	 */
	public void requestNewRecordNum(long communityId, final NPListener listener) {
		NXPApplicationConfigManager applicationConfigManager = NXPApplicationConfigManager.getInstance();
		String senderId = applicationConfigManager.getBoaraSenderIdPrefix() + communityId;

		NXToyRequest request = new NXToyBoaraGetNewRecordNumRequest(senderId);
		
		NXToyRequestPostman.getInstance().postRequest(request, requestResult -> {
			ToyLog.d("NXToyBoaraGetNewRecordNumRequest result");
			if(requestResult != null) {
				NXPCommunityAlarmInfoResult result = (NXPCommunityAlarmInfoResult) requestResult;
				if(result.result != null) {
					if(listener != null) {
						listener.onResult(result);
					}
				}
			}
		});
	}

	/**
	 * Routes the request through NXPRequestPostmanCache under the key "NXPCommunityManager/" plus
	 * the prefix. The supplied lambda performs the real post and completes the cache callback. A
	 * null result reaches the listener as an empty NXExistBatchNoticeResult.
	 */
	public void fetchBatchNotice(String prefix, final NPListener listener) {
		NXPRequestPostmanCache.postRequest(
				new NXToyExistBatchNoticeRequest(prefix),
				NXPCommunityManager.class.getSimpleName() + "/" + prefix,
				(request, requestCallback) -> NXToyRequestPostman.getInstance().postRequest(request, result -> {
					requestCallback.onComplete(result);
				}),
				requestResult -> {
					if (listener == null)
						return;

					listener.onResult(requestResult == null ? new NXExistBatchNoticeResult() : requestResult);
				}
		);
	}

	/**
	 * On error the failure is logged and the callback receives a new empty response instead of the
	 * error, so callers see no error object.
	 */
	public void fetchThreads(long communityId, @NonNull Function1<NXPGetCommunityThreadsResponse, Unit> callback) {
		NXPCommunity.INSTANCE.fetchThreads(communityId, (result, error) -> {
			if (error != null) {
				ToyLog.e("fetchThreads is failed : " + error.toJsonString(true));
				callback.invoke(new NXPGetCommunityThreadsResponse());
				return Unit.INSTANCE;
			}

			callback.invoke(result);
			return Unit.INSTANCE;
		});
	}

	/**
	 * Fails with TOYSERVER_AUTH_NOT_VALID when the session's login type is invalid. Otherwise it
	 * resolves the community id for the locale country, then requests the new record count for the
	 * matching sender id. Codes come back mapped to COMMUNITY_NOT_AVAILABLE or BOARA_* values,
	 * except network errors.
	 */
	public void getCommunityAlarmInfo(@NonNull NXPCommunityAlarmInfoListener listener) {
		NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance();
		NXToySessionManager sessionManager = NXToySessionManager.getInstance();

		if (!NXToyLoginType.isValidLoginType(sessionManager.getSession().getType())) {
			String errorMessage = localeManager.getString(R.string.npres_get_userinfo_fail);
			NXPCommunityAlarmInfoResult result = new NXPCommunityAlarmInfoResult(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), errorMessage, errorMessage);
			listener.onResult(result);
			return;
		}
		
		String country = localeManager.getCountry().getCountryCode();
		getCommunityId(country, new NXPGetCommunityIdListener() {
			@Override
			public void onFailure(int errorCode, String errorMessage, String errorDetailMessage) {
				NXPCommunityAlarmInfoResult result = new NXPCommunityAlarmInfoResult(errorCode, errorMessage, errorDetailMessage);

				// Only codes below 100 are offset: 4 becomes COMMUNITY_NOT_AVAILABLE + 4, while
				// 150 passes unchanged.
				if (result.errorCode < 100) {
					result.errorCode = NXToyErrorCode.COMMUNITY_NOT_AVAILABLE.getCode() + result.errorCode;
				}
				listener.onResult(result);
			}

			@Override
			public void onSuccess(long communityId) {
				NXPApplicationConfigManager applicationConfigManager = NXPApplicationConfigManager.getInstance();
				String senderId = applicationConfigManager.getBoaraSenderIdPrefix() + communityId;

				NXToyRequest request = new NXToyBoaraGetNewRecordNumRequest(senderId);
				NXToyRequestPostman.getInstance().postRequest(request, requestResult -> {
					NXPCommunityAlarmInfoResult result = (NXPCommunityAlarmInfoResult)requestResult;
					if(NXToyErrorCode.SUCCESS.getCode() == result.errorCode) {
						// A fresh result carries the success code with empty texts and only the
						// result field copied over.
						result = new NXPCommunityAlarmInfoResult(NXToyErrorCode.SUCCESS.getCode(), "", "");
						result.result = ((NXPCommunityAlarmInfoResult)requestResult).result;
						listener.onResult(result);
						return;
					}

					// Network error codes pass through unmapped so callers can tell them apart
					// from server errors.
					if(NXNetworkUtil.isNetworkError(result.errorCode)){
						listener.onResult(result);
						return;
					}
					
					switch (result.errorCode) {
						case -4: {
							result.errorCode = NXToyErrorCode.BOARA_INVALID_PARAMETER.getCode();
							break;
						}
						case -3: {
							result.errorCode = NXToyErrorCode.BOARA_INVALID_AUTHORIZATION.getCode();
							break;
						}
						case -1: {
							result.errorCode = NXToyErrorCode.BOARA_FAILED.getCode();
							break;
						}
						case 60001: {
							result.errorCode = NXToyErrorCode.BOARA_NOT_FOUND_RECORD.getCode();
							break;
						}
						case 60002: {
							result.errorCode = NXToyErrorCode.BOARA_NOT_FOUND_SENDER.getCode();
							break;
						}
						// Any other code is logged with its raw value and collapsed to
						// BOARA_UNKNOWN.
						default: {
							ToyLog.d("NXToyBoaraGetNewRecordNumRequest original errorCode is '" + result.errorCode + "'");
							result.errorCode = NXToyErrorCode.BOARA_UNKNOWN.getCode();
							break;
						}
					}
					listener.onResult(result);
				});

			}
			
		});
	}

	/**
	 * Without meta, createCommunityRequest builds the plain community request.
	 */
	public void showCommunity(final @NonNull Activity activity, final NPBannerClickListener bannerClickListener, final NPCloseListener closeListener, final NPListener failedListener) {
		this.showCommunity(activity, null, bannerClickListener, closeListener, failedListener);
	}

	/**
	 * Stores the failed listener first so regionChange reports to it. It checks the session,
	 * builds and posts the request, and handles errors, maintenance and the region change alert.
	 * It then opens at most one dialog, tagged NXPCommunityDialog.TAG, on the UI thread.
	 */
	public void showCommunity(final @NonNull Activity activity, final Map<String, String> meta, final NPBannerClickListener bannerClickListener, final NPCloseListener closeListener, final NPListener failedListener) {
		this.failedListener = failedListener;
		Context context = activity.getApplicationContext();

		NXToySession session = NXToySessionManager.getInstance().getSession();

		if (session == null || !NXToyLoginType.isValidLoginType(session.getType())) {
			// With no failed listener an invalid session ends silently.
			if (failedListener == null) return;

			NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(activity.getApplicationContext());

			failedListener.onResult(
					new NXToyResult(
							NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(),
							localeManager.getString(R.string.npres_get_userinfo_fail),
							"",
							NXToyRequestTag.ShowCommunity.getValue()
					)
			);

			return;
		}

		String country = NXToyLocaleManager.getInstance(context).getCountry().getCountryCode();

		long lastAccessCommunityId = getLastAccessCommunityId();

		NXToyCommunityRequest request = createCommunityRequest(meta, country, lastAccessCommunityId);

		if (request == null) {
			ToyLog.d("invalid request");

			if (failedListener != null) {
				// Unlike the other failure results, this one carries no request tag.
				failedListener.onResult(new NXToyResult(
						NXToyErrorCode.COMMUNITY_INVALID_PARAMETER.getCode(),
						"invalid parameter",
						""
				));
			}
			return;
		}

		NXToyRequestPostman.getInstance().postRequest(request, requestResult -> {
			NXToyGetCommunityResult result = (NXToyGetCommunityResult) requestResult;

			// Reads the field rather than the parameter, so a later showCommunity call that
			// replaced the listener receives this failure.
			Boolean isServerError = handleRequestError(activity, result, this.failedListener);
			if (isServerError) return;

			boolean isMaintenance = result.errorCode == NXToyErrorCode.COMMUNITY_MAINTENANCE.getCode();
			HashMap<String, String> maintenanceInfo = getMaintenanceInfo(result.errorDetail);

			if (!isMaintenance && result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
				sendFailedResultToListener(result, this.failedListener);
				return;
			}

			// When the activity is no longer running the flow ends with only a log and no failure
			// callback.
			if (NXActivityUtil.isNotRunningActivity(activity)) {
				ToyLog.d("Failed showCommunity. Activity is not running.");
				return;
			}

			// Shown only when a previous community was recorded, the server offered no region to
			// change to, and the alert has not been shown yet. Choosing to remain reruns this
			// method with the same arguments; the flag is now set, so the alert is skipped.
			if (lastAccessCommunityId > 0 && result.regionChangeList.isEmpty() && !NXToyCommonPreferenceController.getInstance().isRegionChangeAlertShown()) {
				// 이전 접속 기록이 있지만 변경 가능한 region 이 비어있는 경우 region 변경 안내 팝업 노출
				showRegionChangeAlertPopup(activity, result.userTitle,
						v -> showCommunity(activity, meta, bannerClickListener, closeListener, failedListener),
						v -> {
							// Clearing the last accessed id makes the rerun send previous id 0, so
							// the alert condition fails on that pass.
							NXToyCommonPreferenceController.getInstance().removeLastAccessCommunityId();
							NXToyCommonPreferenceController.getInstance().removeRegionChangeAlertShown();
							showCommunity(activity, meta, bannerClickListener, closeListener, failedListener);
						});
				return;
			}

			// The cache is written only once the alert step is passed, for later getCommunityId
			// lookups.
			cachedCommunityIdMap.put(country, result.communityId);

			filteringBanner(result.communityHome);

			activity.runOnUiThread(() -> {
				FragmentManager fm = activity.getFragmentManager();
				// A fragment already present under the dialog tag means a community screen is
				// open, so no second one is created.
				Fragment fragment = fm.findFragmentByTag(NXPCommunityDialog.TAG);
				if (fragment != null) {
					ToyLog.d("Failed showCommunity. Community has already been shown.");
					return;
				}

				communityDialog = NXPCommunityDialog.newInstance(result, meta, maintenanceInfo);
				communityDialog.setBannerClickListener(bannerClickListener);
				// Resetting communityDialog here makes later region change callbacks return early.
				communityDialog.setCloseListener(closeResult -> {
                    if(communityDialog.isVisible()){
                        communityDialog.dismiss();
                    }
					communityDialog = null;
					if(closeListener != null){
                        closeListener.onClose(closeResult);
                    }
				});
				// The dialog hands the activity and the chosen community id to regionChange.
				communityDialog.setRegionChangeListener(NXPCommunityManager.this::regionChange);
				communityDialog.showDialog(activity, NXPCommunityDialog.TAG);
			});
		});
	}
}
