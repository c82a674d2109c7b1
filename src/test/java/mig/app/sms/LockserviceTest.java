/*
 * Runs Lockservice against a task list set through the shadow ActivityManager and watches which
 * screens it starts. startLockservice stores a one-package locked list, resets the service's
 * static flags and starts the service. onTop then puts a package on top, and started waits for the
 * service to react. After each test the service is destroyed and must leave no BroadCast_Screen
 * receiver registered. The second test also checks that the auto-lock delay keeps an app open
 * until the stored interval has passed.
 */
package mig.app.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import mig.app.galleryv2.BroadCast_Screen;
import mig.app.galleryv2.DataHandler;
import mig.app.galleryv2.Lockservice;
import mig.app.galleryv2.V2_AutoLockSetting;
import mig.app.galleryv2.V2_Password_Page;
import mig.applock.smart.StoreList;

/** The lock service and the auto-lock delay. */
public class LockserviceTest extends AppTest {
	Application app = RuntimeEnvironment.getApplication();

	/**
	 * Replaces the whole task list with one task whose base and top activity are
	 * packageName/packageName.Main.
	 */
	void onTop(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = task.topActivity = new ComponentName(packageName, packageName + ".Main");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	/** The screen the service starts within a second and a half, or null. */
	Intent started() throws Exception {
		// Thirty tries, 50 ms apart, so null means nothing started within 1.5 seconds.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(50);
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null)
				return intent;
		}
		return null;
	}

	/** Starts the service as on a fresh start: nothing polled yet and no task on top. */
	void startLockservice() {
		// The locked list holds one package and is stored under GlobalAppList before the service
		// starts.
		ArrayList<String> locked = new ArrayList<String>();
		locked.add("com.example.chat");
		StoreList.SerailizedArrayList(locked, app, "GlobalAppList");
		// These static fields survive from earlier tests, so they are reset here.
		// running_package_class set to null and an empty task list leave the service with no app
		// seen yet.
		Lockservice.password_enable = true;
		Lockservice.screen_is_on = true;
		Lockservice.running_package_class = null;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(new ArrayList<ActivityManager.RunningTaskInfo>());
		service = Robolectric.buildService(Lockservice.class).create().startCommand(0, 1);
	}

	ServiceController<Lockservice> service;

	@After
	public void stopService() {
		service.destroy();
		// Once the service is destroyed, no registered receiver may still be a BroadCast_Screen.
		for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers())
			assertFalse(receiver.broadcastReceiver instanceof BroadCast_Screen);
	}

	@Test
	public void aLockedAppOnTopOpensThePasswordPageOnceUntilLeft() throws Exception {
		startLockservice();
		assertNull(started());
		onTop("com.example.chat");
		Intent page = started();
		assertEquals(V2_Password_Page.class.getName(), page.getComponent().getClassName());
		// The service sends "0" as the data extra and the locked package as appdeatils.
		assertEquals("0", page.getStringExtra("data"));
		assertEquals("com.example.chat", page.getStringExtra("appdeatils"));
		// While the app has been unlocked and not left, a switch to another package starts
		// nothing.
		onTop("com.example.chat.other");
		assertNull(started());
		onTop("com.android.launcher");
		// The result is ignored; the call only gives the service time to see the launcher.
		started();
		assertTrue(Lockservice.password_enable);
		// After a screen-off broadcast, the locked app coming on top again starts nothing.
		new BroadCast_Screen().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
		onTop("com.example.chat");
		assertNull(started());
	}

	@Test
	public void theAutoLockDelayFromItsScreenKeepsAnUnlockedAppOpen() throws Exception {
		ActivityController<V2_AutoLockSetting> controller = Robolectric.buildActivity(V2_AutoLockSetting.class).setup();
		((SeekBar) controller.get().findViewById(R.id.v2_seek_bar)).setProgress(5);
		controller.pause();
		assertEquals(5, new DataHandler(app).getAutoLockTime(app));
		// setTimeZero starts the delay, so the locked app coming on top right afterwards starts no
		// page.
		new Lockservice().setTimeZero(app);
		startLockservice();
		onTop("com.example.chat");
		assertNull(started());
		// The interval is moved 6 × 60000 ms, six minutes, into the past, and password_enable is
		// set again. The next locked task switch then starts the password page.
		new DataHandler(app).setAutoLockTimeInterval(app, System.currentTimeMillis() - 6 * 60000);
		Lockservice.password_enable = true;
		onTop("com.example.chat.Second");
		assertEquals(V2_Password_Page.class.getName(), started().getComponent().getClassName());
	}
}
