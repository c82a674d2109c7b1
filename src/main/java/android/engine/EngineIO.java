package android.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

/**
 * The engine's view of the app's use: launch count, install time, whether ads still show, and the
 * buy and update actions.
 */
public class EngineIO {
	Context context;
	Engine_SharedPreference preference;

	public EngineIO(Context context) {
		this.context = context;
		preference = new Engine_SharedPreference(context);
	}

	/** Counts one launch; the first one also records the install time. */
	public void countLaunch() {
		if (preference.getInstallationDate() == 0)
			preference.setInstallationDate(System.currentTimeMillis());
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("AppUsageCount", getAppUsageCount() + 1).commit();
	}

	public int getAppUsageCount() {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("AppUsageCount", 0);
	}

	public long getInstallationTime() {
		return preference.getInstallationDate();
	}

	/** False once AddManager.disableAds has stored that ads are off. */
	public boolean isAddEnable() {
		return preference.getshouldShowAds();
	}

	/** True once the app is paid for, which is when its ads were turned off. */
	public boolean getAuthorizationStatus() {
		return !isAddEnable();
	}

	public String getFreeAppButtonText() {
		return "Free Apps";
	}

	/** The link that the buy prompt offers. */
	public String getBillingMode() {
		return AppConstants.BUY_URL;
	}

	/** Opens the buy link that the master detail gave. */
	public void handleBuyApp(Activity activity) {
		if (AppConstants.BUY_URL.equals("NA"))
			Toast.makeText(activity, "Buying is not available now.", Toast.LENGTH_SHORT).show();
		else
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.BUY_URL)));
	}

	/** Offers the new version when the master detail knows one newer than this build. */
	public void handleUpdateButton(Activity activity) {
		int latest = 0;
		try {
			latest = Integer.parseInt(new MasterDetailSharedData(context).getVersionUpdate());
		} catch (NumberFormatException e) {
		}
		if (latest > Integer.parseInt(new Config(context).getBuildNumber())) {
			Intent intent = new Intent(activity, CustomizedPrompts.class);
			intent.putExtra("fromWhere", "UPDATE");
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, "No update available.", Toast.LENGTH_SHORT).show();
		}
	}

	public void close() {
	}
}
