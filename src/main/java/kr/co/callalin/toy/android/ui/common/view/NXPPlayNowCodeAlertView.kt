package kr.co.callalin.toy.android.ui.common.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.core.view.updateLayoutParams
import com.callalin.npaccount.R

/**
 * The frame of the PlayNow code alert: a card in the middle of the screen whose body scrolls. The
 * card fills the width in portrait and has a fixed width in landscape.
 */
class NXPPlayNowCodeAlertView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val alertContainer: View by lazy { findViewById<View>(R.id.alertContainer)!! }
    private val scrollView: ScrollView by lazy { findViewById<ScrollView>(R.id.scrollView)!! }

    fun setScrollViewContents(contents: View) {
        scrollView.removeAllViews()
        scrollView.addView(contents)
    }

    fun updateLayoutParams(orientation: Int) {
        alertContainer.updateLayoutParams<FrameLayout.LayoutParams> {
            width = if (orientation == Configuration.ORIENTATION_PORTRAIT) ViewGroup.LayoutParams.MATCH_PARENT
                    else resources.getDimensionPixelSize(R.dimen.nxp_alert_landscape_width)
        }
    }
}
