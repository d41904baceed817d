/*
 * Shows the current page of threads as a vertical list, or an empty-state icon and text when the
 * view model reports no threads. The constructor builds one list adapter and then registers
 * observers. An orientation change moves the empty-state views. Changes to the current page or
 * sub-board id, and insertions or removals in subBoardThreads, each recompute isThreadEmpty and
 * refresh the whole adapter. isThreadEmpty is set once before any observer is registered, so the
 * first frame already has the right empty state.
 */
package kr.co.callalin.toy.android.ui.board.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.Observable
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.LinearLayoutManager
import com.callalin.core_ktx.core.extensions.dpToPx
import com.callalin.core_ktx.core.networking.rpcs.community.model.NXPCommunityThread
import com.callalin.npaccount.R
import com.callalin.npaccount.databinding.NuiCommunityThreadListViewType4Binding
import kotlin.math.roundToInt
import com.callalin.core_ktx.localization.NXPLocaleManager
import kr.co.callalin.toy.android.ui.board.viewmodel.NUICommunityHomeType4ViewModel

class NUIThreadListViewHolder(context: Context,
                              viewModel: NUICommunityHomeType4ViewModel,
                              binding: NuiCommunityThreadListViewType4Binding
                            ): NUIHomeType4ViewHolder(context, viewModel, binding.root) {

    /**
     * Margins are chosen by orientation. In landscape the icon gets a 30dp top margin and the text
     * a 27dp bottom margin; any other orientation gets 97dp and 125dp. Each value is rounded to
     * whole pixels.
     */
    private fun updateEmptyThreadViewPosition(binding: NuiCommunityThreadListViewType4Binding,
                                              viewModel: NUICommunityHomeType4ViewModel) {

        // 빈 썸네일 Icon View 위치 변경
        binding.emptyThreadIcon.run {
            // The cast assumes the icon's parent is a ConstraintLayout; any other parent throws
            // ClassCastException here.
            val emptyThreadIconLayoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            emptyThreadIconLayoutParams.topMargin =
                if(viewModel.orientation.get() == ORIENTATION_LANDSCAPE) 30f.dpToPx().roundToInt()
                else 97f.dpToPx().roundToInt()
            // Assigning layoutParams back is what asks the view to lay out again; changing the
            // margin field alone would not.
            this.layoutParams = emptyThreadIconLayoutParams
        }

        // 빈 썸네일 Text View 위치 변경
        binding.emptyThreadText.run {
            val emptyThreadTextLayoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            emptyThreadTextLayoutParams.bottomMargin =
                if(viewModel.orientation.get() == ORIENTATION_LANDSCAPE) 27f.dpToPx().roundToInt()
                else 125f.dpToPx().roundToInt()
            this.layoutParams = emptyThreadTextLayoutParams
        }
    }

    init {
        // 썸네일 리스트가 빈값인지 세팅
        binding.isThreadEmpty = viewModel.isThreadEmpty()

        // 썸네일 레이아웃 초기 세팅
        // This one adapter is shared by every callback below, and each callback refreshes it in
        // full.
        val threadListAdapter = NUICommunityThreadListAdapter(context, viewModel)

        // 빈 썸네일 텍스트 초기 세팅
        binding.emptyThreadText.text = NXPLocaleManager.getInstance(context).getString(R.string.npres_community_no_main_news_type4)

        // RecyclerView 세팅
        binding.threadListRecyclerview.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = threadListAdapter

            // Called once at setup so the margins already match the starting orientation before
            // any change is observed.
            updateEmptyThreadViewPosition(binding, viewModel)
        }

        // 화면 회전 감지
        val orientationChangeCallBack = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                updateEmptyThreadViewPosition(binding, viewModel)
            }
        }

        observeWhileAttached(viewModel.orientation, orientationChangeCallBack)

        // 현재 페이지 감지
        val currentPageCallBack = object : Observable.OnPropertyChangedCallback() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {

                // 자식 gallery가 있는지 없는지 체크
                binding.isThreadEmpty = viewModel.isThreadEmpty()
                // Every visible row is rebound rather than only the changed ones. The lint check
                // for this call is suppressed.
                threadListAdapter.notifyDataSetChanged()
            }
        }

        observeWhileAttached(viewModel.currentPage, currentPageCallBack)

        // 현재 보드id 체크
        val subBoardCallBack = object : Observable.OnPropertyChangedCallback() {
            // A subBoardId above 0, for example 5, shows the no-posts text. A value of 0 or below
            // falls back to the main-news text, which is the same string set at setup.
            @SuppressLint("NotifyDataSetChanged")
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {

                // 자식 gallery가 있는지 없는지 체크
                binding.isThreadEmpty = viewModel.isThreadEmpty()

                // 갤러리 리스트가 빈 값일 경우 빈 썸네일 텍스트 세팅
                (if(viewModel.subBoardId.get() > 0) R.string.npres_community_no_posts
                else R.string.npres_community_no_main_news_type4).let { textId ->
                    binding.emptyThreadText.text = NXPLocaleManager.getInstance(context).getString(textId)
                }

                // 어댑터 데이터 세팅
                threadListAdapter.notifyDataSetChanged()
            }
        }

        // The title row watches the same property, so both rows switch modes from one change.
        observeWhileAttached(viewModel.subBoardId, subBoardCallBack)

        // boardListener 설정
        val boardListener = object : ObservableList.OnListChangedCallback<ObservableList<NXPCommunityThread>>() {
            // These three are no-ops, so only insertions and removals refresh the list. A change
            // reported through onChanged or onItemRangeChanged leaves the adapter and
            // isThreadEmpty untouched until another observer fires.
            override fun onChanged(sender: ObservableList<NXPCommunityThread>?) {}
            override fun onItemRangeChanged(sender: ObservableList<NXPCommunityThread>?, positionStart: Int, itemCount: Int) {}
            override fun onItemRangeMoved(sender: ObservableList<NXPCommunityThread>?, fromPosition: Int, toPosition: Int, itemCount: Int) {}

            @SuppressLint("NotifyDataSetChanged")
            override fun onItemRangeInserted(sender: ObservableList<NXPCommunityThread>?, positionStart: Int, itemCount: Int) {

                // 썸네일 데이터 체크
                binding.isThreadEmpty = viewModel.isThreadEmpty()

                // 어댑터 데이터 세팅
                threadListAdapter.notifyDataSetChanged()
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onItemRangeRemoved(sender: ObservableList<NXPCommunityThread>?, positionStart: Int, itemCount: Int) {

                // 썸네일 데이터 체크
                binding.isThreadEmpty = viewModel.isThreadEmpty()

                // 어댑터 데이터 세팅
                threadListAdapter.notifyDataSetChanged()
            }
        }

        // The callback is added in the first lambda and removed in the second. Once the removal
        // lambda runs, the list no longer holds this holder's callback.
        whileAttached({ viewModel.subBoardThreads.addOnListChangedCallback(boardListener) },
            { viewModel.subBoardThreads.removeOnListChangedCallback(boardListener) })
    }
}
