package kr.co.callalin.toy.android.ui.board.adapter

import android.content.Context
import android.view.View

import androidx.databinding.Observable
import androidx.recyclerview.widget.RecyclerView

import kr.co.callalin.toy.android.ui.board.viewmodel.NUICommunityHomeType4ViewModel

/**
 * Sealed, so every home row holder is declared in this package and module and shares context and
 * viewModel.
 */
sealed class NUIHomeType4ViewHolder(
    protected val context: Context,
    protected val viewModel: NUICommunityHomeType4ViewModel,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Runs attach each time the row comes on screen and detach each time it leaves, so the view
     * model holds a row's callbacks only while the row shows: a holder that a new adapter or list
     * replaces is neither kept alive nor updated by it.
     */
    protected fun whileAttached(attach: () -> Unit, detach: () -> Unit) {
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) = attach()
            override fun onViewDetachedFromWindow(view: View) = detach()
        })
    }

    /** The callback follows observable while the row shows, and catches up each time it returns. */
    protected fun observeWhileAttached(observable: Observable, callback: Observable.OnPropertyChangedCallback) =
        whileAttached({
            observable.addOnPropertyChangedCallback(callback)
            callback.onPropertyChanged(observable, 0)
        }, { observable.removeOnPropertyChangedCallback(callback) })
}
