/*
 * Shows a dialog listing consent entries decoded from a JSON argument, loads the current agreement
 * state of each switch entry, and lets the user change those states. newInstance packs the title
 * and JSON into the arguments, and onCreate decodes them into userConsentInfoList. activityCreated
 * starts loadJob on an IO dispatcher, which queries the switch entries one after another and then
 * attaches the adapter on the main thread. Toggles come back through dataUserSettingListener,
 * which writes the server's answer into the same shared entries. onDestroyView clears the binding,
 * cancels the load and closes the progress dialog.
 */
package kr.co.callalin.toy.android.ui.board

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.reflect.TypeToken
import com.callalin.core_ktx.core.NXPErrorCode
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.model.NXPUserConsentAgreementStatus
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.core_ktx.core.utils.NXPNetworkUtil
import com.callalin.core_ktx.core.utils.NXPToastUtil
import com.callalin.core_ktx.localization.NXPLocaleManager
import com.callalin.npaccount.R
import com.callalin.npaccount.databinding.NuiUserConsentListViewBinding

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import kr.co.callalin.mdev.android.view.listener.NXClickListener
import kr.co.callalin.npaccount.board.NXBoardManager
import kr.co.callalin.npaccount.board.result.NXPUserConsentStateResult
import kr.co.callalin.npaccount.listener.NXPUserConsentStateListener
import kr.co.callalin.toy.android.ui.NPDialogBase
import kr.co.callalin.toy.android.ui.board.adapter.NUIUserConsentListAdapter
import kr.co.callalin.toy.android.ui.board.view.NXPDataUserSettingListener
import kr.co.callalin.toy.android.ui.common.model.NXPCommonTitleBarInfo

class NUIUserConsentListDialog : NPDialogBase() {
    companion object {
        const val KEY_TITLE = "title"
        const val KEY_USER_CONSENT_INFO = "userConsentInfo"

        var titleName: String = ""

        /**
         * The theme, title and JSON all travel in the arguments Bundle, and onCreate reads the
         * last two back by the same keys; userConsent should be a JSON array of UserConsentInfo
         * objects.
         */
        fun newInstance(activity: Activity, title: String, userConsent: String): NUIUserConsentListDialog {
            val dialog = NUIUserConsentListDialog()
            val args = Bundle()
            args.putInt("android:theme", NPDialogBase.getToyDefaultTheme(activity))
            args.putString(KEY_TITLE, title)
            args.putString(KEY_USER_CONSENT_INFO, userConsent)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Null before createView and again after onDestroyView, which is why every later access goes
     * through binding?.
     */
    private var binding: NuiUserConsentListViewBinding? = null

    /** The load of the consent states, which ends with the view. */
    private var loadJob: Job? = null

    private lateinit var title: String
    /**
     * Shared by the load job, the adapter and dataUserSettingListener; the adapter gets this same
     * list instance, so writes to agreement show up once a row is rebound.
     */
    internal lateinit var userConsentInfoList: List<UserConsentInfo>

    /**
     * agreement is a var because both the initial load and a toggle result overwrite it in place;
     * only entries whose buttonType equals the adapter's switch type get their state fetched.
     */
    data class UserConsentInfo(
        val buttonType: Int = 0,
        val buttonName: String = "",
        val externalLink: String = "",
        val subtitle: String = "",
        val popupId: String = "",
        val description: String = "",
        var agreement: Int = NXPUserConsentAgreementStatus.None.value,
        val placementCode: String = ""
    )

    /**
     * Suspends until the listener's onResult is called, or until the load is cancelled; a result
     * after that is dropped. Resuming the same continuation a second time would throw.
     */
    private suspend fun getUserConsentState(placementCode: String): NXPUserConsentStateResult =
        suspendCancellableCoroutine { continuation ->
            NXBoardManager.getInstance().getUserConsentState(
                activity.applicationContext,
                placementCode,
                object : NXPUserConsentStateListener {
                    override fun onResult(consentStateResult: NXPUserConsentStateResult) {
                        continuation.resume(consentStateResult)
                    }
                }
            )
        }

    private val dataUserSettingListener: NXPDataUserSettingListener = object : NXPDataUserSettingListener {
        override fun openExternalLink(link: String) {
            // A link that no activity can open, or a malformed one, is logged here rather than
            // crashing the dialog.
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
            } catch (e: Exception) {
                ToyLog.e("Exception occurred while openExternalLink :$e")
                e.printStackTrace()
            }
        }

        override fun setDataConsentState(placementCode: String, isConsent: Boolean, position: Int) {
            // The progress dialog doubles as a busy flag, so toggles are dropped while a request
            // or the initial load is still running.
            if (isShowingProgressDialog()) {
                return
            }
            showProgressDialog()

            NXBoardManager.getInstance()
                .setUserConsentState(activity.applicationContext, placementCode, isConsent) { result ->
                    dismissProgressDialog()

                    // On failure the entry is left unchanged, and rebinding the touched row
                    // redraws it from that stored agreement, undoing the user's change on screen.
                    if (result.errorCode != NXPErrorCode.SUCCESS.code) {
                        binding?.recyclerViewConsentList?.adapter?.notifyItemChanged(position)
                        showErrorToast(result.errorCode)
                        return@setUserConsentState
                    }

                    // Several entries may share a placement code, and all of them take the new
                    // status; for example, with code A at rows 1 and 4 and a toggle on row 1, only
                    // row 4 is rebound, because row 1 already shows the user's choice.
                    userConsentInfoList.forEachIndexed { index, info ->
                        if (info.placementCode == placementCode) {
                            info.agreement = result.result.agreementStatus
                            if (position != index) {
                                binding?.recyclerViewConsentList?.adapter?.notifyItemChanged(index)
                            }
                        }
                    }
                }
        }
    }

    private fun showErrorToast(errorCode: Int) {
        // Network failures get a "check network" message, and any other error code gets the
        // generic request-failed text.
        val message = if (NXPNetworkUtil.isNetworkError(errorCode)) {
            NXPLocaleManager.getInstance(activity.applicationContext).getString(R.string.npres_check_network)
        } else {
            NXPLocaleManager.getInstance(activity.applicationContext).getString(R.string.npres_request_failed)
        }
        NXPToastUtil.show(activity, message, Toast.LENGTH_LONG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments.getString(KEY_TITLE, "")
        val infoJson = arguments.getString(KEY_USER_CONSENT_INFO, "{}")
        // The element type has to be spelled out at runtime because List<UserConsentInfo> loses
        // its type argument through erasure.
        val type = TypeToken.getParameterized(MutableList::class.java, UserConsentInfo::class.java).type
        // If the decoder returns null, the dialog shows an empty list rather than failing.
        userConsentInfoList = NXPJsonUtil.fromObject(infoJson, type) ?: listOf()
    }

    override fun createView(): View? {
        // The view is inflated without a parent and handed to the base class through the return
        // value.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(activity),
            R.layout.nui_user_consent_list_view,
            null,
            false
        )

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Callbacks reach the view through binding?., so results that arrive after this skip their
        // UI updates. The state load stops here, and its progress closes with the view.
        binding = null
        // getUserConsentState suspends cancellably, so cancelling here ends the loop at the
        // pending request and also keeps the child main-thread launch from touching the views.
        loadJob?.cancel()
        dismissProgressDialog()
    }

    override fun activityCreated() {
        binding?.apply {
            userConsentListTitle.setCommonTitleBarInfo(
                NXPCommonTitleBarInfo(title, View.INVISIBLE,
                    clickListener = object : NXClickListener() {
                        override fun onSwallowClick(v: View) {
                            dismiss()
                        }
                    }
                )
            )

            // The requests run one at a time in list order, each waiting for its callback before
            // the next one starts.
            loadJob = CoroutineScope(Dispatchers.IO).launch {
                showProgressDialog()
                // 버튼 타입인 항목들만 상태값 받아오기
                val filteredList = userConsentInfoList.filter { it.buttonType == NUIUserConsentListAdapter.BUTTON_TYPE_SWITCH }

                for (info in filteredList) {
                    val result = getUserConsentState(info.placementCode)
                    // The first failure marks every switch entry Unknown, including ones already
                    // loaded, and skips the rest; for example, with three switches where the
                    // second fails, all three become Unknown and the third is never requested.
                    if (result.errorCode != NXPErrorCode.SUCCESS.code) {
                        // 에러가 난다면 체크 끄기
                        filteredList.forEach { it.agreement = NXPUserConsentAgreementStatus.Unknown.value }
                        showErrorToast(result.errorCode)
                        break
                    }
                    info.agreement = result.result.agreementStatus
                }

                dismissProgressDialog()

                // This child coroutine moves back to the main thread to touch the views; the
                // adapter is attached only after the load, so the list stays empty until then.
                launch(Dispatchers.Main) {
                    recyclerViewConsentList.adapter = NUIUserConsentListAdapter(activity.applicationContext, userConsentInfoList, dataUserSettingListener)
                    recyclerViewConsentList.layoutManager = LinearLayoutManager(activity.applicationContext)
                    recyclerViewConsentList.setHasFixedSize(true)
                    recyclerViewConsentList.addItemDecoration(DividerItemDecoration(activity.applicationContext, DividerItemDecoration.VERTICAL))
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back presses are ignored while progress is showing, so the dialog can't be closed in the
        // middle of a load or a toggle request.
        if (isShowingProgressDialog()) {
            return
        }
        super.onBackPressed()
    }
}
