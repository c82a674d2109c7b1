package mig.app.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import mig.app.galleryv2.DataHandler;
import mig.app.galleryv2.Lockservice;
import mig.app.galleryv2.MainMenu;

/** Jobs 7 and 18: the main menu. */
public class MenuTest extends AppTest {
	@Test
	public void toggleDeactivatesAndActivatesTheLock() throws Exception {
		UnlockTest.profile("1234");
		MainMenu menu = open(MainMenu.class);
		settle(300);
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(Lockservice.class.getName(), service.getComponent().getClassName());
		DataHandler data = new DataHandler(menu);
		assertFalse(data.get_App_Running_State(menu));
		menu.findViewById(R.id.activate_decactive_button).performClick();
		assertTrue(data.get_App_Running_State(menu));
		menu.findViewById(R.id.activate_decactive_button).performClick();
		assertFalse(data.get_App_Running_State(menu));
	}
}
