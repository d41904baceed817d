/*
 * Manages a signed-in user's consent policies: funds settlement, email and phone number
 * collection, advertising and night push, and advertising text messages. It fetches the server's
 * policy list, compares it with the terms the user agreed to, and sends put, delete or set
 * requests through the policy implementations and NXPPush. Every public operation is asynchronous
 * and reports through an NPListener or an NXPGetAdMessagePolicyListener, often after a chain of
 * callbacks. Terms are matched by termID through maps that NXPTermsManager builds, and the status
 * constants serve both as server policy states and as per-term agreement values. Phone number work
 * uses READ_PHONE_STATE up to Android Q and READ_PHONE_NUMBERS above it, and an explanation dialog
 * may be shown before the runtime request.
 */
package kr.co.callalin.npaccount.policy;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalin.core_ktx.core.android.NXPApplicationConfigManager;
import com.callalin.core.locale.NXLocale;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToyTerm;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.npaccount.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.callalin.android.sns.google.util.NXPGooglePlayGamesUtil;
import kr.co.callalin.mdev.android.permission.NXRuntimePermissionManager;
import kr.co.callalin.mdev.android.util.NXTelephonyUtil;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.request.NXToyGetPolicyListRequest;
import kr.co.callalin.npaccount.auth.result.NXPGetAdMessagePolicyResult;
import kr.co.callalin.npaccount.auth.result.NXToyFundsSettlementPolicyResult;
import kr.co.callalin.npaccount.auth.result.NXToyGetPolicyListResult;
import kr.co.callalin.npaccount.auth.result.NXToyGetPushPolicyResult;
import kr.co.callalin.npaccount.auth.result.NXToyGetSmsEnabledResult;
import kr.co.callalin.npaccount.auth.result.NXToyPhoneNumberPolicyResult;
import kr.co.callalin.npaccount.auth.result.NXToyPhoneNumberResult;
import kr.co.callalin.npaccount.auth.result.model.NXPPolicy;
import kr.co.callalin.npaccount.listener.NXPGetAdMessagePolicyListener;
import kr.co.callalin.npaccount.policy.impl.NXPEmailPolicyImplV2;
import kr.co.callalin.npaccount.policy.impl.NXPFundsSettlementPolicyImplV2;
import kr.co.callalin.npaccount.policy.impl.NXPPhoneNumberPolicyImplV2;
import kr.co.callalin.npaccount.policy.interfaces.NXPFundsSettlementPolicy;
import kr.co.callalin.npaccount.policy.interfaces.NXPPhoneNumberPolicy;
import kr.co.callalin.npaccount.push.NXPPush;
import kr.co.callalin.npaccount.push.NXPPushErrorCode;
import kr.co.callalin.npaccount.push.NXPPushPolicies;
import kr.co.callalin.npaccount.push.NXPPushPolicy;
import kr.co.callalin.npaccount.stats.NXLog;
import kr.co.callalin.npaccount.terms.NXPTermsManager;
import kr.co.callalin.toy.android.ui.etc.NPFundsSettlementDialog;
import kr.co.callalin.toy.android.ui.etc.NPFundsSettlementItemConfirmDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * There is one shared instance, obtained through getInstance. It holds no per-call state, so each
 * operation keeps its context in the variables its listeners capture.
 */
public class NXPPolicyManager {
    /**
     * These values are compared with NXPPolicy.getType() to pick a policy out of the server list.
     */
    public static final int CODE_POLICY_TYPE_PHONE_NUMBER = 1;
    public static final int CODE_POLICY_TYPE_EMAIL = 2;
    public static final int CODE_POLICY_TYPE_FUNDS_SETTLEMTNT = 3;
    public static final int CODE_POLICY_TYPE_AD_PUSH = 4;
    public static final int CODE_POLICY_TYPE_NIGHT_PUSH = 5;
    /**
     * These status codes are compared both with NXPPolicy.getStatus() and with NXToyTerm.isAgree,
     * and getPolicyStatus returns them.
     */
    public static final int POLICY_NONE = 0;
    public static final int POLICY_AGREE = 1;
    public static final int POLICY_DISAGREE = 2;

    /**
     * volatile lets the unsynchronized first null check in getInstance see a fully constructed
     * object.
     */
    private static volatile NXPPolicyManager instance = null;

    /**
     * Uses double-checked locking. The outer check skips the lock once the instance exists. The
     * inner check stops two threads that both saw null from each building an instance.
     */
    public static NXPPolicyManager getInstance() {
        if (instance == null) {
            synchronized (NXPPolicyManager.class) {
                if (instance == null) {
                    instance = new NXPPolicyManager();
                }
            }
        }

        return instance;
    }

    /**
     * The constructor is private, so instances come only from getInstance.
     */
    private NXPPolicyManager() {
    }

    /**
     * 펀드 결제 정책
     *
     * @param activity Activity
     * @param listener NPListener
     */
    public void showFundsSettlement(Activity activity, String itemName, String itemPrice, String productId, NPListener listener) {
        // A not-logged-in session is refused up front with TOYSERVER_AUTH_NOT_VALID. The error is
        // wrapped as a funds settlement result, so the caller gets the same result type with the
        // item fields filled in.
        NXToySession session = NXToySessionManager.getInstance().getSession();
        NXToyLoginType loginType = NXToyLoginType.convertIntLoginTypeToEnumLoginType(session.getType());
        if (loginType == NXToyLoginType.LoginTypeNotLogined) {
            if (listener != null) {
                NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance();
                String errorMessage = localeManager.getString(R.string.npres_get_userinfo_fail);
                listener.onResult(makeFundsSettlementPolicyResult(new NXToyResult(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), errorMessage, ""), itemName, itemPrice, productId));
            }

            return;
        }

        // This is the last hop for results coming back from either dialog. It adds the item name,
        // price and product id before handing the result to the caller.
        NPListener settlementItemListenr = new NPListener() {
            @Override
            public void onResult(NXToyResult toyResult) {
                if (listener != null) {
                    NXToyFundsSettlementPolicyResult policyResult = makeFundsSettlementPolicyResult(toyResult, itemName, itemPrice, productId);
                    listener.onResult(policyResult);
                }
            }
        };

        // Chooses what to show from the fetched policy. An error or a missing policy is passed
        // straight through, DISAGREE opens the consent dialog, AGREE opens the item confirmation
        // dialog, and any other status, such as POLICY_NONE, is reported as is with no UI.
        NPListener policyListener = new NPListener() {
            @Override
            public void onResult(NXToyResult toyResult) {
                NXToyFundsSettlementPolicyResult policyResult = makeFundsSettlementPolicyResult(toyResult, itemName, itemPrice, productId);

                if (policyResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    ToyLog.d("Method Name : showFundsSettlement : error result : " + policyResult);
                    if (listener != null) {
                        listener.onResult(policyResult);
                    }

                    return;
                }

                NXPPolicy policy = policyResult.result.policy;
                if (policy == null) {
                    if (listener != null) {
                        listener.onResult(policyResult);
                    }

                    return;
                }

                // The consent dialog gets the policy's terms so the user can agree to them before
                // buying; its outcome goes to settlementItemListenr.
                if (policy.getStatus() == POLICY_DISAGREE) {
                    NPFundsSettlementDialog dialog = NPFundsSettlementDialog.newInsatnce(activity, itemName, itemPrice);
                    dialog.setResultListener(settlementItemListenr);
                    dialog.setPolicyTerms(policy.getTermsList());
                    dialog.showDialog(activity, "NPFundsSettlementDialog");

                    return;
                }

                if (policy.getStatus() == POLICY_AGREE) {
                    NPFundsSettlementItemConfirmDialog dialog = NPFundsSettlementItemConfirmDialog.newInstance(activity, itemName, itemPrice);
                    // Closing and confirming both forward the dialog's result unchanged, so the
                    // caller tells them apart by the result's error code.
                    dialog.setResultListener(new NPFundsSettlementItemConfirmDialog.NPSettlementFundItemConfirmListener() {
                        @Override
                        public void onClose(NXToyResult result) {
                            if (settlementItemListenr != null) {
                                settlementItemListenr.onResult(result);
                            }
                        }

                        @Override
                        public void onConfirm(NXToyResult result) {
                            if (settlementItemListenr != null) {
                                settlementItemListenr.onResult(result);
                            }
                        }
                    });
                    dialog.setPolicyTerms(policy.getTermsList());
                    dialog.showDialog(activity, "NPFundsSettlementItemConfirmDialog");

                    return;
                }

                if (listener != null) {
                    listener.onResult(policyResult);
                }
            }
        };

        // The fetch starts only after both listeners exist, because policyListener refers to
        // settlementItemListenr.
        NXPFundsSettlementPolicy fundsSettlementPolicy = createFundsSettlementPolicy();
        fundsSettlementPolicy.getPolicy(activity, policyListener);
    }

    /**
     * Reuses the incoming object when it is already the funds settlement type; otherwise it copies
     * only the three error fields into a new one. In both cases the request tag is set to
     * GetPolicyList, and item values that NXStringUtil.isNull flags become empty strings, so an
     * itemPrice of null gives "".
     */
    private NXToyFundsSettlementPolicyResult makeFundsSettlementPolicyResult(NXToyResult toyResult, String itemName, String itemPrice, String productId) {
        NXToyFundsSettlementPolicyResult policyResult;
        if (toyResult instanceof NXToyFundsSettlementPolicyResult) {
            policyResult = (NXToyFundsSettlementPolicyResult) toyResult;
        } else {
            policyResult = new NXToyFundsSettlementPolicyResult();
            policyResult.errorCode = toyResult.errorCode;
            policyResult.errorText = toyResult.errorText;
            policyResult.errorDetail = toyResult.errorDetail;
        }

        policyResult.requestTag = NXToyRequestTag.GetPolicyList.getValue();
        policyResult.result.itemName = NXStringUtil.isNull(itemName) ? "" : itemName;
        policyResult.result.itemPrice = NXStringUtil.isNull(itemPrice) ? "" : itemPrice;
        policyResult.result.productId = NXStringUtil.isNull(productId) ? "" : productId;

        return policyResult;
    }

    /**
     * Each call builds a new V2 implementation; nothing is cached between calls.
     */
    private NXPFundsSettlementPolicy createFundsSettlementPolicy() {
        return new NXPFundsSettlementPolicyImplV2();
    }

    /**
     * Records the funds settlement agreement for itemName. The wrapper adds only a null check, so
     * the implementation always receives a non-null listener.
     */
    public void putFundsSettlementPolicy(Context context, String itemName, NPListener listener) {
        createFundsSettlementPolicy().putPolicy(context, itemName, new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        });
    }

    //////////////////////////////////////////////////////
    //Email Policy
    public void getEmailPolicy(Activity activity, NPListener listener) {
        ToyLog.d("EmailPolicy V2(Get)");

        // A null activity ends the call without invoking listener, so a caller waiting on it gets
        // no callback.
        if (activity == null) {
            return;
        }

        // The policy implementation receives the application context, not the activity itself.
        new NXPEmailPolicyImplV2().getPolicy(activity.getApplicationContext(), listener);
    }

    /**
     * Each email call creates a fresh NXPEmailPolicyImplV2 and passes emailId and listener through
     * as given.
     */
    public void putEmailPolicy(final String emailId, final NPListener listener) {
        ToyLog.d("EmailPolicy V2(Put)");
        new NXPEmailPolicyImplV2().putPolicy(emailId, listener);
    }

    public void deleteEmailPolicy(final String emailId, final NPListener listener) {
        ToyLog.d("EmailPolicy V2(Delete)");
        new NXPEmailPolicyImplV2().deletePolicy(emailId, listener);
    }

    /////////////////////////////////////////////////////
    //Phone Number Policy
    public void getPolicyListV2(@NonNull final Context context, @NonNull final NPListener listener) {
        // MCC and MNC default to 0 when they are unavailable, and the request is sent even then.
        // For example, "450" and "05" become 450 and 5. A null mcc string leaves mcc at 0, and an
        // mnc of "ab" throws, leaving both values at 0.
        int mccValue = 0;
        int mncValue = 0;
        String mccString = NXTelephonyUtil.getMcc(context);
        String mncString = NXTelephonyUtil.getMnc(context);

        try {
            int parsedMcc = 0;
            if (mccString != null) {
                parsedMcc = Integer.parseInt(mccString);
            }

            if (mncString != null) {
                mncValue = Integer.parseInt(mncString);
            }
            // mcc is kept only when both values parse
            mccValue = parsedMcc;
        } catch (Exception e) {
        }

        // Forwards whatever the request returns without inspecting it. listener is @NonNull, so it
        // is called without a null check.
        final NXToyGetPolicyListRequest request = new NXToyGetPolicyListRequest(mccValue, mncValue);
        NXToyRequestPostman.getInstance().postRequest(request, new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                listener.onResult(result);
            }
        });
    }

    /**
     * Each phone number policy operation creates a new NXPPhoneNumberPolicyImplV2 and delegates to
     * it directly.
     */
    public void getPhoneNumberPolicy(Activity activity, String phoneNumber, NPListener listener) {
        NXPPhoneNumberPolicy phoneNumberPolicy = createPhoneNumberPolicy();
        phoneNumberPolicy.getPolicy(activity, phoneNumber, listener);
    }

    public void putPhoneNumberPolicy(String phoneNumber, NPListener listener) {
        NXPPhoneNumberPolicy phoneNumberPolicy = createPhoneNumberPolicy();
        phoneNumberPolicy.putPolicy(phoneNumber, listener);
    }

    public void deletePhoneNumberPolicy(String phoneNumber, NPListener listener) {
        NXPPhoneNumberPolicy phoneNumberPolicy = createPhoneNumberPolicy();
        phoneNumberPolicy.deletePolicy(phoneNumber, listener);
    }

    private NXPPhoneNumberPolicy createPhoneNumberPolicy() {
        return new NXPPhoneNumberPolicyImplV2();
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    //Push Policy
    public void getPushPolicy(Context context, NPListener listener) {
        // A not-logged-in user gets TOYSERVER_AUTH_NOT_VALID without the push service being
        // contacted.
        if (NXToySessionManager.getInstance().getSession().getType() == NXToyLoginType.LoginTypeNotLogined.getValue()) {
            if (listener != null) {
                listener.onResult(new NXToyGetPushPolicyResult(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), "not logged in user", "not logged in user"));
            }
            return;
        }
        NXPPush.getPolicy(context, new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                // NotRegisteredNpsn is turned into a success with both ad and night push disabled,
                // so callers see "off" rather than an error. The cast expects NXPPush to return an
                // NXToyGetPushPolicyResult for this code.
                if (result.errorCode == NXPPushErrorCode.NotRegisteredNpsn.getValue()) {
                    NXToyGetPushPolicyResult getPushPolicyResult = (NXToyGetPushPolicyResult) result;
                    getPushPolicyResult.errorCode = 0;
                    getPushPolicyResult.errorText = "";
                    getPushPolicyResult.errorDetail = "";

                    NXPPushPolicies pushPolicies = new NXPPushPolicies();
                    pushPolicies.setEnableAdPolicy(false);
                    pushPolicies.setEnableNightPolicy(false);
                    getPushPolicyResult.result.policies = pushPolicies;

                    if (listener != null) {
                        listener.onResult(getPushPolicyResult);
                    }

                } else {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        });
    }

    /**
     * Shows the push setting dialog
     */
    public void showPolicySettings(Activity activity, final NPListener listener) {
        // Delegates entirely to NXPPush. Unlike getPushPolicy, this method makes no login check.
        NXPPush.showPushSettingDialog(activity, null, listener);
    }

    /**
     * Notifies the server of the changed policy settings
     *
     * @param pushPolies Changed policy settings
     * @param listener   NPListener
     */
    public void setPushPolicy(Context context, final NXPPushPolicies pushPolies, final NPListener listener) {
        // A null policies object is reported as ParameterInvalid, tagged SetPushPolicy, and no
        // request is sent.
        if (pushPolies == null) {
            NXPPushErrorCode errorCode = NXPPushErrorCode.ParameterInvalid;
            NXToyResult result = new NXToyResult(errorCode.getValue(), errorCode.getMessage(), errorCode.getMessage(), NXToyRequestTag.SetPushPolicy.getValue());
            if (listener != null) {
                listener.onResult(result);
            }

            return;
        }

        NXPPush.setPolicy(context, pushPolies, new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                // After a successful save, game-specific push settings are also logged to stats as
                // "TOY_AppPushChange"; an empty game list skips the log. The caller is notified
                // afterwards in every case, success or not.
                if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                    if (pushPolies.getGamePolicyList().size() > 0) {
                        // Each game policy becomes one map holding its key, its enabled flag as
                        // "true" or "false" from Boolean.toString, and its name. For example, key
                        // "k1", enabled, name "Event" gives {apppushpolicykey=k1,
                        // apppushflag=true, apppushpolicyname=Event}.
                        List<Map<String, String>> apppushpolicyarray = new ArrayList<>();
                        for (NXPPushPolicy policy : pushPolies.getGamePolicyList()) {
                            Map<String, String> item = new HashMap<>();
                            String key = policy.getKey();
                            String appPushFlag = Boolean.toString(policy.isEnabled());
                            String pushPolicyName = policy.getName();

                            item.put("apppushpolicykey", key);
                            item.put("apppushflag", appPushFlag);
                            item.put("apppushpolicyname", pushPolicyName);
                            apppushpolicyarray.add(item);
                        }

                        Map<String, Object> bodyMap = new HashMap<>();
                        // The body pairs the service id with the array, and NXJsonUtil serializes
                        // it to JSON before it is sent.
                        bodyMap.put("toyserviceid", NXPApplicationConfigManager.getInstance().getServiceId());
                        bodyMap.put("apppushpolicyarray", apppushpolicyarray);

                        NXLog.getInstance().sendNXLog("TOY_AppPushChange", NXJsonUtil.toJsonString(bodyMap));
                    }
                }

                if (listener != null) {
                    listener.onResult(result);
                }
            }
        });
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 전체 정책 동시 설정을 위한 함수들
    public void setAllEnabledPolicy(Activity activity, final List<NXToyTerm> agreeTermsList, final List<NXToyTerm> displayedTerms, final NPListener listener) {
        // Applies the user's term choices to each known policy after one policy list fetch. The
        // push and email updates start without being waited on. Only the phone number step, or an
        // immediate success when there is no phone policy, calls listener, so the callback can
        // arrive before the push and email requests finish.
        getPolicyListV2(activity, new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                ToyLog.d("setAllEnabledPolicy : " + result);
                NXToyGetPolicyListResult policyResult = (NXToyGetPolicyListResult) result;
                if (policyResult.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                    NXPPolicy phoneNumberPolicy = null;
                    NXPPolicy emailPolicy = null;
                    NXPPolicy adPushPolicy = null;
                    NXPPolicy nightPushPolicy = null;
                    List<NXPPolicy> policyList = policyResult.result.policyList;
                    // When several policies share a type, a later one in the list replaces an
                    // earlier one. Funds settlement policies are not used here.
                    for (NXPPolicy policy : policyList) {
                        int type = policy.getType();
                        if (type == CODE_POLICY_TYPE_PHONE_NUMBER) {
                            phoneNumberPolicy = policy;
                        } else if (type == CODE_POLICY_TYPE_EMAIL) {
                            emailPolicy = policy;
                        } else if (type == CODE_POLICY_TYPE_AD_PUSH) {
                            adPushPolicy = policy;
                        } else if (type == CODE_POLICY_TYPE_NIGHT_PUSH) {
                            nightPushPolicy = policy;
                        }
                    }

                    // This runs even when both push policies are null;
                    // processSetupPolicyWithPushReceiveAgreement then applies its own defaults.
                    processSetupPolicyWithPushReceiveAgreement(activity, agreeTermsList, displayedTerms, adPushPolicy, nightPushPolicy);

                    // A missing email policy is skipped. A missing phone number policy ends the
                    // flow with an immediate success.
                    if (emailPolicy != null) {
                        processSetupPolicyWithEmailCollection(agreeTermsList, displayedTerms, emailPolicy);
                    }
                    if (phoneNumberPolicy != null) {
                        processSetupPolicyWithPhoneNumberCollection(activity, agreeTermsList, displayedTerms, phoneNumberPolicy, listener);
                    } else {
                        if (listener != null) {
                            listener.onResult(new NXToyResult(0, "", ""));
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        });
    }

    /**
     * Reads the current push settings, adjusts the ad and night flags from the agreed terms, and
     * writes them back through setPushPolicy, whose outcome is only logged. A result other than
     * success or NotRegisteredNpsn ends the flow with no write.
     */
    private void processSetupPolicyWithPushReceiveAgreement(final Activity activity, final List<NXToyTerm> agreeTermsList, final List<NXToyTerm> displayedTerms, final NXPPolicy adPushPolicy, final NXPPolicy nightPushPolicy) {
        NXPPush.getPolicy(activity, new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                ToyLog.d("in Get push policy Listener. agreeTermsList:" + agreeTermsList + ", adPushPolicy:" + adPushPolicy + ", nightPushPolicy:" + nightPushPolicy);
                // Both flags are computed before branching because both branches use them; a null
                // policy counts as enabled (see isEnabledPushPolicy).
                boolean enableAdPushPolicy = isEnabledPushPolicy(agreeTermsList, adPushPolicy);
                boolean enableNightPushPolicy = isEnabledPushPolicy(agreeTermsList, nightPushPolicy);

                NXPPushPolicies pushPolicies;
                if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                    NXToyGetPushPolicyResult getPushPolicyResult = (NXToyGetPushPolicyResult) result;
                    pushPolicies = getPushPolicyResult.result.policies;

                    // When settings already exist, a flag changes only if at least one of that
                    // policy's terms was shown to the user; otherwise the server value is kept.
                    if (adPushPolicy != null) {
                        if (isAddedTermsOfPolicy(displayedTerms, adPushPolicy.getTermsList())) {
                            pushPolicies.setEnableAdPolicy(enableAdPushPolicy);
                        }
                    }
                    if (nightPushPolicy != null) {
                        if (isAddedTermsOfPolicy(displayedTerms, nightPushPolicy.getTermsList())) {
                            pushPolicies.setEnableNightPolicy(enableNightPushPolicy);
                        }
                    }
                } else if (result.errorCode == NXPPushErrorCode.NotRegisteredNpsn.getValue()) {
                    pushPolicies = new NXPPushPolicies();
                    boolean defAdPolicy = enableAdPushPolicy;
                    boolean defNightPolicy = enableNightPushPolicy;
                    if (adPushPolicy == null) {
                        if (NXToyLocaleManager.getInstance().getCountry() == NXLocale.COUNTRY.Korea) {
                            defAdPolicy = false;
                            defNightPolicy = false;
                        }
                    } else {
                        if (nightPushPolicy == null) {
                            if (NXToyLocaleManager.getInstance().getCountry() == NXLocale.COUNTRY.Korea) {
                                defNightPolicy = false;
                            }
                        }
                    }
                    // Night push can't stay on while ad push is off. For example, ad false with
                    // night true ends with both false.
                    defNightPolicy = defAdPolicy ? defNightPolicy : false;

                    pushPolicies.setEnableAdPolicy(defAdPolicy);
                    pushPolicies.setEnableNightPolicy(defNightPolicy);
                } else {
                    return;
                }

                ToyLog.d("Set push policy. pushPolicies : " + pushPolicies.toString());
                setPushPolicy(activity, pushPolicies, new NPListener() {
                    @Override
                    public void onResult(NXToyResult result) {
                        ToyLog.d("setPushPolicy result :  " + result.toString());
                    }
                });
            }
        });

    }

    /**
     * A null policy keeps POLICY_NONE and so returns true. Otherwise only a getPolicyStatus of
     * POLICY_AGREE returns true, since NONE and DISAGREE both map to DISAGREE. Example: a policy
     * with terms 3 and 4, where term 4 is not in agreeTermsList, gives NONE, then DISAGREE, then
     * false.
     */
    private boolean isEnabledPushPolicy(final List<NXToyTerm> agreeTermsList, final NXPPolicy pushPolicy) {
        int pushPolicyStatus = POLICY_NONE;

        if (pushPolicy != null) {
            int policyStatus = getPolicyStatus(agreeTermsList, pushPolicy);
            ToyLog.d("GetPolicyStatus from agreeTermsList and pushPolicy :" + policyStatus);
            pushPolicyStatus = policyStatus == POLICY_AGREE ? POLICY_AGREE : POLICY_DISAGREE;
            ToyLog.d("is Enable PushPolicy. pushPolicyStatus : " + pushPolicyStatus);
        }

        return pushPolicyStatus != POLICY_DISAGREE;
    }

    /**
     * Needs a session and a non-empty email id. A server status of POLICY_NONE, with either no
     * terms or every linked term already agreed, registers the email directly. Otherwise the
     * decision applies only if some of the policy's terms were displayed: agreement puts the
     * email, and anything else deletes it.
     */
    private void processSetupPolicyWithEmailCollection(final List<NXToyTerm> agreeTermsList, final List<NXToyTerm> displayedTerms, final NXPPolicy emailPolicy) {
        ToyLog.d("Setup policy() statusCode:{0:None, 1:Agree, 2:Disagree}. emailPolicyStatus:" + emailPolicy.getStatus() + ", signUpTermsList.size:" + agreeTermsList.size() + ", displayTermsList.size:" + displayedTerms.size());

        NXToySession session = NXToySessionManager.getInstance().getSession();
        if (session == null) {
            ToyLog.d("Email collection status : session is null");
            return;
        }

        String emailID = session.getEmailId();
        if (NXStringUtil.isNull(emailID)) {
            ToyLog.d("Email collection status : email is null or empty emailId :[" + NXStringUtil.getMaskedEmail(emailID) + "]");
            return;
        }

        List<NXToyTerm> emailPolicyTermsList = emailPolicy.getTermsList();
        if (emailPolicy.getStatus() == POLICY_NONE && (emailPolicyTermsList.isEmpty() || isAlreadyAgreeAllTermsLinkedToPolicy(agreeTermsList, emailPolicy))) {
            putEmailPolicy(emailID, new NPListener() {
                @Override
                public void onResult(NXToyResult result) {
                    ToyLog.d("Email policy result :  " + result);
                }
            });
        } else {
            if (!isAddedTermsOfPolicy(displayedTerms, emailPolicyTermsList)) {
                ToyLog.d("Not exist added terms list in email policy");
                return;
            }
            int policyStatus = getPolicyStatus(agreeTermsList, emailPolicy);
            if (policyStatus != POLICY_AGREE) {
                ToyLog.d("Email collection status : delete emailID : " + NXStringUtil.getMaskedEmail(emailID));
                // The delete gets a null listener, so its outcome is not observed here.
                deleteEmailPolicy(emailID, null);
            } else {
                putEmailPolicy(emailID, new NPListener() {
                    @Override
                    public void onResult(NXToyResult result) {
                        ToyLog.d("Email policy result :  " + result);
                    }
                });
            }
        }
    }

    /**
     * Follows the same decision order as the email step, but every path ends by calling listener,
     * because setAllEnabledPolicy relies on this step for its callback. Declined consent deletes
     * the stored number only when the phone permission is granted; without permission this step
     * reports success and sends no request.
     */
    private void processSetupPolicyWithPhoneNumberCollection(final Activity activity, final List<NXToyTerm> agreeTermsList, List<NXToyTerm> displayedTerms, final NXPPolicy phoneNumberPolicy, final NPListener listener) {
        if (phoneNumberPolicy.getStatus() == POLICY_NONE && (phoneNumberPolicy.getTermsList().isEmpty() || isAlreadyAgreeAllTermsLinkedToPolicy(agreeTermsList, phoneNumberPolicy))) {
            collectionPhoneNumberIfAvailable(activity, new NPListener() {
                @Override
                public void onResult(NXToyResult result) {
                    ToyLog.d("Phone number policy result : " + result);
                    listener.onResult(result);
                }
            });
        } else {
            // This success result is used on the paths that send no request.
            NXToyResult tempResult = new NXToyResult(0, "", "");
            if (!isAddedTermsOfPolicy(displayedTerms, phoneNumberPolicy.getTermsList())) {
                ToyLog.d("Not exist added terms list in phone number policy");
                listener.onResult(tempResult);
            } else {
                int policyStatus = getPolicyStatus(agreeTermsList, phoneNumberPolicy);

                if (policyStatus != POLICY_AGREE) {
                    NXRuntimePermissionManager permissionManager = NXRuntimePermissionManager.getInstance();
                    boolean hasPermission = true;
                    // Checks READ_PHONE_STATE up to Android Q (API 29) and READ_PHONE_NUMBERS
                    // above it; the same split appears in the other phone number methods.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        hasPermission = permissionManager.checkGrantedPermission(activity, Manifest.permission.READ_PHONE_STATE);
                    } else {
                        hasPermission = permissionManager.checkGrantedPermission(activity, Manifest.permission.READ_PHONE_NUMBERS);
                    }
                    if (!hasPermission) {
                        ToyLog.d("Phone number collection status : not used permission");
                        listener.onResult(tempResult);
                    } else {
                        // The number sent with the delete is read from the device at this moment.
                        deletePhoneNumberPolicy(NXTelephonyUtil.getPhoneNumber(activity), new NPListener() {
                            @Override
                            public void onResult(NXToyResult result) {
                                ToyLog.d("deletePhoneNumber");
                                listener.onResult(result);
                            }
                        });
                    }
                } else {
                    collectionPhoneNumberIfAvailable(activity, new NPListener() {
                        @Override
                        public void onResult(NXToyResult result) {
                            ToyLog.dd("Phone number policy result : " + result);
                            listener.onResult(result);
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns true when at least one policy term's termID appears in includedTermsList; if either
     * list is empty it returns false. Example: included {1,2,5} with policy {5,8} gives true, and
     * policy {8} gives false.
     */
    private boolean isAddedTermsOfPolicy(List<NXToyTerm> includedTermsList, List<NXToyTerm> policyTermsList) {
        if (policyTermsList.isEmpty()) {
            ToyLog.d("policyTermsList is empty");
            return false;
        }

        if (includedTermsList.isEmpty()) {
            ToyLog.d("Policy DisplayTermsList is empty.");
            return false;
        }

        Map<Integer, NXToyTerm> termsMap = NXPTermsManager.getInstance().termsListToTermsMap(includedTermsList);

        for (NXToyTerm term : policyTermsList) {
            if (termsMap.containsKey(term.termID)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Empty policy terms count as agreed. If any policy term is missing from agreeTermsList, or
     * that list is empty, the result is POLICY_NONE. Otherwise a single term whose isAgree is not
     * POLICY_AGREE gives POLICY_DISAGREE. Example: policy terms 7 and 9, with the agreed list
     * holding 7→1 and 9→2, gives DISAGREE; with only 7 present it gives NONE.
     */
    public int getPolicyStatus(List<NXToyTerm> agreeTermsList, @NonNull NXPPolicy policy) {
        List<NXToyTerm> policyTerms = policy.getTermsList();
        if (policyTerms.isEmpty()) {
            return POLICY_AGREE;
        }

        HashMap<Integer, NXToyTerm> agreedTermsMap = NXPTermsManager.getInstance().termsListToTermsMap(agreeTermsList);

        boolean isAllIncludedTerms = isAllIncludedTermsFromPolicy(agreedTermsMap, policyTerms);
        if (!isAllIncludedTerms) {
            return POLICY_NONE;
        }

        for (NXToyTerm term : policyTerms) {
            // Each termID was confirmed as a key of agreedTermsMap just above, so this lookup uses
            // keys already known to be present.
            if (agreedTermsMap.get(term.termID).isAgree != POLICY_AGREE) {
                return POLICY_DISAGREE;
            }
        }
        return POLICY_AGREE;
    }

    /**
     * Returns false for an empty map or an empty policy list; otherwise returns true only when
     * every policy termID is a key of the map.
     */
    private boolean isAllIncludedTermsFromPolicy(HashMap<Integer, NXToyTerm> agreedTermsMap, List<NXToyTerm> policyTerms) {
        if (agreedTermsMap.isEmpty() || policyTerms.isEmpty()) return false;

        for (NXToyTerm term : policyTerms) {
            if (!agreedTermsMap.containsKey(term.termID)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true when the number of linked terms with isAgree equal to POLICY_AGREE matches the
     * policy's term count. Example: a policy with 3 terms, all in the list and agreed, gives 3 ==
     * 3; one missing or disagreed gives 2 and false. An empty policy term list gives 0 == 0, which
     * is true.
     */
    private boolean isAlreadyAgreeAllTermsLinkedToPolicy(List<NXToyTerm> agreeTermsList, NXPPolicy policy) {
        int alreadyAgreeTermsCountLinkedToPolicy = getAgreeTermsCountLinkedToPolicy(agreeTermsList, policy);
        ToyLog.d("alreadyAgreeTermsCountLinkedToPolicy:" + alreadyAgreeTermsCountLinkedToPolicy + ", termsListLinkedToPolicy.size:" + policy.getTermsList().size());

        return alreadyAgreeTermsCountLinkedToPolicy == policy.getTermsList().size();
    }

    /**
     * Counts only the agreed terms among those that getPolicyTermsListFromLoginTermsList links;
     * terms absent from agreedTermsList are not counted at all.
     */
    public int getAgreeTermsCountLinkedToPolicy(List<NXToyTerm> agreedTermsList, NXPPolicy policy) {
        List<NXToyTerm> termsListLinkedToPolicy = getPolicyTermsListFromLoginTermsList(agreedTermsList, policy);

        int alreadyAgreeTermsCountLinkedToPolicy = 0;
        for (NXToyTerm term : termsListLinkedToPolicy) {
            if (term.isAgree == NXPPolicyManager.POLICY_AGREE) {
                alreadyAgreeTermsCountLinkedToPolicy += 1;
                ToyLog.d("Get agree terms. AgreeTermsId :" + term.termID + ", matchCount:" + alreadyAgreeTermsCountLinkedToPolicy);
            }
        }

        return alreadyAgreeTermsCountLinkedToPolicy;
    }

    /**
     * Walks the policy's terms in order. For each termID found in agreedTermsList, it adds a new
     * NXToyTerm built from the agreed entry, so the result carries the user's isAgree values
     * rather than the policy's. Terms not found are skipped, so the result is never longer than
     * the policy's list.
     */
    public List<NXToyTerm> getPolicyTermsListFromLoginTermsList(List<NXToyTerm> agreedTermsList, NXPPolicy policy) {
        List<NXToyTerm> termsListLinkedToPolicy = new ArrayList<>();
        Map<Integer, NXToyTerm> agreedTermsMap = NXPTermsManager.getInstance().termsListToTermsMap(agreedTermsList);
        for (NXToyTerm policyTerm : policy.getTermsList()) {
            NXToyTerm agreedTerm = agreedTermsMap.get(policyTerm.termID);
            if (agreedTerm == null) {
                ToyLog.d("Not exist in signUpTerm.  policyTermsId:" + policyTerm.termID);
                continue;
            }

            termsListLinkedToPolicy.add(new NXToyTerm(agreedTerm));
        }

        return termsListLinkedToPolicy;
    }

    /**
     * Turns advertising text messages on or off. The policy used is the first one of type
     * CODE_POLICY_TYPE_PHONE_NUMBER in the fetched list. The device phone number is put to turn
     * the service on or deleted to turn it off, possibly after a terms dialog and a permission
     * request.
     */
    public void setAdMessagePolicy(@NonNull final Activity activity, final boolean isActivate, @NonNull final NPListener listener) {
        NXToySession session = NXToySessionManager.getInstance().getSession();
        NXToyLoginType loginType = NXToyLoginType.convertIntLoginTypeToEnumLoginType(session.getType());
        if (loginType == NXToyLoginType.LoginTypeNotLogined) {
            listener.onResult(new NXToyResult(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), "not logged in user."));
            return;
        }

        NPListener getPolicyListListener = new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                // A failure is rewrapped in a plain NXToyResult with the same code, text and
                // detail.
                if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    listener.onResult(new NXToyResult(result.errorCode, result.errorText, result.errorDetail));
                    return;
                }

                NXToyGetPolicyListResult policyResult = (NXToyGetPolicyListResult) result;
                List<NXPPolicy> policyList = policyResult.result.policyList;
                // An empty or missing list ends with CODE_POLICY_SETTING_NOT_FOUND; a list without
                // a phone number type policy ends with CODE_POLICY_AD_MESSAGE_SETTING_NOT_FOUND.
                if (policyList == null || policyList.isEmpty()) {
                    listener.onResult(new NXToyResult(NXToyErrorCode.CODE_POLICY_SETTING_NOT_FOUND.getCode(), "The policy setting is not found."));
                    return;
                }

                NXPPolicy policy = null;
                for (NXPPolicy policyItem : policyList) {
                    if (policyItem.getType() == CODE_POLICY_TYPE_PHONE_NUMBER) {
                        policy = policyItem;
                        break;
                    }
                }

                if (policy == null) {
                    listener.onResult(new NXToyResult(NXToyErrorCode.CODE_POLICY_AD_MESSAGE_SETTING_NOT_FOUND.getCode(), "The Advertisement text message setting for the policy setting is not found."));
                    return;
                }

                // A request that matches the server's current status ends with a default success
                // and sends nothing; POLICY_NONE counts as already off.
                if ((policy.getStatus() == POLICY_AGREE) && isActivate) {
                    listener.onResult(new NXToyResult());
                    return;
                }

                if ((policy.getStatus() == POLICY_DISAGREE || policy.getStatus() == POLICY_NONE) && !isActivate) {
                    listener.onResult(new NXToyResult());
                    return;
                }

                NXPTermsManager termsManager = NXPTermsManager.getInstance();
                List<NXToyTerm> agreeTermsList = termsManager.getLoginTermsList();
                // The local status, computed from the login terms, decides the route. NONE means
                // some of the policy's terms are missing from the login terms list, so the user is
                // reported as a non-recipient.
                int policyStatus = getPolicyStatus(agreeTermsList, policy);
                NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance();
                if (policyStatus == NXPPolicyManager.POLICY_NONE) {
                    listener.onResult(new NXToyResult(NXToyErrorCode.CODE_POLICY_NONRECIPIENT_USER.getCode(), localeManager.getString(R.string.npres_policy_terms_not_using_msg)));
                    return;
                }
                boolean hasPermission = true;
                NXRuntimePermissionManager permissionManager = NXRuntimePermissionManager.getInstance();

                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    hasPermission = permissionManager.checkGrantedPermission(activity.getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
                } else {
                    hasPermission = permissionManager.checkGrantedPermission(activity.getApplicationContext(), Manifest.permission.READ_PHONE_NUMBERS);
                }

                // Permission is checked once, here; the closures below use this value even if the
                // user grants permission later in the flow.
                final boolean finalHasPermission = hasPermission;
                // Any failure from the put or delete is turned into the localized push SMS error,
                // keeping the original code.
                final NPListener adPushResultListener = new NPListener() {
                    @Override
                    public void onResult(NXToyResult result) {
                        if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                            listener.onResult(new NXToyResult(result.errorCode, localeManager.getString(R.string.npres_push_sms_error)));
                            return;
                        }

                        listener.onResult(new NXToyResult());
                    }
                };

                final NXPPolicy adMessagePolicy = policy;
                final NPListener policyResultListener = new NPListener() {
                    @Override
                    public void onResult(NXToyResult result) {
                        handlePhoneNumberPolicyResult(listener, localeManager, adMessagePolicy, adPushResultListener, result);
                    }
                };

                // Runs after the notice dialog closes. It ignores the dialog's result and goes
                // straight to the runtime request.
                final NPListener getPhoneNum = new NPListener() {
                    @Override
                    public void onResult(NXToyResult result) {
                        getPhoneNumberAfterGrantPermission(activity, policyResultListener);
                    }
                };

                // Replaces the policy's terms with the user's linked login terms, so the agreement
                // dialog shows those entries with their current agreement values.
                policy.setTermsList(NXPPolicyManager.getInstance().getPolicyTermsListFromLoginTermsList(agreeTermsList, policy));
                // Disagreed terms must first be accepted in the dialog. After that, the number is
                // fetched through the permission path, and handlePhoneNumberPolicyResult chooses
                // put or delete from the server status.
                if (policyStatus == NXPPolicyManager.POLICY_DISAGREE) {
                    termsManager.showTermsAgreementFromPolicyDialog(activity, policy.getTermsList(), agreeTermsList, new NPListener() {
                        @Override
                        public void onResult(NXToyResult result) {
                            if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                                listener.onResult(new NXToyResult(result.errorCode, localeManager.getString(R.string.npres_push_sms_error)));
                                return;
                            }

                            if (!finalHasPermission) {
                                showPermissionNoticeDialog(activity, getPhoneNum);
                                return;
                            }

                            getPhoneNumberAfterGrantPermission(activity, policyResultListener);
                        }
                    });

                } else {
                    if (!finalHasPermission) {
                        showPermissionNoticeDialog(activity, getPhoneNum);
                        return;
                    }

                    // With permission already granted, the number is read directly. An empty
                    // number fails with FAILED_GET_PHONE_NUMBER before any request is sent.
                    String phoneNumber = NXTelephonyUtil.getPhoneNumber(activity);
                    if (NXStringUtil.isNull(phoneNumber)) {
                        listener.onResult(new NXToyResult(NXToyErrorCode.FAILED_GET_PHONE_NUMBER.getCode(), localeManager.getString(R.string.npres_phone_number_not_using_msg)));
                        return;
                    }

                    // A server status of AGREE means the service is on, so this request turns it
                    // off by deleting the number; otherwise it turns the service on by putting the
                    // number.
                    if (policy.getStatus() == POLICY_AGREE) {
                        deletePhoneNumberPolicy(NXTelephonyUtil.getPhoneNumber(activity), adPushResultListener);
                    } else {
                        putPhoneNumberPolicy(NXTelephonyUtil.getPhoneNumber(activity), adPushResultListener);
                    }
                }
            }
        };

        getPolicyListV2(activity, getPolicyListListener);
    }

    /**
     * Reports the advertising text message setting from the same phone number type policy: its
     * title as the name, and enable set to true only for server status POLICY_AGREE. Errors and
     * missing policies come back as an NXPGetAdMessagePolicyResult with the matching code.
     */
    public void getAdMessagePolicy(@NonNull final Context context, @NonNull final NXPGetAdMessagePolicyListener listener) {
        NXToySession session = NXToySessionManager.getInstance().getSession();
        NXToyLoginType loginType = NXToyLoginType.convertIntLoginTypeToEnumLoginType(session.getType());
        if (loginType == NXToyLoginType.LoginTypeNotLogined) {
            listener.onResult(new NXPGetAdMessagePolicyResult(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), "not logged in user."));

            return;
        }

        NPListener getPolicyListListener = new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    listener.onResult(new NXPGetAdMessagePolicyResult(result.errorCode, result.errorText, result.errorDetail));

                    return;
                }

                NXToyGetPolicyListResult policyResult = (NXToyGetPolicyListResult) result;
                List<NXPPolicy> policyList = policyResult.result.policyList;
                if (policyList == null || policyList.isEmpty()) {
                    listener.onResult(new NXPGetAdMessagePolicyResult(NXToyErrorCode.CODE_POLICY_SETTING_NOT_FOUND.getCode(), "The policy setting is not found."));

                    return;
                }

                NXPPolicy policy = null;
                for (NXPPolicy policyItem : policyList) {
                    if (policyItem.getType() == CODE_POLICY_TYPE_PHONE_NUMBER) {
                        policy = policyItem;
                        break;
                    }
                }

                if (policy == null) {
                    listener.onResult(new NXPGetAdMessagePolicyResult(NXToyErrorCode.CODE_POLICY_AD_MESSAGE_SETTING_NOT_FOUND.getCode(), "The Advertisement text message setting for the policy setting is not found."));

                    return;
                }

                NXPGetAdMessagePolicyResult adMessagePolicyResult = new NXPGetAdMessagePolicyResult();
                adMessagePolicyResult.result.name = policy.getTitle();
                adMessagePolicyResult.result.enable = policy.getStatus() == POLICY_AGREE;
                listener.onResult(adMessagePolicyResult);
            }
        };

        getPolicyListV2(context, getPolicyListListener);
    }

    /**
     * A failed phone number fetch reports the localized "not using" message with the original code
     * and clears the stored phone number flag for the current user id. On success, the number is
     * deleted when the server status is AGREE and put otherwise, and the outcome goes to
     * adPushResultListener.
     */
    public void handlePhoneNumberPolicyResult(final NPListener listener, final NXToyLocaleManager localeManager, final NXPPolicy policy, final NPListener adPushResultListener, final NXToyResult result) {
        if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
            listener.onResult(new NXToyResult(result.errorCode, localeManager.getString(R.string.npres_phone_number_not_using_msg)));
            NXToyCommonPreferenceController.getInstance().setPhoneNumberFlag(NXToySessionManager.getInstance().getSession().getUserId(), false);

            return;
        }

        NXToyPhoneNumberResult phoneNumberResult = (NXToyPhoneNumberResult) result;
        if (policy.getStatus() == POLICY_AGREE) {
            deletePhoneNumberPolicy(phoneNumberResult.result.phoneNumber, adPushResultListener);
        } else {
            putPhoneNumberPolicy(phoneNumberResult.result.phoneNumber, adPushResultListener);
        }
    }

    public void getSmsEnabled(final Activity activity, final NPListener listener) {
        // One result object is built up front, with isEnable false and code 0, and is then changed
        // along each path. Locales other than Korea therefore get a success that says SMS is
        // disabled.
        final NXToyGetSmsEnabledResult getSmsEnabledResult = new NXToyGetSmsEnabledResult(0, "", "");
        getSmsEnabledResult.requestTag = NXToyRequestTag.GetSmsEnabled.getValue();
        getSmsEnabledResult.result.isEnable = false;
        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance();
        if (localeManager.getCountry() != NXLocale.COUNTRY.Korea) {
            if (listener != null) {
                listener.onResult(getSmsEnabledResult);
            }
            return;
        }

        NXRuntimePermissionManager permissionManager = NXRuntimePermissionManager.getInstance();
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            hasPermission = permissionManager.checkGrantedPermission(activity, Manifest.permission.READ_PHONE_STATE);
        } else {
            hasPermission = permissionManager.checkGrantedPermission(activity, Manifest.permission.READ_PHONE_NUMBERS);
        }
        // Missing permission returns PERMISSION_DENIED with a localized text; no permission
        // request is made here.
        if (!hasPermission) {
            if (listener != null) {
                getSmsEnabledResult.errorCode = NXToyErrorCode.PERMISSION_DENIED.getCode();
                getSmsEnabledResult.errorText = localeManager.getString(R.string.npres_runtime_permission_denied_common_msg);
                listener.onResult(getSmsEnabledResult);
            }
            return;
        }

        getPhoneNumberPolicy(activity, NXTelephonyUtil.getPhoneNumber(activity), new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                getSmsEnabledResult.errorCode = result.errorCode;
                getSmsEnabledResult.errorText = result.errorText;
                getSmsEnabledResult.errorDetail = result.errorDetail;
                // isEnable is set only on success, true when isSubscription equals 1. On failure
                // it stays false while the error fields are copied from the policy result.
                if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                    NXToyPhoneNumberPolicyResult policyResult = (NXToyPhoneNumberPolicyResult) result;
                    getSmsEnabledResult.result.isEnable = (policyResult.result.isSubscription == 1);
                }

                if (listener != null) {
                    listener.onResult(getSmsEnabledResult);
                }
            }
        });
    }

    /**
     * 휴대전화가 있으면, 휴대전화를 수집하자.
     */
    private void collectionPhoneNumberIfAvailable(final Activity activity, final NPListener listener) {
        // Ends with FAILED_GET_PHONE_NUMBER on platforms that NXPGooglePlayGamesUtil.isHpePlatform
        // reports, and when the manifest does not declare the needed permission. These first
        // checks look at the manifest, not at a runtime grant.
        if (NXPGooglePlayGamesUtil.isHpePlatform(activity)) {
            ToyLog.dd("Not supported permission with GPG platform.(CollectionPhoneNumber)");
            if (listener != null) {
                listener.onResult(new NXToyResult(NXToyErrorCode.FAILED_GET_PHONE_NUMBER.getCode(), "", ""));
            }
            return;
        }

        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            hasPermission = NXRuntimePermissionManager.getInstance().isPermissionFromManifest(activity, Manifest.permission.READ_PHONE_STATE);
        } else {
            hasPermission = NXRuntimePermissionManager.getInstance().isPermissionFromManifest(activity, Manifest.permission.READ_PHONE_NUMBERS);
        }

        if (!hasPermission) {
            if (listener != null) {
                listener.onResult(new NXToyResult(NXToyErrorCode.FAILED_GET_PHONE_NUMBER.getCode(), "", ""));
            }
            return;
        }

        final String guid = NXToySessionManager.getInstance().getSession().getUserId();
        // Handles the outcome of the runtime request. A denial clears the stored flag, deletes any
        // phone number policy with an empty number, then reports PERMISSION_DENIED whatever the
        // delete returned. An empty number clears the flag and fails. Otherwise the number is put,
        // and the put result goes to listener.
        final NPListener getPhoneNumberListener = new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                ToyLog.d("collectPhoneNumber Result : " + result.toString());

                if (result.errorCode == NXToyErrorCode.PERMISSION_DENIED.getCode()) {
                    ToyLog.d("Read phone state permission denied. errorText : " + result.errorText);
                    NXToyCommonPreferenceController.getInstance().setPhoneNumberFlag(guid, false);

                    deletePhoneNumberPolicy("", new NPListener() {
                        @Override
                        public void onResult(NXToyResult result) {
                            if (listener != null) {
                                listener.onResult(new NXToyResult(NXToyErrorCode.PERMISSION_DENIED.getCode(), "", ""));
                            }
                        }
                    });

                } else {
                    // getPhoneNumberAfterGrantPermission sends an NXToyPhoneNumberResult from both
                    // its success branch and its not-found branch, so every result here that is
                    // not a denial has this type.
                    NXToyPhoneNumberResult phoneNumberResult = (NXToyPhoneNumberResult) result;
                    String phoneNumber = phoneNumberResult.result.phoneNumber;
                    if (NXStringUtil.isNull(phoneNumber)) {
                        ToyLog.d("Not found phone number. errorText : " + result.errorText);
                        NXToyCommonPreferenceController.getInstance().setPhoneNumberFlag(guid, false);

                        if (listener != null) {
                            listener.onResult(new NXToyResult(NXToyErrorCode.FAILED_GET_PHONE_NUMBER.getCode(), "", ""));
                        }

                    } else {
                        putPhoneNumberPolicy(phoneNumber, listener);
                    }
                }
            }
        };

        // The number is read only when permission is already granted; otherwise it is treated as
        // empty.
        boolean hasPermissionCheck = false;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            hasPermissionCheck = NXRuntimePermissionManager.getInstance().checkGrantedPermission(activity, Manifest.permission.READ_PHONE_STATE);
        } else {
            hasPermissionCheck = NXRuntimePermissionManager.getInstance().checkGrantedPermission(activity, Manifest.permission.READ_PHONE_NUMBERS);
        }
        // The flag is keyed by the session user id, the same guid that the listener above clears
        // on failure.
        boolean hasPhoneNumberFlag = NXToyCommonPreferenceController.getInstance().hasPhoneNumberFlag(guid);
        String phoneNumber = hasPermissionCheck ? NXTelephonyUtil.getPhoneNumber(activity) : "";

        // With no stored flag for this user and no readable number, collection stops with
        // FAILED_GET_PHONE_NUMBER and shows no prompt. Any other case shows the notice dialog and
        // then requests permission, for example a stored flag with permission not yet granted.
        if (!hasPhoneNumberFlag && NXStringUtil.isNull(phoneNumber)) {
            if (listener != null) {
                listener.onResult(new NXToyResult(NXToyErrorCode.FAILED_GET_PHONE_NUMBER.getCode(), "", ""));
            }

        } else {
            showPermissionNoticeDialog(activity, new NPListener() {
                @Override
                public void onResult(NXToyResult result) {
                    getPhoneNumberAfterGrantPermission(activity, getPhoneNumberListener);
                }
            });
        }
    }

    /**
     * Requests the one phone permission for this Android version, using request code 10001 and no
     * extra explanation. A first grant result other than PERMISSION_DENIED counts as granted; an
     * empty grant array counts as denied.
     */
    public void getPhoneNumberAfterGrantPermission(final Activity activity, final NPListener listener) {
        String permission[] = new String[]{};
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            permission = new String[]{Manifest.permission.READ_PHONE_STATE};
        } else {
            permission = new String[]{Manifest.permission.READ_PHONE_NUMBERS};
        }
        NXRuntimePermissionManager permissionManager = NXRuntimePermissionManager.getInstance();
        final NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance();
        permissionManager.requestPermissionsWithoutExplanation(activity, permission, 10001,
                (requestCode, permissions, grantResults) -> {
                    if (grantResults.length >= 1 && grantResults[0] != PackageManager.PERMISSION_DENIED) {
                        String phoneNumber = NXTelephonyUtil.getPhoneNumber(activity);
                        // The success result is prepared before the empty check, but an empty
                        // number is reported as a separate FAILED_GET_PHONE_NUMBER result instead.
                        NXToyPhoneNumberResult phoneNumberResult = new NXToyPhoneNumberResult(0, "success", "");
                        phoneNumberResult.result.phoneNumber = phoneNumber;
                        if (NXStringUtil.isNull(phoneNumber)) {
                            if (listener != null) {
                                listener.onResult(new NXToyPhoneNumberResult(NXToyErrorCode.FAILED_GET_PHONE_NUMBER.getCode(), "Not found phone number", ""));
                            }
                        } else {
                            if (listener != null) {
                                listener.onResult(phoneNumberResult);
                            }
                        }
                    } else {
                        // A denial fills both text and detail with the same localized message.
                        NXToyResult toyResult = new NXToyResult();
                        toyResult.errorCode = NXToyErrorCode.PERMISSION_DENIED.getCode();
                        toyResult.errorText = localeManager.getString(R.string.npres_runtime_permission_denied_msg);
                        toyResult.errorDetail = localeManager.getString(R.string.npres_runtime_permission_denied_msg);
                        ToyLog.d("failed to get permission. " + toyResult.toString());
                        if (listener != null) {
                            listener.onResult(toyResult);
                        }
                    }
                });
    }

    /**
     * Runs on the UI thread because it builds views. When the system says no rationale is needed,
     * the listener is called at once with success and no dialog appears. Otherwise the explanation
     * dialog is shown, and confirming or cancelling both call the listener with success, so the
     * caller goes on to the request either way.
     */
    public void showPermissionNoticeDialog(@NonNull final Activity activity, final NPListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String permission = Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q ? Manifest.permission.READ_PHONE_STATE : Manifest.permission.READ_PHONE_NUMBERS;
                NXRuntimePermissionManager permissionManager = NXRuntimePermissionManager.getInstance();

                boolean shouldShowRequest = permissionManager.shouldShowRequestPermissionRationale(activity, new String[]{permission});
                if (!shouldShowRequest) {
                    if (listener != null) {
                        listener.onResult(new NXToyResult(0, "", ""));
                    }
                    return;
                }

                NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(activity);
                String top = localeManager.getString(R.string.npres_phone_number_collection_policy_msg_top);
                String middle = localeManager.getString(R.string.npres_phone_number_collection_policy_msg);
                String bottom = localeManager.getString(R.string.npres_phone_number_collection_policy_msg_bottom);

                LayoutInflater inflater = activity.getLayoutInflater();
                View alertView = inflater.inflate(R.layout.nxp_permission_confirm_alert_view, null);
                Button btnConfirm = alertView.findViewById(R.id.permissionConfirmButton);
                TextView tvMessageTop = alertView.findViewById(R.id.permissionConfirmMessageTop);
                TextView tvMessageMiddle = alertView.findViewById(R.id.permissionConfirmMessage);
                TextView tvMessageBottom = alertView.findViewById(R.id.permissionConfirmMessageBottom);
                tvMessageTop.setText(top);
                tvMessageMiddle.setText(middle);
                // Keeps the middle message's current typeface and only makes it bold.
                tvMessageMiddle.setTypeface(tvMessageMiddle.getTypeface(), Typeface.BOLD);
                tvMessageBottom.setText(bottom);
                btnConfirm.setText(localeManager.getString(R.string.confirm));

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(alertView).create();
                // The dialog stored here is the one that show() returns, and it is the one
                // dismissed below.
                final AlertDialog alertDialog = builder.show();
                // A touch outside the dialog does not dismiss it; back press still cancels it and
                // triggers the cancel listener.
                alertDialog.setCanceledOnTouchOutside(false);

                btnConfirm.setOnClickListener(new NXClickListener() {
                    @Override
                    protected void onSwallowClick(View v) {
                        // The listener is called before the dismiss, so its work starts while the
                        // dialog is still on screen.
                        if (listener != null) {
                            listener.onResult(new NXToyResult(0, "", ""));
                        }
                        alertDialog.dismiss();
                    }
                });

                alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onResult(new NXToyResult(0, "", ""));
                        }
                    }
                });
            }
        });
    }
}
