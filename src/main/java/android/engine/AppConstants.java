package android.engine;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The engine's shared state: service address, prompt texts and links from the master detail, the
 * wait-timer settings and the banners currently shown.
 */
public class AppConstants {
	public static String tag = "Engine";
	public static String URL = "http://ads.example/AndroidService/Service.svc";
	public static String MASTER_URL = "http://service.example/V4/masterdetail/masterdetail.php";
	public static String FEEDBACK_URL = "http://service.example/V4/feedback.php";
	public static String primaryBangoBillingLink = "http://service.example/V4/billing.php";
	public static String free_apps_url = "http://ads.example/android/wap/index.aspx?param=freeapps";

	// buy, review, more-apps and new-version prompts: texts, links and entry counts
	public static String BUY_TXT = "NA", BUY_URL = "NA";
	public static String REVIEW_TXT = "NA", REVIEW_URL = "NA";
	public static String MORE_TXT = "NA", MORE_URL = "NA";
	public static String VERSION_TXT = "NA", VERSION_URL = "NA";
	public static String ADS_BUY = "0", ADS_REVIEW = "0", ADS_MORE = "0";

	// wait screen
	public static String timerStatus = "NA", timerStartDay = "NA", timerCount = "0";

	// full-screen and exit ads
	public static String fullAdsEnableEntry = null;
	public static boolean showExitAds = true;
	public static boolean appPurchased = false;
	public static String cacheBgTime = "200";

	// banners: kind ("image", "text" or "default"), bitmaps, texts, links and ids
	public static String upper_add = "default", lower_add = "default";
	public static Bitmap top_add, bottom_add, default_top, default_Bottom;
	public static ArrayList<String> Src = new ArrayList<String>();
	public static ArrayList<String> Link = new ArrayList<String>();
	public static ArrayList<String> Id = new ArrayList<String>();
	public static String upperAdsID = "1", lowerAdsID = "1";
}
