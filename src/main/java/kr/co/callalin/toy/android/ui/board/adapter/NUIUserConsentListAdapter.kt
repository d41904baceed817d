/*
 * Lists user consent entries, one row per UserConsentInfo. Each row shows nothing, a switch, or an
 * underlined link, depending on buttonType. Clicks from the row's binding go to the optional
 * listener: the link opens item.externalLink, and the switch reports the placement code, its
 * checked state and the item's index in items. Because rows are recycled, bind first makes every
 * view visible with 16dp margins, then hides what the item does not use.
 */
package kr.co.callalin.toy.android.ui.board.adapter

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.callalin.core_ktx.core.extensions.dpToPx
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.model.NXPUserConsentAgreementStatus
import com.callalin.npaccount.databinding.NuiUserConsentListViewItemBinding
import kr.co.callalin.toy.android.ui.board.NUIUserConsentListDialog
import kr.co.callalin.toy.android.ui.board.view.NXPDataUserSettingListener

class NUIUserConsentListAdapter(
    val context: Context,
    val items: List<NUIUserConsentListDialog.UserConsentInfo>,
    val dataUserSettingListener: NXPDataUserSettingListener?
) :
    RecyclerView.Adapter<NUIUserConsentListAdapter.ConsentItemViewHolderBase>() {

    inner class ConsentItemViewHolderBase(binding: NuiUserConsentListViewItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var binding: NuiUserConsentListViewItemBinding
        /**
         * Set by bind, so a click that arrives before the first bind throws
         * UninitializedPropertyAccessException.
         */
        lateinit var item: NUIUserConsentListDialog.UserConsentInfo

        init {
            this.binding = binding
            // One listener serves the whole row and tells the link from the switch by comparing
            // the clicked view; clicks from any other view do nothing. With a null listener, both
            // branches do nothing.
            binding.setOnClickListener { view ->
                if(view == this.binding.tvExternalLink){
                    dataUserSettingListener?.openExternalLink(item.externalLink)
                }else if(view == this.binding.switchUserAgreement){
                    // The state is read at click time, so it is the value after the switch
                    // toggled.
                    val isSwitchChecked = this.binding.switchUserAgreement.isChecked

                    // indexOf compares by equality. With two equal entries, the first one's index
                    // is sent, and -1 is sent if the item is no longer in items.
                    dataUserSettingListener?.setDataConsentState(
                        item.placementCode,
                        isSwitchChecked,
                        index = items.indexOf(item)
                    )
                }
            }
        }

        /**
         * Resets everything bind may have hidden or moved on a previous item, so a recycled row
         * never keeps another item's layout.
         */
        private fun initView(){
            binding.run {
                switchUserAgreement.visibility = View.VISIBLE
                tvExternalLink.visibility = View.VISIBLE
                tvDescription.visibility = View.VISIBLE
                subTitleView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = 16f.dpToPx().toInt()
                    bottomMargin = 16f.dpToPx().toInt()
                }
            }
        }

        fun bind(item: NUIUserConsentListDialog.UserConsentInfo) {
            this.item = item

            initView()

            binding.run {
                userConsentInfo = item

                // An empty description hides that text and widens the subtitle margins from 16dp
                // to 18dp.
                if(item.description.isEmpty()) {
                    tvDescription.visibility = View.GONE

                    subTitleView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        topMargin = 18f.dpToPx().toInt()
                        bottomMargin = 18f.dpToPx().toInt()
                    }
                }
                // A buttonType other than 1, 2 or 3 matches no branch, so both the switch and the
                // link keep the visibility set by initView.
                when(item.buttonType){
                    BUTTON_TYPE_NONE -> {
                        switchUserAgreement.visibility = View.GONE
                        tvExternalLink.visibility = View.GONE
                    }
                    BUTTON_TYPE_SWITCH -> {
                        tvExternalLink.visibility = View.GONE
                        // An Unknown agreement disables the switch. The switch is on only for
                        // Agree, so any other known value shows it enabled but off.
                        isSwitchEnabled = item.agreement != NXPUserConsentAgreementStatus.Unknown.value
                        isUserAgreement = item.agreement == NXPUserConsentAgreementStatus.Agree.value
                    }
                    BUTTON_TYPE_LINK -> {
                        switchUserAgreement.visibility = View.GONE
                        val underlineSpan = SpannableString(item.buttonName)
                        // The span covers the whole button name, from 0 to its length, with no
                        // flags.
                        underlineSpan.setSpan(UnderlineSpan(), 0, item.buttonName.length, 0)
                        linkTitle = underlineSpan
                    }
                }
            }
        }
    }

    companion object {
        // user consent item button type
        const val BUTTON_TYPE_NONE = 1
        const val BUTTON_TYPE_SWITCH = 2
        const val BUTTON_TYPE_LINK = 3
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ConsentItemViewHolderBase, position: Int) {
        holder.bind(items.get(position))
    }

    /**
     * Each row inflates its own binding without attaching it to the parent; RecyclerView adds the
     * view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsentItemViewHolderBase {
        return ConsentItemViewHolderBase(
            NuiUserConsentListViewItemBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }
}
