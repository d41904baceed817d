package kr.co.callalin.toy.android.ui.board.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.FrameLayout
import com.callalin.npaccount.databinding.NuiCommunityHomeType4ViewBinding
import kr.co.callalin.toy.android.ui.board.adapter.NUICommunityBindingAdapter
import kr.co.callalin.toy.android.ui.board.adapter.NUICommunityHomeType4Adapter
import kr.co.callalin.toy.android.ui.board.viewmodel.NUICommunityHomeType4ViewModel

/**
 * The type 4 community home, root of nui_community_home_type4_view: a game inflates that layout
 * into its own layout or window. Once inflated it loads the community, showing progress meanwhile,
 * and then lists the home's rows.
 */
class NUICommunityHomeType4View @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val viewModel = NUICommunityHomeType4ViewModel(context)

    override fun onFinishInflate() {
        super.onFinishInflate()
        NUICommunityBindingAdapter.initImageLoader(context)
        val binding = NuiCommunityHomeType4ViewBinding.bind(this)
        binding.progress.visibility = VISIBLE
        viewModel.load {
            binding.progress.visibility = GONE
            binding.homeRecyclerView.adapter = NUICommunityHomeType4Adapter(viewModel)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        viewModel.orientation.set(newConfig.orientation)
    }
}
