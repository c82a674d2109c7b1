/*
 * Drives the lock-profile setup screens under Robolectric and checks what DataHandler stores. The
 * first test takes the login form through a mismatched and then a matching PIN, a pattern, a
 * spoken phrase returned as a recogniser result, the recovery hint and the settings screen, ending
 * at MainMenu. The other tests check that the form opens the tutorial with
 * SpleshScreen.count_value set to 1, and that a secondary pattern needs two matching drawings and
 * leaves the primary unset.
 */
package mig.app.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;

import org.junit.Test;

import mig.app.galleryv2.DataHandler;
import mig.app.galleryv2.MainMenu;
import mig.app.galleryv2.V2EnterPIN;
import mig.app.galleryv2.V2LoginPattern;
import mig.app.galleryv2.V2LoginSettings;
import mig.app.galleryv2.V2UserLoginForm1;
import mig.app.galleryv2.V2_PasswordRecovery;
import mig.app.galleryv2.showtutorail;

/** Setting up the lock profiles. */
public class SetupTest extends AppTest {
	/** Draws the vertices (0-8, row by row) on a 3x3 pattern view. */
	static void draw(View grid, int... vertices) {
		float[][] points = new float[vertices.length][];
		for (int i = 0; i < vertices.length; i++)
			points[i] = new float[] { grid.getWidth() * (vertices[i] % 3 * 2 + 1) / 6f, grid.getHeight() * (vertices[i] / 3 * 2 + 1) / 6f };
		stroke(grid, points);
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void setupStoresTheLocksAndGoesThroughRecoveryAndSettingsToTheMenu() throws Exception {
		V2UserLoginForm1 form = open(V2UserLoginForm1.class);
		DataHandler data = new DataHandler(form);
		form.findViewById(R.id.v2_login_coninue).performClick();
		assertTrue(lastAlert().startsWith("Please create atleast One lock profile"));

		touch(form.findViewById(R.id.v2_touch_pin));
		V2EnterPIN pin = open(next(form, V2EnterPIN.class));
		type(pin, R.id.v2loginenterpin, "1234");
		type(pin, R.id.v2loginenterpin2, "1243");
		pin.findViewById(R.id.v2enterpinok).performClick();
		// The two PIN fields differ, so nothing is stored and the unset value "no data" comes
		// back.
		assertEquals("no data", data.getPrimaryPIN(form));
		type(pin, R.id.v2loginenterpin, "1234");
		type(pin, R.id.v2loginenterpin2, "1234");
		pin.findViewById(R.id.v2enterpinok).performClick();
		assertEquals("1234", data.getPrimaryPIN(form));
		assertTrue(pin.isFinishing());

		touch(form.findViewById(R.id.v2_touch_pattern));
		V2LoginPattern pattern = open(next(form, V2LoginPattern.class));
		View grid = ((ViewGroup) pattern.findViewById(R.id.login_pattern_layout)).getChildAt(0);
		// Going from 0 to 8 jumps the diagonal by two rows and two columns, so vertex (0+8)/2 = 4
		// is joined too, giving 1-based "159". The second drawing confirms the first.
		draw(grid, 0, 8);
		draw(grid, 0, 8);
		assertEquals("159", data.getPrimaryPattern(form));

		touch(form.findViewById(R.id.v2_touch_gv));
		// The voice button starts the recogniser for a result, and receiveResult hands the heard
		// phrase back to the form.
		Intent recogniser = shadowOf(form).getNextStartedActivityForResult().intent;
		ArrayList<String> heard = new ArrayList<String>();
		heard.add("open sesame");
		shadowOf(form).receiveResult(recogniser, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
		assertEquals("open sesame", data.getPrimaryGV(form));

		form.findViewById(R.id.v2_login_coninue).performClick();
		V2_PasswordRecovery recovery = open(next(form, V2_PasswordRecovery.class));
		type(recovery, R.id.v2loginhintqn, "First pet?");
		type(recovery, R.id.v2loginhintans, "rex");
		type(recovery, R.id.v2loginemail, "me@example.com");
		recovery.findViewById(R.id.v2passrecok).performClick();
		assertEquals("rex", data.getHintAnswer(form));
		// Stored before the settings screen opens, so the later assertion shows that confirming
		// settings keeps 60.
		data.setAutoLockTime(form, 60);
		V2LoginSettings settings = open(next(recovery, V2LoginSettings.class));
		settings.findViewById(R.id.login_set_patt_bg).performClick();
		settings.findViewById(R.id.login_set_ok).performClick();
		assertEquals("pattern", data.getDefaultLock(form));
		assertEquals("the stored auto-lock time stays", 60, data.getAutoLockTime(form));
		assertTrue(data.getIsLogined2(form));
		next(settings, MainMenu.class);
	}

	@Test
	public void tutorialOpensWhenTheSharedCountReachesTwo() throws Exception {
		android.engine.SpleshScreen.count_value = 1;
		next(open(V2UserLoginForm1.class), showtutorail.class);
	}

	@Test
	public void aStrokeOverAVertexJoinsItAndTheSecondDrawingMustMatch() throws Exception {
		V2LoginPattern.set_primary_pattern = false;
		V2LoginPattern pattern = open(V2LoginPattern.class);
		View grid = ((ViewGroup) pattern.findViewById(R.id.login_pattern_layout)).getChildAt(0);
		// 0,2,8 joins 1 and 5 on the way and gives "12369". 0,2,6 joins 1 and the diagonal's 4 and
		// gives "12357", so the pair does not match and drawing starts over.
		draw(grid, 0, 2, 8);
		draw(grid, 0, 2, 6);
		assertEquals("The patterns do not match, please draw again.", lastAlert());
		// 6 to 2 jumps the anti-diagonal and joins (6+2)/2 = 4, which gives 1-based "753".
		draw(grid, 6, 2);
		draw(grid, 6, 2);
		DataHandler data = new DataHandler(pattern);
		assertEquals("753", data.getSecondaryPattern(pattern));
		assertEquals("no data", data.getPrimaryPattern(pattern));
	}
}
