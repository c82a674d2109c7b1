package mig.app.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.engine.SpleshScreen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import mig.app.galleryv2.DataHandler;
import mig.app.galleryv2.MainMenu;
import mig.app.galleryv2.V2_ForgotPassword;
import mig.app.galleryv2.V2_Password_Page;

/** Jobs 1 and 3: the password page and what its unlock leads to. */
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
	}
}
