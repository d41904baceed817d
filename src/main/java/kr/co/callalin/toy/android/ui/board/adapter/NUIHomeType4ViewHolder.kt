package kr.co.callalin.toy.android.ui.board.adapter

import android.content.Context
import android.view.View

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
) : RecyclerView.ViewHolder(itemView)
