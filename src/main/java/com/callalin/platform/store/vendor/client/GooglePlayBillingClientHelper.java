/*
 * Wraps a Google Play Billing client so callers can connect, launch purchases, query owned
 * purchases, purchase history and product details, and acknowledge or consume purchases through
 * small callback interfaces. startServiceConnection must succeed before anything else; most other
 * methods return early when no client exists. A purchase launched by initiatePurchaseFlow stores
 * its callback and the requested product and stamp ids in fields, and the purchase listener later
 * uses them to route the result to that callback or to the out-of-app callback. Multi-type queries
 * walk a queue of product types one asynchronous call at a time, adding each type's results to one
 * shared list.
 */
package com.callalin.platform.store.vendor.client;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.callalin.core_ktx.core.log.ToyLog;
import com.callalin.platform.store.internal.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Registers itself as the purchase listener of the client it builds, so all purchase updates reach
 * onPurchasesUpdated.
 */
public class GooglePlayBillingClientHelper implements PurchasesUpdatedListener {
	/**
	 * Null before startServiceConnection and after destroy; the null checks across the class use
	 * this as the "not connected" signal.
	 */
	private BillingClient billingClient;

	/**
	 * Set by each initiatePurchaseFlow call and read only when a purchase error is handled, to
	 * decide whether to look for an already-owned in-app item.
	 */
	private boolean isSubscriptionPurchases;
	/**
	 * Product id of the purchase in flight; null when no request is pending.
	 */
	private String requestProductId;
	private String requestStampId;

	/**
	 * Non-null only while a purchase launched here is waiting for its result; cleared once any
	 * result has been delivered to it.
	 */
	private PurchaseCallback purchaseResponseCallback;
	private OutOfAppPurchasesCallback outOfAppPurchasesCallback;

	public GooglePlayBillingClientHelper() {
		ToyLog.d("Create Google Billing Helper.");
	}

	public void startServiceConnection(@NonNull final Context context, @NonNull final ConnectionCallback callback) {
		ToyLog.d("Creating Billing Client.");
		// Each call builds a new client and replaces the field without ending the earlier client's
		// connection.
		billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
		ToyLog.d("Starting setup.");

		// Start setup. This is asynchronous and the specified listener will be called
		// once setup completes.
		// It also starts to report all the new purchases through onPurchasesUpdated()
		// callback.
		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
				ToyLog.d("Setup finished. Response code: " + billingResult.getResponseCode()
						+ ", DebugMessage: " + billingResult.getDebugMessage());

				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					ToyLog.d("Setup successful.");
					callback.onSuccess();
				} else {
					// The caller is told of the failure first, then the client is ended and the
					// field cleared, so later calls see the helper as disconnected.
					callback.onFailed(billingResult);
					destroy();
				}
			}

			@Override
			public void onBillingServiceDisconnected() {
				// Only logged; the field is kept, so isReady can report false while
				// getConnectionState still reads the client.
				ToyLog.d("Service disconnected.");
			}
		});
	}

	public void destroy() {
		ToyLog.d("Destroying the Billing Client.");
		if (billingClient != null) {
			billingClient.endConnection();
			billingClient = null;
		}
	}

	/**
	 * Returns DISCONNECTED when no client exists, rather than failing on the null field.
	 */
	public int getConnectionState() {
		if (billingClient == null) {
			return BillingClient.ConnectionState.DISCONNECTED;
		}
		return billingClient.getConnectionState();
	}

	/**
	 * Returns true when an update cannot belong to the pending request: no pending callback, no
	 * purchases, a different product id, or a non-empty profile id that differs from the requested
	 * stamp id. Only the first purchase and its first product are checked. Example: request "a"
	 * with stamp "s"; a purchase of "a" with profile id "t" is out of app, while "a" with an empty
	 * profile id matches.
	 */
	private boolean isOutOfAppPurchases(@Nullable List<Purchase> purchases, @Nullable PurchaseCallback callback) {
		if (callback == null) {
			ToyLog.i("isOutOfAppPurchases:true, callback:null");
			return true;
		}
		if (purchases == null || purchases.isEmpty()) {
			ToyLog.i("isOutOfAppPurchases:true, purchases:null or empty");
			return true;
		}

		// A purchase for another product or another stamp did not come from the pending request.
		Purchase purchase = purchases.get(0);
		String productId = purchase.getProducts().get(0);
		AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
		String profileId = accountIdentifiers != null ? accountIdentifiers.getObfuscatedProfileId() : null;

		if (!productId.equals(requestProductId)) {
			ToyLog.i("isOutOfAppPurchases:true, pid not equals. requestProductId:" + requestProductId + ", productId:" + productId);
			return true;
		} else if (Utility.isNotEmpty(profileId) && !profileId.equals(requestStampId)) {
			ToyLog.i("isOutOfAppPurchases:true, stampId not equals. requestStampId:" + requestStampId + ", profileId:" + profileId);
			return true;
		}
		return false;
	}

	/**
	 * Callback invoked when new purchases are detected.
	 */
	@Override
	public void onPurchasesUpdated(@NonNull final BillingResult billingResult, @Nullable final List<Purchase> purchases) {
		handlePurchases(billingResult, purchases);
	}

	/**
	 * Returns the purchase if it is in the purchased state, otherwise null.
	 */
	private Purchase handlePurchase(@NonNull Purchase purchase) {
		ToyLog.d("Got a verified purchase: " + purchase);

		if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
			return null;
		}
		return purchase;
	}

	/**
	 * Returns an empty list for null or empty input; otherwise a new list holding only the
	 * PURCHASED entries, in their original order.
	 */
	private List<Purchase> filterGrantEntitlementOnPurchases(@Nullable List<Purchase> purchases) {
		if (Utility.isNullOrEmpty(purchases)) {
			return Collections.emptyList();
		}
		List<Purchase> validPurchases = new LinkedList<>();
		for (Purchase purchase : purchases) {
			Purchase grantPurchase = handlePurchase(purchase);
			if (grantPurchase != null) {
				validPurchases.add(grantPurchase);
			}
		}
		return validPurchases;
	}

	/**
	 * Synchronized so that updates arriving together do not read and clear the pending-request
	 * fields at the same time.
	 */
	private synchronized void handlePurchases(final @NonNull BillingResult billingResult,
			final @Nullable List<Purchase> purchases) {
		int responseCode = billingResult.getResponseCode();
		switch (responseCode) {
			case BillingClient.BillingResponseCode.OK: {
				// When this is false, purchaseResponseCallback is non-null and purchases holds at
				// least one element, which the lines below rely on.
				if (isOutOfAppPurchases(purchases, purchaseResponseCallback)) {
					ToyLog.d("onPurchasesUpdated() - Out Of App Purchases.");
					if (outOfAppPurchasesCallback != null) {
						List<Purchase> outOfAppPurchases = filterGrantEntitlementOnPurchases(purchases);
						// The out-of-app callback receives only PURCHASED entries, and may receive
						// an empty list when the update had none.
						outOfAppPurchasesCallback.onPurchaseUpdated(outOfAppPurchases);
					}
					return;
				}
				ToyLog.d("purchases item size:" + purchases.size());

				// Only the first purchase decides which callback method is called; any further
				// entries are not reported to the request callback.
				Purchase purchase = purchases.get(0);
				if(purchaseResponseCallback != null) {
					switch (purchase.getPurchaseState()){
						case Purchase.PurchaseState.PENDING: {
							ToyLog.v("onPurchasesUpdated() - the purchase is in a PENDING state.");
							purchaseResponseCallback.onPending(purchase);
						} break;
						case Purchase.PurchaseState.PURCHASED: {
							ToyLog.v("onPurchasesUpdated() - Successful purchase.");
							purchaseResponseCallback.onSuccess(purchase);
						} break;
						default: {
							int purchaseState = purchase.getPurchaseState();
							ToyLog.i("onPurchasesUpdated() - the purchase is in a unhandled state. state:" + purchaseState);
							purchaseResponseCallback.onUnhandled(purchase);
						}
					}
					// Clearing here also nulls the callback, so the error step below runs only for
					// non-OK responses while a request is pending.
					clearPurchaseResponse();
				}
			} break;
			// Cancellation and other errors fall through to handlePurchasesError, which reports
			// them to the pending callback if one exists.
			case BillingClient.BillingResponseCode.USER_CANCELED: {
				ToyLog.v("onPurchasesUpdated() - User canceled the purchase.");
			} break;
			default: {
				ToyLog.e("onPurchasesUpdated() - Got unknown error. response code: " + responseCode
						+ " DebugMessage: " + billingResult.getDebugMessage());
			}
		}
		if (purchaseResponseCallback != null) {
			handlePurchasesError(billingResult, purchaseResponseCallback);
		}
	}

	/**
	 * Reports a failed purchase to the caller and always clears the pending request, immediately
	 * or inside the query callback.
	 */
	private void handlePurchasesError(final @NonNull BillingResult originalBillingResult,
			final @NonNull PurchaseCallback callback) {
		if (billingClient == null) {
			ToyLog.d("BillingClient is null. Try startServiceConnection().");
			callback.onFailed(originalBillingResult);
			clearPurchaseResponse();
			return;
		}

		int responseCode = originalBillingResult.getResponseCode();
        // For in-app products the failure may mean the item is already owned or pending, so owned
        // in-app purchases are queried before reporting; subscriptions and user cancellation are
        // reported as failures directly.
        if (isSubscriptionPurchases
                || responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
			callback.onFailed(originalBillingResult);
			clearPurchaseResponse();
        } else {
			// Unfiltered query, so PENDING purchases are kept and can be told apart from owned
			// ones.
			queryPurchases(BillingClient.ProductType.INAPP, false, new QueryPurchasesCallback() {
				@Override
				public void onFailed(@NonNull BillingResult billingResult) {
					ToyLog.e("dispatchPendingStateItemAlreadyOwned(queryPurchases()) got an error response code: "
							+ billingResult.getResponseCode() + ", DebugMessage: " + billingResult.getDebugMessage());
					// A failed lookup reports the original purchase error, not the query error.
					callback.onFailed(originalBillingResult);
					clearPurchaseResponse();
				}

				@Override
				public void onSuccess(@NonNull List<Purchase> purchases) {
					Purchase foundPurchase = null;
					for (Purchase purchase : purchases) {
						String productId = purchase.getProducts().get(0);
						// Matches on each purchase's first product id against the product still
						// recorded for the request.
						if (requestProductId.equals(productId)) {
							foundPurchase = purchase;
							break;
						}
					}
					if (foundPurchase == null) {
						// No matching purchase is found, so the original error is passed on
						// unchanged.
						callback.onFailed(originalBillingResult);
						clearPurchaseResponse();
                    } else {
						// Any state other than PENDING, including PURCHASED, is reported as
						// already owned.
						if (foundPurchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
							callback.onAlreadyOwned(foundPurchase);
						} else {
							callback.onPending(foundPurchase);
                        }
						clearPurchaseResponse();
                    }
                }
			});
        }
	}

	/**
	 * Ends the pending request; afterwards isOutOfAppPurchases treats every update as out of app.
	 */
	private void clearPurchaseResponse() {
		purchaseResponseCallback = null;
		requestProductId = null;
		requestStampId = null;
	}

	/**
	 * With no client the method returns without calling the callback, so the caller receives no
	 * result.
	 */
	public void initiatePurchaseFlow(@NonNull final Activity billingActivity, @NonNull final ProductDetails productDetails,
			@Nullable final String profileId, @Nullable final String stampId,
			// Called when requesting a startPurchase to Google.
			@NonNull final PurchaseCallback callback) {
		if (billingClient == null) {
			ToyLog.d("BillingClient is null. Try startServiceConnection().");
			return;
		}

		ToyLog.d("Launching in-app purchase flow.");
		BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();

		// Stored for handlePurchasesError, which decides from it whether to look up an
		// already-owned item after a failure.
		isSubscriptionPurchases = BillingClient.ProductType.SUBS.equals(productDetails.getProductType());

		BillingFlowParams.ProductDetailsParams productDetailsParams;
		if(isSubscriptionPurchases) {
			if (Utility.isNullOrEmpty(productDetails.getSubscriptionOfferDetails())) {
				callback.onNotAvailableSubscriptionOffer();
				return;
			}
			// Only the first subscription offer is used; a subscription with no offers is reported
			// through onNotAvailableSubscriptionOffer and no flow is launched.
			String offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
			productDetailsParamsBuilder.setProductDetails(productDetails)
					.setOfferToken(offerToken);
			productDetailsParams = productDetailsParamsBuilder.build();
		} else {
			productDetailsParamsBuilder.setProductDetails(productDetails);
			productDetailsParams = productDetailsParamsBuilder.build();
		}

		BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder();
		billingFlowParamsBuilder.setProductDetailsParamsList(Collections.singletonList(productDetailsParams))
				.setIsOfferPersonalized(true);

		if (Utility.isNotEmpty(profileId)) {
			billingFlowParamsBuilder.setObfuscatedAccountId(profileId);
		}
		if (Utility.isNotEmpty(stampId)) {
			billingFlowParamsBuilder.setObfuscatedProfileId(stampId);
		}

		// The request state is stored before the flow is launched so that onPurchasesUpdated can
		// match the result; a new call replaces any earlier pending request.
		purchaseResponseCallback = callback;
		requestProductId = productDetails.getProductId();
		requestStampId = stampId;
		billingClient.launchBillingFlow(billingActivity, billingFlowParamsBuilder.build());
	}

	/**
	 * The callback may be null; the result is then only logged. With no client nothing is sent and
	 * no callback runs.
	 */
	public void acknowledgePurchase(@NonNull final String purchaseToken, final AcknowledgeCallback callback) {
		if (billingClient == null) {
			ToyLog.d("BillingClient is null. Try startServiceConnection().");
			return;
		}

		AcknowledgePurchaseParams acknowledgePurchaseParams =
				AcknowledgePurchaseParams.newBuilder()
						.setPurchaseToken(purchaseToken)
						.build();
		billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
			if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
				ToyLog.e("Acknowledge purchase got an error response code: " + billingResult.getResponseCode()
						+ ", DebugMessage: " + billingResult.getDebugMessage());
				if (callback != null) {
					callback.onFailed(billingResult);
				}
			} else {
				ToyLog.d("Acknowledge purchase successful.");
				if (callback != null) {
					callback.onSuccess();
				}
			}
		});
	}

	/**
	 * Queries one product type; with filterGrantEntitlement set, only PURCHASED purchases reach
	 * onSuccess. With no client it returns without calling the callback.
	 */
	public void queryPurchases(String productType,
							   boolean filterGrantEntitlement,
							   @NonNull final QueryPurchasesCallback callback) {
		if (billingClient == null) {
			ToyLog.d("BillingClient is null. Try startServiceConnection().");
			return;
		}
		QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
				.setProductType(productType)
				.build();
		billingClient.queryPurchasesAsync(queryPurchasesParams, (queryBillingResult, purchases) -> {
			ToyLog.d("Response from Query Purchases form ProductType(" + productType + ")");
			if (queryBillingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
				ToyLog.e("Querying purchases(" + productType + ") got an error. response code: " + queryBillingResult.getResponseCode()
						+ ", DebugMessage: " + queryBillingResult.getDebugMessage());
				callback.onFailed(queryBillingResult);
			} else {
				ToyLog.d("Querying purchases successful.");
				if (filterGrantEntitlement) {
					List<Purchase> filterPurchases = filterGrantEntitlementOnPurchases(purchases);
					callback.onSuccess(filterPurchases);
				} else {
					callback.onSuccess(purchases);
				}
			}
		});
	}

	/**
	 * Collects PURCHASED purchases of every supported type into one list, in-app first and then
	 * subscriptions.
	 */
	public void queryPurchases(@NonNull final QueryPurchasesCallback callback) {
		LinkedList<Purchase> outPurchases = new LinkedList<>();
		queryPurchases(getSupportedProductType(), outPurchases, callback);
	}

	/**
	 * Recursive step: polls one type, queries it, adds its results and recurses until the queue is
	 * empty. A failure on any type stops the walk and reports only that failure, so results
	 * already gathered are not delivered. Example: the queue INAPP, SUBS makes two queries and
	 * then one onSuccess call with both results.
	 */
	private void queryPurchases(@NonNull Queue<String> requestProductTypes,
								@NonNull List<Purchase> purchasesList,
								@NonNull QueryPurchasesCallback callback) {
		if (requestProductTypes.isEmpty()) {
			callback.onSuccess(purchasesList);
			return;
		}

		final String productType = requestProductTypes.poll();
		queryPurchases(productType, true, new QueryPurchasesCallback() {
			@Override
			public void onSuccess(@NonNull List<Purchase> purchases) {
				ToyLog.d("Success response from Query Purchases(" + productType + "). purchases: " + purchases);
				if (!Utility.isNullOrEmpty(purchases)) {
					purchasesList.addAll(purchases);
				}
				queryPurchases(requestProductTypes, purchasesList, callback);
			}

			@Override
			public void onFailed(@NonNull BillingResult billingResult) {
				ToyLog.d("Failed response from Query Purchases(" + productType);
				callback.onFailed(billingResult);
			}
		});
	}

	/**
	 * Gathers purchase history records of every supported type into one list, in the same queue
	 * order as queryPurchases.
	 */
	public void queryPurchaseHistoryAsync(@NonNull final QueryPurchaseHistoryCallback callback) {
		LinkedList<PurchaseHistoryRecord> outHistoryList = new LinkedList<>();
		queryPurchaseHistoryAsync(getSupportedProductType(), outHistoryList, callback);
	}

	private void queryPurchaseHistoryAsync(@NonNull Queue<String> requestProductTypes,
										   @NonNull final List<PurchaseHistoryRecord> outHistoryList,
										   @NonNull QueryPurchaseHistoryCallback callback) {
		if (requestProductTypes.isEmpty()) {
			callback.onSuccess(outHistoryList);
			return;
		}

		final String productType = requestProductTypes.poll();
		queryPurchaseHistoryAsync(productType, (billingResult, purchaseHistoryRecordList) -> {
			ToyLog.d("Response from Query Purchases History(" + productType + ")."
					+ " purchaseHistoryRecordList: " + purchaseHistoryRecordList);

			if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
				callback.onFailed(billingResult);
				return;
			}
			// An OK response with a null list adds nothing, and the walk goes on to the next type.
			if (!Utility.isNullOrEmpty(purchaseHistoryRecordList)) {
				outHistoryList.addAll(purchaseHistoryRecordList);
			}
			queryPurchaseHistoryAsync(requestProductTypes, outHistoryList, callback);
		});
	}

	/**
	 * Logs the outcome and forwards the raw result and list to the listener, which may receive a
	 * null list with an OK code. With no client the listener is never called.
	 */
	private void queryPurchaseHistoryAsync(final String productType,
										   @NonNull PurchaseHistoryResponseListener purchaseHistoryResponseListener) {
		if (billingClient == null) {
			ToyLog.d("BillingClient is null. Try startServiceConnection().");
			return;
		}

		QueryPurchaseHistoryParams params = QueryPurchaseHistoryParams.newBuilder()
				.setProductType(productType)
				.build();
		billingClient.queryPurchaseHistoryAsync(params, (billingResult, purchaseHistoryRecordList) -> {
			ToyLog.d("querying purchases history. productType: " + productType);
			if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
				ToyLog.e("querying purchases history got an error. response code: " + billingResult.getResponseCode()
						+ ", DebugMessage: " + billingResult.getDebugMessage());
			} else if (purchaseHistoryRecordList == null) {
				ToyLog.e("querying purchases history got an error. response code: " +
						BillingClient.BillingResponseCode.OK + ", purchaseHistoryRecordList is null");
			} else {
				ToyLog.d("querying purchases history purchases successful.");
			}
			purchaseHistoryResponseListener.onPurchaseHistoryResponse(billingResult, purchaseHistoryRecordList);
		});
	}

	/**
	 * Requests details for every id under each supported type and concatenates the results.
	 * Example: ids x and y with subscriptions supported give one in-app request for x and y, then
	 * one subscription request for x and y.
	 */
	public void queryProductDetailsAsync(@NonNull final List<String> productIdList,
			@NonNull final QueryProductDetailsCallback callback) {
		LinkedList<ProductDetails> outDetailsList = new LinkedList<>();
		queryProductDetailsAsync(getSupportedProductType(), productIdList, outDetailsList, callback);
	}

	private void queryProductDetailsAsync(@NonNull Queue<String> requestProductTypes,
			@NonNull final List<String> productIdList,
			@NonNull final List<ProductDetails> outProductsList,
			@NonNull final QueryProductDetailsCallback callback) {
		// Checked on every step, so a client destroyed between steps ends the walk without calling
		// the callback.
		if (billingClient == null) {
			ToyLog.d("BillingClient is null. Try startServiceConnection().");
			return;
		}

		if (requestProductTypes.isEmpty()) {
			callback.onSuccess(outProductsList);
			return;
		}

		final String productType = requestProductTypes.poll();
		// Defensive stop in case the queue yields a null type; the details gathered so far are
		// still delivered as a success.
		if (productType == null) {
			callback.onSuccess(outProductsList);
			return;
		}

		List<QueryProductDetailsParams.Product> productsParams = new ArrayList<>();
		for (String productId : productIdList) {
			productsParams.add(
					QueryProductDetailsParams.Product.newBuilder()
							.setProductId(productId)
							.setProductType(productType)
							.build());
		}
		QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
				.setProductList(productsParams)
				.build();
		billingClient.queryProductDetailsAsync(params, (billingResult, productDetailsList) -> {
			ToyLog.d("Response from Query ProductDetails(" + productType + "). productDetailsList: " + productDetailsList);

			if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
				ToyLog.e("onProductDetailsResponse(" + productType + ") - Got unknown error. response code: "
						+ billingResult.getResponseCode() + " DebugMessage: " + billingResult.getDebugMessage());
				callback.onFailed(billingResult);
				return;
			}
			if (!Utility.isNullOrEmpty(productDetailsList)) {
				outProductsList.addAll(productDetailsList);
			}
			queryProductDetailsAsync(requestProductTypes, productIdList, outProductsList, callback);
		});
	}

	/**
	 * On success the callback receives the token reported by the client; a null callback means the
	 * result is only logged.
	 */
	public void consumeAsync(@NonNull final String purchaseToken, final ConsumeCallback callback) {
		if (billingClient == null) {
			ToyLog.d("BillingClient is null. Try startServiceConnection().");
			return;
		}

		ConsumeParams consumeParams =
				ConsumeParams.newBuilder()
						.setPurchaseToken(purchaseToken)
						.build();

		billingClient.consumeAsync(consumeParams, (billingResult, consumedPurchaseToken) -> {
			if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
				ToyLog.e("Consume async got an error response code: " + billingResult.getResponseCode()
						+ ", DebugMessage: " + billingResult.getDebugMessage());
				if (callback != null) {
					callback.onFailed(billingResult);
				}
			} else {
				ToyLog.d("Consume async successful.");
				if (callback != null) {
					callback.onSuccess(consumedPurchaseToken);
				}
			}
		});
	}

	public boolean isReady() {
		// True only when a client exists, reports ready, and is in the CONNECTED state.
		return billingClient != null && billingClient.isReady() && getConnectionState() == BillingClient.ConnectionState.CONNECTED;
	}

	/**
	 * Returns false with no client or on any non-OK feature check, which leaves the multi-type
	 * queries with only the in-app type.
	 */
	public boolean areSubscriptionsSupported() {
		if (billingClient == null) {
			ToyLog.d("BillingClient is null. Try startServiceConnection().");
			return false;
		}

		BillingResult billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
		int responseCode = billingResult.getResponseCode();

		if (responseCode != BillingClient.BillingResponseCode.OK) {
			ToyLog.e("areSubscriptionsSupported() got an error. response code: " + responseCode
					+ " DebugMessage: " + billingResult.getDebugMessage());
		}
		return responseCode == BillingClient.BillingResponseCode.OK;
	}

	/**
	 * Returns a new mutable queue on each call because the recursive queries consume it by
	 * polling.
	 */
	private Queue<String> getSupportedProductType() {
		if(areSubscriptionsSupported()) {
			return new LinkedList<>(Arrays.asList(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS));
		}
		return new LinkedList<>(Collections.singletonList(BillingClient.ProductType.INAPP));
	}

	/**
	 * The listener for purchases that don't match a pending request, for example ones that arrive
	 * while no flow is in progress; when it is null such updates are dropped.
	 */
	public void setOutOfAppPurchasesCallback(OutOfAppPurchasesCallback outOfAppPurchasesCallback) {
		this.outOfAppPurchasesCallback = outOfAppPurchasesCallback;
	}

	public interface ConnectionCallback {
		void onSuccess();

		void onFailed(@NonNull BillingResult billingResult);
	}

	public interface QueryPurchasesCallback {
		void onSuccess(@NonNull List<Purchase> purchases);

		void onFailed(@NonNull BillingResult billingResult);
	}

	public interface QueryProductDetailsCallback {
		void onSuccess(@NonNull List<ProductDetails> productDetailsList);

		void onFailed(@NonNull BillingResult billingResult);
	}

	public interface QueryPurchaseHistoryCallback {
		void onSuccess(@NonNull List<PurchaseHistoryRecord> purchaseHistoryRecordList);

		void onFailed(@NonNull BillingResult billingResult);
	}

	public interface ConsumeCallback {
		void onSuccess(@NonNull String purchaseToken);

		void onFailed(@NonNull BillingResult billingResult);
	}

	public interface AcknowledgeCallback {
		void onSuccess();

		void onFailed(@NonNull BillingResult billingResult);
	}

	/**
	 * onSuccess, onPending and onUnhandled come from the purchase update itself; onAlreadyOwned,
	 * and onPending for an existing item, come from the owned-purchases lookup after a failure.
	 */
	public interface PurchaseCallback {
		void onSuccess(@NonNull Purchase purchase);
		void onFailed(@NonNull BillingResult billingResult);

		void onAlreadyOwned(@NonNull Purchase purchase);
		void onPending(@NonNull Purchase pendingPurchase);
		void onUnhandled(@NonNull Purchase purchase);

		void onNotAvailableSubscriptionOffer();
	}

	public interface OutOfAppPurchasesCallback {
		void onPurchaseUpdated(@NonNull List<Purchase> purchases);
	}
}
