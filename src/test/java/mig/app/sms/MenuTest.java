/*
 * Checks the main menu's toggle, the widgets that follow it and the exit dialog that the back key
 * opens. Opening the menu starts Lockservice. Each press of the toggle flips get_App_Running_State
 * in DataHandler and redraws the widgets' text and the toggle background. The lock widget's button
 * starts the password page, and the camera widget's button starts the private camera. The widget
 * tests run with WidgetHostStandIn as a shadow.
 */
package mig.app.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.engine.Master_Adds;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import mig.app.galleryv2.DataHandler;
import mig.app.galleryv2.Lockservice;
import mig.app.galleryv2.MainMenu;
import mig.app.galleryv2.V2_Password_Page;
import mig.appslock.widget.AppsLockWiget;
import mig.gallerloder.PrivateCamera;
import mig.gallerloder.PrivateCameraWidget;

/** The main menu. */
public class MenuTest extends AppTest {
	@Test
	public void toggleDeactivatesAndActivatesTheLock() throws Exception {
		UnlockTest.profile("1234");
		MainMenu menu = open(MainMenu.class);
		settle(300);
		// 300 ms lets the menu start its service, which must be Lockservice.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(Lockservice.class.getName(), service.getComponent().getClassName());
		DataHandler data = new DataHandler(menu);
		// A fresh profile reads false, and each press flips it.
		assertFalse(data.get_App_Running_State(menu));
		menu.findViewById(R.id.activate_decactive_button).performClick();
		assertTrue(data.get_App_Running_State(menu));
		menu.findViewById(R.id.activate_decactive_button).performClick();
		assertFalse(data.get_App_Running_State(menu));
	}

	@Test
	@Config(shadows = WidgetHostStandIn.class)
	public void theWidgetsFollowTheToggleAndOpenTheirScreens() throws Exception {
		UnlockTest.profile("1234");
		AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
		ShadowAppWidgetManager widgets = shadowOf(manager);
		// Views are rebuilt on every update, so getViewFor shows the text after each press.
		widgets.setAlwaysRecreateViewsDuringUpdate(true);
		int lock = widgets.createWidget(AppsLockWiget.class, R.layout.applock_widget);
		int camera = widgets.createWidget(PrivateCameraWidget.class, R.layout.mywidget);
		MainMenu menu = open(MainMenu.class);
		// From a fresh profile the first press puts "Deactivated" on the camera widget and
		// z_toggle_left on the button, and the second puts "Activated" back.
		menu.findViewById(R.id.activate_decactive_button).performClick();
		assertEquals("Deactivated", ((TextView) widgets.getViewFor(camera).findViewById(R.id.widget_applock_text)).getText().toString());
		assertEquals(R.drawable.z_toggle_left, shadowOf(menu.findViewById(R.id.activate_decactive_button).getBackground()).getCreatedFromResId());
		menu.findViewById(R.id.activate_decactive_button).performClick();
		assertEquals("Activated", ((TextView) widgets.getViewFor(camera).findViewById(R.id.widget_applock_text)).getText().toString());

		widgets.getViewFor(lock).findViewById(R.id.app_lock_activate).performClick();
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(V2_Password_Page.class.getName(), page.getComponent().getClassName());
		// The lock widget sends "4" as data, where the service sends "0".
		assertEquals("4", page.getStringExtra("data"));
		widgets.getViewFor(camera).findViewById(R.id.mywid_pp).performClick();
		Intent shoot = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PrivateCamera.class.getName(), shoot.getComponent().getClassName());
		assertEquals("image", shoot.getStringExtra("option"));
	}

	@Test
	public void leavingWhileDeactivatedOffersTheExitDialog() throws Exception {
		UnlockTest.profile("1234");
		final MainMenu menu = open(MainMenu.class);
		// Leftover intents from opening the menu are emptied first, so next sees only the screen
		// the dialog starts.
		while (shadowOf(menu).getNextStartedActivity() != null)
			;
		menu.findViewById(R.id.activate_decactive_button).performClick();
		// Back is pressed while deactivated, which brings up the exit dialog.
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.deactivate_exit).performClick();
		// deactivate_exit starts Master_Adds. The OK button of the next dialog then ends the app,
		// so that click runs inside expectExit.
		next(menu, Master_Adds.class);
		expectExit(new Runnable() {
			public void run() {
				ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
			}
		});
		assertTrue(menu.isFinishing());
		// After the exit the stored running state is still true.
		assertTrue(new DataHandler(menu).get_App_Running_State(menu));
	}

	@Test
	@Config(shadows = WidgetHostStandIn.class)
	public void bothExitButtonsUpdateTheWidgetBeforeTheAppEnds() throws Exception {
		DataHandler data = UnlockTest.profile("1234");
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
		int camera = widgets.createWidget(PrivateCameraWidget.class, R.layout.mywidget);
		data.set_show_again(RuntimeEnvironment.getApplication(), false);
		int[] buttons = { R.id.deactivate_exit, R.id.activate_hide };
		String[] shown = { "Deactivated", "Activated" };
		// Each round sets the running state back to true and opens a new menu, since the previous
		// round's exit finished the old one. deactivate_exit must leave "Deactivated" on the
		// widget and activate_hide must leave "Activated".
		for (int i = 0; i < buttons.length; i++) {
			data.set_App_Running_State(RuntimeEnvironment.getApplication(), true);
			MainMenu menu = open(MainMenu.class);
			menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			final int button = buttons[i];
			// The button is copied into a final local so the lambda can use it.
			expectExit(() -> ShadowDialog.getLatestDialog().findViewById(button).performClick());
			assertEquals(shown[i], ((TextView) widgets.getViewFor(camera).findViewById(R.id.widget_applock_text)).getText().toString());
		}
	}
}
