/*
 * Activity that lists paid feature bundles, starts purchases through BillingHelper, stores
 * successful purchases as flags in DataHandler and reports them to a server. For DUC A610 or A605,
 * onCreate hands buying to EngineIO and finishes at once. Otherwise it builds the screen and
 * counts owned bundles into purchase_count. If all three are owned it shows a notice; if not, Load
 * fetches the offer text and prices and fills the expandable list. A buy click stores the product
 * id in the static pmode before the request, and mTransactionHandler later reads pmode to decide
 * which flags to set. showPromptThanks then leads to doWork, which posts the purchase and closes
 * the screen. The restore button posts a receive request and sets flags from the '#'-separated
 * product ids in the reply.
 */
package mig.app.galleryv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.engine.AddManager;
import android.engine.Config;
import android.engine.EngineIO;
import android.engine.Engine_SharedPreference;
import android.engine.NetHandler;
import android.engine.UpdateDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import mig.app.sms.R;
import mig.testinapp.BillingHelper;
import mig.testinapp.BillingService;

import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class V2_InApp extends Activity {

	String intro_price;
	String full_app_text;
	String full_app_price;
	TextView full_feature_text;
	TextView full_price;
	TextView intro_price_text;
	TextView full_purchase;
	/**
	 * Entry, buy-click and purchase-success counters; onCreate loads them from
	 * Engine_SharedPreference and saveData writes them back on pause.
	 */
	public int total_enterance_count = 0;
	public int inapp_navigation_count = 0;
	public int inapp_success_count = 0;
	AddManager addManager;
	Engine_SharedPreference engineSharedPreference;
	Config config;
	RelativeLayout intro_layout;

	TextView nor_full_feature_text;
	TextView nor_full_price;
	TextView nor_intro_price_text;
	TextView nor_full_purchase;
	RelativeLayout nor_intro_layout;
	TextView full_text_into;
	TextView normal_text_into;
	String normal_full_app_url;

	String normal_full_app_price;
	String normal_intro_price;
	String normal_full_app_text;

	ProgressDialog progressDialog;
	DataHandler dataHandler;
	public boolean normal_puchased = false;
	/**
	 * Set by the share button; isShared only queries the server while this is true and clears it
	 * first, so each click leads to at most one check on a later resume.
	 */
	boolean clicked = false;
	/**
	 * Becomes true once the share-check reply is exactly "1"; after that isShared makes no further
	 * requests.
	 */
	public boolean fb_is_shared = false;
	public boolean check_share = false;
	RelativeLayout fb_share_layout;
	Button fb_share_button;
	String share_link = "http://service.example/share/fandroid.php?";
	String check_share_link = "http://service.example/share/shareconfrm.php?";
	String data;
	private static final String TAG = "BillingService";
	Lockservice lockservice;
	/**
	 * Cleared when Load's background work starts and set once onPostExecute has filled the screen
	 * without error.
	 */
	boolean Backpressed = false;

	Button restore_inapp;
	INAPP_Parser inappParser;
	public static String inapp_post_link = "http://service.example/V4/masterdetail/featurespur.php";
	/**
	 * Product id of the most recent purchase request. It is static, so it is shared by every
	 * instance, and mTransactionHandler reads it when a result arrives; it must be set before
	 * requestPurchase, which handle_In_App does.
	 */
	public static String pmode = "";
	/**
	 * Values sent in the "type" form field by postInAppData: send reports one purchase, and
	 * recieve asks for the purchases already stored.
	 */
	public static String TYPE_SEND = "send";
	public static String TYPE_RECIEVE = "recieve";
	ProgressDialog process;

	String gallery_price = "";
	String locker_price = "";
	String mode_price = "";

	LinearLayout header_1, header_2, header_3;
	LinearLayout layout_1, layout_2, layout_3;
	Button all_gall, all_lock, all_modes;
	Button into;

	TextView header_text_1, header_text_2, header_text_3;
	Button call_1;

	private MyListAdapter listAdapter;
	/**
	 * Groups shown in the expandable list. loadSomeData appends three groups without clearing, so
	 * the list holds three groups after one display.
	 */
	private ArrayList<Continent> continentList = new ArrayList<Continent>();

	private ExpandableListAdapter mAdapter;
	private ExpandableListView myList;

	String xml;

	/**
	 * Source of the offer and sub-feature data that Load parses.
	 */
	String link = "http://service.example/V4/masterdetail/featuredetail.php?DUC=A410&PID=2161";
	String datafreaturesid = "";
	String datafreaturesname = "";
	String datafreaturesprice = "";
	/**
	 * Parallel lists filled by setFeatureData, where position i in feature_id pairs with position
	 * i in feature_name and feature_price. onPostExecute relies on this by looking up a price at
	 * the index of an id.
	 */
	ArrayList<String> feature_name = new ArrayList<String>();
	ArrayList<String> feature_id = new ArrayList<String>();
	ArrayList<String> feature_price = new ArrayList<String>();

	private static final String IS_EVEN = "IS_EVEN";
	private static final String NAME = "NAME";
	/**
	 * Product requested by the main buy button when no bundle is owned yet.
	 */
	String full_app_id = "mig.appsms.removeads";

	/**
	 * Registered with BillingHelper in onCreate and run on the main thread for each transaction
	 * message. It acts only when latestPurchase reports purchased. Each product id differs, so
	 * pmode matches at most one of the branches below.
	 */
	public Handler mTransactionHandler = new Handler() {
		public void handleMessage(Message msg) {

			Log.i(TAG, "Transaction complete " + BillingHelper.latestPurchase.orderId);
			Log.i(TAG, "Transaction status: " + BillingHelper.latestPurchase.purchaseState);
			Log.i(TAG, "Transaction Item attempted purchase is: " + BillingHelper.latestPurchase.developerPayload);
			Log.i(TAG, "Transaction Item attempted purchase is 2: " + BillingHelper.latestPurchase.notificationId);

			if (BillingHelper.latestPurchase.isPurchased()) {

				inapp_success_count++;

				System.out.println("In App  Billing product ID" + BillingHelper.latestPurchase.productId);
				System.out.println("Billing product time" + BillingHelper.latestPurchase.purchaseTime);
				System.out.println("Billing product product state" + BillingHelper.latestPurchase.purchaseState);
				System.out.println("Billing product product ispurched" + BillingHelper.latestPurchase.isPurchased());
				System.out.println("pmode =  " + pmode);

				// Ads are turned off for any successful product, before the product-specific flags
				// are set.
				new AddManager(V2_InApp.this);
				AddManager.disableAds(V2_InApp.this);

				if (pmode.equalsIgnoreCase("mig.galleryall")) {
					dataHandler.setGalleryBundlePurched(getApplicationContext(), true);
					showPromptThanks("Thanks for purchasing 'All Gallery' features!", pmode, BillingHelper.latestPurchase.orderId);
				}

				if (pmode.equalsIgnoreCase("mig.lockerall")) {
					dataHandler.setLockBundlePurched(getApplicationContext(), true);
					showPromptThanks("Thanks for purchasing 'All Locker' features!", pmode, BillingHelper.latestPurchase.orderId);

				}

				if (pmode.equalsIgnoreCase("mig.modesall")) {
					dataHandler.setModeBundlePurched(getApplicationContext(), true);
					showPromptThanks("Thanks for purchasing 'All Modes' features!", pmode, BillingHelper.latestPurchase.orderId);
				}

				// This upgrade sets all three bundle flags plus pro status; the full-app branch
				// below does the same and also sets three use counts to 50.
				if (pmode.equalsIgnoreCase("upgrade.ln")) {
					dataHandler.setGalleryBundlePurched(getApplicationContext(), true);
					dataHandler.setLockBundlePurched(getApplicationContext(), true);
					dataHandler.setModeBundlePurched(getApplicationContext(), true);

					showPromptThanks(" Thanks for purchasing the full version of SMS & Apps Lock Pro!", pmode, BillingHelper.latestPurchase.orderId);
					dataHandler.set_is_pro_user(getApplicationContext(), true);
				}

				if (pmode.equalsIgnoreCase(full_app_id)) {
					dataHandler.setGalleryBundlePurched(getApplicationContext(), true);
					dataHandler.setLockBundlePurched(getApplicationContext(), true);
					dataHandler.setModeBundlePurched(getApplicationContext(), true);
					showPromptThanks(" Thanks for purchasing the full version of SMS & Apps Lock Pro!", pmode, BillingHelper.latestPurchase.orderId);
					dataHandler.set_is_pro_user(getApplicationContext(), true);
					dataHandler.set_settings_use_count(getApplicationContext(), 50);
					dataHandler.set_stealth_use_count(getApplicationContext(), 50);
					dataHandler.set_dd_use_count(getApplicationContext(), 50);
				}

				if (pmode.equalsIgnoreCase("upgrade.np")) {
					dataHandler.setGalleryBundlePurched(getApplicationContext(), true);
					dataHandler.setLockBundlePurched(getApplicationContext(), true);
					dataHandler.setModeBundlePurched(getApplicationContext(), true);
					showPromptThanks(" Thanks for purchasing the full version of SMS & Apps Lock Pro!", pmode, BillingHelper.latestPurchase.orderId);
					dataHandler.set_is_pro_user(getApplicationContext(), true);
				}

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		config = new Config(V2_InApp.this);

		// For these two DUC codes the layout is never set and the activity finishes. onResume and
		// onPause guard only on A610.
		if (config.getDUC().equals("A610") || config.getDUC().equals("A605")) {
			new EngineIO(getApplicationContext()).handleBuyApp(V2_InApp.this);
			finish();
		} else {

			setContentView(R.layout.unlock_feature2);

			engineSharedPreference = new Engine_SharedPreference(getApplicationContext());
			total_enterance_count = engineSharedPreference.getNavigationCount();
			inapp_navigation_count = engineSharedPreference.getBuyClickCount();
			inapp_success_count = engineSharedPreference.getBuyClickSuccess();

			// Counted once per creation; the new value is stored only when onPause runs saveData.
			total_enterance_count++;
			addManager = new AddManager(V2_InApp.this);

			fb_share_layout = (RelativeLayout) findViewById(R.id.fb_share_layout);
			fb_share_button = (Button) findViewById(R.id.fb_share_button);
			TestInapp();
			restore_inapp = (Button) findViewById(R.id.restore_inapp);

			call_1 = (Button) findViewById(R.id.unlock_i);
			call_1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getApplicationContext(), Call_I.class);
					startActivity(intent);
				}
			});

			restore_inapp.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showPromp();
				}

			});

			full_feature_text = (TextView) findViewById(R.id.full_feature_text);
			full_price = (TextView) findViewById(R.id.full_price);
			intro_price_text = (TextView) findViewById(R.id.feature_text);
			full_purchase = (TextView) findViewById(R.id.feature_buy);
			intro_layout = (RelativeLayout) findViewById(R.id.intro_layout);

			nor_full_feature_text = (TextView) findViewById(R.id.nor_full_text);
			nor_full_price = (TextView) findViewById(R.id.nor_full_price);
			nor_intro_price_text = (TextView) findViewById(R.id.nor_feature_text);
			nor_full_purchase = (TextView) findViewById(R.id.nor_feature_buy);
			nor_intro_layout = (RelativeLayout) findViewById(R.id.nor_intro_layout);
			full_text_into = (TextView) findViewById(R.id.full_text_intro);
			normal_text_into = (TextView) findViewById(R.id.normal_text_intro);

			dataHandler = new DataHandler(getApplicationContext());
			if (dataHandler.getNormalPurchased(getApplicationContext())) {
				normal_puchased = true;
			}
			lockservice = new Lockservice();
			// Cleared here and before each purchase; checkPasswordPage only opens the password
			// page while this flag is true.
			MainMenu.ask_password = false;

			// Stays up while Load runs; onPostExecute cancels it on success and on failure. When
			// all bundles are owned, Load is not run.
			progressDialog = ProgressDialog.show(this, "", "Please wait...");
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);

			progressDialog.setOnCancelListener(new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface arg0) {

					if (!Backpressed) {

						Backpressed = false;

					}

				}
			});

			fb_share_button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The share page gets the PID and IMEI as query parameters, and clicked makes
					// isShared check the result when the activity resumes.
					String share_url = share_link + "pid=" + config.getPID() + "&Imei=" + config.getIMEI();
					System.out.println("share link " + share_url);
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(share_url)));

					clicked = true;

				}
			});

			header_1 = (LinearLayout) findViewById(R.id.v2_inapp_top_layout_1);
			header_2 = (LinearLayout) findViewById(R.id.v2_inapp_top_layout_2);
			header_3 = (LinearLayout) findViewById(R.id.v2_inapp_top_layout_3);

			layout_1 = (LinearLayout) findViewById(R.id.inapp_layout_1);
			layout_2 = (LinearLayout) findViewById(R.id.inapp_layout_2);
			layout_3 = (LinearLayout) findViewById(R.id.inapp_layout_3);

			header_text_1 = (TextView) findViewById(R.id.inapp_header_text1);
			header_text_2 = (TextView) findViewById(R.id.inapp_header_text2);
			header_text_3 = (TextView) findViewById(R.id.inapp_header_text3);

			all_gall = (Button) findViewById(R.id.all_g);
			all_lock = (Button) findViewById(R.id.all_l);
			all_modes = (Button) findViewById(R.id.all_m);
			into = (Button) findViewById(R.id.into_sp);

			// The billing service is started and the result handler registered before any buy
			// button can start a purchase, so results reach mTransactionHandler.
			startService(new Intent(getApplicationContext(), BillingService.class));
			BillingHelper.setCompletedHandler(mTransactionHandler);

			all_gall.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					MainMenu.ask_password = false;
					handle_In_App("mig.galleryall");

				}
			});

			all_lock.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					MainMenu.ask_password = false;
					handle_In_App("mig.lockerall");
				}
			});

			all_modes.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					MainMenu.ask_password = false;
					handle_In_App("mig.modesall");
				}
			});

			full_purchase.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					MainMenu.ask_password = false;

					try {
						inapp_navigation_count++;
						MainMenu.ask_password = false;

						// the offered product depends on how many bundles are already owned
						if (purchase_count == 0)
						{
							pmode = full_app_id;
							handle_In_App(full_app_id);
						}

						if (purchase_count == 1)
						{
							pmode = "upgrade.ln";
							handle_In_App("upgrade.ln");
						}

						if (purchase_count == 2)
						{
							pmode = "upgrade.np";
							handle_In_App("upgrade.np");
						}

					} catch (Exception e) {
					}

				}
			});

			nor_full_purchase.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					MainMenu.ask_password = false;
					try {

						// This button always requests upgrade.ln; handle_In_App has already set
						// pmode to the same value.
						handle_In_App("upgrade.ln");
						pmode = "upgrade.ln";
					} catch (Exception e) {
					}
				}
			});

			// Each of the three headers works as a tab: it turns its own text green, sets its own
			// background, shows its own layout and hides the other two.
			header_1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					header_text_1.setTextColor(getResources().getColor(R.color.green));
					header_text_2.setTextColor(getResources().getColor(R.color.deep_white));
					header_text_3.setTextColor(getResources().getColor(R.color.deep_white));

					header_1.setBackgroundResource(R.drawable.v2_adv_header_button);
					header_2.setBackgroundResource(R.drawable.transp);
					header_3.setBackgroundResource(R.drawable.transp);

					layout_1.setVisibility(View.VISIBLE);
					layout_2.setVisibility(View.GONE);
					layout_3.setVisibility(View.GONE);

				}
			});

			header_2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					header_text_2.setTextColor(getResources().getColor(R.color.green));
					header_text_1.setTextColor(getResources().getColor(R.color.deep_white));
					header_text_3.setTextColor(getResources().getColor(R.color.deep_white));

					header_2.setBackgroundResource(R.drawable.v2_adv_header_button);
					header_1.setBackgroundResource(R.drawable.transp);
					header_3.setBackgroundResource(R.drawable.transp);

					layout_2.setVisibility(View.VISIBLE);
					layout_1.setVisibility(View.GONE);
					layout_3.setVisibility(View.GONE);
				}
			});

			header_3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					header_text_3.setTextColor(getResources().getColor(R.color.green));
					header_text_1.setTextColor(getResources().getColor(R.color.deep_white));
					header_text_2.setTextColor(getResources().getColor(R.color.deep_white));

					header_3.setBackgroundResource(R.drawable.v2_adv_header_button);
					header_2.setBackgroundResource(R.drawable.transp);
					header_1.setBackgroundResource(R.drawable.transp);

					layout_3.setVisibility(View.VISIBLE);
					layout_2.setVisibility(View.GONE);
					layout_1.setVisibility(View.GONE);

				}
			});

			// Must run before Load, because doInBackground picks the offer line by purchase_count.
			// The full-purchase click also uses that value.
			getPuchasedStatus();
			if (purchase_count > 2) {

				showPromptPurchasedAll();
				dataHandler.set_is_pro_user(getApplicationContext(), true);

			}

			else {

				new Load().execute("");

			}

		}
	}

	/**
	 * pmode is set even when billing is unsupported, so a later transaction message is matched
	 * against the last id tried.
	 */
	public void handle_In_App(String id) {
		pmode = id;

		if (BillingHelper.isBillingSupported()) {
			System.out.println("Getting in app Id " + id);

			BillingHelper.requestPurchase(getApplicationContext(), id + "");
		} else {
			System.out.println("In App Biling not supported");
			Log.i(TAG, "Can't purchase on this device");
			Toast.makeText(getApplicationContext(), "Unable to purchase.", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onDestroy() {

		// The billing service is stopped before the activity is torn down.
		BillingHelper.stopService();
		super.onDestroy();
	}

	/**
	 * Splits on '#' and inserts each piece at its position. For example, "a#b#c" on an empty list
	 * gives [a, b, c]. String.split drops trailing empty pieces, so "a#b#" gives only two entries.
	 */
	public void setFeatureData(String data, ArrayList<String> a_list) {

		String newdata[] = data.split("#");

		for (int i = 0; i < newdata.length; i++) {
			a_list.add(i, newdata[i]);
		}
	}

	/**
	 * Opens the password page only when the shared flag is set and lockservice reports that the
	 * dialog should be shown.
	 */
	public void checkPasswordPage() {

		if (MainMenu.ask_password) {

			if (lockservice.show_password_dialog(getApplicationContext())) {

				Intent tent = new Intent(getApplicationContext(), V2_Password_Page.class);
				startActivity(tent);

			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// Back clears the password flag and finishes, returning true so the system does not handle
		// the key again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// code for system's back button

			MainMenu.ask_password = false;
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, e);
	}

	public void TestInapp() {

		DataHandler datah = new DataHandler(getApplicationContext());
		System.out.println("In App datah.isLock " + datah.isLockBundleEnable(getApplicationContext()));
		System.out.println("In App  datah.isMode " + datah.isModeBundleEnable(getApplicationContext()));
		System.out.println("In App  datah.isGallery " + datah.isGalleryBundleEnable(getApplicationContext()));
		System.out.println("In App  datatime " + datah.getCountDownDay(getApplicationContext()));

	}

	/**
	 * Both OK and cancel finish the activity; Load's failure path uses this so that a failed fetch
	 * closes the screen.
	 */
	public void showPrompt(String msg) {
		AlertDialog prompt = new AlertDialog.Builder(this).create();
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dia, int arg1) {
				dia.dismiss();
				finish();
			}

		});

		prompt.show();

		prompt.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

				finish();

			}
		});

	}

	/**
	 * Not cancelable, so OK is the only way out, and it finishes the activity.
	 */
	public void showPromptPurchasedAll() {

		String msg = "You already have the full version of SMS & Apps Lock Pro";
		AlertDialog prompt = new AlertDialog.Builder(this).create();
		prompt.setCancelable(false);
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dia, int arg1) {
				dia.dismiss();
				finish();
			}

		});

		prompt.show();

	}

	/**
	 * loadSomeData must fill continentList before the adapter is built from it.
	 */
	private void displayList() {

		loadSomeData();
		myList = (ExpandableListView) findViewById(R.id.expandableList);
		listAdapter = new MyListAdapter(V2_InApp.this, continentList);
		myList.setAdapter(listAdapter);

	}

	/**
	 * Builds three fixed groups with fixed rows. Each group's owned flag comes from DataHandler,
	 * and its price comes from the gallery, locker and mode prices that onPostExecute sets just
	 * before calling displayList.
	 */
	private void loadSomeData() {
		Continent continent;
		Country country;

		ArrayList<Country> countryList = new ArrayList<Country>();
		country = new Country("Photo Hider", "Current Limit: 100 photos", 10000000);
		countryList.add(country);
		country = new Country("Video Hider ", " Current Limit: 5 Videos", 20000000);
		countryList.add(country);
		country = new Country("Encryption ", " Current Limit: 1 photo+ 1 video", 20000000);
		countryList.add(country);

		if (dataHandler.getGalleryBundlePurched(getApplicationContext())) {

			continent = new Continent("All Gallery", countryList, "$ " + gallery_price, true);
		}

		else {
			continent = new Continent("All Gallery", countryList, "$ " + gallery_price, false);

		}

		continentList.add(continent);

		countryList = new ArrayList<Country>();
		country = new Country("Apps Lock", "Current Limit: 10 Apps", 10000100);
		countryList.add(country);
		country = new Country("Settings Lock", "Current Limit: 10 times", 20000200);
		countryList.add(country);

		if (dataHandler.getLockBundlePurched(getApplicationContext())) {

			continent = new Continent("All Locker", countryList, "$ " + locker_price, true);
		}

		else {

			continent = new Continent("All Locker", countryList, "$ " + locker_price, false);
		}
		continentList.add(continent);

		countryList = new ArrayList<Country>();
		country = new Country("Break In Alerts", "Current Limit: 2 times", 20000200);
		countryList.add(country);
		country = new Country("Double Door Protection", "Current Limit: 10 times", 20000200);
		countryList.add(country);
		country = new Country("Stealth Mode", "Current Limit: 5 times", 20000200);
		countryList.add(country);
		country = new Country("Voice Access", "Disabled", 10000100);
		countryList.add(country);
		country = new Country("Private Camera", "Current Limit: 5 photos + 2 videos", 20000200);
		countryList.add(country);

		if (dataHandler.getModeBundlePurched(getApplicationContext())) {

			continent = new Continent("All Modes", countryList, "$ " + mode_price, true);
		}

		else {
			continent = new Continent("All Modes", countryList, "$ " + mode_price, false);
		}
		continentList.add(continent);

	}

	class Load extends AsyncTask<String, Integer, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Integer doInBackground(String... arg0) {

			// The network read runs on the background thread. A null reply skips parsing and
			// leaves the feature lists empty, so onPostExecute fails its first lookup and shows
			// the retry prompt.
			xml = new NetHandler(getApplicationContext()).getDataFrmUrl(link);

			System.out.println("full getting xml " + xml);

			try {

				Backpressed = false;
				if (xml != null) {
					new INAPP_Parser().parse(xml);

					// each entry is "price#intro price#text#..."
					if (purchase_count == 0)
					{
						String ldata[] = INAPP_Parser.full_ads_details_data.get(0).FULL_APP_DATA_1.split("#");
						full_app_price = ldata[0];
						intro_price = ldata[1];
						full_app_text = ldata[2];

					} else if (purchase_count == 1)
					{
						String ldata[] = INAPP_Parser.full_ads_details_data.get(0).FULL_APP_DATA_2.split("#");
						full_app_price = ldata[0];
						intro_price = ldata[1];
						full_app_text = ldata[2];

					} else if (purchase_count == 2)
					{
						String ldata[] = INAPP_Parser.full_ads_details_data.get(0).FULL_APP_DATA_3.split("#");
						full_app_price = ldata[0];
						intro_price = ldata[1];
						full_app_text = ldata[2];

					}

					// Three '#'-separated strings whose pieces line up by position: id, name and
					// price of each sub-feature.
					datafreaturesid = INAPP_Parser.full_ads_details_data.get(0).SUB_FEATURE_ID;
					datafreaturesname = INAPP_Parser.full_ads_details_data.get(0).SUB_FEATURE_NAME;
					datafreaturesprice = INAPP_Parser.full_ads_details_data.get(0).SUB_FEATURE_PRICE;

					// The text uses '~' where '&' should appear on screen.
					full_app_text = full_app_text.replace('~', '&');

					setFeatureData(datafreaturesid, feature_id);
					setFeatureData(datafreaturesname, feature_name);
					setFeatureData(datafreaturesprice, feature_price);

					System.out.println("data 322 " + datafreaturesprice);

				}
			} catch (Exception e) {
				System.out.println("Into else block 0 " + e);

			}

			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {

			try {
				// indexOf returns -1 for a missing id, and get(-1) throws. The catch then cancels
				// the progress dialog and shows "Please try again", which finishes the activity.
				all_lock.setText("All Lockers  " + feature_price.get(feature_id.indexOf("mig.lockerall")) + "$");
				all_modes.setText("All Modes " + feature_price.get(feature_id.indexOf("mig.modesall")) + "$");
				all_gall.setText("All Gallery " + feature_price.get(feature_id.indexOf("mig.galleryall")) + "$");

				gallery_price = feature_price.get(feature_id.indexOf("mig.galleryall"));
				locker_price = feature_price.get(feature_id.indexOf("mig.lockerall"));
				mode_price = feature_price.get(feature_id.indexOf("mig.modesall"));

				full_feature_text.setText("" + full_app_text);

				// An intro price of "NA" means there is no intro offer. The intro row and its
				// label are hidden, and the full price is shown in the intro text field without
				// the "$ " prefix.
				if (!intro_price.equalsIgnoreCase("NA")) {

					full_price.setText(" $ " + full_app_price);
					intro_price_text.setText("$ " + intro_price);
				} else {
					intro_layout.setVisibility(View.GONE);

					intro_price_text.setText("" + full_app_price);
					full_text_into.setVisibility(View.GONE);
				}

				displayList();

				progressDialog.cancel();
				Backpressed = true;

			} catch (Exception e) {
				System.out.println("Into else block " + e);
				progressDialog.cancel();
				showPrompt("Please try again");

			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Called from onResume on the main thread. Only a reply of exactly "1" marks the share as
	 * done, and a null reply leaves fb_is_shared unchanged.
	 */
	public void isShared() {
		System.out.println("Fb share " + fb_is_shared + "clicked " + clicked);
		if (!fb_is_shared && clicked) {
			try {
				clicked = false;
				String check_url = check_share_link + "pid=" + config.getPID() + "&Imei=" + config.getIMEI();

				NetHandler handler = new NetHandler(getApplicationContext());
				data = handler.getDataFrmUrl(check_url);
				System.out.println("Fb share  " + data);
				if (data != null) {
					if (data.equals("1")) {

						fb_is_shared = true;

					} else {

						fb_is_shared = false;

					}

				}

			} catch (Exception e) {
			}

		}

	}

	@Override
	protected void onResume() {
		/* When you start/resume your app */
		AddManager.activityState = "Resumed";

		// Everything below, including the share check and the billing confirmation, is skipped for
		// DUC A610.
		if (!config.getDUC().equals("A610")) {

			// If the update dialog asked to exit or install, finish is requested, but the rest of
			// this block still runs in this call.
			if (UpdateDialog.exitApp || UpdateDialog.installUpdate) {
				finish();
			}
			addManager.init(23);
			isShared();
			// A fixed test product id is confirmed with BillingHelper on every resume.
			String SKU_TEST_PURCHASED = "android.test.purchased";
			new BillingHelper();
			BillingHelper.confirmTransaction(new String[] { SKU_TEST_PURCHASED });

		}

		super.onResume();

	}

	/**
	 * Recounts owned bundles from DataHandler into purchase_count, giving a value from 0 to 3. For
	 * example, gallery and locker owned gives 2.
	 */
	public void getPuchasedStatus() {
		purchase_count = 0;

		if (dataHandler.getGalleryBundlePurched(getApplicationContext())) {

			purchase_count++;

		}
		if (dataHandler.getModeBundlePurched(getApplicationContext())) {

			purchase_count++;

		}

		if (dataHandler.getLockBundlePurched(getApplicationContext())) {

			purchase_count++;

		}

	}

	/**
	 * setpro runs before the dialog is shown, so pro status is updated even if the user never taps
	 * OK. OK starts doWork only when an id is given; doWork then finishes the activity. setAsPro
	 * passes null, so OK only dismisses.
	 */
	public void showPromptThanks(String msg, final String id, final String trans) {
		AlertDialog prompt = new AlertDialog.Builder(this).create();
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setCancelable(false);
		prompt.setButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dia, int arg1) {

				if (id != null) {

					doWork(id, trans);
				}

				dia.dismiss();

			}

		});
		setpro();
		prompt.show();

	}

	/**
	 * Written only by getPuchasedStatus, both at startup and through setpro after each purchase.
	 */
	int purchase_count = 0;

	/**
	 * Increments the same buy-click counter that saveData stores.
	 */
	public void addcount() {

		inapp_navigation_count++;
	}

	public void saveData() {
		engineSharedPreference.setNavigationCount(total_enterance_count);
		engineSharedPreference.setBuyClickCount(inapp_navigation_count);
		engineSharedPreference.setBuyClickSuccessCount(inapp_success_count);
	}

	@Override
	protected void onPause() {
		// Counters are not saved for DUC A610, which mirrors the guard in onResume.
		if (!config.getDUC().equals("A610")) {
			saveData();
		}
		super.onPause();
	}

	/**
	 * After a purchase or a restore has set flags, owning all three bundles also sets pro status.
	 */
	public void setpro() {
		getPuchasedStatus();

		if (purchase_count > 2) {
			dataHandler.set_is_pro_user(getApplicationContext(), true);
		}

	}

	/**
	 * Grants only the modes bundle and passes a null id, so nothing is posted to the server.
	 */
	public void setAsPro() {

		dataHandler.setModeBundlePurched(getApplicationContext(), true);
		showPromptThanks("Thanks for purchasing 'All Modes' features!", null, null);

	}

	/**
	 * Posts the form fields type, imei, pid, product and tid, with 60-second connect and read
	 * timeouts. BasicResponseHandler returns the body for 2xx replies and throws for 300 and
	 * above. Any exception is logged and null is returned, and callers treat anything other than
	 * "1" as not accepted.
	 */
	public String postInAppData(String inapplink, String type, String imei, String pid, String product, String trans) {
		String result = null;
		try {

			HttpParams httpParameters = new BasicHttpParams();
			int timeoutConnection = 60000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 60000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			DefaultHttpClient hc = new DefaultHttpClient(httpParameters);
			ResponseHandler<String> res = new BasicResponseHandler();
			HttpPost postMethod = new HttpPost(inapplink);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("type", type));
			nameValuePairs.add(new BasicNameValuePair("imei", imei));
			nameValuePairs.add(new BasicNameValuePair("pid", pid));
			nameValuePairs.add(new BasicNameValuePair("product", product));
			nameValuePairs.add(new BasicNameValuePair("tid", trans));

			postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			result = (String) hc.execute(postMethod, res);

		}

		catch (Exception e) {
			System.out.println("error log " + e);
			e.printStackTrace();
		}

		return result;

	}

	/**
	 * Created on the main thread, so doWork's background thread uses message 0 to dismiss the
	 * progress dialog and finish the activity on that thread.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:

				if (process != null) {
					process.dismiss();
				}

				finish();
				break;
			}

		}
	};

	/**
	 * Runs both network posts off the main thread. Any reply other than "1", including null from a
	 * failure, stores the product id and a pending flag for sendPendingBilling. The receive reply
	 * is only logged, and message 0 is sent in every case.
	 */
	private void doWork(final String current_id, final String trans) {

		process = ProgressDialog.show(this, "Please wait", "");
		process.setCancelable(false);
		Thread th = new Thread() {

			public void run() {
				String data = postInAppData(inapp_post_link, TYPE_SEND, config.getIMEI(), config.getPID(), current_id, trans);
				System.out.println("send status " + data);

				// remember the purchase so it can be sent again later
				if (!"1".equals(data)) {

					dataHandler.set_billing_data(getApplicationContext(), current_id);
					dataHandler.set_billing_send_status(getApplicationContext(), true);

				}

				System.out.println("post data 2 " + postInAppData(inapp_post_link, TYPE_RECIEVE, config.getIMEI(), config.getPID(), "NA", "NA"));
				handler.sendEmptyMessage(0);

			};
		};
		th.start();

	}

	/**
	 * Resends the stored product with tid "NA" on the calling thread and clears the pending flag
	 * only when the server answers "1"; otherwise the retry stays pending.
	 */
	public void sendPendingBilling() {
		System.out.println("pending billing " + dataHandler.get_billing_send_status(getApplicationContext()));

		if (dataHandler.get_billing_send_status(getApplicationContext())) {

			if ("1".equals(postInAppData(inapp_post_link, TYPE_SEND, config.getIMEI(), config.getPID(), dataHandler.get_billing_data(getApplicationContext()), "NA"))) {
				dataHandler.set_billing_send_status(getApplicationContext(), false);
			}
		}

	}

	/**
	 * Dismisses the restore progress dialog and shows the restored toast. HandlerRestore sends
	 * message 0 even when the reply was null or "NA".
	 */
	Handler handler2 = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:

				if (process != null) {
					process.dismiss();
				}

				Toast.makeText(getApplicationContext(), " All the In App Purchases have been restored successfully", Toast.LENGTH_SHORT).show();

				break;
			}

		}
	};

	/**
	 * A null or "NA" reply changes nothing. For example, "mig.galleryall#upgrade.np" sets all
	 * three bundle flags and pro status. Flags are only ever set to true here, never cleared.
	 */
	private void HandlerRestore() {

		process = ProgressDialog.show(this, "Please wait", "Restoring...");
		process.setCancelable(false);

		Thread th = new Thread() {

			public void run() {

				String data = postInAppData(inapp_post_link, TYPE_RECIEVE, config.getIMEI(), config.getPID(), "NA", "NA");

				System.out.println("restored data " + data);

				if (!"NA".equals(data) && data != null) {

					ArrayList<String> serverdata = new ArrayList<String>();

					String[] data2 = data.split("#");
					for (int i = 0; i < data2.length; i++) {
						serverdata.add(data2[i]);
					}

					System.out.println("server data " + serverdata);

					if (serverdata.contains("mig.galleryall")) {

						dataHandler.setGalleryBundlePurched(getApplicationContext(), true);

						System.out.println("server data  block 1");

					}
					if (serverdata.contains("mig.lockerall")) {

						dataHandler.setLockBundlePurched(getApplicationContext(), true);
						System.out.println("server data  block 2");

					}
					if (serverdata.contains("mig.modesall")) {

						dataHandler.setModeBundlePurched(getApplicationContext(), true);
					}

					if (serverdata.contains("upgrade.ln")) {
						dataHandler.setGalleryBundlePurched(getApplicationContext(), true);
						dataHandler.setLockBundlePurched(getApplicationContext(), true);
						dataHandler.setModeBundlePurched(getApplicationContext(), true);
						dataHandler.set_is_pro_user(getApplicationContext(), true);

					}

					if (serverdata.contains(full_app_id)) {
						dataHandler.setGalleryBundlePurched(getApplicationContext(), true);
						dataHandler.setLockBundlePurched(getApplicationContext(), true);
						dataHandler.setModeBundlePurched(getApplicationContext(), true);
						dataHandler.set_is_pro_user(getApplicationContext(), true);
						dataHandler.set_settings_use_count(getApplicationContext(), 50);
						dataHandler.set_stealth_use_count(getApplicationContext(), 50);
						dataHandler.set_dd_use_count(getApplicationContext(), 50);

					}

					if (serverdata.contains("upgrade.np")) {
						dataHandler.setGalleryBundlePurched(getApplicationContext(), true);
						dataHandler.setLockBundlePurched(getApplicationContext(), true);
						dataHandler.setModeBundlePurched(getApplicationContext(), true);
						dataHandler.set_is_pro_user(getApplicationContext(), true);
					}

				}

				handler2.sendEmptyMessage(0);

			};
		};
		th.start();

	}

	/**
	 * OK starts the restore, while Cancel only closes the prompt.
	 */
	public void showPromp() {
		String msg = "Restore In App Purchase?";
		AlertDialog prompt = new AlertDialog.Builder(this).create();
		prompt.setCancelable(false);
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dia, int arg1) {

				HandlerRestore();

			}

		});

		prompt.setButton2("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dia, int arg1) {
				dia.dismiss();
			}

		});
		prompt.show();

	}
}
