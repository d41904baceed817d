/*
 * Hosts the main banner strip inside the home list: a horizontal RecyclerView fed by
 * NUICommunityBannerAdapter, with left and right indicators. On each layout of the row it divides
 * the row width by the banner count and stores the result in the view model's mainBannerWidth,
 * which the banner cells bind to. Whether the banners are empty is checked only once, at
 * construction, to set up the indicators.
 */
package kr.co.callalin.toy.android.ui.board.adapter

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callalin.npaccount.databinding.NuiCommunityMainBannerViewBinding

import kr.co.callalin.toy.android.ui.board.viewmodel.NUICommunityHomeType4ViewModel

import kotlin.math.roundToInt

internal class NUIMainBannerViewHolder(
    context: Context,
    viewModel: NUICommunityHomeType4ViewModel,
    binding: NuiCommunityMainBannerViewBinding
) : NUIHomeType4ViewHolder(context, viewModel, binding.root) {

    companion object {
        private fun onLayoutChanged(viewModel: NUICommunityHomeType4ViewModel, view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            // A row 1080 pixels wide with 3 banners stores 360; 1000 pixels with 3 banners gives
            // 333.33, which rounds to 333.
            val widthOfBanner = (view.width.toDouble() / viewModel.mainBannerCount).roundToInt()
            viewModel.mainBannerWidth.set(widthOfBanner)
        }
    }

    init {
        binding.orientation = viewModel.orientation
        binding.root.addOnLayoutChangeListener { view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int -> onLayoutChanged(viewModel, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) }
        binding.mainBannerRecyclerview.let {
            it.setHasFixedSize(true)
            it.adapter = NUICommunityBannerAdapter(context, viewModel, NUIBannerType.MAIN_BANNER)
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)


            // With banners, the right indicator is shown and the left one is reset on every
            // scroll: hidden at offset 0, shown anywhere else.
            if (viewModel.isMainBannerEmpty) {
                binding.leftIndicator.visibility = View.GONE
                binding.rightIndicator.visibility = View.GONE
            } else {
                binding.rightIndicator.visibility = View.VISIBLE
                it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        binding.leftIndicator.visibility =
                            if (recyclerView.computeHorizontalScrollOffset() == 0) View.GONE else View.VISIBLE
                    }
                })
            }
        }
    }
}
