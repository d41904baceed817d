/*
 * Robolectric tests of the consent popup and the consent list dialog against a test server that
 * holds an agreement state for each placement. start() points the config at the server, sets a
 * session and builds the activity, in that order, before any dialog opens. storedState() reads
 * what the server holds through the board manager, so a test can tell what a screen sent apart
 * from what it only showed. idleUntil runs the main looper until network answers and dialog
 * changes have arrived.
 */
package kr.co.callalin.toy.android.ui.board

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.callalin.core_ktx.auth.NXPSession
import com.callalin.core_ktx.auth.NXPSessionManager
import com.callalin.core_ktx.core.NXPErrorCode
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.model.NXPUserConsentAgreementStatus
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.core_ktx.operate.userconsent.NXPUserConsent
import com.callalin.dwm.idleUntil
import com.callalin.npaccount.R
import com.callalin.stub.server.ConsentService
import com.callalin.stub.server.StandInConfig
import com.callalin.stub.server.StandInServer
import kr.co.callalin.npaccount.board.NXBoardManager
import kr.co.callalin.npaccount.board.result.NXPUserConsentStateResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.callalin.dwm.endAppProcess
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class UserConsentScreensTest {
    @After
    fun endProcess() = endAppProcess()

    /**
     * Raw agreement-status values, compared with what results and the server report.
     */
    private val agree = NXPUserConsentAgreementStatus.Agree.value
    private val none = NXPUserConsentAgreementStatus.None.value
    private lateinit var game: Activity


    private fun start(server: StandInServer) {
        NXPApplicationConfigManager.getInstance().setApplicationConfig(StandInConfig(server.url))
        NXPSessionManager.setSession(NXPSession(userId = "1", nptoken = "token-1", guid = "guid-1"))
        game = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Completes a future from the board manager's callback and runs the looper until it is done,
     * so get() returns at once with the stored status.
     */
    private fun storedState(placement: String) = CompletableFuture<NXPUserConsentStateResult>().also { state ->
        NXBoardManager.getInstance().getUserConsentState(game, placement) { state.complete(it) }
        idleUntil { state.isDone }
    }.get().result.agreementStatus

    private fun openList(rows: String): RecyclerView {
        val dialog = NUIUserConsentListDialog.newInstance(game, "Consent settings", rows)
        dialog.showDialog(game, "consentList")
        val list = { dialog.dialog?.findViewById<RecyclerView>(R.id.recyclerViewConsentList) }
        // Waits until the adapter is set and every item has a child view, so each row's view
        // holder exists for switchAt.
        idleUntil { list()?.adapter != null && list()!!.childCount == list()!!.adapter!!.itemCount }
        return list()!!
    }

    /**
     * Throws if the row at that position has no view holder or no switch.
     */
    private fun RecyclerView.switchAt(position: Int) =
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<Switch>(R.id.switchUserAgreement)!!

    @Test
    fun popupSendsTheAnswerAndBackSendsNothing() = StandInServer.start().use { server ->
        start(server)
        // The popup's data comes from the consent service itself, awaited for up to 10 seconds,
        // and reaches the dialog serialised as JSON.
        val popup = CompletableFuture<NXPResponse?>()
        NXPUserConsent.getConsentPopupInfo(NXPApplicationConfigManager.getInstance().getServiceId(), "PUSH_MARKETING", "guid-1", null, "en_US") { response, _ -> popup.complete(response) }
        val popupJson = NXPJsonUtil.toJsonString(popup.get(10, TimeUnit.SECONDS))!!
        val results = mutableListOf<NXPUserConsentStateResult>()
        // Each call makes and shows a new dialog from the same JSON, with a listener that appends
        // its results.
        fun open() = NUIUserConsentDialog.newInstance(game, popupJson).apply {
            resultListener = kr.co.callalin.npaccount.listener.NXPUserConsentStateListener { results += it }
            showDialog(game, NUIUserConsentDialog.TAG)
            idleUntil { dialog?.isShowing == true }
        }

        val first = open()
        assertEquals("Decline", first.dialog!!.findViewById<android.widget.Button>(R.id.btnNegative)!!.text.toString())
        first.dialog!!.findViewById<View>(R.id.btnPositive)!!.performClick()
        // Accepting reports one success whose status is agree and whose agreedAt is filled, closes
        // the dialog, and stores agree on the server.
        idleUntil { results.size == 1 && first.dialog == null }
        assertEquals(NXPErrorCode.SUCCESS.code, results[0].errorCode)
        assertEquals(agree, results[0].result.agreementStatus)
        assertTrue(results[0].result.agreedAt.isNotEmpty())
        assertEquals(agree, storedState("PUSH_MARKETING"))

        val second = open()
        // Back reports status none, yet the server keeps agree, so back sends nothing.
        second.dialog!!.onBackPressed()
        idleUntil { results.size == 2 && second.dialog == null }
        assertEquals(none, results[1].result.agreementStatus)
        assertEquals(agree, storedState("PUSH_MARKETING"))
    }

    @Test
    fun listTogglesEveryRowOfAPlacementAndOpensLinks() = StandInServer.start().use { server ->
        start(server)
        // Clears the placement on the server first, so the switches start unchecked.
        NXBoardManager.getInstance().setUserConsentState(game, "PUSH_MARKETING", false) {}
        idleUntil { storedState("PUSH_MARKETING") == none }
        // Button type 1 is a text row, type 2 a switch row tied to a placement code, and type 3 a
        // link row; rows 1 and 2 share one placement.
        val list = openList("""[
            {"buttonType":1,"subtitle":"About your data","description":"What you agree to below."},
            {"buttonType":2,"subtitle":"Marketing push","placementCode":"PUSH_MARKETING"},
            {"buttonType":2,"subtitle":"Night push","placementCode":"PUSH_MARKETING"},
            {"buttonType":3,"subtitle":"Privacy policy","buttonName":"View","externalLink":"https://example.com/privacy"}]""")
        // The text row hides its switch.
        assertEquals(View.GONE, list.switchAt(0).visibility)
        assertTrue(list.switchAt(1).isEnabled && !list.switchAt(1).isChecked)

        // Turning one row on checks every row with the same placement and stores agree on the
        // server.
        list.switchAt(1).performClick()
        idleUntil { list.switchAt(2).isChecked }
        assertTrue(list.switchAt(1).isChecked)
        assertEquals(agree, storedState("PUSH_MARKETING"))

        // The link row starts a view intent for its external link.
        list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.tvExternalLink)!!.performClick()
        val link = shadowOf(game).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://example.com/privacy", link.dataString)
    }

    @Test
    fun aFailedLoadLeavesEverySwitchUnknown() = StandInServer().apply {
        // Here GET /v1/consent answers 500, so the list loads no state.
        route("GET", "/v1/consent") { StandInServer.error(500, 500, "Internal error", "down") }
        ConsentService(this)
    }.start().use { server ->
        start(server)
        val list = openList("""[{"buttonType":2,"subtitle":"Marketing push","placementCode":"PUSH_MARKETING"},
            {"buttonType":2,"subtitle":"Analytics","placementCode":"DATA_ANALYTICS"}]""")
        // The failed load leaves both switches disabled and shows one toast.
        assertFalse(list.switchAt(0).isEnabled || list.switchAt(1).isEnabled)
        idleUntil { ShadowToast.shownToastCount() == 1 }
    }

    @Test
    fun closingTheListWhileItLoadsEndsTheLoad() {
        val answer = CountDownLatch(1)
        StandInServer().apply {
            // The state request blocks on the latch, for at most 5 seconds, so the list is closed
            // while it is still loading.
            route("GET", "/v1/consent") {
                answer.await(5, TimeUnit.SECONDS)
                StandInServer.error(500, 500, "Internal error", "down")
            }
            ConsentService(this)
        }.start().use { server ->
            start(server)
            val crashes = mutableListOf<Throwable>()
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            // Exceptions thrown on any thread are collected here instead of ending the run; the
            // previous handler is restored in finally.
            Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes += e } }
            try {
                val dialog = NUIUserConsentListDialog.newInstance(game, "Consent settings",
                    """[{"buttonType":2,"subtitle":"Marketing push","placementCode":"PUSH_MARKETING"}]""")
                dialog.showDialog(game, "consentList")
                // Both conditions together mean the load has started and its progress dialog
                // shows.
                idleUntil { dialog.dialog?.isShowing == true && dialog.isShowingProgressDialog() }
                dialog.dialog!!.findViewById<View>(R.id.closeBtn)!!.performClick()
                idleUntil { dialog.dialog == null }
                // The states answer after the list has closed.
                answer.countDown()
                // Runs the main looper for up to 2 seconds and stops early once something has
                // crashed, giving the late answer time to reach the closed list.
                val end = System.currentTimeMillis() + 2_000
                while (synchronized(crashes) { crashes.isEmpty() } && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(10)
                }
                // The late failure neither crashed nor left the progress dialog showing.
                assertEquals(listOf<Throwable>(), synchronized(crashes) { crashes.toList() })
                assertFalse(dialog.isShowingProgressDialog())
            } finally {
                // Releases the server thread even when the test fails before the first countDown;
                // a second countDown has no effect.
                answer.countDown()
                Thread.setDefaultUncaughtExceptionHandler(handler)
            }
        }
    }
}
