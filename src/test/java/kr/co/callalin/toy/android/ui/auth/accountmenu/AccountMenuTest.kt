/*
 * Robolectric tests that drive the account menu dialog on a test activity, with a test server
 * answering where a test starts one. open() sets the session and activity once per test and shows
 * a new menu, whose callback appends every result to results. The helpers click a view and then
 * run the main looper's queued tasks, so the menu has reacted before each assertion. endAppProcess
 * runs after every test.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core_ktx.auth.NXPSession
import com.callalin.core_ktx.auth.NXPSessionManager
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.dwm.endAppProcess
import com.callalin.npaccount.R
import com.callalin.stub.server.StandInConfig
import com.callalin.stub.server.StandInServer
import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult
import kr.co.callalin.toy.android.ui.auth.accountmenu.implement.NXPAccountMenuChangeState
import kr.co.callalin.toy.android.ui.board.NXPWebDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AccountMenuTest {
    @After
    fun endProcess() = endAppProcess()

    /**
     * Results in the order the menus reported them; a test clears it before opening its next menu.
     */
    private val results = mutableListOf<NXToyResult>()
    private lateinit var game: Activity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Signed in with login type 7; the menu offers the stand-in's types 101 (signs in), 102 (needs the pending info), 103 (fails). */
    private fun open(): NXPAccountMenuDialog {
        // Only the first open in a test sets the session and builds the activity, so later menus
        // see whatever session an earlier sign-in left, such as type 102.
        if (!::game.isInitialized) {
            NXPSessionManager.setSession(NXPSession("1", "token-1", "guid-1", 7))
            game = Robolectric.buildActivity(Activity::class.java).setup().get()
        }
        return NXPAccountMenuDialog.newInstance(game, arrayListOf(101, 102, 103)) { results += it }.apply {
            showDialog(game, NXPAccountMenuDialog.TAG)
            idle()
        }
    }

    /**
     * Throws once the menu is dismissed, since its dialog is then null.
     */
    private fun NXPAccountMenuDialog.view(id: Int) = dialog!!.findViewById<View>(id)

    private fun NXPAccountMenuDialog.click(id: Int) {
        view(id)!!.performClick()
        idle()
    }

    /**
     * Rows of the account-type list in order; each row's tag is its login type.
     */
    private fun NXPAccountMenuDialog.types(): List<View> =
        (view(R.id.account_menu_membership_list) as ViewGroup).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    private fun NXPAccountMenuDialog.link(loginType: Int) {
        click(R.id.account_menu_etc_link_account_btn)
        types().first { it.tag == loginType }.performClick()
        idle()
    }

    /**
     * Reads the message of the most recently shown dialog, which is the alert a sign-in raised.
     */
    private fun alertText() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.alertMessage)!!.text.toString()

    @Test
    fun menuLinksBackAndSignsOut() = StandInServer.start().use { server ->
        NXPApplicationConfigManager.getInstance().setApplicationConfig(StandInConfig(server.url))
        val menu = open()
        assertEquals(View.INVISIBLE, menu.view(R.id.backBtn)!!.visibility)
        assertEquals("Signed in with account type 7", (menu.view(R.id.account_menu_login_type) as TextView).text.toString())

        menu.click(R.id.account_menu_etc_link_account_btn)
        assertEquals(listOf(101, 102, 103), menu.types().map { it.tag })
        // The Arena links open the web dialog on the Arena server's pages.
        val change = NXPAccountMenuChangeState()
        // The terms link is clicked only after the menu has been given this change state and the
        // state set for terms and privacy policy.
        menu.changeState(change)
        change.setTermsAndPrivacyPolicy()
        menu.click(R.id.account_menu_terms_link)
        val web = game.fragmentManager.findFragmentByTag(NXPWebDialog.TAG) as NXPWebDialog
        val page = web.dialog!!.findViewById<FrameLayout>(R.id.webViewContainer)!!.getChildAt(0) as WebView
        // The page is the configured server's address plus "/terms".
        assertEquals("${server.url}/terms", shadowOf(page).lastLoadedUrl)
        web.dismiss()
        idle()

        // Back leaves the account-type list for the top-level menu, which holds the sign-out
        // button.
        menu.dialog!!.onBackPressed()
        idle()
        assertNotNull(menu.view(R.id.account_menu_sign_out_btn))
        menu.click(R.id.account_menu_sign_out_btn)
        // Sign-out reports one result with error code 0, sets the session type to -1 and dismisses
        // the menu.
        assertEquals(listOf(0), results.map { it.errorCode })
        assertEquals(-1, NXPSessionManager.getSession().type)
        assertTrue(menu.dialog == null)
    }

    @Test
    fun signInResultsConfirmRetryOrShowTheError() {
        val confirmed = open()
        confirmed.link(101)
        // Type 101 asks for confirmation first, and nothing is reported until its positive button
        // is pressed; that press reports login result type 2 and closes the menu.
        assertEquals("You are now signed in with the chosen account.", alertText())
        assertTrue(results.isEmpty())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPositive)!!.performClick()
        idle()
        assertEquals(2, (results.single() as ToyLoginResult).result.loginResultType)
        assertTrue(confirmed.dialog == null)

        results.clear()
        val retried = open()
        retried.link(102)
        // Type 102 reports at once, with result type 1, and switches the session to that type.
        assertEquals(1, (results.single() as ToyLoginResult).result.loginResultType)
        assertEquals(102, NXPSessionManager.getSession().type)
        assertTrue(retried.dialog == null)

        results.clear()
        val failed = open()
        failed.link(103)
        // Type 103 shows an alert ending in a full stop and the code 1004 in brackets; nothing is
        // reported and the menu stays open.
        assertTrue(alertText().matches(Regex(".+\\.\\(1004\\)")))
        assertTrue(results.isEmpty())
        assertFalse(failed.dialog == null)
    }
}
