/*
 * Main menu of an app-locking and gallery-hiding tool. onCreate sets the layout, creates Config
 * before init() because init reads its device code, wires every control, starts the lock service
 * and decides which ad, tutorial and notice to show. The on/off state is kept in DataHandler's
 * running-state flag. The toggle, the back key and the exit dialogs copy that flag into the
 * Lockservice helper and the home-screen widget. The static ask_password flag links screen
 * launches to onResume: handlers that open this app's own screens clear it so that coming back
 * does not open the password page, while onResume checks it and then sets it again. Exit paths
 * reset shared ad data through clearApplicationData, which either finishes the activity or ends
 * the process depending on the API level.
 */
package mig.app.galleryv2;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.engine.AboutCompany;
import android.engine.AboutProduct;
import android.engine.AddManager;
import android.engine.AppConstants;
import android.engine.Config;
import android.engine.EngineIO;
import android.engine.FeedBackForm;
import android.engine.FullAdsParser;
import android.engine.FulladsController;
import android.engine.NetHandler;
import android.engine.SpleshScreen;
import android.engine.UpdateDialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.List;

import mig.Utility.Utility;
import mig.app.sms.Help;
import mig.app.sms.R;
import mig.applock.smart.AppLockActivity;
import mig.appslock.widget.AppsLockWiget;
import mig.breakin.ViewImageGallery;
import mig.datahandler.DBHandler2;
import mig.gallerloder.GalleryLoderActivity;
import mig.gallerloder.PrivateCameraOption;
import mig.recovery.Recovery;

/**
 * Holds the view references found by init() and the helpers created in onCreate; most handlers
 * assume both have already run.
 */
public class MainMenu extends Activity {

	/**
	 * A plain object made with new, separate from the instance the platform starts through
	 * startAppService; only its running flag and password check are used here.
	 */
	Lockservice lockservice;
	/**
	 * Login state read once in onCreate; it is not refreshed in onResume.
	 */
	public boolean check_it;
	/**
	 * Static, so it outlives this activity; onDestroy sets it back to false whenever it is true.
	 */
	public static boolean setting_has_change = false;
	public static String mode = "normal";
	public static String v_data = "image";
	/**
	 * Gate for the password page. onResume checks it and then sets it to true. onCreate and the
	 * handlers that open this app's own screens set it to false, so the next resume after such a
	 * launch skips exactly one password check.
	 */
	public static boolean ask_password = false;
	public static boolean ads_clicked = false;

	/**
	 * True from onCreate until onDestroy of this screen.
	 */
	public static boolean mainMenuStarted = false;
	/**
	 * Reset in every onCreate and set only by the unlock_i button.
	 */
	public static boolean i_clicked = false;
	DBHandler2 dbHandler2;
	Button button_auto_lock, button_lock_mode11,
			button_unlock_features, private_camera, mm_option_in, unlock_i;
	EngineIO engineIO;
	DataHandler dataHandler;
	Button button_adv_option;

	LinearLayout activate_layout, touch_activate_layout,
			touch_hidder_layout, touch_locker_layout, mm_about_comp,
			mm_about_product, mm_updated_app, mm_free_apps, mm_help,
			mm_feedback, unlockLayout;
	RelativeLayout hidder_layout, go_app_lock, option_layout,
			button_lock_mode, break_in_button;
	LinearLayout locker_layout;

	Button option_layout_out, pro_user;

	Button break_in_button1;

	Button recovery_button2;
	TextView left_text;
	TextView right_text;
	ImageView mm_radio_activate;
	TextView mt_about_comp, mt_about_prd, mt_help, mt_feedback, mt_update,
			mt_freeaps;

	TextView mm_1_activate_text_1, mm_1_activate_text_2;
	ImageButton go_activation;
	ImageView go_activation1;
	Button share_tw, share_fb, share_gp, share_common;

	/**
	 * Source of the device code (DUC), PID and IMEI; it must exist before init() runs, since init
	 * calls getDUC().
	 */
	Config config;

	/**
	 * SDK level read in onCreate; clearApplicationData uses it to choose between ending the
	 * process (above 12) and only finishing (12 or below).
	 */
	int androidApi;

	/**
	 * Widget notice shown at most once, through showPrompt5, to users past their first launch.
	 */
	String updatetext = "You can now Activate & Deactivate the app through the Widget, available in the Widgets section of your phone.";

	/**
	 * Progress dialogs for doWork and doWorkInapp; each is dismissed through its own handler
	 * (handler and handler3) once the worker thread ends.
	 */
	ProgressDialog process, process2;
	/**
	 * Copied once from the helper in onCreate.
	 */
	public boolean isrunning = false;
	/**
	 * Used to call postInAppData from doWorkInapp's worker thread.
	 */
	V2_InApp inappobj;

	AddManager addManager;

	/**
	 * Filled by getAppVerion on each call.
	 */
	PackageInfo pInfo;

	FulladsController fulController;
	AlarmManager alarmManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView adds content; the fullscreen
		// flag hides the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The layout must be set before init(), or its findViewById calls find no views.
		setContentView(R.layout.v2_mainmenu2);

		// Built before init() because init reads getDUC() to hide the common share button.
		config = new Config(getApplicationContext());

		System.out.println("application pid is " + config.getPID());
		init();
		inappobj = new V2_InApp();
		dbHandler2 = new DBHandler2(this);
		dataHandler = new DataHandler(getApplicationContext());
		lockservice = new Lockservice();
		isrunning = lockservice.getAppIsRunning();
		addManager = new AddManager(this);
		fulController = new FulladsController(this);

		engineIO = new EngineIO(this);

		// For these two device codes the unlock section is hidden; init hides the common share
		// button for the same pair.
		if (config.getDUC().equals("A610") || config.getDUC().equals("A605")) {
			unlockLayout.setVisibility(View.GONE);
		}

		// The widget notice shows only when the usage count is above 1 and the notice flag is
		// still false. The flag is then set to true in every case, so a first launch with a count
		// of 1 also marks it as shown.
		if (engineIO.getAppUsageCount() > 1) {
			if (!dataHandler.get_update_prompt(getApplicationContext())) {
				showPrompt5(updatetext);
			}
		}
		dataHandler.set_update_prompt(getApplicationContext(), true);

		// Shared launch counter. The full-ad check below only fires when the counter equals
		// exactly 3 after this increment, for example going from 2 to 3.
		SpleshScreen.count_value++;

		androidApi = android.os.Build.VERSION.SDK_INT;
		i_clicked = false;

		final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();

		// Display height in pixels, used by setProUser: below 400 the pro button is removed from
		// the layout, otherwise it is only hidden.
		height = display.getHeight();

		addManager.displayAdds();
		mainMenuStarted = true;
		check_it = dataHandler.getIsLogined2(getApplicationContext());
		// Sent on every creation; if the service is already running, the platform just delivers
		// another start command to it.
		startAppService();

		// Cleared so the onResume that directly follows creation does not open the password page.
		ask_password = false;

		// Three outcomes. Loaded ad data together with a count of 3 loads the full ad and marks it
		// shown. Otherwise an entry flag equal to "1" (any case) starts it in INIT mode. In every
		// other case the ad is only marked as already shown.
		if (FullAdsParser.isDataLoaded && SpleshScreen.count_value == 3) {
			fulController.startFullAds("LOAD");
			FullAdsParser.isFullAdsShownOnce = true;
		} else if (AppConstants.fullAdsEnableEntry != null
				&& AppConstants.fullAdsEnableEntry.equalsIgnoreCase("1")) {
			fulController.startFullAds("INIT");
		} else {
			FullAdsParser.isFullAdsShownOnce = true;
		}

		setActivateData();

		// The swipe tutorial opens once. Its flag is set right after the launch, so the tutorial
		// does not return even if the user leaves it early.
		if (!dataHandler.get_init_tuto_shown(getApplicationContext())) {
			Intent intent = new Intent(getApplicationContext(),
					SimpleswippingActivity.class);
			startActivity(intent);
			dataHandler.set_init_tuto_shown(getApplicationContext(), true);
		}

	}

	/**
	 * Maps the stored running state to the toggle. False shows the right-hand image and green
	 * right label; true shows the left-hand image and red left label. It runs in onCreate and in
	 * every onResume, so a state stored while this screen was hidden shows up when it returns.
	 */
	public void setActivateData() {

		if (!dataHandler.get_App_Running_State(getApplicationContext())) {
			go_activation.setBackgroundResource(R.drawable.z_toggle_right);
			deactivateTextC();
		} else {
			go_activation.setBackgroundResource(R.drawable.z_toggle_left);
			activateTextC();
		}

	}

	/**
	 * Closes the options panel whenever the screen loses focus, so handlers that check the panel's
	 * visibility see it closed when the user comes back.
	 */
	@Override
	protected void onPause() {

		option_layout.setVisibility(View.INVISIBLE);

		super.onPause();
	}

	/**
	 * Both methods target the Lockservice class through an explicit intent, not the helper held in
	 * the lockservice field.
	 */
	public void startAppService() {
		Intent intent = new Intent(this, Lockservice.class);
		this.startService(intent);
	}

	public void stopAppService() {
		Intent intent = new Intent(this, Lockservice.class);
		this.stopService(intent);
	}

	/**
	 * Builds the exit dialog from a custom layout with two buttons. The back key opens it only
	 * while the stored running state is true.
	 */
	public void showExitDialog(final Context context) {
		// Displays Exit Dialog

		View v = LayoutInflater.from(context).inflate(
				R.layout.v2_exit_dialog, null);
		AlertDialog.Builder exitDialogBuilder = new AlertDialog.Builder(context);
		exitDialogBuilder.setView(v);

		final AlertDialog exitDialog = exitDialogBuilder.create();

		// The no-title feature is requested after create() but before show(), which is when the
		// dialog builds its window content.
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitDialog.show();

		// Button H - Hide only
		Button h = (Button) v.findViewById(R.id.activate_hide);
		h.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				// The hide button sets the running state to false, switches the widget with true,
				// and then clears shared ad data, which also leaves the app.
				new FulladsController(context).showFullAdsExit();
				finish();
				lockservice.setAppIsRunning(false);
				dataHandler.set_App_Running_State(getApplicationContext(),
						false);

				AppsLockWiget.changeWidgetBG(MainMenu.this, true);
				clearApplicationData();

			}
		});

		// Button D - Deactivate and exit
		Button d = (Button) v.findViewById(R.id.deactivate_exit);
		d.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				// Both buttons first ask a new full-ad controller for its exit ad and only then
				// change state.
				new FulladsController(context).showFullAdsExit();
				// While the show-again flag is true, the confirmation from showPrompt() takes over
				// and this dialog stays open. Otherwise the state becomes true, the service is
				// stopped, the widget is switched with false and the app is left.
				if (dataHandler.get_show_again(getApplicationContext())) {

					showPrompt();
				} else {

					lockservice.setAppIsRunning(true);
					dataHandler.set_App_Running_State(getApplicationContext(),
							true);
					finish();
					stopAppService();
					AppsLockWiget.changeWidgetBG(MainMenu.this, false);
					clearApplicationData();

				}
			}
		});

	}

	/**
	 * Back closes an open options panel and returns false without calling super. With the panel
	 * closed, a true running state opens the exit dialog. A false one sets the state, widget and
	 * ad data, leaves, and returns true. Any other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean check = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (option_layout.getVisibility() == View.VISIBLE) {

				option_layout.setVisibility(View.GONE);

			} else {
				if (dataHandler
						.get_App_Running_State(getApplicationContext())) {

					showExitDialog(this);
				} else {

					lockservice.setAppIsRunning(false);
					dataHandler.set_App_Running_State(getApplicationContext(),
							false);

					AppsLockWiget.changeWidgetBG(MainMenu.this, true);

					clearApplicationData();

					check = true;
				}

			}
		} else {
			check = super.onKeyDown(keyCode, event);
		}
		return check;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refreshes the toggle first, then runs the password check before ask_password is set back
		// to true; swapping these two steps would make every resume ask for the password.
		setActivateData();
		checkPasswordPage();
		ask_password = true;
		AddManager.activityState = "Resumed";

		// Static update flags: exitApp only finishes this screen, while installUpdate finishes it
		// and then hands off to the installer helper.
		if (UpdateDialog.exitApp) {
			finish();
		} else {
			if (UpdateDialog.installUpdate) {
				finish();
				UpdateDialog.installUpdatedFile(this);
			}
		}

		// One-shot purchase flag; it is reset before the ads are removed, so the removal runs once
		// per purchase.
		if (AppConstants.appPurchased) {
			AppConstants.appPurchased = false;
			addManager.removeAdds();
		}

		setProUser();

		addManager.init(1);
		// Re-enables the service's password check each time the menu comes to the front.
		Lockservice.password_enable = true;

	}

	/**
	 * Opens the password page only when ask_password is true and the helper's show_password_dialog
	 * returns true for this context.
	 */
	public void checkPasswordPage() {
		if (ask_password) {
			if (lockservice
					.show_password_dialog(getApplicationContext())) {
				Intent tent = new Intent(getApplicationContext(),
						V2_Password_Page.class);
				startActivity(tent);
			}

		}

	}

	/**
	 * Builds a plain-text share message and opens the system chooser. For device code A610 the
	 * message ends with the text from EngineIO's getBillingMode; for every other code it ends with
	 * the store listing address for the package id.
	 */
	public void showShareOption() {
		String mailBody = "";
		mailBody += "Hey,\n";
		mailBody += "Checkout this cool app for Android phones!! It is quite useful and so easy to use! You can download it from this link - ";

		if (new Config(getApplicationContext()).getDUC().equalsIgnoreCase(
				"A610")) {

			mailBody += new EngineIO(getApplicationContext()).getBillingMode();
		} else {

			mailBody += "https://play.google.com/store/apps/details?id=";
			mailBody += "mig.app.sms";
			mailBody += "&feature=search_result";
		}

		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, mailBody);

		startActivity(Intent.createChooser(sharingIntent, "Share using"));

	}

	int t_count = 0;

	/**
	 * Sends another start request to the lock service while the menu is destroyed, clears the
	 * started flag, closes EngineIO and pauses ads before calling super.
	 */
	@Override
	protected void onDestroy() {
		AppConstants.bottom_add = null;
		System.out.println("Kill test on dest");
		startAppService();
		mainMenuStarted = false;
		engineIO.close();
		addManager.pauseAdds();

		try {
			if (setting_has_change) {
				System.out.println("calling on destroy 123");
				setting_has_change = false;
			}
		} catch (Exception e) {

		}

		super.onDestroy();
	}

	/**
	 * Items are added by title only, with no ids. onOptionsItemSelected compares against these
	 * exact strings, so a title changed here must also be changed there.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add("Feedback");
		menu.add("Help");
		menu.add("Advanced Options");
		menu.add("Unlock Features");
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Each match launches a screen and clears ask_password so that coming back skips the password
	 * page. A title that matches nothing is still reported as handled by returning true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getTitle().toString().equals("Feedback")) {

			Intent intent = new Intent(getApplicationContext(),
					FeedBackForm.class);
			startActivity(intent);
			ask_password = false;

		} else if (item.getTitle().toString().equals("Help")) {

			Intent intent = new Intent(getApplicationContext(), Help.class);
			startActivity(intent);
			ask_password = false;
		} else if (item.getTitle().toString().equals("Advanced Options")) {

			Intent intent = new Intent(getApplicationContext(),
					V2AdvancedOption.class);
			startActivity(intent);
			ask_password = false;
		} else if (item.getTitle().toString().equals("Unlock Features")) {

			Intent intent = new Intent(getApplicationContext(), V2_InApp.class);
			startActivity(intent);
			ask_password = false;
		}

		return true;
	}

	/**
	 * Simple note dialog whose single OK button only dismisses it; showPrompt5 and
	 * showPrompt2(String) build the same kind of dialog.
	 */
	public void showPrompt(String msg) {
		AlertDialog prompt = new AlertDialog.Builder(this).create();
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int which) {
				dia.dismiss();
			}
		});
		prompt.show();

	}

	/**
	 * Shared by showPrompt(), showPrompt2() and showPrompt3(). Each assigns the checkbox of the
	 * dialog it builds, and their OK listeners read this field when clicked, so it always points
	 * at the most recently built of these dialogs.
	 */
	CheckBox ck;

	/**
	 * Confirmation shown from the exit dialog's second button. A ticked checkbox sets the
	 * show-again flag to false, so later exits go straight to the direct path in showExitDialog.
	 */
	private void showPrompt() {
		View v = LayoutInflater.from(this).inflate(R.layout.exitmainnew, null);

		AlertDialog.Builder exitDialogBuilder = new AlertDialog.Builder(this);
		exitDialogBuilder.setTitle("Note:");
		exitDialogBuilder.setIcon(R.drawable.widget_icon);
		ck = (CheckBox) v.findViewById(R.id.checkBox1);
		exitDialogBuilder.setView(v);

		final AlertDialog exitDialog = exitDialogBuilder.create();

		exitDialog.show();

		Button ok = (Button) v.findViewById(R.id.btn_ok);

		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (ck.isChecked()) {
					dataHandler.set_show_again(getApplicationContext(), false);

				}

				// Same state change as the direct path: running state true and widget switched
				// with false, then finish before the shared ad data is cleared.
				lockservice.setAppIsRunning(true);
				dataHandler.set_App_Running_State(getApplicationContext(),
						true);
				AppsLockWiget.changeWidgetBG(MainMenu.this, false);

				finish();
				clearApplicationData();
			}
		});

		Button cancel = (Button) v.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				exitDialog.cancel();
			}
		});

	}

	/**
	 * Resets both ad slot names to "default" and empties the ad source and link lists when they
	 * exist. On API above 12, for example 19, it calls sendToHome, which ends the process; on 12
	 * or lower it only finishes.
	 */
	public void clearApplicationData() {

		AppConstants.upper_add = "default";
		AppConstants.lower_add = "default";
		if (AppConstants.Src != null) {
			AppConstants.Src.clear();
		}
		if (AppConstants.Link != null) {
			AppConstants.Link.clear();
		}

		if (androidApi > 12) {

			sendToHome();

		} else {
			finish();
		}

	}

	/**
	 * Deletes depth-first: each child is removed before its parent, and the walk stops at the
	 * first child that cannot be deleted, returning false and leaving the rest in place. A plain
	 * file skips the loop and is deleted directly. Example: for dir/a/b.txt it deletes b.txt, then
	 * a, then dir.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}

		// The directory is now empty so delete it
		return dir.delete();
	}

	public void showPrompt5(String msg) {
		AlertDialog prompt = new AlertDialog.Builder(this).create();

		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int which) {
				dia.dismiss();
			}
		});
		prompt.show();

	}

	/**
	 * The OK button closes the dialog. When the box is ticked, it stores the prompt-shown flag as
	 * true together with the current version name from getAppVerion. Any exception while building
	 * the dialog is caught and ignored.
	 */
	private void showPrompt2() {
		try {
			View v = LayoutInflater.from(this).inflate(R.layout.exitmainnew2,
					null);

			AlertDialog.Builder exitDialogBuilder = new AlertDialog.Builder(this);
			exitDialogBuilder.setTitle("Note:");
			exitDialogBuilder.setIcon(R.drawable.widget_icon);
			ck = (CheckBox) v.findViewById(R.id.checkBox1);
			exitDialogBuilder.setView(v);

			final AlertDialog exitDialog = exitDialogBuilder.create();

			exitDialog.show();

			Button ok = (Button) v.findViewById(R.id.btn_ok);

			ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					exitDialog.cancel();

					if (ck.isChecked()) {
						dataHandler.set_prompt_shown(getApplicationContext(),
								true);
						dataHandler.set_app_version(getApplicationContext(),
								getAppVerion());

					}

				}
			});
		} catch (Exception e) {

		}
	}

	/**
	 * Same flow as showPrompt2(), with a different layout; both write the same prompt-shown flag
	 * and version name.
	 */
	private void showPrompt3() {
		try {
			View v = LayoutInflater.from(this).inflate(R.layout.exitmainnew3,
					null);

			AlertDialog.Builder exitDialogBuilder = new AlertDialog.Builder(this);
			exitDialogBuilder.setTitle("Note:");
			exitDialogBuilder.setIcon(R.drawable.widget_icon);
			ck = (CheckBox) v.findViewById(R.id.checkBox1);
			exitDialogBuilder.setView(v);

			final AlertDialog exitDialog = exitDialogBuilder.create();

			exitDialog.show();

			Button ok = (Button) v.findViewById(R.id.btn_ok);

			ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					exitDialog.cancel();

					if (ck.isChecked()) {
						dataHandler.set_prompt_shown(getApplicationContext(),
								true);
						dataHandler.set_app_version(getApplicationContext(),
								getAppVerion());

					}

				}
			});
		} catch (Exception e) {

		}
	}

	/**
	 * Scans every installed package for the name below. When getSysPackages is false, packages
	 * with a null versionName are skipped before the comparison. The loop does not stop at a
	 * match, and a match opens the uninstall note once after the scan.
	 */
	public void checkLiteAppExists(boolean getSysPackages) {
		String litePkgName = "mig.app.sms";
		boolean liteAppExists = false;
		List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packs.size(); i++) {
			PackageInfo p = packs.get(i);
			if ((!getSysPackages) && (p.versionName == null)) {
				continue;
			}
			String pkgname = p.packageName;
			if (pkgname.equals(litePkgName)) {
				liteAppExists = true;

			}
		}
		if (liteAppExists) {
			showPrompt2("Please Un-Install this version of Apps Lock & Gallery Hider.All your data have been exported to SMS & Apps Lock.");

		}

	}

	/**
	 * Overload that takes the message text; unlike showPromptPurchasedAll it stays cancelable, so
	 * back also closes it.
	 */
	public void showPrompt2(String msg) {
		AlertDialog prompt = new AlertDialog.Builder(this).create();
		prompt.setCancelable(true);
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int which) {
				dia.dismiss();
			}
		});
		prompt.show();

	}

	/**
	 * Shows a non-cancelable progress dialog, then fetches feature data on a worker thread and
	 * parses it only when the fetch returned text. Message 0 is posted in both cases, so the
	 * dialog is also dismissed after a null result.
	 */
	private void doWork() {
		process = ProgressDialog.show(this, "Processing...", "Please wait.");
		process.setCancelable(false);
		new Thread() {
			public void run() {

				String link = "http://maps1.example/V4/masterdetail/featuredetail.php?DUC=A410&PID=2161";
				String xml = new NetHandler(getApplicationContext())
						.getDataFrmUrl(link);
				if (xml != null) {
					new INAPP_Parser().parse(xml);
				}

				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	/**
	 * Created while the activity is constructed on the main thread, so its messages are handled
	 * there and the dialog is dismissed from the UI thread rather than from the worker.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (process != null) {
					process.dismiss();

				}
				break;

			}
		}
	};

	/**
	 * Pro users get ads disabled and the pro button shown. Otherwise the height decides: 320 gives
	 * GONE, which frees the space, while 800 gives INVISIBLE, which keeps the space empty.
	 */
	public void setProUser() {

		if (dataHandler.get_is_pro_user(getApplicationContext())) {
			AddManager.disableAds(getApplicationContext());

			pro_user.setVisibility(View.VISIBLE);
		} else {
			if (height < 400) {
				pro_user.setVisibility(View.GONE);
			} else {
				pro_user.setVisibility(View.INVISIBLE);
			}

		}

	}

	/**
	 * Zero until onCreate reads the display height.
	 */
	int height = 0;

	/**
	 * Reads versionName for this app's own package from the package manager; a
	 * NameNotFoundException is only printed.
	 */
	public String getAppVerion() {

		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return pInfo.versionName;

	}

	/**
	 * Same role as handler, but for process2 in doWorkInapp.
	 */
	Handler handler3 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				if (process2 != null) {
					process2.dismiss();

				}
				break;

			}
		}
	};

	/**
	 * Does nothing once the restore status is true. Otherwise it shows a blocking dialog and posts
	 * on a worker thread, then always posts message 0 to handler3 so the dialog closes.
	 */
	private void doWorkInapp() {

		if (!dataHandler.get_inapp_restore_status(getApplicationContext())) {

			process2 = ProgressDialog.show(this, "Please wait", "");
			process2.setCancelable(false);
			new Thread() {
				public void run() {

					// With none of the three bundles enabled, one request is sent for the combined
					// upgrade item and the status is set to true right after the call, whatever
					// the reply.
					if (!dataHandler.isModeBundleEnable(getApplicationContext())
							&& !dataHandler
									.isLockBundleEnable(getApplicationContext())
							&& !dataHandler
									.isGalleryBundleEnable(getApplicationContext())) {
						String data = inappobj.postInAppData(
								V2_InApp.inapp_post_link, V2_InApp.TYPE_SEND,
								config.getIMEI(), config.getPID(),
								"upgrade.lp", "NA");
						System.out.println("sending info 1 susccess " + data);
						dataHandler.set_inapp_restore_status(
								getApplicationContext(), true);
						if ("1".equals(data)) {

							dataHandler.set_inapp_restore_status(
									getApplicationContext(), true);

						}

					} else {
						// Otherwise one request goes out per bundle that is not enabled. For
						// example, with only the lock bundle enabled, the modes and gallery items
						// are sent. Each reply equal to "1" sets the status to true.
						if (!dataHandler
								.isModeBundleEnable(getApplicationContext())) {
							String data = inappobj.postInAppData(
									V2_InApp.inapp_post_link, V2_InApp.TYPE_SEND,
									config.getIMEI(), config.getPID(),
									"mig.modesall", "NA");
							System.out.println("sending info 2 susccess "
									+ data);

							if ("1".equals(data)) {
								dataHandler.set_inapp_restore_status(
										getApplicationContext(), true);
								System.out.println("sending info 2 susccess");
							}

						}

						if (!dataHandler
								.isLockBundleEnable(getApplicationContext())) {
							String data = inappobj.postInAppData(
									V2_InApp.inapp_post_link, V2_InApp.TYPE_SEND,
									config.getIMEI(), config.getPID(),
									"mig.lockerall", "NA");
							System.out.println("sending info 3 susccess "
									+ data);

							if ("1".equals(data)) {
								dataHandler.set_inapp_restore_status(
										getApplicationContext(), true);
								System.out.println("sending info 3 susccess");
							}

						}

						if (!dataHandler
								.isGalleryBundleEnable(getApplicationContext())) {
							String data = inappobj.postInAppData(
									V2_InApp.inapp_post_link, V2_InApp.TYPE_SEND,
									config.getIMEI(), config.getPID(),
									"mig.galleryall", "NA");
							System.out.println("sending info 4 susccess "
									+ data);

							if ("1".equals(data)) {
								dataHandler.set_inapp_restore_status(
										getApplicationContext(), true);
								System.out.println("sending info 4 susccess");
							}

						}

					}

					handler3.sendEmptyMessage(0);
				}
			}.start();
		}
	}

	/**
	 * Label colours for the off state: the left label turns gray and the right label turns green.
	 */
	public void deactivateTextC() {
		left_text.setTextColor(Color.GRAY);
		right_text.setTextColor(getResources().getColor(R.color.green3));
	}

	/**
	 * Label colours for the on state, the mirror of deactivateTextC: the left label turns red and
	 * the right label turns gray.
	 */
	public void activateTextC() {
		left_text.setTextColor(getResources().getColor(R.color.red));
		right_text.setTextColor(Color.GRAY);
	}

	/**
	 * Must run after setContentView. It looks up every view and registers each handler. Most
	 * launch handlers do nothing while the options panel is visible, so taps on controls behind
	 * the panel are ignored.
	 */
	public void init() {

		unlockLayout = (LinearLayout) findViewById(R.id.unlocklayout);

		left_text = (TextView) findViewById(R.id.left_text);
		right_text = (TextView) findViewById(R.id.right_text);
		break_in_button = (RelativeLayout) findViewById(R.id.break_in_layout);
		recovery_button2 = (Button) findViewById(R.id.recovery_button3);

		share_common = (Button) findViewById(R.id.common_share);
		share_fb = (Button) findViewById(R.id.share_fb);
		share_gp = (Button) findViewById(R.id.share_gp);
		share_tw = (Button) findViewById(R.id.share_tw);

		go_activation = (ImageButton) findViewById(R.id.activate_decactive_button);

		go_app_lock = (RelativeLayout) findViewById(R.id.go_app_lock);

		touch_activate_layout = (LinearLayout) findViewById(R.id.mm_touch_1);
		touch_hidder_layout = (LinearLayout) findViewById(R.id.mm_touch_2);
		touch_locker_layout = (LinearLayout) findViewById(R.id.mm_touch_3);

		activate_layout = (LinearLayout) findViewById(R.id.mm_layout_activate);
		hidder_layout = (RelativeLayout) findViewById(R.id.mm_layout_gallery_hidder);
		locker_layout = (LinearLayout) findViewById(R.id.mm_layout_applocker);

		option_layout_out = (Button) findViewById(R.id.mm_button_option);
		button_auto_lock = (Button) findViewById(R.id.mm_bt_auto_lock);
		button_lock_mode = (RelativeLayout) findViewById(R.id.mm_bt_lock_mode);
		button_adv_option = (Button) findViewById(R.id.mm_bt_advanced_opt);
		button_unlock_features = (Button) findViewById(R.id.mm_bt_unf);
		private_camera = (Button) findViewById(R.id.Button_private2);

		mt_about_comp = (TextView) findViewById(R.id.mt_about_comp);
		mt_about_prd = (TextView) findViewById(R.id.mt_about_prod);
		mt_help = (TextView) findViewById(R.id.mt_help);
		mt_feedback = (TextView) findViewById(R.id.mt_feedback);
		mt_update = (TextView) findViewById(R.id.mt_update);
		mt_freeaps = (TextView) findViewById(R.id.mt_freeaps);

		mm_1_activate_text_1 = (TextView) findViewById(R.id.mm_activate_text_one);
		mm_1_activate_text_2 = (TextView) findViewById(R.id.mm_activate_text_2);
		mm_radio_activate = (ImageView) findViewById(R.id.mm_radio_button);

		mm_about_comp = (LinearLayout) findViewById(R.id.mm_about_comp);
		mm_about_product = (LinearLayout) findViewById(R.id.mm_about_product);
		mm_updated_app = (LinearLayout) findViewById(R.id.mm_update_app);
		mm_free_apps = (LinearLayout) findViewById(R.id.mm_free_app);
		mm_help = (LinearLayout) findViewById(R.id.mm_help);
		mm_feedback = (LinearLayout) findViewById(R.id.mm_feedback);
		option_layout = (RelativeLayout) findViewById(R.id.option_layout);
		mm_option_in = (Button) findViewById(R.id.mm_option_in);
		unlock_i = (Button) findViewById(R.id.unlock_i_mm);
		pro_user = (Button) findViewById(R.id.pro_user);

		// Case-insensitive check, unlike the exact equals used for the same codes in onCreate.
		if (config.getDUC().equalsIgnoreCase("A605")
				|| config.getDUC().equalsIgnoreCase("A610")) {
			share_common.setVisibility(View.INVISIBLE);
		}

		// Sets i_clicked after the launch; unlike most launches it leaves ask_password unchanged.
		unlock_i.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Call_I.class);
				startActivity(intent);
				i_clicked = true;

			}
		});

		recovery_button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ask_password = false;
				Intent intent = new Intent(MainMenu.this, Recovery.class);
				startActivity(intent);

			}
		});

		break_in_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ask_password = false;
				Intent intent = new Intent(getApplicationContext(),
						ViewImageGallery.class);
				startActivity(intent);

			}
		});

		// The share and social buttons clear ask_password only when the panel is closed, because
		// the launch then leaves this app.
		share_common.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!(option_layout.getVisibility() == View.VISIBLE)) {
					ask_password = false;
					showShareOption();
				}

			}
		});

		share_fb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!(option_layout.getVisibility() == View.VISIBLE)) {
					ask_password = false;
					Intent i = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://www.facebook.com/exampleapps"));
					startActivity(i);
				}

			}
		});

		share_gp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!(option_layout.getVisibility() == View.VISIBLE)) {
					ask_password = false;
					Intent i = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://plus.google.com/u/0/000000000000000000000"));
					startActivity(i);
				}
			}
		});

		share_tw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!(option_layout.getVisibility() == View.VISIBLE)) {
					ask_password = false;
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://twitter.com/exampleapps")));
				}

			}
		});

		// These two buttons open and close the options panel that most other handlers check.
		option_layout_out.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				option_layout.setVisibility(View.VISIBLE);
			}
		});

		mm_option_in.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				option_layout.setVisibility(View.INVISIBLE);
			}
		});

		// Pattern shared by the menu rows: DOWN highlights the label, UP restores it and acts,
		// CANCEL only restores it. Returning true from DOWN is what lets the view receive the
		// later UP.
		mm_feedback.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int act = event.getAction();
				switch (act) {

				case MotionEvent.ACTION_DOWN:

					mt_feedback.setTextColor(getResources().getColor(
							R.color.newblue));
					break;

				case MotionEvent.ACTION_UP:

					mt_feedback.setTextColor(getResources().getColor(
							R.color.black));

					Intent intent = new Intent(MainMenu.this, FeedBackForm.class);
					startActivity(intent);

					// These rows request a full ad after the launch and leave ask_password set,
					// unlike the matching options-menu items.
					fulController.showFullAds();
					break;

				case MotionEvent.ACTION_CANCEL:

					mt_feedback.setTextColor(getResources().getColor(
							R.color.black));
					break;

				}
				return true;
			}
		});

		mm_about_comp.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int act = event.getAction();
				switch (act) {

				case MotionEvent.ACTION_DOWN:

					mt_about_comp.setTextColor(getResources().getColor(
							R.color.newblue));
					break;

				case MotionEvent.ACTION_UP:

					mt_about_comp.setTextColor(getResources().getColor(
							R.color.black));

					Intent intent = new Intent(MainMenu.this,
							AboutCompany.class);
					startActivity(intent);
					fulController.showFullAds();

					break;

				case MotionEvent.ACTION_CANCEL:

					mt_about_comp.setTextColor(getResources().getColor(
							R.color.black));
					break;

				}
				return true;
			}
		});

		mm_about_product.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int act = event.getAction();
				switch (act) {

				case MotionEvent.ACTION_DOWN:

					mt_about_prd.setTextColor(getResources().getColor(
							R.color.newblue));
					break;

				case MotionEvent.ACTION_UP:

					mt_about_prd.setTextColor(getResources().getColor(
							R.color.black));

					Intent intent = new Intent(MainMenu.this,
							AboutProduct.class);
					startActivity(intent);
					fulController.showFullAds();
					break;

				case MotionEvent.ACTION_CANCEL:

					mt_about_prd.setTextColor(getResources().getColor(
							R.color.black));
					break;

				}
				return true;
			}
		});

		mm_help.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int act = event.getAction();
				switch (act) {

				case MotionEvent.ACTION_DOWN:

					mt_help.setTextColor(getResources().getColor(
							R.color.newblue));
					break;

				case MotionEvent.ACTION_UP:

					mt_help.setTextColor(getResources().getColor(R.color.black));

					Intent intent = new Intent(MainMenu.this, Help.class);
					startActivity(intent);
                    fulController.showFullAds();
					break;

				case MotionEvent.ACTION_CANCEL:

					mt_help.setTextColor(getResources().getColor(R.color.black));

					break;

				}
				return true;
			}
		});

		mm_free_apps.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int act = event.getAction();
				switch (act) {

				case MotionEvent.ACTION_DOWN:

					mt_freeaps.setTextColor(getResources().getColor(
							R.color.newblue));
					break;

				case MotionEvent.ACTION_UP:

					// The launch sits in a try block, so a bad address or no app able to open it
					// is ignored; ask_password is cleared in either case.
					try {
						mt_freeaps.setTextColor(getResources().getColor(
								R.color.black));
						ask_password = false;
						Intent i = new Intent(Intent.ACTION_VIEW,
								Uri.parse(AppConstants.free_apps_url));
						startActivity(i);
					} catch (Exception e) {

					}
					ask_password = false;
					break;

				case MotionEvent.ACTION_CANCEL:

					mt_freeaps.setTextColor(getResources().getColor(
							R.color.black));
					break;

				}
				return true;
			}
		});

		mm_updated_app.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int act = event.getAction();
				switch (act) {

				case MotionEvent.ACTION_DOWN:

					mt_update.setTextColor(getResources().getColor(
							R.color.newblue));

					break;

				case MotionEvent.ACTION_UP:

					mt_update.setTextColor(getResources().getColor(
							R.color.black));
					ask_password = false;
					// Clears ask_password, then passes this activity to a new EngineIO's update
					// handling.
					new EngineIO(getApplicationContext())
							.handleUpdateButton(MainMenu.this);

					break;

				case MotionEvent.ACTION_CANCEL:

					mt_update.setTextColor(getResources().getColor(
							R.color.black));
					break;

				}
				return true;
			}
		});

		// Opens the auto-lock settings and requests a full ad, but only while the panel is closed.
		button_auto_lock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!(option_layout.getVisibility() == View.VISIBLE)) {
					Intent intent = new Intent(MainMenu.this,
							V2_AutoLockSetting.class);
					startActivity(intent);
					fulController.showFullAds();

				}
			}
		});

		// Flips the stored state. When it is on, the state is set to false and the widget is
		// switched with true; when it is off, the reverse. The image and colours change with it,
		// as in setActivateData.
		go_activation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (dataHandler.get_App_Running_State(getApplicationContext())) {
					go_activation
							.setBackgroundResource(R.drawable.z_toggle_right);
					lockservice.setAppIsRunning(false);
					dataHandler.set_App_Running_State(getApplicationContext(),
							false);
					AppsLockWiget.changeWidgetBG(MainMenu.this, true);
					deactivateTextC();
				} else {
					go_activation
							.setBackgroundResource(R.drawable.z_toggle_left);
					lockservice.setAppIsRunning(true);
					dataHandler.set_App_Running_State(getApplicationContext(),
							true);
					AppsLockWiget.changeWidgetBG(MainMenu.this, false);
					activateTextC();
				}

			}
		});

		hidder_layout.setOnTouchListener(new View.OnTouchListener() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// While the panel is visible, the touch is still consumed but nothing changes.
				if (!(option_layout.getVisibility() == View.VISIBLE)) {
					int act = event.getAction();
					switch (act) {

					case MotionEvent.ACTION_DOWN:

						hidder_layout
								.setBackgroundResource(R.drawable.mm_medium_sel);

						break;

					case MotionEvent.ACTION_UP:

						long mem = Utility.getAvailableExternalMemorySize();
						// Only a free external memory reading above 10 opens the image hider with
						// mediaType IMAGE; at 10 or below a toast is shown instead.
						if (mem > 10) {
							hidder_layout
									.setBackgroundResource(R.drawable.mm_medium_un);

							Intent intent = new Intent(getApplicationContext(),
									GalleryLoderActivity.class);
							intent.putExtra("mediaType", "IMAGE");
							startActivity(intent);
						} else {
							Toast.makeText(MainMenu.this,
									"Low Memory,please insert sd card",
									Toast.LENGTH_SHORT).show();
						}
						break;

					case MotionEvent.ACTION_CANCEL:
						hidder_layout
								.setBackgroundResource(R.drawable.mm_medium_un);
						break;

					}
				}

				return true;
			}
		});

		go_app_lock.setOnTouchListener(new View.OnTouchListener() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (!(option_layout.getVisibility() == View.VISIBLE)) {

					int act = event.getAction();
					switch (act) {

					case MotionEvent.ACTION_DOWN:

						// The pressed and released images are drawn on activate_layout, not on the
						// view that receives the touch.
						activate_layout
								.setBackgroundResource(R.drawable.mm_large_sel);

						break;

					case MotionEvent.ACTION_UP:

						activate_layout
								.setBackgroundResource(R.drawable.mm_large_un);

						Intent intent = new Intent(getApplicationContext(),
								AppLockActivity.class);
						// Opens the app lock screen with the option extra set to "3".
						intent.putExtra("option", "3");
						startActivity(intent);

						break;

					case MotionEvent.ACTION_CANCEL:

						activate_layout
								.setBackgroundResource(R.drawable.mm_large_un);

						break;

					}
				}
				return true;
			}
		});

		// The advanced-options, lock-mode and unlock-features buttons launch their screens only
		// while the panel is closed, and leave ask_password unchanged.
		button_adv_option.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!(option_layout.getVisibility() == View.VISIBLE)) {

					Intent intent = new Intent(getApplicationContext(),
							V2AdvancedOption.class);
					startActivity(intent);

				}
			}
		});

		button_lock_mode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!(option_layout.getVisibility() == View.VISIBLE)) {

					Intent intent = new Intent(getApplicationContext(),
							SingleDoor.class);
					startActivity(intent);
				}
			}
		});

		button_unlock_features.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!(option_layout.getVisibility() == View.VISIBLE)) {

					Intent intent = new Intent(getApplicationContext(),
							V2_InApp.class);
					startActivity(intent);
				}
			}
		});

		private_camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens the private camera screen even while the panel is open, then clears
				// ask_password.
				Intent intent = new Intent(MainMenu.this,
						PrivateCameraOption.class);

				startActivity(intent);
				ask_password = false;
			}
		});

	}

	/**
	 * Non-cancelable note; only its OK button closes it.
	 */
	public void showPromptPurchasedAll() {

		String msg2 = "You already have the full version of Gallery Lock Pro.";
		AlertDialog prompt = new AlertDialog.Builder(this).create();
		prompt.setCancelable(false);
		prompt.setTitle("Note:");
		prompt.setMessage(msg2);
		prompt.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int which) {
				dia.dismiss();
			}
		});
		prompt.show();

	}

	/**
	 * finish() runs first so the activity is marked finishing. The catch block runs only if
	 * System.exit throws, for example when a security manager denies it.
	 */
	public void sendToHome() {
		finish();

		try {
			System.exit(0);
		} catch (Exception e) {
			finish();
		}
	}

	/**
	 * Treats the parent of the cache directory as the app's data directory and deletes each entry
	 * in it except "lib" through deleteDir; the result of each deletion is ignored.
	 */
	public void clearApplicationData2() {

		File cache = getCacheDir();
		File appDir = new File(cache.getParent());
		if (appDir.exists()) {
			String[] children = appDir.list();
			for (String s : children) {
				if (!s.equals("lib")) {
					deleteDir(new File(appDir, s));
				}
			}
		}
	}

	/**
	 * Same steps as deleteDir, but children are deleted through deleteDir, so only the top level
	 * passes through this method.
	 */
	public static boolean deleteDir2(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}

		// The directory is now empty so delete it
		return dir.delete();
	}

}
