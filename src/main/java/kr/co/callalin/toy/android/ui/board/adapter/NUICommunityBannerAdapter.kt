/*
 * Supplies the cells of one banner strip, main or sub, chosen by bannerType at construction. The
 * type picks both the item count and which view model getter fills each position. Each cell holder
 * sets orientation, type, error text, the shared main banner width and its click listener once,
 * when it is created. After that, bind only swaps the banner and flushes the binding, and a click
 * hands the banner the cell last received to the view model.
 */
package kr.co.callalin.toy.android.ui.board.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.callalin.npaccount.R
import com.callalin.npaccount.databinding.NuiCommunityBannerItemBinding

import com.callalin.core_ktx.localization.NXPLocaleManager
import kr.co.callalin.npaccount.board.result.model.NXToyCommunityBanner
import kr.co.callalin.toy.android.ui.board.viewmodel.NUICommunityHomeType4ViewModel

internal class NUICommunityBannerAdapter(
    private val context: Context,
    private val viewModel: NUICommunityHomeType4ViewModel,
    private val bannerType: NUIBannerType
) : RecyclerView.Adapter<NUICommunityBannerAdapter.NUIBannerItemViewHolder>() {

    override fun getItemCount(): Int {
        return when (bannerType) {
            // While banners exist the strip reports 1000 positions, and each position from 0 to
            // 999 goes to getMainBanner unchanged; this adapter never wraps the index itself.
            NUIBannerType.MAIN_BANNER ->
                // 메인 배너가 비어있으면 배너 종류만큼 반환하고, 배너가 존재하면 무한 루프
                if (viewModel.isMainBannerEmpty) viewModel.mainBannerCount else 1000
            NUIBannerType.SUB_BANNER ->
                // 서브 배너는 배너 개수 그대로 반환
                viewModel.subBannerCount
        }
    }

    override fun onBindViewHolder(holder: NUIBannerItemViewHolder, position: Int) {
        // Either getter may give null, and the cell is still bound with it; clicks on such a cell
        // are then ignored.
        val banner: NXToyCommunityBanner? = when (bannerType) {
            NUIBannerType.MAIN_BANNER -> viewModel.getMainBanner(position)
            NUIBannerType.SUB_BANNER -> viewModel.getSubBanner(position)
        }
        holder.bind(banner)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NUIBannerItemViewHolder {
        val binding =
            NuiCommunityBannerItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return NUIBannerItemViewHolder(binding, viewModel, bannerType)
    }

    class NUIBannerItemViewHolder internal constructor(private val binding: NuiCommunityBannerItemBinding, viewModel: NUICommunityHomeType4ViewModel, bannerType: NUIBannerType) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.orientation = viewModel.orientation
            binding.type = bannerType
            // The error text is looked up once, when the holder is created, not on each bind.
            binding.errorText.text = NXPLocaleManager.getInstance(binding.root.context)
                .getString(R.string.npres_community_no_event_type4)
            // This is the view model's own width holder, the one NUIMainBannerViewHolder updates
            // on each layout, so every cell follows the width computed there.
            binding.mainBannerWidth = viewModel.mainBannerWidth
            binding.root.setOnClickListener { view: View ->
                onBannerItemClick(
                    binding,
                    viewModel,
                    view
                )
            }
        }

        fun bind(banner: NXToyCommunityBanner?) {
            binding.banner = banner
            // Applies the new banner at once rather than on the next frame, so a recycled cell
            // never briefly shows its previous banner.
            binding.executePendingBindings()
        }

        companion object {
            private fun onBannerItemClick(binding: NuiCommunityBannerItemBinding, viewModel: NUICommunityHomeType4ViewModel, view: View) {
                val banner: NXToyCommunityBanner? = binding.banner
                if (banner != null) {
                    viewModel.onBannerClick(banner)
                }
            }
        }
    }
}
