/*
 * Robolectric tests of the type 4 community home view, drawn with native graphics against the test
 * server. show() sets the locale's country, which picks the community. It then installs a config
 * that takes everything from StandInConfig except the client id, inflates the home into a new
 * activity, and waits for its four rows. The row helpers read fixed positions: 0 the main banners,
 * 1 the sub banners, 2 the title and page controls, and 3 the thread list. Clicks are checked
 * through the view intents they start, read by opened().
 */
package kr.co.callalin.toy.android.ui.board.view

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callalin.core_ktx.core.android.NXPApplicationConfigInterface
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.dwm.idleUntil
import com.callalin.npaccount.R
import com.callalin.stub.server.StandInConfig
import com.callalin.stub.server.StandInServer
import java.io.File
import java.net.URL
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kr.co.callalin.toy.android.ui.board.adapter.NUICommunityBindingAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A game of client "type4-client" shows the type 4 community home: the stand-in serves community
 * 1004 (3 main and 4 sub banners, 25 threads over two boards) to the US and 1005 (nothing) to GB.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NUICommunityHomeType4ViewTest {
    /**
     * Replaced by each show, so a second show in one test reads the new home.
     */
    private lateinit var game: Activity
    private lateinit var rows: RecyclerView


    private fun show(server: StandInServer, country: String) {
        Locale.setDefault(Locale("en", country))
        NXPApplicationConfigManager.getInstance().setApplicationConfig(object :
            NXPApplicationConfigInterface by StandInConfig(server.url) {
            override fun getClientId() = "type4-client"
        })
        game = Robolectric.buildActivity(Activity::class.java).setup().get()
        val home = LayoutInflater.from(game).inflate(R.layout.nui_community_home_type4_view, null)
        game.setContentView(home)
        // The progress indicator shows until the home has loaded.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.progress)!!.visibility)
        rows = home.findViewById(R.id.home_recycler_view)!!
        // Four bound rows mean the home has loaded.
        idleUntil { rows.adapter != null && rows.childCount == 4 }
        assertEquals(View.GONE, home.findViewById<View>(R.id.progress)!!.visibility)
    }

    private fun row(position: Int) = rows.findViewHolderForAdapterPosition(position)!!.itemView
    private fun mainBanners() = row(0).findViewById<RecyclerView>(R.id.main_banner_recyclerview)!!
    private fun subBanners() = row(1) as RecyclerView
    private fun text(id: Int) = row(2).findViewById<TextView>(id)!!.text.toString()
    /**
     * The page label is the second child of the page controls.
     */
    private fun pageText() = (row(2).findViewById<ViewGroup>(R.id.page_controller_layout)!!.getChildAt(1) as TextView).text.toString()
    private fun threads() = row(3).findViewById<RecyclerView>(R.id.thread_list_recyclerview)!!
    /**
     * Returns null while the row is not bound, so idleUntil can poll it.
     */
    private fun thread(position: Int, id: Int) =
        threads().findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(id)?.text?.toString()
    /**
     * nextStartedActivity removes the intent it returns, so each call reads the next click's
     * intent.
     */
    private fun opened() = shadowOf(game).nextStartedActivity.also { assertEquals(Intent.ACTION_VIEW, it.action) }.dataString

    @Test
    fun gameShowsTheHomeAndItsClicksOpenTheirTargets() = StandInServer.start().use { server ->
        show(server, "US")
        // Portrait: one banner fills the strip, its image loaded from the stand-in; sub banners two to a row.
        val banner = mainBanners().findViewHolderForAdapterPosition(0)!!.itemView
        val image = banner.findViewById<ImageView>(R.id.banner_image)!!
        // Waits for the image and for the banner to fill the strip; in portrait there is one
        // banner to the strip.
        idleUntil { image.drawable is BitmapDrawable && banner.width == mainBanners().width }
        assertEquals(0xFFE57373.toInt(), (image.drawable as BitmapDrawable).bitmap.getPixel(0, 0))
        assertEquals(4, subBanners().adapter!!.itemCount)
        assertEquals(2, (subBanners().layoutManager as GridLayoutManager).spanCount)
        assertEquals("Latest news", text(R.id.title_text))
        // 25 threads at five to a page give 5 pages, so this is page 1 of 5 with five thread rows.
        assertEquals("1 / 5", pageText())
        assertEquals(5, threads().childCount)
        // The thread title carries its category in brackets, and the board title names the
        // thread's board.
        assertEquals("[Guide] Guide 9", thread(1, R.id.thread_title))
        assertEquals("Guides", thread(1, R.id.board_title))

        // A thread opens its thread page, the first main banner opens its thread, and the third
        // sub banner opens an outside address.
        threads().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("${server.url}/thread/11010", opened())
        banner.performClick()
        assertEquals("${server.url}/thread/10015", opened())
        subBanners().findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals("https://example.com/shop", opened())

        // A BOARD banner shows that board's threads by author, with back and "view all".
        subBanners().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil { text(R.id.title_text) == "Guides" }
        idleUntil { thread(0, R.id.board_title) == "Pathfinder" }
        assertEquals(View.GONE, row(2).findViewById<View>(R.id.page_controller_layout)!!.visibility)
        row(2).findViewById<View>(R.id.btn_go_board)!!.performClick()
        assertEquals("${server.url}/board/42", opened())
        // Back returns to the latest threads with the page controls.
        row(2).findViewById<View>(R.id.btn_back_board)!!.performClick()
        idleUntil { text(R.id.title_text) == "Latest news" && thread(0, R.id.board_title) == "Guides" }
        assertEquals(View.VISIBLE, row(2).findViewById<View>(R.id.page_controller_layout)!!.visibility)
    }

    @Test
    @Config(qualifiers = "land")
    fun pagesGoForwardAndBackWithinTheThreads() = StandInServer.start().use { server ->
        show(server, "US")
        // Landscape: two banners to the strip, four sub banners to a row.
        idleUntil { mainBanners().findViewHolderForAdapterPosition(0)!!.itemView.width == mainBanners().width / 2 }
        assertEquals(4, (subBanners().layoutManager as GridLayoutManager).spanCount)

        val previous = row(2).findViewById<View>(R.id.previous_button)!!
        val next = row(2).findViewById<View>(R.id.next_button)!!
        // Previous on page 1 stays on page 1.
        previous.performClick()
        idleUntil { pageText() == "1 / 5" && thread(0, R.id.thread_title) == "Guide 10" }
        // Five clicks of next from page 1 stop at page 5 of 5.
        repeat(5) { next.performClick() }
        idleUntil { pageText() == "5 / 5" }
        // The last page holds the oldest five threads, newest first; page 4 starts with note 10.
        assertEquals(listOf("Update note 5", "Update note 4", "Update note 3", "Update note 2", "Update note 1"),
            (0 until threads().childCount).map { thread(it, R.id.thread_title)!!.removePrefix("[Notice] ") })
        previous.performClick()
        idleUntil { pageText() == "4 / 5" && thread(0, R.id.thread_title) == "Update note 10" }
    }

    @Test
    fun emptyCommunityAndEmptyBoardShowTheirEmptyStates() = StandInServer.start().use { server ->
        show(server, "GB")
        // With no banners, the main strip keeps one slot that shows its error text and hides its
        // right indicator.
        val slot = mainBanners().findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(1, mainBanners().adapter!!.itemCount)
        assertEquals(View.VISIBLE, slot.findViewById<View>(R.id.error_text)!!.visibility)
        assertEquals(View.GONE, row(0).findViewById<View>(R.id.right_indicator)!!.visibility)
        assertEquals(0, subBanners().adapter!!.itemCount)
        // An empty community still counts one page and hides the thread list behind its empty
        // text.
        assertEquals("1 / 1", pageText())
        assertEquals(View.GONE, threads().visibility)
        assertEquals("There is no news yet.", row(3).findViewById<TextView>(R.id.empty_thread_text)!!.text.toString())

        // Reloads with the US community, whose fourth sub banner opens a board with no posts.
        show(server, "US")
        subBanners().findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        idleUntil { text(R.id.title_text) == "Events" }
        assertEquals(View.GONE, threads().visibility)
        assertEquals("There are no posts.", row(3).findViewById<TextView>(R.id.empty_thread_text)!!.text.toString())
    }

    @Test
    fun rowsMadeAnewFromTheSameModelLeaveTheOldRowsAlone() = StandInServer.start().use { server ->
        show(server, "US")
        // The list takes its adapter again and makes its rows anew; the replaced title row is no
        // longer updated when a BOARD banner opens its board.
        val oldTitle = row(2)
        // Setting the same adapter again makes the list drop its rows and bind new views.
        rows.adapter = rows.adapter
        idleUntil { rows.childCount == 4 && row(2) !== oldTitle }
        subBanners().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil { text(R.id.title_text) == "Guides" }
        // The old title row keeps its text while the new one shows the board.
        assertEquals("Latest news", oldTitle.findViewById<TextView>(R.id.title_text)!!.text.toString())
    }

    @Test
    fun aReusedImageViewShowsTheImageOfItsNewestUrl() = StandInServer.start().use { server ->
        // The first address answers only after the second image is shown.
        val red = URL("${server.url}/images/4x4/ff0000.png").readBytes()
        val answer = CountDownLatch(1)
        server.route("GET", "/late/red.png") {
            answer.await(5, TimeUnit.SECONDS)
            StandInServer.Reply(200, red, mapOf("Content-Type" to "image/png"))
        }
        // Blue is written to a temp file and loaded by file URL, so it arrives without waiting on
        // the server.
        val blue = File.createTempFile("blue", ".png").apply { writeBytes(URL("${server.url}/images/4x4/0000ff.png").readBytes()) }
        val context = RuntimeEnvironment.getApplication()
        // The image loader is set up before any setImageUrl.
        NUICommunityBindingAdapter.initImageLoader(context)
        val image = ImageView(context)
        fun colour() = (image.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0)

        NUICommunityBindingAdapter.setImageUrl(image, "${server.url}/late/red.png", null, null)
        // The same view is given a second URL while the first is still waiting.
        NUICommunityBindingAdapter.setImageUrl(image, "file://${blue.path}", null, null)
        idleUntil { colour() == 0xFF0000FF.toInt() }
        // Releases red, then runs the looper for up to 2 seconds so it can arrive; the view must
        // stay blue.
        answer.countDown()
        val end = System.currentTimeMillis() + 2_000
        while (colour() == 0xFF0000FF.toInt() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(0xFF0000FF.toInt(), colour())
    }
}
