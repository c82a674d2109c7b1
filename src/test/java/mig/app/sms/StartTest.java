package mig.app.sms;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.engine.LogoDisplay;
import android.engine.MainActivity;
import android.engine.SpleshScreen;
import android.engine.UpdateDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

import mig.app.galleryv2.V2UserLoginForm1;

/**
 * The start (README): from the launcher on a fresh install through the app's own navigation to
 * the first screen that waits for the user, printing each screen and saving it as a PNG under
 * target/screens.
 */
public class StartTest extends AppTest {
	@Test
	public void freshInstallGoesFromLauncherToProfileSetup() throws Exception {
		MainActivity launcher = show(open(MainActivity.class));
		LogoDisplay logo = show(open(next(launcher, LogoDisplay.class)));
		settle(7000);
		SpleshScreen splash = show(open(next(logo, SpleshScreen.class)));
		show(open(next(splash, V2UserLoginForm1.class)));
	}

	@Test
	public void theLogoScreenStartsNothingOnceTheAppIsToExit() throws Exception {
		UpdateDialog.exitApp = true;
		try {
			LogoDisplay logo = open(LogoDisplay.class);
			assertTrue(logo.isFinishing());
			settle(7000);
			assertNull(shadowOf(logo).getNextStartedActivity());
		} finally {
			UpdateDialog.exitApp = false;
		}
	}

	static <T extends Activity> T show(T activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("SCREEN " + activity.getClass().getName() + ":" + texts);
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File dir = new File("target/screens");
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		return activity;
	}

	static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.append(" [").append(((TextView) view).getText()).append("]");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}
}
