/*
 * Runs the header and footer banners for whichever screen called init last. init reads the stored
 * ads detail and stops any running loop. Then it either removes the banners, when ads are off, or
 * shows what AppConstants holds and starts a one-second Timer. While activityState is "Resumed",
 * each tick counts toward addsRefreshTime, then fetches on the timer thread through fetchAdds and
 * setAd and posts displayAdds to the UI thread. setAd writes into AppConstants and Lockservice,
 * which displayAdds and openAd read.
 */
package android.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import mig.app.galleryv2.Lockservice;
import mig.app.sms.R;

/**
 * The banner manager: fetches the header and footer ads from the service as soon as it starts,
 * shows them at the top and bottom of the current screen, refreshes them every addsRefreshTime
 * seconds while the screen is resumed, and stops for good once disableAds has stored that ads are off.
 */
public class AddManager {
	/**
	 * Nothing in this class writes it; tick only does work while it equals "Resumed".
	 */
	public static String activityState = "Paused";
	public static int currentActivityCode = 0;
	/**
	 * Static, so all instances share one counter, just as they share the timer.
	 */
	public static int secCounter = 0;
	public static int addsRefreshTime = 10;
	/**
	 * Incremented once per fetchAdds and sent as a string with both requests.
	 */
	public static int BackGround_Ads_Referesh = 0;
	public static int BackGround_Ads_Referesh_Max = 75;
	public static Bitmap originalBitmap;
	/** One refresh loop for the app: it serves the screen that called init last. */
	static Timer timer;

	Activity activity;
	EngineIO engineIO;
	Engine_SharedPreference preference;
	View topView, bottomView;
	/**
	 * Set from the ads detail by getAddsPositoinString; a slot that is off is neither fetched nor
	 * shown.
	 */
	boolean headerOn = true, footerOn = true;

	public AddManager(Activity activity) {
		this.activity = activity;
		engineIO = new EngineIO(activity);
		preference = new Engine_SharedPreference(activity);
	}

	/**
	 * Reads the ads detail first, so the slots and refresh time are current. Then it cancels the
	 * shared timer, so a previous screen's loop stops before a new one starts.
	 */
	public void init(int activityCode) {
		currentActivityCode = activityCode;
		getAddsPositoinString();
		pauseAdds();
		if (!engineIO.isAddEnable()) {
			removeAdds();
			return;
		}
		displayAdds();
		// Starting at addsRefreshTime makes the first tick fetch at once. With 10, later ticks see
		// 0 to 9 and return, and every 11th tick fetches.
		secCounter = addsRefreshTime;
		timer = new Timer();
		// No delay and a 1000 ms period; tick runs on the Timer's own thread, so all view work is
		// posted with runOnUiThread.
		timer.schedule(new TimerTask() {
			public void run() {
				tick();
			}
		}, 0, 1000);
	}

	void tick() {
		if (!activityState.equals("Resumed"))
			return;
		// If the stored flag turns off while the loop runs, the loop stops and the banners come
		// off on the UI thread.
		if (!engineIO.isAddEnable()) {
			pauseAdds();
			activity.runOnUiThread(new Runnable() {
				public void run() {
					removeAdds();
				}
			});
			return;
		}
		if (secCounter++ < addsRefreshTime)
			return;
		secCounter = 0;
		// Network and image loading stay on the timer thread; only the view update is posted.
		fetchAdds();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				displayAdds();
			}
		});
	}

	/** Asks the service for the next header and footer ads (never on the UI thread). */
	void fetchAdds() {
		Config config = new Config(activity);
		AdsWebService service = new AdsWebService();
		String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		String w = preference.getDeviceWidth(), h = preference.getDeviceHieght();
		String cache = new MasterDetailSharedData(activity).getCacheEnableState() ? "1" : "0";
		String session = "" + engineIO.getAppUsageCount();
		BackGround_Ads_Referesh++;
		if (headerOn) {
			// A null answer keeps the header already shown; a non-null one also calls
			// setadsIDies("", true) before the new ad is stored.
			String header = service.getHeaderPostData(config.getDUC(), config.getPID(), w, h, Lockservice.HEADER_ADS_ID, session, config.getIMEI(), config.getUserAgent(), "" + BackGround_Ads_Referesh, androidId, preference.getadsIDies(), h, w, cache);
			if (header != null) {
				preference.setadsIDies("", true);
				setAd(0, header);
			}
		}
		if (footerOn) {
			String footer = service.getFooterPostData(config.getDUC(), config.getPID(), w, h, Lockservice.FOOTER_ADS_ID, session, config.getIMEI(), config.getUserAgent(), "" + BackGround_Ads_Referesh, androidId, h, w, cache);
			if (footer != null)
				setAd(1, footer);
		}
	}

	/** Takes an answer "kind#src#link#id" (kind image or text) into slot 0 (header) or 1 (footer). */
	void setAd(int slot, String answer) {
		// Appending "# # # " guarantees four parts. "text#Hello" gives kind text, src Hello, and
		// link and id " ". An empty answer gives kind "" and spaces.
		String[] part = (answer + "# # # ").split("#");
		String kind = part[0], src = part[1], link = part[2], id = part[3];
		// An image ad whose download returns null becomes "default", which show renders with the
		// fallback bitmap.
		Bitmap bitmap = kind.equals("image") ? new NetHandler(activity).getImageFromUrl(src) : null;
		if (kind.equals("image") && bitmap == null)
			kind = "default";
		if (AppConstants.Src == null) AppConstants.Src = new ArrayList<String>();
		if (AppConstants.Link == null) AppConstants.Link = new ArrayList<String>();
		if (AppConstants.Id == null) AppConstants.Id = new ArrayList<String>();
		// Pads each list to two entries, so set(slot, …) works for slot 0 and 1 even when the
		// lists start empty.
		for (ArrayList<String> list : new ArrayList[] { AppConstants.Src, AppConstants.Link, AppConstants.Id })
			while (list.size() < 2)
				list.add("");
		AppConstants.Src.set(slot, src);
		AppConstants.Link.set(slot, link);
		AppConstants.Id.set(slot, id);
		boolean cache = new MasterDetailSharedData(activity).getCacheEnableState();
		if (slot == 0) {
			AppConstants.upper_add = kind;
			AppConstants.top_add = bitmap;
			AppConstants.upperAdsID = id;
			Lockservice.HEADER_ADS_BITMAP = bitmap;
			Lockservice.HEADER_ADS_LINK = link;
			Lockservice.HEADER_ADS_ID = id;
			// Only a downloaded image is cached, to a fixed file per slot, with its link and id
			// stored beside it.
			if (cache && bitmap != null) {
				LoadImage.saveToFile(activity, "backup_header.png", bitmap);
				preference.setCacheHeaderData(link);
				preference.setCacheHeaderId(id);
			}
		} else {
			AppConstants.lower_add = kind;
			AppConstants.bottom_add = bitmap;
			AppConstants.lowerAdsID = id;
			Lockservice.FOOTER_ADS_BITMAP = bitmap;
			Lockservice.FOOTER_ADS_LINK = link;
			Lockservice.FOOTER_ADS_ID = id;
			if (cache && bitmap != null) {
				LoadImage.saveToFile(activity, "backup_footer.png", bitmap);
				preference.setCacheFooterData(link);
				preference.setCacheFooterId(id);
			}
		}
	}

	/** Shows the current ads at the top and bottom of the screen (UI thread). */
	public void displayAdds() {
		if (!engineIO.isAddEnable())
			return;
		if (headerOn) {
			if (topView == null)
				topView = attach(R.layout.engine_topads_layout, true);
			// Each view is inflated once per AddManager; later calls only refresh its content.
			show(topView, R.id.ImageView_upper, R.id.TextView_upper, AppConstants.upper_add, AppConstants.top_add, AppConstants.default_top, 0);
		}
		if (footerOn) {
			if (bottomView == null)
				bottomView = attach(R.layout.engine_bottomads_layout, false);
			show(bottomView, R.id.ImageView_lower, R.id.TextView_lower, AppConstants.lower_add, AppConstants.bottom_add, AppConstants.default_Bottom, 1);
		}
	}

	/** Puts a banner above (top) or below the screen's own layout, in one column with it. */
	private View attach(int layout, boolean top) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		View screen = content.getChildAt(0);
		LinearLayout column;
		// The "banners" tag marks a column made by an earlier call, so the header and footer share
		// one wrapper instead of nesting another.
		if (screen != null && "banners".equals(screen.getTag())) {
			column = (LinearLayout) screen;
		} else {
			column = new LinearLayout(activity);
			column.setOrientation(LinearLayout.VERTICAL);
			column.setTag("banners");
			if (screen != null) {
				content.removeView(screen);
				// Height 0 with weight 1 lets the screen's own layout fill whatever the banners
				// leave free.
				column.addView(screen, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
			}
			content.addView(column);
		}
		View banner = activity.getLayoutInflater().inflate(layout, column, false);
		// Index 0 puts the header above the screen; the child count appends the footer below it.
		column.addView(banner, top ? 0 : column.getChildCount());
		return banner;
	}

	private void show(View banner, int imageId, int textId, String kind, Bitmap image, Bitmap fallback, final int slot) {
		ImageView imageView = (ImageView) banner.findViewById(imageId);
		TextView textView = (TextView) banner.findViewById(textId);
		// kind is dereferenced, so it must not be null. A text ad also needs its text in
		// AppConstants.Src at the slot's index.
		boolean text = kind.equals("text") && AppConstants.Src != null && AppConstants.Src.size() > slot;
		Bitmap bitmap = kind.equals("image") && image != null ? image : fallback;
		textView.setVisibility(text ? View.VISIBLE : View.GONE);
		// Text hides the image. An image kind without a bitmap falls back to the default, and when
		// that is null too both views are gone.
		imageView.setVisibility(!text && bitmap != null ? View.VISIBLE : View.GONE);
		if (text)
			textView.setText(AppConstants.Src.get(slot));
		else if (bitmap != null)
			imageView.setImageBitmap(bitmap);
		banner.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openAd(slot);
			}
		});
	}

	void openAd(int slot) {
		// A blank link, such as the " " padding that setAd supplies, makes a tap do nothing.
		if (AppConstants.Link == null || AppConstants.Link.size() <= slot || AppConstants.Link.get(slot).trim().length() == 0)
			return;
		preference.setadsIDies(slot == 0 ? AppConstants.upperAdsID : AppConstants.lowerAdsID, false);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.Link.get(slot)));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	/** Takes the banners off the screen. */
	public void removeAdds() {
		for (View view : new View[] { topView, bottomView })
			if (view != null && view.getParent() != null)
				((ViewGroup) view.getParent()).removeView(view);
		// Nulling the fields makes the next displayAdds inflate and attach fresh views.
		topView = bottomView = null;
	}

	/** Stops refreshing. */
	public void pauseAdds() {
		// The timer is static, so this stops the loop of whichever screen started it, not only
		// this instance's.
		if (timer != null)
			timer.cancel();
		timer = null;
	}

	/** Turns ads off for good (a purchase); the screens drop their banners on their next resume. */
	public static void disableAds(Context context) {
		// This is the flag isAddEnable reads, so later init and displayAdds calls see ads as off.
		// Views already attached stay until removeAdds runs.
		new Engine_SharedPreference(context).setshouldShowAds(false);
		AppConstants.appPurchased = true;
		if (timer != null)
			timer.cancel();
		timer = null;
	}

	public void getCurrentActivity(int activityCode) {
		currentActivityCode = activityCode;
	}

	/**
	 * Reads the stored ads detail "header#refresh seconds#footer#background refreshes#...": header
	 * and footer shown when "1".
	 */
	public String getAddsPositoinString() {
		String detail = preference.getAdsDetail();
		try {
			// "1#15#0#75" turns the header on, sets refresh to 15, turns the footer off and sets
			// the maximum to 75. A null, short or non-numeric detail stops at the first failing
			// part and keeps the later settings as they were.
			String[] part = detail.split("#");
			headerOn = part[0].equals("1");
			addsRefreshTime = Integer.parseInt(part[1]);
			footerOn = part[2].equals("1");
			BackGround_Ads_Referesh_Max = Integer.parseInt(part[3]);
		} catch (Exception e) {
		}
		return detail;
	}
}
