/*
 * Shows a consent popup built from a JSON string passed in the fragment arguments. onCreate parses
 * that string into the popup response, createView inflates the data-binding layout, and
 * activityCreated binds the response, labels the buttons and applies spacing for the current
 * orientation. A button click sends the choice through NXBoardManager, passes the returned result
 * to resultListener and closes the dialog. A back press instead reports success with a None
 * status. binding is cleared in onDestroyView, so the view helpers check it for null.
 */
package kr.co.callalin.toy.android.ui.board

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.callalin.core_ktx.core.NXPErrorCode
import com.callalin.core_ktx.core.extensions.dpToPx
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.model.NXPUserConsentAgreementStatus
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.response.NXPGetConsentPopupResponse
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.npaccount.R
import com.callalin.npaccount.databinding.NuiUserConsentViewBinding
import kr.co.callalin.mdev.android.view.listener.NXClickListener
import kr.co.callalin.npaccount.board.NXBoardManager
import kr.co.callalin.npaccount.board.result.NXPUserConsentStateResult
import kr.co.callalin.npaccount.listener.NXPUserConsentStateListener
import kr.co.callalin.toy.android.ui.NPDialogBase

class NUIUserConsentDialog : NPDialogBase() {
    private var binding: NuiUserConsentViewBinding? = null
    /**
     * Set in onCreate, which must run before activityCreated or any click reads it.
     */
    private lateinit var userConsentResponse: NXPGetConsentPopupResponse
    var resultListener: NXPUserConsentStateListener? = null

    companion object {
        const val TAG = "NUIDataConsentDialog"
        private const val KEY_CONSENT_POPUP_INFO = "consentPopupInfo"
        private const val BUTTON_TYPE_SINGLE = "1"
        /**
         * Only stores the raw JSON string and the theme, so parsing happens later in onCreate.
         */
        fun newInstance(activity: Activity, consentPopupInfo: String): NUIUserConsentDialog {
            val dialog = NUIUserConsentDialog()
            val argument = Bundle()
            argument.putInt("android:theme", getToyDefaultTheme(activity))
            argument.putString(KEY_CONSENT_POPUP_INFO, consentPopupInfo)
            dialog.arguments = argument
            return dialog
        }
    }

    override fun activityCreated() {
        binding?.let { binding ->
            binding.setConsentPopupResponse(userConsentResponse)
            binding.onClickListener = clickListener
            // A button_type of "1" hides the negative button and labels the positive one with
            // single_button_name. Any other value keeps both buttons. A missing name becomes an
            // empty label.
            if (userConsentResponse.button_type == BUTTON_TYPE_SINGLE) {
                binding.btnNegative.visibility = View.GONE
                binding.btnPositive.text = userConsentResponse.contents_info?.single_button_name ?: ""
            } else {
                binding.btnPositive.text = userConsentResponse.contents_info?.confirm_button_name ?: ""
            }
            // Applies the starting orientation here, because onConfigurationChanged only fires on
            // later changes.
            setChangedOrientation(resources.configuration.orientation)
        }
    }

    override fun createView(): View? {
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.nui_user_consent_view, null, false)
        return binding?.root
    }

    override fun onBackPressed() {
        // Dismissing with back counts as success, not as an error, and reports None status with an
        // empty agreedAt before the dialog closes.
        val result = NXPUserConsentStateResult(errorCode = NXPErrorCode.SUCCESS.code, errorText = "", errorDetail = "")
        result.result.agreementStatus = NXPUserConsentAgreementStatus.None.value
        result.result.agreedAt = ""
        resultListener?.onResult(result)
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setChangedOrientation(newConfig.orientation)
    }

    private fun setChangedOrientation(orientation: Int) {
        binding?.run {
            // Top padding is always 12dp, and bottom padding is 30dp in portrait or 20dp
            // otherwise. The casts below assume both views sit in a ConstraintLayout.
            scrollViewContents.setPadding(0, 12f.dpToPx().toInt(), 0, (if (orientation == Configuration.ORIENTATION_PORTRAIT) 30f.dpToPx() else 20f.dpToPx()).toInt())
            // Assigning layoutParams again makes the new maximum height apply: 394dp in portrait,
            // 300dp otherwise.
            scrollViewContents.layoutParams = (scrollViewContents.layoutParams as ConstraintLayout.LayoutParams).run {
                matchConstraintMaxHeight = (if (orientation == Configuration.ORIENTATION_PORTRAIT) 394f.dpToPx() else 300f.dpToPx()).toInt()
                this
            }
            tvTitle.layoutParams = (tvTitle.layoutParams as ConstraintLayout.LayoutParams).run {
                topMargin = (if (orientation == Configuration.ORIENTATION_PORTRAIT) 36f.dpToPx() else 24f.dpToPx()).toInt()
                this
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the dialog was built without arguments. A missing key parses "{}",
        // which leaves the response fields unset.
        userConsentResponse = NXPJsonUtil.fromObject(arguments!!.getString(KEY_CONSENT_POPUP_INFO, "{}"), NXPGetConsentPopupResponse::class.java) as NXPGetConsentPopupResponse
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private val clickListener = object : NXClickListener() {
        override fun onSwallowClick(v: View?) {
            // The progress dialog also serves as an in-flight guard, so taps while a request is
            // pending are ignored.
            if (isShowingProgressDialog())
                return
            showProgressDialog()
            // Agreement is true only when the clicked view is btnPositive. A null placement_code
            // is sent as an empty string. The callback hides the progress dialog, forwards the
            // result and closes.
            NXBoardManager.getInstance().setUserConsentState(activity.applicationContext, userConsentResponse.placement_code ?: "", v?.id == R.id.btnPositive) { result: NXPUserConsentStateResult ->
                dismissProgressDialog()
                resultListener?.onResult(result)
                dismiss()
            }
        }
    }
}
