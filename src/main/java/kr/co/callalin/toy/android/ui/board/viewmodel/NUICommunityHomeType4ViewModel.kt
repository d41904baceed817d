package kr.co.callalin.toy.android.ui.board.viewmodel

import android.content.Context
import android.content.Intent
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import com.callalin.core_ktx.community.NXPCommunity
import com.callalin.core_ktx.core.android.NXPApplicationConfigInterface
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.rpcs.community.model.NXPCommunityThread
import com.callalin.core_ktx.core.networking.rpcs.community.response.NXPGetCommunityThreadsResponse
import kr.co.callalin.npaccount.board.result.model.NXToyCommunityBanner
import kr.co.callalin.npaccount.board.result.model.NXToyCommunityBanner.NXToyCommunityBannerLinkType

/**
 * State of the type 4 community home: the banners of place1 (main strip) and place2 (sub grid),
 * the community's threads a page at a time, and the sub board a BOARD banner opens. Every change
 * happens on the main thread, where the rows observe it.
 */
class NUICommunityHomeType4ViewModel(private val context: Context) {
    val orientation = ObservableInt(context.resources.configuration.orientation)
    val currentPage = ObservableInt(1)
    val subBoardId = ObservableLong()
    val subBoardThreads = ObservableArrayList<NXPCommunityThread>()
    val mainBannerWidth = ObservableInt()
    var subBoardTitle: String? = null
        private set

    private val mainThread = Handler(Looper.getMainLooper())
    private var mainBanners = listOf<NXToyCommunityBanner>()
    private var subBanners = listOf<NXToyCommunityBanner>()
    private var threads = listOf<NXPCommunityThread>()

    private val isLandscape get() = orientation.get() == ORIENTATION_LANDSCAPE

    val lastPage get() = maxOf(1, (threads.size + PAGE_SIZE - 1) / PAGE_SIZE)

    // The strip is 330:146 in portrait and 660:146 in landscape, each banner 330:146.
    val mainBannerCount get() = if (isLandscape) 2 else 1
    val isMainBannerEmpty get() = mainBanners.isEmpty()
    val subBannerCount get() = subBanners.size

    // Sub banners are 165:52: two to a row in portrait, four in landscape.
    val subBannerSpanCount get() = if (isLandscape) 4 else 2

    val currentPageThreadSize get() = currentThreads().size

    fun isThreadEmpty() = currentPageThreadSize == 0

    fun getThread(index: Int) = currentThreads()[index]

    // The strip repeats its banners without end; with none, each slot shows the "no event" state.
    fun getMainBanner(index: Int): NXToyCommunityBanner? =
        if (isMainBannerEmpty) null else mainBanners[index % mainBanners.size]

    fun getSubBanner(index: Int): NXToyCommunityBanner? = subBanners[index]

    /**
     * Fetches the community of the game's client and country, then its threads, and calls onLoaded
     * on the main thread. A failed fetch leaves that part empty.
     */
    fun load(onLoaded: () -> Unit) {
        NXPCommunity.fetchCommunityInfo(map = null) { community, error ->
            error?.let { ToyLog.e("fetchCommunityInfo is failed : " + it.toJsonString(true)) }
            fetchThreads(community?.communityId ?: 0L) { response ->
                mainBanners = community?.communityHome?.place1?.banners.orEmpty()
                subBanners = community?.communityHome?.place2?.banners.orEmpty()
                threads = response.threads
                onLoaded()
            }
        }
    }

    fun onThreadClick(thread: NXPCommunityThread) = openCommunityPage("thread/${thread.threadId}")

    fun onBannerClick(banner: NXToyCommunityBanner) {
        when (NXToyCommunityBannerLinkType.valueOrNullOf(banner.linkType)) {
            NXToyCommunityBannerLinkType.WEB_LINK -> open(banner.linkValue)
            NXToyCommunityBannerLinkType.THREAD -> openCommunityPage("thread/${banner.linkValue}")
            NXToyCommunityBannerLinkType.BOARD -> showSubBoard(banner.linkValue.toLong())
            else -> ToyLog.d("The community home does not open ${banner.linkType} banners")
        }
    }

    fun onPreviousPageButtonClick() {
        if (currentPage.get() > 1) currentPage.set(currentPage.get() - 1)
    }

    fun onNextPageButtonClick() {
        if (currentPage.get() < lastPage) currentPage.set(currentPage.get() + 1)
    }

    fun resetSubBoard() {
        subBoardThreads.clear()
        subBoardTitle = null
        subBoardId.set(0)
    }

    fun goBoard() = openCommunityPage("board/${subBoardId.get()}")

    // The list shows the current page of the community's threads, or a sub board's first page.
    private fun currentThreads() =
        if (subBoardId.get() > 0) subBoardThreads.take(PAGE_SIZE)
        else threads.drop((currentPage.get() - 1) * PAGE_SIZE).take(PAGE_SIZE)

    private fun showSubBoard(boardId: Long) = fetchThreads(boardId) { response ->
        subBoardThreads.clear()
        subBoardTitle = response.boardTitle
        subBoardThreads.addAll(response.threads)
        subBoardId.set(boardId)
    }

    // As NXPCommunityManager.fetchThreads: a failure gives an empty response.
    private fun fetchThreads(id: Long, callback: (NXPGetCommunityThreadsResponse) -> Unit) {
        NXPCommunity.fetchThreads(id) { response, error ->
            error?.let { ToyLog.e("fetchThreads is failed : " + it.toJsonString(true)) }
            mainThread.post { callback(response ?: NXPGetCommunityThreadsResponse()) }
        }
    }

    private fun openCommunityPage(path: String) = open(
        NXPApplicationConfigManager.getInstance()
            .getServerURL(NXPApplicationConfigInterface.ServerType.Community) + "/" + path
    )

    private fun open(url: String) = context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    private companion object {
        const val PAGE_SIZE = 5
    }
}
