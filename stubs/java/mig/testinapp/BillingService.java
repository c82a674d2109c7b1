/*
 * STAND-IN for the app store's billing service: while it runs, BillingHelper takes purchase
 * requests (and answers them unpaid).
 */
package mig.testinapp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BillingService extends Service {
	@Override
	public void onCreate() {
		super.onCreate();
		BillingHelper.service = this;
	}

	@Override
	public void onDestroy() {
		BillingHelper.service = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
