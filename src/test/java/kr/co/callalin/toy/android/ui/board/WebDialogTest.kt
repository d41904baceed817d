/*
 * Robolectric tests of the web dialog: the layout it builds for the info and the legacy flag, how
 * it handles links, how back moves through the page history, and the CloseWeb result it reports to
 * the close listener. The test WebView loads nothing, so go() acts as the engine. It lets the
 * dialog's WebViewClient claim a URL, and otherwise records the URL in the history and reports the
 * page as finished. links() reads the anchors of a page the test server serves.
 */
package kr.co.callalin.toy.android.ui.board

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.callalin.core.requestpostman.constants.NXToyRequestTag
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.dwm.endAppProcess
import com.callalin.npaccount.R
import com.callalin.stub.server.StandInServer
import kr.co.callalin.mdev.android.web.NXPWebInfo
import kr.co.callalin.mdev.android.web.jsinterface.NXPWebJavascriptInterface
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URI
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class WebDialogTest {
    @After
    fun endProcess() = endAppProcess()

    /**
     * Built when the test class is made, so each test has its own activity.
     */
    private val game = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val closes = mutableListOf<NXToyResult>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * before runs on the dialog ahead of the close listener and showDialog, so bridges or a hidden
     * back button are in place when it shows.
     */
    private fun open(info: NXPWebInfo, isLegacy: Boolean, before: NXPWebDialog.() -> Unit = {}) =
        NXPWebDialog.newInstance(game, info, isLegacy).apply {
            before()
            setCloseListener { closes += it }
            showDialog(game, NXPWebDialog.TAG)
            idle()
        }

    /**
     * The WebView is the container's first child.
     */
    private val NXPWebDialog.web get() = dialog!!.findViewById<FrameLayout>(R.id.webViewContainer)!!.getChildAt(0) as WebView

    /** The links of a page the stand-in serves, as a page's links resolve. */
    private fun links(page: String) = Regex("href=\"([^\"]+)\"").findAll(URL(page).readText()).map { URI(page).resolve(it.groupValues[1]).toString() }.toList()

    /** What the WebView engine does with a page it goes to: asks the client, else loads it into the history. */
    private fun WebView.go(url: String): Boolean {
        val client = shadowOf(this).webViewClient
        // A claimed URL stays out of the history and never finishes loading.
        if (client.shouldOverrideUrlLoading(this, url)) return false
        shadowOf(this).pushEntryToHistory(url)
        // The history entry comes first, so the client sees the new page count when the finish is
        // reported.
        client.onPageFinished(this, url)
        return true
    }

    /**
     * Down time is 0 and x is fixed at 10; only y varies between calls.
     */
    private fun touch(view: View, action: Int, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10f, y, 0))

    @Test
    fun showsThePageInTheLayoutTheInfoAsksForAndReportsCloseWeb() = StandInServer.start().use { server ->
        val page = "${server.url}/web/index.html"
        val bridge = object : NXPWebJavascriptInterface { override fun getName() = "dwm" }
        // Legacy layout with a title; the bridge is added before the dialog shows.
        val titled = open(NXPWebInfo(page).apply { setTitle("Notice") }, true) { addJavascriptInterface(bridge) }
        val web = titled.web
        assertEquals("Notice", titled.dialog!!.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        assertSame(bridge, shadowOf(web).getJavascriptInterface("dwm"))
        titled.dialog!!.findViewById<View>(R.id.closeBtn)!!.performClick()
        idle()
        // Closing reports one CloseWeb result and removes the bridge from the WebView.
        assertEquals(listOf(NXToyRequestTag.CloseWeb.value), closes.map { it.requestTag })
        assertNull(shadowOf(web).getJavascriptInterface("dwm"))

        // In the legacy layout, turning the title bar off removes both the toolbar and the title.
        val legacy = open(NXPWebInfo(page).apply { setTitleBar(false) }, true).dialog!!
        assertNull(legacy.findViewById(R.id.toolbar))
        assertNull(legacy.findViewById(R.id.title))

        // Without legacy the toolbar stays but has no title. Dragging up 200 pixels, from 500 to
        // 300, hides it, and scrolling back to the top shows it again.
        val plain = open(NXPWebInfo(page).apply { setTitleBar(false) }, false)
        val toolbar = plain.dialog!!.findViewById<View>(R.id.toolbar)!!
        assertNull(plain.dialog!!.findViewById(R.id.title))
        touch(plain.web, MotionEvent.ACTION_DOWN, 500f)
        touch(plain.web, MotionEvent.ACTION_MOVE, 300f)
        assertEquals(View.GONE, toolbar.visibility)
        plain.web.scrollTo(0, 200)
        plain.web.scrollTo(0, 0)
        assertEquals(View.VISIBLE, toolbar.visibility)
    }

    @Test
    fun aLinkMatchingASchemeActionRunsItInsteadOfLoading() = StandInServer.start().use { server ->
        val page = "${server.url}/web/index.html"
        val actions = mutableListOf<String>()
        val dialog = open(NXPWebInfo(page).apply {
            setTitleBar(false)
            addSchemeAction("dwmgame://done") { id, url -> actions += "$id $url" }
        }, false)
        // The page's first link is another page on the server and its second is the dwmgame URL
        // with code 7, as asserted below.
        val (next, done) = links(page)
        // The action gets its registered URL and the full link; go returns false because the
        // client claimed it.
        assertFalse(dialog.web.go(done))
        assertEquals(listOf("dwmgame://done dwmgame://done?code=7"), actions)
        assertTrue(dialog.web.go(next))
        assertEquals(next, dialog.web.url)
        assertEquals(listOf("dwmgame://done dwmgame://done?code=7"), actions)
    }

    @Test
    fun backGoesBackThroughThePagesThenCloses() = StandInServer.start().use { server ->
        val page = "${server.url}/web/index.html"
        val dialog = open(NXPWebInfo(page), false)
        val back = dialog.dialog!!.findViewById<View>(R.id.backBtn)!!
        // With one page in the history back stays hidden; a second page shows it.
        dialog.web.go(page)
        assertEquals(View.INVISIBLE, back.visibility)
        dialog.web.go(links(page)[0])
        assertEquals(View.VISIBLE, back.visibility)

        dialog.dialog!!.onBackPressed()
        // onPageFinished is reported by hand, as go would report it, so the dialog sees the page
        // it went back to.
        shadowOf(dialog.web).webViewClient.onPageFinished(dialog.web, dialog.web.url)
        assertEquals(page, dialog.web.url)
        assertEquals(View.INVISIBLE, back.visibility)
        assertTrue(dialog.dialog!!.isShowing)
        // With nothing left to go back to, back closes the dialog.
        dialog.dialog!!.onBackPressed()
        idle()
        assertEquals(listOf(NXToyRequestTag.CloseWeb.value), closes.map { it.requestTag })

        // With the back button hidden, back closes even with pages to go back to.
        val hidden = open(NXPWebInfo(page), false) { hideBackButton() }
        hidden.web.go(page)
        hidden.web.go(links(page)[0])
        assertEquals(View.INVISIBLE, hidden.dialog!!.findViewById<View>(R.id.backBtn)!!.visibility)
        hidden.dialog!!.onBackPressed()
        idle()
        // Two closes in all: the first dialog's and this one's.
        assertEquals(2, closes.size)
    }
}
