/*
 * Drives the advanced options screen under Robolectric and checks that each control writes its
 * setting through DataHandler, StoreList or Lockservice. The first test clicks the controls one
 * after another on a single open screen, so each later assertion sees the state that earlier
 * clicks left behind. The second test feeds rows of bad password-manager input, each of which must
 * be refused with its own alert, and then one good row that must be stored. Both tests call settle
 * before clicking, so the screen's background setup has finished and its results have reached the
 * main thread.
 */
package mig.app.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.widget.SeekBar;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import mig.app.galleryv2.DataHandler;
import mig.app.galleryv2.Lockservice;
import mig.app.galleryv2.V2AdvancedOption;
import mig.applock.smart.StoreList;

/** The advanced options. */
public class AdvancedTest extends AppTest {
	Context app = RuntimeEnvironment.getApplication();

	/** The device has a front camera and no rear one. */
	static void frontCamera() {
		// Turns on the front-camera system feature and registers a single camera at index 0 that
		// faces front, so any code that lists the cameras finds only that one; BreakInTest also
		// calls this before its own screens open.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, info);
	}

	@Test
	public void everyToggleStoresItsState() throws Exception {
		frontCamera();
		// Stores an empty lock list first, so the settings package added by the first toggle is
		// the only entry the test has to look for.
		StoreList.SerailizedArrayList(new ArrayList<String>(), app, "GlobalAppList");
		DataHandler data = new DataHandler(app);
		data.setDoubleDoor(app, "14");
		ActivityController<V2AdvancedOption> controller = Robolectric.buildActivity(V2AdvancedOption.class).setup();
		V2AdvancedOption screen = controller.get();
		settle(300);
		// The first click must set the settings-lock flag and put "com.android.settings" into both
		// the stored list and the service's list; the second click on the same control must take
		// it back out of the stored list.
		screen.findViewById(R.id.adv_touch_1).performClick();
		assertTrue(data.getIsSettingLock(app));
		assertTrue(StoreList.dSerailizedArrayList(app, "GlobalAppList").contains("com.android.settings"));
		assertTrue(Lockservice.getList1().contains("com.android.settings"));
		screen.findViewById(R.id.adv_touch_1).performClick();
		assertFalse(StoreList.dSerailizedArrayList(app, "GlobalAppList").contains("com.android.settings"));

		screen.findViewById(R.id.adv_touch_2).performClick();
		// Stealth mode asks for confirmation first; pressing the positive button confirms it, and
		// after settling, the component named MainActivity must be in the disabled state.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(50);
		assertTrue(data.getIsStealthMode(app));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				app.getPackageManager().getComponentEnabledSetting(new ComponentName("mig.app.sms", "android.engine.MainActivity")));

		screen.findViewById(R.id.v2_break_in_touch).performClick();
		assertTrue(data.getBreakInAlert(app));
		// The three flags are read before the clicks, so each assertion expects the opposite of
		// its starting value whatever that was, while the vibrator is expected to end up true.
		boolean pin = data.get_pin_visible(app), pattern = data.get_pattern_visible(app), random = data.get_random_keybord(app);
		screen.findViewById(R.id.enable_pin_layout).performClick();
		screen.findViewById(R.id.pattern_enable_layout).performClick();
		screen.findViewById(R.id.random_enable_layout).performClick();
		screen.findViewById(R.id.vibrator_lauout).performClick();
		assertEquals(!pin, data.get_pin_visible(app));
		assertEquals(!pattern, data.get_pattern_visible(app));
		assertEquals(!random, data.get_random_keybord(app));
		assertTrue(data.getVibrator(app));

		screen.findViewById(R.id.adv_touch_3).performClick();
		assertTrue(data.getIsDoubleDoor(app));

		((SeekBar) screen.findViewById(R.id.v2_seek_bar)).setProgress(4);
		// The break-in count is read only after pause, the point at which the test expects the
		// seek bar value of 4 to have been saved.
		controller.pause();
		assertEquals(4, data.getBreakInAlertCount(app));
	}

	@Test
	public void thePasswordManagerStoresTheHintAndRefusesBadInput() throws Exception {
		DataHandler data = new DataHandler(app);
		V2AdvancedOption screen = open(V2AdvancedOption.class);
		settle(300);
		screen.findViewById(R.id.v2_adv_password_manager).performClick();
		// Each row holds a question, an answer, an email and the expected alert: an empty
		// question, an answer of only a space, a question over 30 characters, an answer over 10
		// characters, an email with no dot after the @, and an email with two @ signs.
		String[][] bad = { { "", "rex", "me@example.com", "Please enter question." }, { "First pet?", " ", "me@example.com", "Please enter answer." },
				{ "What was the name of my very first pet?", "rex", "me@example.com", "Hint question must be between 0-30 characters." },
				{ "First pet?", "a very long answer", "me@example.com", "Hint answer must be between 0-10 characters." },
				{ "First pet?", "rex", "me@example", "Enter valid email ID." }, { "First pet?", "rex", "me@@example.com", "Enter valid email ID." } };
		for (String[] input : bad) {
			fill(screen, input);
			assertEquals(input[3], lastAlert());
			// After every refusal the hint question must still read "no data", which shows that no
			// part of the bad row was stored.
			assertEquals("no data", data.getHintQuestion(app));
		}
		fill(screen, new String[] { "First pet?", "rex", "me@example.com" });
		assertEquals("First pet?", data.getHintQuestion(app));
		assertEquals("rex", data.getHintAnswer(app));
		assertEquals("me@example.com", data.getMailId(app));
	}

	/**
	 * Only the first three entries are typed; the fourth, the expected alert, is left for the
	 * caller to compare.
	 */
	static void fill(V2AdvancedOption screen, String[] input) {
		SetupTest.type(screen, R.id.p_manager_hint_qn, input[0]);
		SetupTest.type(screen, R.id.p_manager_hint_ans, input[1]);
		SetupTest.type(screen, R.id.p_manager_email_id, input[2]);
		screen.findViewById(R.id.p_manager_oky).performClick();
	}
}
