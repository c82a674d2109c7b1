/*
 * Launch entry: onCreate counts the launch, loads stored settings into AppConstants, starts a
 * background refresh, opens LogoDisplay and finishes. initObjects must run before getMasterDetail,
 * since the thread uses the config, preference and masterDetail fields it sets. The thread stores
 * the master JSON into MasterDetailSharedData and the wait-timer preferences, and stores the ads
 * detail that AddManager reads. It then calls fillConstants again, so AppConstants picks up the
 * new values.
 */
package android.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * The launcher: counts the launch, refreshes the master detail in the background and starts the
 * logo screen. initObjects / getMasterDetail also serve other screens through a plain instance.
 */
public class MainActivity extends Activity {
	Context context;
	Config config;
	MasterDetailSharedData masterDetail;
	Engine_SharedPreference preference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new EngineIO(this).countLaunch();
		// The application context is kept so the helpers and the background thread do not hold
		// this activity, which finishes at once.
		initObjects(getApplicationContext());
		// refresh is not read by getMasterDetail; the same fetch runs either way.
		getMasterDetail(false);
		startActivity(new Intent(this, LogoDisplay.class));
		finish();
	}

	/** Binds the helpers to context and fills AppConstants from what is stored. */
	public void initObjects(Context context) {
		this.context = context;
		config = new Config(context);
		masterDetail = new MasterDetailSharedData(context);
		preference = new Engine_SharedPreference(context);
		fillConstants();
	}

	/** Fetches and stores the master detail and the ads detail on a thread of its own. */
	public void getMasterDetail(final boolean refresh) {
		new Thread() {
			public void run() {
				String url = AppConstants.MASTER_URL + "?DUC=" + config.getDUC() + "&PID=" + config.getPID() + "&IMEI=" + config.getIMEI() + "&Build=" + config.getBuildNumber();
				// storeMasterDetail catches its own failures, so a null or malformed response
				// stores nothing and the thread carries on to the ads detail.
				storeMasterDetail(new NetHandler(context).getMasterDataFrmUrl(url));
				String adsDetail = new AdsWebService().getAdsDetails1(config.getPID(), config.getDUC(), config.getIMEI(), "4");
				// A null ads detail keeps the one stored before.
				if (adsDetail != null)
					preference.setAdsDetail(adsDetail);
				fillConstants();
			}
		}.start();
	}

	void storeMasterDetail(String response) {
		try {
			JSONObject m = new JSONObject(response);
			// The raw response is stored only after it parses as JSON; each missing key is stored
			// as "NA".
			preference.setMasterResponse(response);
			masterDetail.setBuyCount(m.optString("buyCount", "NA"));
			masterDetail.setReviewCount(m.optString("reviewCount", "NA"));
			masterDetail.setDownloadCount(m.optString("downloadCount", "NA"));
			masterDetail.setBuyText(m.optString("buyText", "NA"));
			masterDetail.setBuyUrl(m.optString("buyUrl", "NA"));
			masterDetail.setReviewText(m.optString("reviewText", "NA"));
			masterDetail.setReviewUrl(m.optString("reviewUrl", "NA"));
			masterDetail.setDownloadText(m.optString("downloadText", "NA"));
			masterDetail.setDownloadUrl(m.optString("downloadUrl", "NA"));
			masterDetail.setVersionText(m.optString("versionText", "NA"));
			masterDetail.setVersionUrl(m.optString("versionUrl", "NA"));
			masterDetail.setVersionUpdate(m.optString("versionUpdate", "NA"));
			masterDetail.setFullAdsStatus(m.optString("fullAdsStatus", "NA"));
			masterDetail.setCacheBgTime(m.optString("cacheBgTime", "NA"));
			masterDetail.setWaitTimerStatus(m.optString("waitTimerStatus", "NA"));
			masterDetail.setWaitTimerStartDay(m.optString("waitTimerStartDay", "NA"));
			masterDetail.setWaitTimerDayCount(m.optString("waitTimerDayCount", "NA"));
			masterDetail.setWaitTimerString(m.optString("waitTimerString", "NA"));
			// The wait-timer values are also copied into preference, which is where fillConstants
			// reads the timer fields from.
			preference.settimerStatus(masterDetail.getWaitTimerStatus());
			preference.settimerStartDay(masterDetail.getWaitTimerStartDay());
			preference.settimerCount(masterDetail.getWaitTimerDayCount());
			preference.setWaitTimer(masterDetail.getWaitTimerString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void fillConstants() {
		AppConstants.BUY_TXT = masterDetail.getBuyText();
		AppConstants.BUY_URL = masterDetail.getBuyUrl();
		AppConstants.REVIEW_TXT = masterDetail.getReviewText();
		AppConstants.REVIEW_URL = masterDetail.getReviewUrl();
		AppConstants.MORE_TXT = masterDetail.getDownloadText();
		AppConstants.MORE_URL = masterDetail.getDownloadUrl();
		AppConstants.VERSION_TXT = masterDetail.getVersionText();
		AppConstants.VERSION_URL = masterDetail.getVersionUrl();
		// Counts go through count, so a missing "NA" becomes "0", which SpleshScreen.isPromptDue
		// can pass to Integer.parseInt.
		AppConstants.ADS_BUY = count(masterDetail.getBuyCount());
		AppConstants.ADS_REVIEW = count(masterDetail.getReviewCount());
		AppConstants.ADS_MORE = count(masterDetail.getDownloadCount());
		AppConstants.fullAdsEnableEntry = masterDetail.getFullAdsStatus();
		AppConstants.cacheBgTime = masterDetail.getCacheBgTime();
		AppConstants.timerStatus = preference.gettimerStatus();
		AppConstants.timerStartDay = preference.gettimerStartDay();
		AppConstants.timerCount = preference.gettimerCount();
	}

	/** An entry count as an integer string, "0" (no prompt) when the service gave none. */
	static String count(String value) {
		// For example, "5" and "-2" are kept, while "NA", "" and "5.0" become "0".
		return value.matches("-?\\d+") ? value : "0";
	}
}
