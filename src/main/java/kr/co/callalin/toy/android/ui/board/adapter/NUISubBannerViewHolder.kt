/*
 * Shows the sub-banner row as a grid of banners whose column count comes from the view model. When
 * the orientation property changes, the grid picks up the view model's new count.
 */
package kr.co.callalin.toy.android.ui.board.adapter

import android.content.Context
import androidx.databinding.Observable
import androidx.recyclerview.widget.GridLayoutManager
import com.callalin.npaccount.databinding.NuiCommunitySubBannerViewBinding
import kr.co.callalin.toy.android.ui.board.viewmodel.NUICommunityHomeType4ViewModel

class NUISubBannerViewHolder(
    context: Context,
    viewModel: NUICommunityHomeType4ViewModel,
    binding: NuiCommunitySubBannerViewBinding
) : NUIHomeType4ViewHolder(context, viewModel, binding.root) {

     init {
        val subBannerRecyclerView = binding.subBannerView
        // The count must be at least 1, because GridLayoutManager throws IllegalArgumentException
        // for a lower value.
        val subBannerLayoutManager =
            GridLayoutManager(context, viewModel.subBannerSpanCount)

        // This tells RecyclerView that adapter changes never resize the view itself, so it can
        // skip re-measuring when the banners change.
        subBannerRecyclerView.setHasFixedSize(true)
        subBannerRecyclerView.layoutManager = subBannerLayoutManager
        subBannerRecyclerView.adapter = NUICommunityBannerAdapter(context, viewModel, NUIBannerType.SUB_BANNER)

        // 화면 회전 시 span 개수 갱신
        val orientationChangeCallBack = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The count is read from the view model, not the callback arguments, so it takes
                // whatever value is derived for the new orientation. Setting spanCount makes the
                // grid lay itself out again.
                subBannerLayoutManager.spanCount = viewModel.subBannerSpanCount
            }
        }

        observeWhileAttached(viewModel.orientation, orientationChangeCallBack)
    }
}
