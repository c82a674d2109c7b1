package android.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import mig.app.galleryv2.DataHandler;
import mig.app.galleryv2.V2UserLoginForm1;
import mig.app.galleryv2.V2_Password_Page;
import mig.app.sms.R;

/**
 * Second start screen: routes to the lock-profile setup until one is set up, else to the password
 * page, and, while ads are on, opens the buy / review / more-apps prompt on the launches its
 * schedule names.
 */
public class SpleshScreen extends Activity {
	public static int count_value = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.engine_spleshscreen);
		count_value++;

		Intent next;
		if (new DataHandler(getApplicationContext()).getIsLogined2(getApplicationContext())) {
			next = new Intent(getApplicationContext(), V2_Password_Page.class);
			next.putExtra("data", "1");
		} else {
			next = new Intent(getApplicationContext(), V2UserLoginForm1.class);
		}
		startActivity(next);

		EngineIO engineIO = new EngineIO(this);
		if (engineIO.isAddEnable() && isPromptDue(engineIO.getAppUsageCount(), new Engine_SharedPreference(this))) {
			Intent prompt = new Intent(getApplicationContext(), CustomizedPrompts.class);
			prompt.putExtra("fromWhere", "ENTRY");
			startActivity(prompt);
		}
		finish();
	}

	/**
	 * Whether the launch count is on the buy, review or more-apps schedule of CustomizedPrompts,
	 * for the prompt that it picks there, and that prompt's stored count still lets it show.
	 */
	static boolean isPromptDue(int count, Engine_SharedPreference counts) {
		String[] entries = { AppConstants.ADS_BUY, AppConstants.ADS_REVIEW, AppConstants.ADS_MORE };
		int[] shown = { counts.getBuyAppPrompt(), counts.getReviewPromptCount(), counts.getMoreAppCount() };
		for (int i = 0; i < entries.length; i++) {
			int first = Integer.parseInt(entries[i]);
			if (count == first || count == first + 5 || count == first + 10)
				return first > 0 && shown[i] <= 3;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (UpdateDialog.exitApp) {
			finish();
		} else if (UpdateDialog.installUpdate) {
			UpdateDialog.installUpdatedFile(this);
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (UpdateDialog.showingUpdateDialog)
			finish();
	}
}
