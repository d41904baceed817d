/*
 * Builds the community home as a fixed list of four rows: main banner, sub banner, thread title
 * and thread list, in that order. Position decides the view type, the type decides which layout
 * and holder are created, and every holder receives the same view model when it is created.
 * Nothing happens at bind time, so whatever a row shows comes from its holder's own wiring to the
 * view model, as in NUIMainBannerViewHolder's init.
 */
package kr.co.callalin.toy.android.ui.board.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.callalin.npaccount.databinding.NuiCommunityMainBannerViewBinding
import com.callalin.npaccount.databinding.NuiCommunitySubBannerViewBinding
import com.callalin.npaccount.databinding.NuiCommunityThreadListViewType4Binding
import com.callalin.npaccount.databinding.NuiCommunityThreadTitleViewBinding

import kr.co.callalin.toy.android.ui.board.viewmodel.NUICommunityHomeType4ViewModel

/**
 *@see [NUIHomeType4ViewHolder]
 * 1. 메인배너
 * 2. 서브배너
 * 3. 게시글 타이틀
 * 4. 게시글 리스트
 */
internal class NUICommunityHomeType4Adapter(private val viewModel: NUICommunityHomeType4ViewModel) : RecyclerView.Adapter<NUIHomeType4ViewHolder>() {

    private enum class NUIType(val code: Int) {
        MAIN_BANNER(0 /* index */),
        SUB_BANNER(1),
        THREAD_TITLE(2),
        THREAD_LIST(3);

        companion object {
            /**
             * Searches the four entries in turn; a code that matches none of them yields null.
             */
            fun valueOrNullOf(code: Int): NUIType? {
                for (type in values()) {
                    if (type.code == code) {
                        return type
                    }
                }
                return null
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> NUIType.MAIN_BANNER.code
            1 -> NUIType.SUB_BANNER.code
            // Any position from 3 onward maps to THREAD_LIST, though with a count of 4 only
            // position 3 reaches this branch.
            2 -> NUIType.THREAD_TITLE.code
            else -> NUIType.THREAD_LIST.code
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NUIHomeType4ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        // An unknown view type falls back to the thread list row instead of failing.
        return when (NUIType.valueOrNullOf(viewType) ?: NUIType.THREAD_LIST) {
            NUIType.MAIN_BANNER -> {
                val binding = NuiCommunityMainBannerViewBinding.inflate(inflater, parent, false)
                NUIMainBannerViewHolder(context, viewModel, binding)
            }
            NUIType.SUB_BANNER -> {
                val binding = NuiCommunitySubBannerViewBinding.inflate(inflater, parent, false)
                NUISubBannerViewHolder(context, viewModel, binding)
            }
            NUIType.THREAD_TITLE -> {
                val binding = NuiCommunityThreadTitleViewBinding.inflate(inflater, parent, false)
                NUIThreadTitleViewHolder(context, viewModel, binding)
            }
            NUIType.THREAD_LIST -> {
                val binding = NuiCommunityThreadListViewType4Binding.inflate(inflater, parent, false)
                NUIThreadListViewHolder(context, viewModel, binding)
            }
        }
    }

    /**
     * Holders are never rebound here, so changes in the view model have to reach the rows through
     * the holders themselves.
     */
    override fun onBindViewHolder(holder: NUIHomeType4ViewHolder, position: Int) {
        // No-op.
    }

    override fun getItemCount(): Int {
        return 4 // mainbanner, subBanner, threadTitle, threadList
    }
}
