package mig.app.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ServiceStandIn;

/** Runs the app's screens under Robolectric against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	@BeforeClass
	public static void startStandIn() throws Exception {
		ServiceStandIn.start();
	}

	@Before
	public void freshRun() {
		android.engine.SpleshScreen.count_value = 0;
	}

	/** Creates, starts and resumes the screen an intent names, as Android would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws Exception {
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** The next screen that activity started, which must be of the given class. */
	static Intent next(Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("nothing started after " + activity.getClass().getSimpleName(), intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** A finger down and up on the view, as the touch listeners see it. */
	static void touch(View view) {
		stroke(view, new float[][] { { 1, 1 } });
	}

	/** A stroke through the given points of the view, from down to up. */
	static void stroke(View view, float[][] points) {
		for (int i = 0; i < points.length; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, points[i][0], points[i][1], 0));
		float[] last = points[points.length - 1];
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, last[0], last[1], 0));
	}

	/** What System.exit throws here: an Error, so that no catch of the app's goes on as if the process lived. */
	static class Exit extends Error {
	}

	/** Runs an action that ends the app through System.exit, which here throws Exit instead. */
	static void expectExit(Runnable action) {
		final int[] exits = { 0 };
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int status) {
				exits[0]++;
				throw new Exit();
			}

			public void checkPermission(java.security.Permission permission) {
			}
		});
		try {
			action.run();
		} catch (Exit e) {
		} finally {
			System.setSecurityManager(before);
		}
		assertTrue("the app did not exit", exits[0] > 0);
	}

	/** The text of the last alert dialog shown. */
	static String lastAlert() {
		return shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Lets background work finish and its results reach the main thread. */
	static void settle(long millis) throws InterruptedException {
		for (long end = System.nanoTime() + millis * 1000000; System.nanoTime() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
