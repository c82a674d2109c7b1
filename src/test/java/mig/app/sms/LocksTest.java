/*
 * Checks lock recovery, the double door and the lock mode screen. The forgot-password screen reads
 * its static check field to choose which stored lock to reveal after the right hint answer.
 * Advanced options build a double door from the primary and secondary PIN, and the password page
 * then asks for both in turn. The lock mode screen creates locks and sets the default one;
 * returning from it, or from the gallery hider, must not make the resumed menu start another
 * screen. Every test starts from a profile whose primary PIN is 1234.
 */
package mig.app.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

import mig.app.galleryv2.DataHandler;
import mig.app.galleryv2.MainMenu;
import mig.app.galleryv2.SingleDoor;
import mig.app.galleryv2.V2AdvancedOption;
import mig.app.galleryv2.V2EnterPIN;
import mig.app.galleryv2.V2LockMode;
import mig.app.galleryv2.V2_ForgotPassword;
import mig.app.galleryv2.V2_Password_Page;
import mig.gallerloder.GalleryLoderActivity;

/** Recovering a lock, the double door, the lock mode. */
public class LocksTest extends AppTest {
	/**
	 * The application context that DataHandler's getters and setters are given.
	 */
	Context app = RuntimeEnvironment.getApplication();

	@Test
	public void theRightHintAnswerGivesBackTheLockThatCheckNames() throws Exception {
		DataHandler data = UnlockTest.profile("1234");
		data.setPrimaryPattern(app, "159");
		data.setPrimaryGV(app, "open sesame");
		data.setSecondaryPIN(app, "5678");
		data.setSecondaryPattern(app, "357");
		data.setHintQuestion(app, "First pet?");
		data.setHintAnswer(app, "rex");
		// locks[check - 1] is what each check value must reveal: 1 the primary PIN, 2 the primary
		// pattern, 3 the primary GV, 4 the secondary PIN and 5 the secondary pattern. For example,
		// check 3 must show "open sesame".
		String[] locks = { "1234", "159", "open sesame", "5678", "357" };
		for (int check = 1; check <= 5; check++) {
			// check is static and is set before the screen opens, so each new screen picks up the
			// value for this round.
			V2_ForgotPassword.check = check;
			V2_ForgotPassword screen = open(V2_ForgotPassword.class);
			assertEquals("First pet?", ((TextView) screen.findViewById(R.id.v2_fa_hintqn)).getText().toString());
			// An empty answer and the wrong answer "max" both give the same alert. Only "rex"
			// yields an alert that contains the lock.
			screen.findViewById(R.id.v2_fa_hint_ok).performClick();
			assertEquals("The answer is wrong, please try again.", lastAlert());
			SetupTest.type(screen, R.id.v2_fa_hint_ans, "max");
			screen.findViewById(R.id.v2_fa_hint_ok).performClick();
			assertEquals("The answer is wrong, please try again.", lastAlert());
			SetupTest.type(screen, R.id.v2_fa_hint_ans, "rex");
			screen.findViewById(R.id.v2_fa_hint_ok).performClick();
			assertTrue(lastAlert().contains(locks[check - 1]));
		}
	}

	@Test
	public void aDoubleDoorMadeFromAdvancedOptionsAsksForBothDoors() throws Exception {
		DataHandler data = UnlockTest.profile("1234");
		V2AdvancedOption options = open(V2AdvancedOption.class);
		settle(300);
		options.findViewById(R.id.adv_touch_3).performClick();
		V2LockMode mode = open(next(options, V2LockMode.class));
		// PIN is chosen for both doors. The primary PIN already exists, so only the secondary PIN
		// screen is started for a result.
		mode.findViewById(R.id.dd_p_pin).performClick();
		mode.findViewById(R.id.dd_s_pin).performClick();
		mode.findViewById(R.id.dd_ok).performClick();
		ShadowActivity.IntentForResult secondary = shadowOf(mode).getNextStartedActivityForResult();
		V2EnterPIN pin = open(secondary.intent);
		// The PIN is typed into both fields, as entry and confirmation.
		SetupTest.type(pin, R.id.v2loginenterpin, "5678");
		SetupTest.type(pin, R.id.v2loginenterpin2, "5678");
		pin.findViewById(R.id.v2enterpinok).performClick();
		// Entering 5678 stores it as the secondary PIN and leaves the primary 1234 unchanged.
		assertEquals("1234", data.getPrimaryPIN(app));
		assertEquals("5678", data.getSecondaryPIN(app));
		// The double door is recorded only once the OK result reaches the mode screen.
		shadowOf(mode).receiveResult(secondary.intent, Activity.RESULT_OK, null);
		assertEquals("14", data.getDoubleDoor(app));
		assertTrue(data.getIsDoubleDoor(app));

		// With the double door on, the first correct 1234 leaves the page open and switches its
		// prompt to dd_text_2. A second 1234 still does not open it. After the reset button, 5678
		// finishes the page and starts the menu.
		V2_Password_Page page = UnlockTest.page("1");
		UnlockTest.key(page, "1234");
		assertFalse(page.isFinishing());
		assertEquals(page.dd_text_2, ((TextView) page.findViewById(R.id.v2_pwd_dd_text)).getText().toString());
		UnlockTest.key(page, "1234");
		assertFalse(page.isFinishing());
		page.findViewById(R.id.v2_pwd_pin_reset).performClick();
		UnlockTest.key(page, "5678");
		assertTrue(page.isFinishing());
		next(page, MainMenu.class);
	}

	@Test
	public void lockModeCreatesLocksAndChoosesTheDefaultAndItAndTheGalleryHiderReturnWithoutAsking() throws Exception {
		UnlockTest.profile("1234");
		// The menu is built through a controller instead of open, so the test can pause and resume
		// it as another screen covers it and then returns.
		ActivityController<MainMenu> menu = Robolectric.buildActivity(MainMenu.class).setup();
		while (shadowOf(menu.get()).getNextStartedActivity() != null)
			;
		menu.get().findViewById(R.id.mm_bt_lock_mode).performClick();
		menu.pause();
		SingleDoor screen = open(next(menu.get(), SingleDoor.class));
		DataHandler data = new DataHandler(app);
		// Tapping the GV radio before any voice lock exists leaves the default at "pin".
		screen.findViewById(R.id.v2_login_radio_gv).performClick();
		assertEquals("pin", data.getDefaultLock(app));
		screen.findViewById(R.id.v2_text_pin).performClick();
		assertTrue(V2EnterPIN.set_primary_pin);
		next(screen, V2EnterPIN.class);
		screen.findViewById(R.id.login_gv_text).performClick();
		// The voice lock is taken from a speech recognizer started for a result. Delivering "open
		// sesame" as the heard text relabels the button "Change", and after that the GV radio can
		// become the default.
		Intent recogniser = shadowOf(screen).getNextStartedActivityForResult().intent;
		ArrayList<String> heard = new ArrayList<String>();
		heard.add("open sesame");
		shadowOf(screen).receiveResult(recogniser, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
		assertEquals("Change", ((TextView) screen.findViewById(R.id.login_gv_text)).getText().toString());
		screen.findViewById(R.id.v2_login_radio_gv).performClick();
		assertEquals("gv", data.getDefaultLock(app));
		// After the lock mode screen finishes and leftover intents are emptied, resuming the menu
		// must start nothing.
		screen.finish();
		while (shadowOf(menu.get()).getNextStartedActivity() != null)
			;
		menu.resume();
		assertNull(shadowOf(menu.get()).getNextStartedActivity());

		// Storage figures are registered for external storage before the hider opens. Backing out
		// of the hider and resuming the menu must again start nothing.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
		touch(menu.get().findViewById(R.id.mm_layout_gallery_hidder));
		menu.pause();
		open(next(menu.get(), GalleryLoderActivity.class)).onBackPressed();
		menu.resume();
		assertNull(shadowOf(menu.get()).getNextStartedActivity());
	}
}
