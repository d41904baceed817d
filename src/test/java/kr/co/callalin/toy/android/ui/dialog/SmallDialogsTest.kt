/*
 * Robolectric tests of three small UI pieces: a loading dialog shown and dismissed from a
 * background thread, the PlayNow code alert's text, toast and button callbacks, and an input
 * field's clear button, change listener and modes. Each test works on a fresh activity and calls
 * idle() wherever the state it checks depends on work queued on the main looper.
 */
package kr.co.callalin.toy.android.ui.dialog

import android.app.Activity
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.callalin.npaccount.R
import kr.co.callalin.mdev.android.view.NXInputEditView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import com.callalin.dwm.endAppProcess
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SmallDialogsTest {
    /**
     * JUnit runs this after every test, even one that fails.
     */
    @After
    fun endProcess() = endAppProcess()

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity; setup() takes
     * it through create, start and resume.
     */
    private val game = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * join waits for the thread, so the next line sees the action's effects. An exception thrown
     * on that thread is not rethrown here, so only the assertions that follow would catch a
     * failure.
     */
    private fun onOtherThread(action: () -> Unit) = Thread(action).apply { start() }.join()

    @Test
    fun loadingDialogShowsAndDismissesFromAnyThread() {
        val loading = NPLoadingDialog(game)
        onOtherThread { loading.show() }
        // isShowing is already true before the main looper runs, but the dialog only becomes
        // ShadowDialog's latest after idle().
        assertTrue(loading.isShowing)
        idle()
        assertSame(loading, ShadowDialog.getLatestDialog())
        assertTrue(loading.isShowing && ShadowDialog.getLatestDialog().isShowing)
        // Back does nothing until the dialog is made cancelable.
        loading.onBackPressed()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // A dismiss from another thread also needs idle() before both the dialog and the shadow
        // report it hidden.
        onOtherThread { loading.dismiss() }
        idle()
        assertFalse(loading.isShowing)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun playNowAlertRunsItsButtonsAndBack() {
        val actions = mutableListOf<String>()
        // Each call builds, fills and shows a new alert and idles so that its dialog exists; every
        // alert appends to the same actions list.
        fun open() = NXPPlayNowCodeAlertDialog.newInstance(game).apply {
            setLine1Text("line 1"); setLine2Text("line 2"); setLine3Text("line 3")
            setPositiveButton("OK") { actions += "positive" }
            setNegativeButton("Cancel") { actions += "negative" }
            showDialog(game, NXPPlayNowCodeAlertDialog.TAG)
            idle()
        }
        val alert = open()
        val dialog = alert.dialog!!
        assertEquals("line 2", dialog.findViewById<TextView>(R.id.tvLine2)!!.text.toString())
        // The code button answers with a toast rather than a callback, so actions is still empty
        // at this point.
        dialog.findViewById<View>(R.id.btnShowPlayNowCode)!!.performClick()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("PlayNow codes"))
        dialog.findViewById<View>(R.id.btnPositive)!!.performClick()
        idle()
        assertFalse(dialog.isShowing)

        // A second alert is opened because the first is dismissed; Back on it is expected to run
        // the negative action, which gives the order positive, then negative.
        val second = open().dialog!!
        second.onBackPressed()
        idle()
        assertFalse(second.isShowing)
        assertEquals(listOf("positive", "negative"), actions)
    }

    @Test
    fun inputFieldClearsAndSwitchesModes() {
        val root = FrameLayout(game)
        LayoutInflater.from(game).inflate(R.layout.nx_input_edit_view, root, true)
        game.setContentView(root)
        val input = root.getChildAt(0) as NXInputEditView
        val clear = input.findViewById<View>(R.id.clear_btn)!!
        val changes = mutableListOf<String>()
        input.setListener { s, _, _, _ -> changes += s.toString() }

        assertEquals(View.GONE, clear.visibility)
        // A single append gives one change event carrying "abc" and shows the clear button.
        // Clicking it empties the text, hides the button again and fires a second event with "".
        input.editText.append("abc")
        assertEquals(View.VISIBLE, clear.visibility)
        clear.performClick()
        assertEquals("", input.text)
        assertEquals(View.GONE, clear.visibility)
        assertEquals(listOf("abc", ""), changes)

        // The call with no arguments is expected to switch the field to password masking.
        input.setTransformationMethod()
        assertTrue(input.editText.transformationMethod is PasswordTransformationMethod)
        input.setEditable(false)
        assertFalse(input.editText.isFocusable)
        input.setErrorMessage("too short")
        assertEquals("too short", input.findViewById<TextView>(R.id.tvMessageArea)!!.text.toString())
    }
}
