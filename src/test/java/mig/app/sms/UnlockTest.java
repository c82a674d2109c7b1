package mig.app.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.engine.SpleshScreen;

import org.junit.Test;

import android.app.Activity;
import android.engine.ActivityTransit;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.speech.RecognizerIntent;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.Arrays;

import mig.app.galleryv2.Lockservice;
import mig.applock.smart.AppLockActivity;
import org.robolectric.RuntimeEnvironment;

import mig.app.galleryv2.DataHandler;
import mig.app.galleryv2.MainMenu;
import mig.app.galleryv2.V2_ForgotPassword;
import mig.app.galleryv2.V2_Password_Page;

/** The password page and what its unlock leads to. */
public class UnlockTest extends AppTest {
	static DataHandler profile(String pin) {
		Context context = RuntimeEnvironment.getApplication();
		DataHandler data = new DataHandler(context);
		data.setPrimaryPIN(context, pin);
		data.setIsLogined(context, true);
		return data;
	}

	static V2_Password_Page page(String data) throws Exception {
		V2_Password_Page page = open(new Intent(RuntimeEnvironment.getApplication(), V2_Password_Page.class).putExtra("data", data).putExtra("appdeatils", "mig.app.sms"));
		settle(300);
		return page;
	}

	/** Presses the keypad keys that carry the digits. */
	static void key(V2_Password_Page page, String digits) {
		int[] keys = { R.id.Button0, R.id.Button1, R.id.Button2, R.id.Button3, R.id.Button4, R.id.Button5, R.id.Button6, R.id.Button7, R.id.Button8, R.id.Button9 };
		for (char digit : digits.toCharArray())
			for (int id : keys)
				if (((android.widget.Button) page.findViewById(id)).getText().toString().equals("" + digit)) {
					page.findViewById(id).performClick();
					break;
				}
	}

	@Test
	public void setUpProfileStartsAtThePasswordPageWhoseUnlockOpensTheMenu() throws Exception {
		profile("1234");
		V2_Password_Page page = open(next(open(SpleshScreen.class), V2_Password_Page.class));
		settle(300);
		key(page, "1234");
		assertTrue(page.isFinishing());
		next(page, MainMenu.class);
	}

	@Test
	public void wrongPinPromptsAndTheFourthOpensForgotPassword() throws Exception {
		profile("1234");
		V2_Password_Page page = page("1");
		for (int i = 1; i <= 3; i++) {
			key(page, "9999");
			page.findViewById(R.id.v2_pwd_pin_ok).performClick();
			assertEquals("PIN is incorrect, please try again.", lastAlert());
		}
		key(page, "9999");
		page.findViewById(R.id.v2_pwd_pin_ok).performClick();
		next(page, V2_ForgotPassword.class);
		page.findViewById(R.id.v2_pwd_pin_fg).performClick();
		next(page, V2_ForgotPassword.class);
		assertEquals(1, V2_ForgotPassword.check);
	}

	/** Draws the vertices (0-8) at their centres on the password page's pattern view, which hit-tests as it draws. */
	static void draw(V2_Password_Page page, int... vertices) {
		View view = ((ViewGroup) page.findViewById(R.id.v2_pwd_pattern_area)).getChildAt(0);
		Display display = page.getWindowManager().getDefaultDisplay();
		float w = display.getWidth(), h = display.getHeight();
		float[] x = { w / 4 - h / 32, w / 2 - w / 16, w / 3 + w / 4 + w / 12 }, y = { h / 18, h / 12 + h / 15, h / 8 + h / 8 };
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < vertices.length; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x[vertices[i] % 3], y[vertices[i] / 3], 0));
			view.draw(canvas);
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void theStoredPatternAndPhraseUnlockToo() throws Exception {
		DataHandler data = profile("1234");
		data.setPrimaryPattern(RuntimeEnvironment.getApplication(), "159");
		data.setPrimaryGV(RuntimeEnvironment.getApplication(), "open sesame");
		data.setDefaultLock(RuntimeEnvironment.getApplication(), "pattern");
		V2_Password_Page page = page("1");
		draw(page, 0, 4, 6);
		assertEquals("Pattern is incorrect, please draw again.", lastAlert());
		draw(page, 0, 8);
		next(page, MainMenu.class);

		page = page("1");
		page.findViewById(R.id.v2_pwd_bt_gv1).performClick();
		page.findViewById(R.id.v2_pwd_gv_tap).performClick();
		Intent recogniser = shadowOf(page).getNextStartedActivityForResult().intent;
		ArrayList<String> heard = new ArrayList<String>();
		heard.add("open sesame");
		shadowOf(page).receiveResult(recogniser, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
		next(page, MainMenu.class);
	}

	@Test
	public void eachDataHasItsFollowUp() throws Exception {
		DataHandler data = profile("1234");
		Context app = RuntimeEnvironment.getApplication();
		EngineTest.loadMasterDetail();
		Lockservice.password_enable = true;
		V2_Password_Page page = page("0");
		next(page, ActivityTransit.class);
		key(page, "1234");
		assertFalse(Lockservice.password_enable);
		assertNull(shadowOf(page).getNextStartedActivity());

		page = page("7");
		key(page, "1234");
		assertEquals("1", next(page, AppLockActivity.class).getStringExtra("option"));
		assertTrue(data.get_App_Running_State(app));

		page = org.robolectric.Robolectric.buildActivity(V2_Password_Page.class, new Intent(app, V2_Password_Page.class).putExtra("data", "4")).create().get();
		assertTrue(page.isFinishing());
		assertFalse(data.get_App_Running_State(app));
		page = page("4");
		key(page, "1234");
		assertTrue(data.get_App_Running_State(app));

		final V2_Password_Page exit = page("10");
		expectExit(new Runnable() {
			public void run() {
				key(exit, "1234");
			}
		});
	}

	@Test
	public void keypadPinFieldAndAutoLockFollowTheirSettings() throws Exception {
		DataHandler data = profile("1234");
		Context app = RuntimeEnvironment.getApplication();
		data.set_random_keybord(app, true);
		data.set_pin_visible(app, true);
		V2_Password_Page page = page("1");
		int[] keys = { R.id.Button0, R.id.Button1, R.id.Button2, R.id.Button3, R.id.Button4, R.id.Button5, R.id.Button6, R.id.Button7, R.id.Button8, R.id.Button9 };
		StringBuilder order = new StringBuilder();
		for (int id : keys)
			order.append(((Button) page.findViewById(id)).getText());
		char[] digits = order.toString().toCharArray();
		Arrays.sort(digits);
		assertEquals("0123456789", new String(digits));
		assertNotEquals("0123456789", order.toString());
		EditText pin = (EditText) page.findViewById(R.id.v2_pwd_pin_data);
		assertTrue(pin.getTransformationMethod() instanceof PasswordTransformationMethod);
		((SeekBar) page.findViewById(R.id.v2_seek_bar)).setProgress(6);
		key(page, "1234");
		assertEquals(7, data.getAutoLockTime(app));

		data.set_pin_visible(app, false);
		pin = (EditText) page("1").findViewById(R.id.v2_pwd_pin_data);
		assertEquals(InputType.TYPE_CLASS_TEXT, pin.getInputType());
	}
}
