/*
 * Tests GooglePlayBillingClientHelper under Robolectric, where Google Play is absent. Every
 * callback appends a short text to events, and each test compares the whole list, so both which
 * callbacks ran and their order are checked. The first test shows that without a connection only
 * the connection failure is reported. The second test puts an unconnected BillingClient into the
 * helper by reflection and feeds onPurchasesUpdated directly. endAppProcess runs after each test
 * so the next one starts as a new process would.
 */
package com.callalin.platform.store.vendor.client

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.callalin.platform.store.vendor.client.GooglePlayBillingClientHelper.*
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.callalin.dwm.endAppProcess
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GooglePlayBillingClientHelperTest {
    @After
    fun endProcess() = endAppProcess()

    /**
     * Holds the texts of every callback in the order they were called; each test asserts on the
     * whole list.
     */
    private val events = mutableListOf<String>()
    /**
     * setup() takes the activity from create through resume so it can host a purchase flow.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * One callback object shared by all launches; each outcome appends its own text.
     */
    private val purchaseCallback = object : PurchaseCallback {
        override fun onSuccess(purchase: Purchase) { events += "success" }
        override fun onFailed(billingResult: BillingResult) { events += "failed ${billingResult.responseCode}" }
        override fun onAlreadyOwned(purchase: Purchase) { events += "owned" }
        override fun onPending(pendingPurchase: Purchase) { events += "pending" }
        override fun onUnhandled(purchase: Purchase) { events += "unhandled" }
        override fun onNotAvailableSubscriptionOffer() { events += "no offer" }
    }

    // ProductDetails has no public constructor: the library builds it from Play's JSON.
    private fun productDetails(id: String) = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
        .apply { isAccessible = true }.newInstance("""{"productId":"$id","type":"inapp","title":"Gems","name":"Gems"}""")

    /**
     * Without Google Play the connection attempt ends with BILLING_UNAVAILABLE. The asserts show
     * that isReady and subscription support are false, and that the queries and the purchase
     * launch add nothing to events.
     */
    @Test
    fun withoutGooglePlayTheStoreGetsNoPurchase() {
        val helper = GooglePlayBillingClientHelper()
        helper.startServiceConnection(RuntimeEnvironment.getApplication(), object : ConnectionCallback {
            override fun onSuccess() { events += "connected" }
            override fun onFailed(billingResult: BillingResult) { events += "connection failed ${billingResult.responseCode}" }
        })
        assertFalse(helper.isReady)
        assertFalse(helper.areSubscriptionsSupported())
        // With the client ended these log and return without calling back, as the helper says.
        helper.queryProductDetailsAsync(listOf("gems"), object : QueryProductDetailsCallback {
            override fun onSuccess(productDetailsList: List<ProductDetails>) { events += "details" }
            override fun onFailed(billingResult: BillingResult) { events += "details failed" }
        })
        helper.queryPurchases(object : QueryPurchasesCallback {
            override fun onSuccess(purchases: List<Purchase>) { events += "purchases" }
            override fun onFailed(billingResult: BillingResult) { events += "purchases failed" }
        })
        helper.queryPurchaseHistoryAsync(object : QueryPurchaseHistoryCallback {
            override fun onSuccess(purchaseHistoryRecordList: List<PurchaseHistoryRecord>) { events += "history" }
            override fun onFailed(billingResult: BillingResult) { events += "history failed" }
        })
        helper.initiatePurchaseFlow(activity, productDetails("gems"), "account", "stamp", purchaseCallback)
        // Idling the main looper lets any posted callbacks run before events is checked. So the
        // single entry shows that the later calls did not call back afterwards either.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("connection failed ${BillingResponseCode.BILLING_UNAVAILABLE}"), events)
    }

    @Test
    fun anUpdateCountsOnlyForTheStampOfTheLatestLaunch() {
        val helper = GooglePlayBillingClientHelper()
        // Purchases that do not belong to the latest launch are reported here with their count.
        helper.setOutOfAppPurchasesCallback { events += "out of app ${it.size}" }
        // Google Play is absent: an unconnected client stands where the connected one would be.
        val client = BillingClient.newBuilder(RuntimeEnvironment.getApplication()).setListener(helper)
            .enablePendingPurchases().build()
        // Setting the private billingClient field by reflection makes the launches below use this
        // client rather than one from startServiceConnection.
        GooglePlayBillingClientHelper::class.java.getDeclaredField("billingClient")
            .apply { isAccessible = true }.set(helper, client)
        // Two launches: the first with stamp-1, the second with no stamp, so the latest launch's
        // stamp is null.
        helper.initiatePurchaseFlow(activity, productDetails("gems"), "account", "stamp-1", purchaseCallback)
        helper.initiatePurchaseFlow(activity, productDetails("gems"), "account", null, purchaseCallback)

        val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
        fun pending(stamp: String?) = Purchase(JSONObject().put("productId", "gems").put("purchaseState", 4)
            .put("purchaseToken", "t").put("obfuscatedProfileId", stamp).toString(), "")
        // Traced: stamp-1 is not the latest launch's stamp, so the update goes to the out-of-app
        // callback, which records a count of 0. The stampless purchase matches the latest launch
        // and reaches onPending.
        helper.onPurchasesUpdated(ok, listOf(pending("stamp-1")))
        helper.onPurchasesUpdated(ok, listOf(pending(null)))
        assertEquals(listOf("out of app 0", "pending"), events)
    }
}
