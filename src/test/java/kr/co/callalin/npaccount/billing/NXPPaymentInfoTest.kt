/*
 * Checks that a payment request built with chained setters becomes payment info holding the
 * product id, the token given to createPaymentInfo as its userId, the very same meta object, and
 * the item and character ids. With no quantity set, the payment has quantity 1 and the quantity
 * dialog on.
 */
package kr.co.callalin.npaccount.billing

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class NXPPaymentInfoTest {
    @Test
    fun aGameBuildsThePaymentRequest() {
        val meta = JSONObject().put("event", "spring")
        val request = NXPPaymentInfo("gems_100").setMeta(meta).setItemId("item-7").setCharacterId("hero")
        val payment = request.createPaymentInfo("sso-token")
        assertEquals("gems_100", payment.productId)
        assertEquals("sso-token", payment.userId)
        assertSame(meta, payment.meta)
        assertEquals("item-7", payment.itemId)
        assertEquals("hero", payment.characterId)
        assertEquals(1, payment.quantity)
        assertTrue(payment.quantityDialogFlag)

        // Quantity 0 turns the dialog off and comes to the request as 1; the built request keeps its values.
        val zero = request.setQuantity(0).createPaymentInfo("sso-token")
        assertEquals(1, zero.quantity)
        assertFalse(zero.quantityDialogFlag)
        assertTrue(payment.quantityDialogFlag)
    }
}
