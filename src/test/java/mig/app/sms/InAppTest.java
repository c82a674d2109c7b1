/*
 * Tests in-app purchases against BillingService and ServiceStandIn. A purchase the store does not
 * answer as paid leaves the gallery bundle off and ads on. After BillingHelper.answerNextAsPaid,
 * the same purchase sets the bundle, turns ads off, and once the dialog is confirmed, posts the
 * product to the service under the "PID/IMEI" key. Restore reads back only what the service
 * recorded for that key, and the feature note's buy button leads to the purchase screen.
 */
package mig.app.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.engine.Config;
import android.engine.EngineIO;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import mig.app.galleryv2.Call_I;
import mig.app.galleryv2.DataHandler;
import mig.app.galleryv2.V2_InApp;
import mig.testinapp.BillingHelper;
import mig.testinapp.BillingService;
import standin.ServiceStandIn;

/** Unlocking features in the app. */
public class InAppTest extends AppTest {
	Context app = RuntimeEnvironment.getApplication();

	/**
	 * BillingService is created before the screen opens, and the 500 ms settle gives the prices
	 * time to fill in the buttons.
	 */
	V2_InApp screen() throws Exception {
		Robolectric.buildService(BillingService.class).create();
		V2_InApp screen = open(V2_InApp.class);
		settle(500);
		return screen;
	}

	@Test
	public void pricesLoadAndBuyingAnswersUnpaidUnlessTheStoreSaysPaid() throws Exception {
		V2_InApp screen = screen();
		Button gallery = (Button) screen.findViewById(R.id.all_g);
		assertEquals("All Gallery 1.99$", gallery.getText().toString());
		DataHandler data = new DataHandler(app);
		gallery.performClick();
		settle(50);
		// The first purchase is not answered as paid, so the bundle flag stays false and ads stay
		// enabled.
		assertFalse(data.getGalleryBundlePurched(app));
		assertTrue(new EngineIO(app).isAddEnable());

		BillingHelper.answerNextAsPaid();
		gallery.performClick();
		settle(50);
		assertTrue(data.getGalleryBundlePurched(app));
		assertFalse(new EngineIO(app).isAddEnable());
		// Confirming the dialog is what posts the purchase to the service; the record is kept
		// under the device's PID and IMEI joined by "/".
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(500);
		Config config = new Config(app);
		assertTrue(ServiceStandIn.purchases.get(config.getPID() + "/" + config.getIMEI()).contains("mig.galleryall"));
	}

	@Test
	public void restoreTakesBackWhatTheServiceRecorded() throws Exception {
		Config config = new Config(app);
		// Any earlier record for this device is removed and only "mig.lockerall" is posted, so
		// restore must grant the lock bundle and not the gallery bundle.
		ServiceStandIn.purchases.remove(config.getPID() + "/" + config.getIMEI());
		new V2_InApp().postInAppData(V2_InApp.inapp_post_link, V2_InApp.TYPE_SEND, config.getIMEI(), config.getPID(), "mig.lockerall", "1");
		V2_InApp screen = screen();
		screen.findViewById(R.id.restore_inapp).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(500);
		DataHandler data = new DataHandler(app);
		assertTrue(data.getLockBundlePurched(app));
		assertFalse(data.getGalleryBundlePurched(app));
	}

	@Test
	public void theFeatureNoteLeadsToBuying() throws Exception {
		Call_I note = open(Call_I.class);
		// The note's buy button must open V2_InApp and finish the note itself.
		note.findViewById(R.id.i_buy_now).performClick();
		next(note, V2_InApp.class);
		assertTrue(note.isFinishing());
	}
}
