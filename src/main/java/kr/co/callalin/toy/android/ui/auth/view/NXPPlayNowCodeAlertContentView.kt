/*
 * Wraps the alert's inflated child views behind setters, so callers can change texts and click
 * actions without knowing the ids. updateLayoutParams sets the vertical padding by orientation.
 * Each child is looked up on first use and then cached. A setter called before the layout contains
 * that id throws on the !!.
 */
package kr.co.callalin.toy.android.ui.auth.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.callalin.core_ktx.core.extensions.dpToPx
import com.callalin.npaccount.R

/**
 * The body of the PlayNow code alert: three lines of text, a "show code" button and the negative
 * and positive buttons.
 */
class NXPPlayNowCodeAlertContentView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * lazy keeps the first lookup, so if the children were later replaced these fields would still
     * point at the old views.
     */
    private val line1: TextView by lazy { findViewById<TextView>(R.id.tvLine1)!! }
    private val line2: TextView by lazy { findViewById<TextView>(R.id.tvLine2)!! }
    private val line3: TextView by lazy { findViewById<TextView>(R.id.tvLine3)!! }
    private val showPlayNowCodeButton: Button by lazy { findViewById<Button>(R.id.btnShowPlayNowCode)!! }
    private val positiveButton: Button by lazy { findViewById<Button>(R.id.btnPositive)!! }
    private val negativeButton: Button by lazy { findViewById<Button>(R.id.btnNegative)!! }

    fun setLine1Text(text: String?) { line1.text = text }
    fun setLine2Text(text: String?) { line2.text = text }
    fun setLine3Text(text: String?) { line3.text = text }
    fun setPositiveButtonText(text: String?) { positiveButton.text = text }
    fun setNegativeButtonText(text: String?) { negativeButton.text = text }
    /**
     * Each Runnable is wrapped in a click lambda that ignores the clicked view; setting another
     * action replaces the previous one.
     */
    fun setShowPlayNowCodeButtonClickListener(action: Runnable) = showPlayNowCodeButton.setOnClickListener { action.run() }
    fun setPositiveButtonClickListener(action: Runnable) = positiveButton.setOnClickListener { action.run() }
    fun setNegativeButtonClickListener(action: Runnable) = negativeButton.setOnClickListener { action.run() }

    /** Portrait gets more room above and below: 30dp against 20dp. */
    fun updateLayoutParams(orientation: Int) {
        // Any orientation other than portrait, undefined included, gets 20dp; the pixel value is
        // truncated by toInt.
        val vertical = (if (orientation == Configuration.ORIENTATION_PORTRAIT) 30f else 20f).dpToPx().toInt()
        // Left and right padding are kept as they are; only the top and bottom change.
        setPadding(paddingLeft, vertical, paddingRight, vertical)
    }
}
