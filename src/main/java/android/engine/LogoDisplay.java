/*
 * Splash screen that waits about six seconds on a Timer and then starts SpleshScreen. A TimerTask
 * calls gotoNext and then increments count once a second. onResume and onPause check static flags
 * in UpdateDialog to close the screen or install an update first, and back cancels the timer.
 */
package android.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import mig.app.sms.R;

public class LogoDisplay extends Activity {


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
				/* removing title bar */
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				
		mc=new MyCount();
		
		time = new Timer();
		// Ticks fire at 100 ms, 1100 ms and so on; gotoNext sees count 0 to 5 on the first six
		// ticks and moves on at the seventh, about 6.1 s in.
		time.schedule(mc, 100, 1000);

		setContentView(R.layout.splash);

		System.out.println("going stage 1 ");
		try {
			// Read only for the printout below; a missing setting falls back to 0.
			int setting = Settings.System.getInt(getContentResolver(),
					Settings.System.ALWAYS_FINISH_ACTIVITIES, 0);
			System.out.println("setting is  " + setting);

		} catch (Exception e) {

		}
System.out.println("In to logo display stage");
	}

	protected void onResume() {
		super.onResume();
		// Cancelling the timer before finishing stops a pending tick from starting the next
		// screen.
		if (UpdateDialog.exitApp) {
			time.cancel();
			finish();
		} else if (UpdateDialog.installUpdate) {
			time.cancel();
			UpdateDialog.installUpdatedFile(this);
			finish();
		}

	}
	protected void onPause() {
		super.onPause();
		System.out.println("SpleshScreen.onPause() = "
				+ UpdateDialog.showingUpdateDialog);
		if (UpdateDialog.showingUpdateDialog) {
			finish();
		}

	}

	Intent it;

	Timer time;
	MyCount mc;

	public void onBackPressed() {
		super.onBackPressed();
		// Stopping the timer keeps a later tick from opening SpleshScreen after the user has left.
		time.cancel();
		
	}
	int count=0;
	TextView timeDisplay;

	public class MyCount extends TimerTask {

		public void run() {
			gotoNext();
			count++;
		}

	}

	public void gotoNext()
	{
		// Runs on the Timer's thread; cancelling stops further ticks, so the next screen is
		// started once.
		if(count>5)
		{
		time.cancel();
		it = new Intent(getApplicationContext(), SpleshScreen.class);
		startActivity(it);
		finish();
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false; // do nothing

		}
		return super.onKeyDown(keyCode, event);
	}

	
}
