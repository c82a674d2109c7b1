/*
 * STAND-IN for the app store's billing client, which cannot be had here. It answers every purchase
 * request as not paid. Only a test's own call to answerNextAsPaid() makes the next answer paid.
 */
package mig.testinapp;

import android.content.Context;
import android.os.Handler;

public class BillingHelper {
	public static Purchase latestPurchase = new Purchase();
	static BillingService service;
	private static Handler completedHandler;
	private static boolean nextPaid = false;
	private static int orders = 0;

	/** What the store answered for the last purchase request. */
	public static class Purchase {
		public static final int PURCHASED = 0, CANCELED = 1;
		public String orderId, productId, developerPayload, notificationId;
		public int purchaseState = CANCELED;
		public long purchaseTime;

		public boolean isPurchased() {
			return purchaseState == PURCHASED;
		}
	}

	/** For tests only: the store answers the next request as paid. */
	public static void answerNextAsPaid() {
		nextPaid = true;
	}

	public static void setCompletedHandler(Handler handler) {
		completedHandler = handler;
	}

	/** Billing works while BillingService runs. */
	public static boolean isBillingSupported() {
		return service != null;
	}

	public static void requestPurchase(Context context, String productId) {
		Purchase purchase = new Purchase();
		purchase.productId = productId;
		purchase.developerPayload = productId;
		purchase.orderId = "standin." + (++orders);
		purchase.notificationId = purchase.orderId;
		purchase.purchaseTime = System.currentTimeMillis();
		purchase.purchaseState = nextPaid ? Purchase.PURCHASED : Purchase.CANCELED;
		nextPaid = false;
		latestPurchase = purchase;
		if (completedHandler != null)
			completedHandler.sendEmptyMessage(0);
	}

	/** The store wants nothing confirmed from a stand-in. */
	public static void confirmTransaction(String[] notifyIds) {
	}

	public static void stopService() {
		if (service != null)
			service.stopSelf();
	}
}
