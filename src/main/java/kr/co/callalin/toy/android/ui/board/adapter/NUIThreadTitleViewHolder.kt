package kr.co.callalin.toy.android.ui.board.adapter

import android.content.Context
import android.view.View
import androidx.databinding.Observable
import com.callalin.npaccount.R
import com.callalin.npaccount.databinding.NuiCommunityThreadTitleViewBinding
import com.callalin.core_ktx.localization.NXPLocaleManager
import kr.co.callalin.toy.android.ui.board.viewmodel.NUICommunityHomeType4ViewModel

/**
 * The title row shows page controls for the main list, or the sub board title with back and
 * view-all buttons, depending on subBoardId.
 */
class NUIThreadTitleViewHolder (context: Context,
                                viewModel: NUICommunityHomeType4ViewModel,
                                binding: NuiCommunityThreadTitleViewBinding
) : NUIHomeType4ViewHolder(context, viewModel, binding.root) {

    /**
     * Click 이벤트 on "<" button.
     * @param view
     */
    private fun handlePreviousClick(viewModel: NUICommunityHomeType4ViewModel, view: View) {
        viewModel.onPreviousPageButtonClick()
    }

    /**
     * Click 이벤트 on ">" button.
     * @param view
     */
    private fun handleNextClick(viewModel: NUICommunityHomeType4ViewModel, view: View) {
        viewModel.onNextPageButtonClick()
    }

    /**
     * 썸네일 타이틀 클릭.
     * @param view
     */
    private fun handleBackBoardClick(viewModel: NUICommunityHomeType4ViewModel, view: View) {
        viewModel.resetSubBoard()
    }

    /**
     * 갤러리 보기 클릭
     * @param view
     */
    private fun handleGoBoardClick(viewModel: NUICommunityHomeType4ViewModel, view: View) {
        viewModel.goBoard()
    }


    init {
        // The button texts are set once here, but titleText is replaced again on every subBoardId
        // change.
        with(binding) {

            // 현재 페이지넘기기 타이틀 설정
            titleText.text = NXPLocaleManager.getInstance(context).getString(R.string.npres_community_title_text_type4)

            // 썸네일 전체 리스트 보기
            btnGoBoard.text = NXPLocaleManager.getInstance(context).getString(R.string.npres_community_view_all)

            // previousButton 클릭 리스너
            previousButton.setOnClickListener {
                handlePreviousClick(viewModel, it)
            }

            // nextButton 클릭 리스너
            nextButton.setOnClickListener {
                handleNextClick(viewModel, it)
            }

            // currentPage 설정
            currentPage = viewModel.currentPage

            // lastPage 설정
            lastPage = viewModel.lastPage

            // 썸네일 '<' 버튼 클릭
            btnBackBoard.setOnClickListener {
                handleBackBoardClick(viewModel, it)
            }

            // 갤러리 전체 보기 클릭
            btnGoBoard.setOnClickListener {
                handleGoBoardClick(viewModel, it)
            }

            // subBoardId switches between the two modes, followed while the row shows and caught
            // up each time it comes on screen.
            observeWhileAttached(viewModel.subBoardId, object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // lastPage is reassigned from the view model on each sub board change so the
                    // page indicator shows its current value.
                    lastPage = viewModel.lastPage

                    // 썸네일이 선택된 경우
                    if (viewModel.subBoardId.get() > 0) {
                        val selectedSubBoardTitle = viewModel.subBoardTitle
                        // A null or empty sub board title falls back to the default board title
                        // string.
                        titleText.text = if(viewModel.subBoardTitle?.isNotEmpty() == true) selectedSubBoardTitle else NXPLocaleManager.getInstance(context).getString(
                            R.string.npres_community_default_board_title
                        )
                        btnGoBoard.visibility = View.VISIBLE
                        // In sub board mode the page controls are hidden and both board buttons
                        // are shown.
                        pageControllerLayout.visibility = View.GONE
                        btnBackBoard.visibility = View.VISIBLE
                    }
                    // 썸네일 타이틀 복원
                    else {
                        titleText.text = NXPLocaleManager.getInstance(context).getString(R.string.npres_community_title_text_type4)
                        // The else branch sets the opposite visibilities, so all three views
                        // always change together.
                        btnGoBoard.visibility = View.GONE
                        pageControllerLayout.visibility = View.VISIBLE
                        btnBackBoard.visibility = View.GONE
                    }
                }
            })
        }
    }
}
