package com.callalin.platform.ui.base

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * A RelativeLayout control whose subclass finds its child views in initView, once the layout has
 * inflated them (and after the subclass's own field initialisers have run).
 */
abstract class NUIRelativeLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    protected abstract fun initView()

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }
}
