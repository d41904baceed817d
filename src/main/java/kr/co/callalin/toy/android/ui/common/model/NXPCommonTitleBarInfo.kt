package kr.co.callalin.toy.android.ui.common.model

import android.view.View
import kr.co.callalin.mdev.android.view.listener.NXClickListener

/**
 * What common_title_v2 shows: the title, the visibility of its close and back buttons, and the
 * listener both buttons report to (it receives the button clicked).
 */
class NXPCommonTitleBarInfo(
    val title: String = "",
    val closeButtonVisibility: Int = View.VISIBLE,
    val backButtonVisibility: Int = View.VISIBLE,
    val clickListener: NXClickListener? = null
)
