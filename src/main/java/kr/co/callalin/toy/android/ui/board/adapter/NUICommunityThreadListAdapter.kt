/*
 * Lists the threads of the current page, one cell per thread, reading both the count and each item
 * from the view model on every call. Each cell shows its thread and an author line. A click hands
 * the cell's last bound thread to the view model's onThreadClick.
 */
package kr.co.callalin.toy.android.ui.board.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.callalin.core_ktx.core.networking.rpcs.community.model.NXPCommunityThread
import com.callalin.npaccount.databinding.NuiCommunityThreadItemType4Binding

import kr.co.callalin.toy.android.ui.board.viewmodel.NUICommunityHomeType4ViewModel

internal class NUICommunityThreadListAdapter(
    private val context: Context,
    private val viewModel: NUICommunityHomeType4ViewModel
) : RecyclerView.Adapter<NUICommunityThreadListAdapter.NUIThreadItemViewHolder>() {

    override fun getItemCount(): Int {
        return viewModel.currentPageThreadSize
    }

    override fun onBindViewHolder(holder: NUIThreadItemViewHolder, position: Int) {
        holder.bind(viewModel.getThread(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NUIThreadItemViewHolder {
        val binding =
            NuiCommunityThreadItemType4Binding.inflate(LayoutInflater.from(context), parent, false)
        return NUIThreadItemViewHolder(binding, viewModel)
    }

    internal inner class NUIThreadItemViewHolder(private val binding: NuiCommunityThreadItemType4Binding, private val viewModel: NUICommunityHomeType4ViewModel) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener { view: View -> onThreadItemClick(binding, this, view) }
        }

        internal fun bind(thread: NXPCommunityThread) {
            binding.thread = thread

            // 서브 게시판 없는 경우 작성자 대신에 게시판 이름 표출
            val author = if (viewModel.subBoardThreads.isEmpty()) {
                thread.boardTitle
            } else {
                thread.user?.nickname
            }
            binding.threadAuthor = author

            binding.executePendingBindings()
        }

        private fun onThreadItemClick(binding: NuiCommunityThreadItemType4Binding, holder: NUIThreadItemViewHolder, view: View) {
            // Uses the thread stored in the binding, so a cell clicked before its first bind does
            // nothing.
            binding.thread?.run {
                holder.viewModel.onThreadClick(this)
            }
        }
    }
}
