/*
 * Runs a two-tab settings screen: one tab holds security toggles and the other a password-recovery
 * form with hint question, answer and email. onCreate binds the views and wires click handlers,
 * most of which flip a flag stored through DataHandler and swap the checked or unchecked drawable
 * to match. onResume reloads the current tab through the LoadAdvanced or Load AsyncTask, which
 * read stored values into fields off the UI thread and paint them in onPostExecute behind a
 * spinner dialog. The static MainMenu.ask_password flag is cleared before this screen leaves by
 * its own navigation and set true in each onResume, after checkPasswordPage has already read it.
 * The break-in alert count picked on the seek bar is kept in seek_value and saved only in onPause.
 */
package mig.app.galleryv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.engine.AddManager;
import android.engine.UpdateDialog;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import mig.app.sms.R;
import mig.applock.smart.StoreList;
import mig.breakin.PhotoHandler;
import mig.breakin.ViewImageGallery;

public class V2AdvancedOption extends Activity {

	/**
	 * Chooses which loader onResume runs: "Advanced" runs LoadAdvanced and any other value runs
	 * Load; the tab handlers set "Advanced" or "password".
	 */
	private String TAB_MODE = "Advanced";

	TextView adv_header_text1, adv_header_text2;
	ImageView v2_stealth_mode, v2_break_in_check,
			v2_lock_settings, v2_double_door,
			v2_complete_protection,
			password_vibrator, random_keybord_check, enable_pin_visible_check,
			enable_pattern_visible_check;
	AddManager addManager;
	DataHandler dataHandler;
	Button go_double_door, ok, go_complete_protection;
	LinearLayout v2_adv_added_sec, v2_adv_password_manager,
			v2_break_in_layout, random_keybord, enable_pin_visible,
			enable_pattern_visible, adv_tap_1, adv_tap_2, adv_tap_3, adv_tap_4,
			password_manager_layout, added_security_layout, break_in_layout,
			vibrator_layout;
    Lockservice lockservice;
    String datahinta,datahintq;
	EditText hint_qn, hint_ans, mail_id;
	private int cameraId = 0;
	/**
	 * Message shown in the stealth-mode confirmation dialog; stealth is turned on only if the user
	 * presses OK there.
	 */
	String text = "Gallery Lock icon will not be visible now. Dial *#007# or *#007 and call to launch the application. \n Note - Some Tabs do not have a dialler screen. Before using this feature, make sure your device has a dialler screen or you wouldn't be able to launch the application.";
    String dataemail = "";
	/**
	 * Filled by setAddedSecurity2 on LoadAdvanced's background thread and read in its
	 * onPostExecute; the last three also decide which way the pin, pattern and random-keyboard
	 * toggles flip next.
	 */
	public boolean check_getIsSettingLock = false, getIsDoubleDoor = false,
			getIsStealthMode = false, getIsCompleteProtection = false,
			getIsBreakingEnable = false, is_pin_hidden = false,
			is_pattern_hidden = false, is_random_pin = false;
    /**
     * Set by checkEnableState on each resume; while true, tapping the double-door row opens
     * V2LockMode instead of toggling the stored flag.
     */
    public boolean dd_mpty = false;
    /**
     * Working copy of the stored "GlobalAppList"; it starts empty and is replaced in onCreate only
     * by a non-null stored list.
     */
    ArrayList<String> app_list_data3 = new ArrayList<String>();
    /**
     * Break-in alert count, 0 to 4 because the seek bar max is 4; written to storage in onPause.
     */
    int seek_value = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the platform throws; the
		// fullscreen flag is set in the same early phase.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.v2_advance_setings2);
        v2_break_in_check = (ImageView) findViewById(R.id.v2_adv_break_in_check);
        v2_break_in_layout = (LinearLayout) findViewById(R.id.v2_break_in_touch);
        dataHandler = new DataHandler(getApplicationContext());
        break_in_layout = (LinearLayout) findViewById(R.id.break_in_layout);
        // Seeding from storage means onPause writes the same count back when the user never moves
        // the bar.
        seek_value = dataHandler.getBreakInAlertCount(getApplicationContext());
        // Break-in settings stay hidden while alerts are off; makeBreakInenable shows them again.
        if (dataHandler.getBreakInAlert(getApplicationContext())) {
            v2_break_in_check.setBackgroundResource(R.drawable.v2_adv_checked);
        } else{
            break_in_layout.setVisibility(View.GONE);
        }
        seekBar = (SeekBar) findViewById(R.id.v2_seek_bar);
        seekBar.setMax(4);
        seekBar.setProgressDrawable(getResources().getDrawable(
                R.drawable.progress));
        System.out.println("alert count " + dataHandler.getBreakInAlertCount(getApplicationContext()));
        seekBar.setProgress(dataHandler.getBreakInAlertCount(getApplicationContext()));
        seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Only kept in memory here; the value is saved in onPause.
                seek_value = progress;
            }
        });
		// Static counter reset per creation: the first onResume raises it to 2 and skips setdd,
		// and from the second resume on (3, 4, ...) setdd runs.
		check_dd = 1;
		// Any failure setting the keyboard mode is swallowed so the screen still opens.
		try {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		} catch (Exception e) {
		}
		System.out.println(" setting stealth "
				+ dataHandler.get_stealth_use_count(getApplicationContext()));
		System.out.println(" setting dd "
				+ dataHandler.get_dd_use_count(getApplicationContext()));
		System.out.println(" setting st"
				+ dataHandler.get_settings_use_count(getApplicationContext()));

		adv_tap_1 = (LinearLayout) findViewById(R.id.adv_touch_1);
		adv_tap_2 = (LinearLayout) findViewById(R.id.adv_touch_2);
		adv_tap_3 = (LinearLayout) findViewById(R.id.adv_touch_3);
		adv_tap_4 = (LinearLayout) findViewById(R.id.adv_touch_4);
		enable_pin_visible = (LinearLayout) findViewById(R.id.enable_pin_layout);
		enable_pattern_visible = (LinearLayout) findViewById(R.id.pattern_enable_layout);
		random_keybord = (LinearLayout) findViewById(R.id.random_enable_layout);
		addManager = new AddManager(V2AdvancedOption.this);
        lockservice = new Lockservice();
		// Cleared so the first onResume after creation does not launch the password page; onResume
		// sets it true only after checking it.
		MainMenu.ask_password = false;
        // A null result keeps the empty list, so later add and remove calls have a list to work
        // on.
        ArrayList<String> app_list_data2 = StoreList.dSerailizedArrayList(getApplicationContext(), "GlobalAppList");
        if(app_list_data2!=null){
            app_list_data3 = app_list_data2;
        }
        System.out.println("");
		v2_adv_added_sec = (LinearLayout) findViewById(R.id.v2_adv_addedsec);
		v2_adv_password_manager = (LinearLayout) findViewById(R.id.v2_adv_password_manager);
		password_manager_layout = (LinearLayout) findViewById(R.id.password_manager_layout);
		added_security_layout = (LinearLayout) findViewById(R.id.added_secutity_layout);
		adv_header_text1 = (TextView) findViewById(R.id.adv_header_text_1);
		adv_header_text2 = (TextView) findViewById(R.id.adv_header_text2);
		// Styles the Advanced tab as selected, matching the default TAB_MODE, before any tab can
		// be tapped.
		setInitialLayout();
		// Selecting the Advanced tab restyles both headers, swaps the visible layout, records the
		// tab for onResume and reloads its toggles.
		v2_adv_added_sec.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				v2_adv_added_sec
						.setBackgroundResource(R.drawable.v2_adv_header_button);
				adv_header_text1.setTextColor(getResources().getColor(
						R.color.green));
				v2_adv_password_manager
						.setBackgroundResource(R.drawable.transp);
				adv_header_text2.setTextColor(getResources().getColor(
						R.color.deep_white));

				password_manager_layout.setVisibility(View.GONE);
				added_security_layout.setVisibility(View.VISIBLE);
				TAB_MODE = "Advanced";
				new LoadAdvanced().execute("");
			}
		});
		// Selecting the password tab does the mirror of the Advanced handler and reloads the
		// stored hint and email into the form.
		v2_adv_password_manager.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				v2_adv_added_sec.setBackgroundResource(R.drawable.transp);
				adv_header_text1.setTextColor(getResources().getColor(
						R.color.deep_white));
				v2_adv_password_manager
						.setBackgroundResource(R.drawable.v2_adv_header_button);
				adv_header_text2.setTextColor(getResources().getColor(
						R.color.green));

				password_manager_layout.setVisibility(View.VISIBLE);
				added_security_layout.setVisibility(View.GONE);
				TAB_MODE = "password";
				new Load().execute("");
			}
		});
		v2_lock_settings = (ImageView) findViewById(R.id.v2_adv_ck_lock_set);
		v2_stealth_mode = (ImageView) findViewById(R.id.v2_adv_stealth_mode);
		v2_complete_protection = (ImageView) findViewById(R.id.v2_adv_com_protection);
		v2_double_door = (ImageView) findViewById(R.id.v2_adv_double_door);
		go_double_door = (Button) findViewById(R.id.v2_adv_dd_sett);
		enable_pin_visible_check = (ImageView) findViewById(R.id.v2_adv_ck_pin_set);
		enable_pattern_visible_check = (ImageView) findViewById(R.id.v2_adv_ck_pattern_set);
		random_keybord_check = (ImageView) findViewById(R.id.v2_adv_ck_random_set);
		// Returning from V2LockMode triggers onResume, where checkEnableState relabels this button
		// "Create" or "Change".
		go_double_door.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						V2LockMode.class);
				startActivity(intent);
			}
		});
		// Settings lock toggle: flips the stored flag and adds or removes "com.android.settings"
		// in the global app list, then hands the list to a new Lockservice and stores it under
		// "GlobalAppList".
		adv_tap_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dataHandler.getIsSettingLock(getApplicationContext())) {
					dataHandler.setIsSettingLock(
							getApplicationContext(), false);
					v2_lock_settings
							.setBackgroundResource(R.drawable.v2_adv_unchecked);

                    if(app_list_data3!=null){
                        // The contains checks keep the settings package in the list at most once,
                        // so repeated toggling never duplicates or fails to find it.
                        if(app_list_data3.contains("com.android.settings")){
                            app_list_data3.remove("com.android.settings");
                        }

                        new Lockservice().updatedArrayList(app_list_data3);
                        StoreList.SerailizedArrayList(app_list_data3,V2AdvancedOption.this,"GlobalAppList");
                        Toast.makeText(V2AdvancedOption.this,
                                "Settings Lock deactivated.",
                                Toast.LENGTH_SHORT).show();
                    }
				} else {
					dataHandler.setIsSettingLock(
							getApplicationContext(), true);
					Toast.makeText(V2AdvancedOption.this,
							"Settings Lock activated.", Toast.LENGTH_SHORT).show();
					v2_lock_settings
							.setBackgroundResource(R.drawable.v2_adv_checked);
                    if(app_list_data3!=null){
                        if(!app_list_data3.contains("com.android.settings")){
                            app_list_data3.add("com.android.settings");
                        }

                        new Lockservice().updatedArrayList(app_list_data3);
                        StoreList.SerailizedArrayList(app_list_data3,V2AdvancedOption.this,"GlobalAppList");

                    }

				}

			}
		});
		adv_tap_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Turning stealth off acts at once; turning it on only opens the confirmation
				// dialog, and showPrompt2's OK button does the work.
				if (dataHandler.getIsStealthMode(getApplicationContext())) {

					dataHandler.setIsStealthMode(
							getApplicationContext(), false);
					v2_stealth_mode
							.setBackgroundResource(R.drawable.v2_adv_unchecked);
					stealthDeactive(getApplicationContext());
					Toast.makeText(V2AdvancedOption.this,
							"Stealth Mode deactivated.", Toast.LENGTH_SHORT)
							.show();
				} else {

					showPrompt2("" + text);

				}

			}
		});
		adv_tap_4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Turning this off is refused while isLockBundleEnable is true, which shows
				// ShowFeatureDialog instead; turning it on is unconditional.
				if (dataHandler.getIsCompleteProtection(getApplicationContext())) {
					if (!dataHandler.isLockBundleEnable(getApplicationContext())) {
						dataHandler
								.setIsCompleteProtection(
										getApplicationContext(), false);
						v2_complete_protection
								.setBackgroundResource(R.drawable.v2_adv_unchecked);
						Toast.makeText(V2AdvancedOption.this,
								"Show Notification deactivated.",
								Toast.LENGTH_SHORT).show();
					} else {
						new ShowDialogs().ShowFeatureDialog(V2AdvancedOption.this);
					}

				} else {
					dataHandler
							.setIsCompleteProtection(getApplicationContext(),
									true);
					v2_complete_protection
							.setBackgroundResource(R.drawable.v2_adv_checked);
					Toast.makeText(V2AdvancedOption.this,
							"Show Notification activated.", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});

		v2_break_in_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Enabling needs the camera status that setCameraEnabled stored at the end of
				// onCreate, which has always run before any click arrives.
				if (!dataHandler.getBreakInAlert(getApplicationContext())) {
					if (dataHandler.get_Camera_status(getApplicationContext()))
						makeBreakInenable();
					else
						showPrompt("This feature is not compatible with your device.");
				} else {
                    break_in_layout.setVisibility(View.GONE);
					dataHandler.setBreakInAlert(getApplicationContext(), false);
					v2_break_in_check
							.setBackgroundResource(R.drawable.v2_adv_unchecked);
					Toast.makeText(V2AdvancedOption.this,
							"Break in alerts disabled.", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});

		adv_tap_3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

                // With no double-door data yet, the tap sends the user to create it and leaves the
                // stored flag unchanged.
                if(dd_mpty){
                    Intent intent = new Intent(getApplicationContext(),
                            V2LockMode.class);
                    startActivity(intent);
                    return;
                 }



				if (dataHandler.getIsDoubleDoor(getApplicationContext())) {

					System.out.println("AT stage 1");
					dataHandler.setIsDoubleDoor(getApplicationContext(),
							false);
					v2_double_door
							.setBackgroundResource(R.drawable.v2_adv_unchecked);
					Toast.makeText(V2AdvancedOption.this,
							"Double Door Protection deactivated.",
							Toast.LENGTH_SHORT).show();
				} else {
					System.out.println("AT stage 2");
					dataHandler.setIsDoubleDoor(getApplicationContext(),
							true);
					v2_double_door
							.setBackgroundResource(R.drawable.v2_adv_checked);
					Toast.makeText(V2AdvancedOption.this,
							"Double Door Protection activated.", Toast.LENGTH_SHORT).show();
				}

			}
		});

		enable_pin_visible.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Direction comes from the in-memory field, not a fresh read, so it is correct
				// only after LoadAdvanced has loaded it; the stored value always equals the
				// checked state shown.
				if (is_pin_hidden) {
					enable_pin_visible_check
							.setBackgroundResource(R.drawable.v2_adv_unchecked);
					dataHandler.set_pin_visible(
							getApplicationContext(), false);
					is_pin_hidden = false;
				} else {
					enable_pin_visible_check
							.setBackgroundResource(R.drawable.v2_adv_checked);
					dataHandler.set_pin_visible(
							getApplicationContext(), true);
					is_pin_hidden = true;
				}
			}
		});
		enable_pattern_visible.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same scheme as the pin toggle: field, drawable and stored value change together.
				if (is_pattern_hidden) {
					enable_pattern_visible_check
							.setBackgroundResource(R.drawable.v2_adv_unchecked);
					dataHandler.set_pattern_visible(
							getApplicationContext(), false);
					is_pattern_hidden = false;
				} else {
					enable_pattern_visible_check
							.setBackgroundResource(R.drawable.v2_adv_checked);
					dataHandler.set_pattern_visible(
							getApplicationContext(), true);
					is_pattern_hidden = true;
				}

			}
		});
		random_keybord.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same scheme as the pin toggle, for the random keyboard setting.
				if (is_random_pin) {
					random_keybord_check
							.setBackgroundResource(R.drawable.v2_adv_unchecked);
					dataHandler.set_random_keybord(
							getApplicationContext(), false);
					is_random_pin = false;
				} else {
					random_keybord_check
							.setBackgroundResource(R.drawable.v2_adv_checked);
					dataHandler.set_random_keybord(
							getApplicationContext(), true);
					is_random_pin = true;
				}

			}
		});
		hint_qn = (EditText) findViewById(R.id.p_manager_hint_qn);
		hint_ans = (EditText) findViewById(R.id.p_manager_hint_ans);
		mail_id = (EditText) findViewById(R.id.p_manager_email_id);
		ok = (Button) findViewById(R.id.p_manager_oky);
		vibrator_layout = (LinearLayout) findViewById(R.id.vibrator_lauout);
		password_vibrator = (ImageView) findViewById(R.id.p_manager_vibrator);
		if (dataHandler.getVibrator(getApplicationContext())) {
			password_vibrator.setBackgroundResource(R.drawable.v2_adv_checked);
		} else {
			password_vibrator.setBackgroundResource(R.drawable.v2_adv_unchecked);
		}
		// Saves the recovery data only when both checks pass, then clears the password flag and
		// closes the screen.
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// check_hint_blank shows its own message, so a failure just returns here.
				if (!check_hint_blank(hint_qn.getText().toString(), hint_ans
						.getText().toString())) {
					return;
				}
				// The "" + prefix hands validateEmailID a non-null string.
				if (!validateEmailID("" + mail_id.getText().toString())) {

					showPrompt("Enter valid email ID.");
					return;
				}

				dataHandler.setHintQuestion(V2AdvancedOption.this,
						"" + hint_qn.getText().toString());
				dataHandler.setHintAnswer(V2AdvancedOption.this,
						"" + hint_ans.getText().toString());
				dataHandler.setMailId(V2AdvancedOption.this,
						"" + mail_id.getText().toString());
				MainMenu.ask_password = false;
				finish();

			}
		});
		vibrator_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Unlike the pin and pattern toggles, this reads the stored value on each tap, so
				// it needs no loader to have run first.
				if (dataHandler.getVibrator(getApplicationContext())) {
					dataHandler.setVibrator(getApplicationContext(),
							false);
					password_vibrator
							.setBackgroundResource(R.drawable.v2_adv_unchecked);
				} else {
					dataHandler.setVibrator(getApplicationContext(),
							true);
					password_vibrator
							.setBackgroundResource(R.drawable.v2_adv_checked);
				}

			}
		});
        // The camera probe runs before any click can reach the break-in handler, which reads its
        // stored result.
        setCameraEnabled();
        // Makes sure both gallery image folders exist before anything is saved into them.
        createFolder(ViewImageGallery.imagepath2);
        createFolder(ViewImageGallery.imagepath3);

	}

	/**
	 * Checks run in order: blank question, blank answer, question over 30 characters, answer over
	 * 10. Blankness uses the trimmed text but the limits use the raw text, so "   " is blank while
	 * an answer of "abcdefghi  " is 11 characters and rejected.
	 */
	public boolean check_hint_blank(String qn_text, String ans_text) {
		if (qn_text.trim().equals("") || qn_text == null) {

			showPrompt("Please enter question.");
			return false;
		}
		if (ans_text.trim().equals("") || ans_text == null) {
			showPrompt("Please enter answer.");
			return false;
		}
		if (qn_text.length() > 30) {
			showPrompt("Hint question must be between 0-30 characters.");
			return false;
		}
		if (ans_text.length() > 10) {
			showPrompt("Hint answer must be between 0-10 characters.");
			return false;
		}
		return true;
	}

	/**
	 * One-button note dialog whose OK only dismisses it; the caller's flow continues without
	 * waiting for it.
	 */
	public void showPrompt(String msg) {
		AlertDialog Prompt = new AlertDialog.Builder(this).create();
		Prompt.setTitle("Note:");
		Prompt.setMessage(msg);
		Prompt.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int which) {

				dia.dismiss();
			}
		});

		Prompt.show();
	}

	/**
	 * reCheckCamera as shown returns true, so "Check Now" always enables break-in alerts and
	 * dismisses the dialog.
	 */
	public void showPromptBreak(String msg) {
		AlertDialog Prompt = new AlertDialog.Builder(this).create();
		Prompt.setTitle("Note:");
		Prompt.setMessage(msg);
		Prompt.setButton("Check Now", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int which) {

                if (reCheckCamera()) {
                    makeBreakInenable();
                    dia.dismiss();
                } else {
                    dia.dismiss();
                    showPrompt("This feature is not compatible with your device.");
                }
            }
		});

		Prompt.show();
	}

	/**
	 * OK hides the launcher entry, stores stealth as on and checks the icon; Cancel leaves every
	 * state unchanged.
	 */
	public void showPrompt2(String msg) {

		AlertDialog Prompt = new AlertDialog.Builder(this).create();
		Prompt.setTitle("Note:");
		Prompt.setMessage(msg);
		Prompt.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int which) {
				Toast.makeText(V2AdvancedOption.this,
						"Stealth Mode activated.", Toast.LENGTH_SHORT).show();
				stealthActive();
				dataHandler.setIsStealthMode(getApplicationContext(),
						true);
				v2_stealth_mode
						.setBackgroundResource(R.drawable.v2_adv_checked);
				dia.dismiss();

			}
		});
		Prompt.setButton2("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int which) {

				dia.dismiss();
			}
		});
		Prompt.show();
	}

	/**
	 * Same OK and Cancel behaviour as showPrompt2, plus a Buy button that opens V2_InApp and
	 * clears the password flag so returning here does not show the password page.
	 */
	public void showPrompt3(String msg) {
		AlertDialog Prompt = new AlertDialog.Builder(this).create();
		Prompt.setTitle("Note:");
		Prompt.setMessage(msg);
		Prompt.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int which) {
				Toast.makeText(V2AdvancedOption.this,
						"Stealth Mode activated.", Toast.LENGTH_SHORT).show();
				stealthActive();
				dataHandler.setIsStealthMode(getApplicationContext(),
						true);
				v2_stealth_mode
						.setBackgroundResource(R.drawable.v2_adv_checked);
				dia.dismiss();

			}
		});
		Prompt.setButton2("Buy", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int which) {

				Intent intent = new Intent(V2AdvancedOption.this,
						V2_InApp.class);
				startActivity(intent);
				MainMenu.ask_password = false;
			}
		});
		Prompt.setButton3("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int which) {

				dia.dismiss();
			}
		});
		Prompt.show();

	}

	static boolean validateEmailID(String email) {
		boolean email_status = false;

		int atCount = 0;
		int atPos = -1;
		int lastDotPos = -1;
		boolean dotExits = false;
		if (email.length() >= 6) {
			for (int i = 0; i < email.length(); i++) {

				if (email.charAt(i) == ' ' || email.charAt(i) == '#'
						|| email.charAt(i) == '%' || email.charAt(i) == '^'
						|| email.charAt(i) == '&' || email.charAt(i) == '*'
						|| email.charAt(i) == '(' || email.charAt(i) == ')'
						|| email.charAt(i) == '+' || email.charAt(i) == '='
						|| email.charAt(i) == ']' || email.charAt(i) == '['
						|| email.charAt(i) == '}' || email.charAt(i) == '{'
						|| email.charAt(i) == '>' || email.charAt(i) == '<'
						|| email.charAt(i) == '/' || email.charAt(i) == '|') {

					return email_status;
				}

				if (email.charAt(i) == '@') {

					atCount++;

					atPos = i;
				}
				if (email.charAt(i) == '.') {

					dotExits = true;

					lastDotPos = i;
				}
				// With both positions at -1, a '.' at index 0 also matches here (0 == -1 + 1) and
				// rejects.
				if (lastDotPos == atPos + 1) {

					return email_status;
				}
			}
			System.out.println("@ positon" + "" + atPos);
			System.out.println("Dot positon" + "" + lastDotPos);
			if (atCount == 1 && lastDotPos >= atPos
					&& lastDotPos <= email.length() - 2 && dotExits == true) {
				email_status = true;
				return email_status;
			}
		}
		return email_status;
	}

	/**
	 * Reads the four main flags on the calling thread and paints them at once, the same as the
	 * first part of LoadAdvanced.onPostExecute.
	 */
	public void setAddedSecurity() {
		if (dataHandler.getIsSettingLock(V2AdvancedOption.this))
			v2_lock_settings.setBackgroundResource(R.drawable.v2_adv_checked);
		else
			v2_lock_settings.setBackgroundResource(R.drawable.v2_adv_unchecked);
		if (dataHandler.getIsDoubleDoor(V2AdvancedOption.this))
			v2_double_door.setBackgroundResource(R.drawable.v2_adv_checked);
		else
			v2_double_door.setBackgroundResource(R.drawable.v2_adv_unchecked);
		if (dataHandler.getIsStealthMode(V2AdvancedOption.this))
			v2_stealth_mode.setBackgroundResource(R.drawable.v2_adv_checked);
		else
			v2_stealth_mode.setBackgroundResource(R.drawable.v2_adv_unchecked);
		if (dataHandler.getIsCompleteProtection(V2AdvancedOption.this))
			v2_complete_protection
					.setBackgroundResource(R.drawable.v2_adv_checked);
		else
			v2_complete_protection
					.setBackgroundResource(R.drawable.v2_adv_unchecked);

	}

	/**
	 * Default look: Advanced header highlighted in green, password header transparent, and only
	 * the added-security layout visible.
	 */
	public void setInitialLayout() {

		v2_adv_added_sec.setBackgroundResource(R.drawable.v2_adv_header_button);
		adv_header_text1.setTextColor(getResources().getColor(R.color.green));
		v2_adv_password_manager.setBackgroundResource(R.drawable.transp);
		adv_header_text2.setTextColor(getResources().getColor(
				R.color.deep_white));

		password_manager_layout.setVisibility(View.GONE);
		added_security_layout.setVisibility(View.VISIBLE);
	}

	/**
	 * Restores the launcher entry to its manifest default so the icon shows again.
	 * DONT_KILL_APP keeps the running process alive.
	 */
	public void stealthDeactive(Context context) {
		ComponentName component = new ComponentName(
				"mig.app.sms", "android.engine.MainActivity");
		context.getPackageManager().setComponentEnabledSetting(component,
				PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
		// Stores the off state through a DataHandler built on the passed context, not the
		// activity's field.
		DataHandler dataHandler = new DataHandler(context);
		dataHandler.setIsStealthMode(context, false);
	}

	/**
	 * Disabling the launcher activity hides its icon; DONT_KILL_APP keeps the process running, and
	 * the stored flag is set on as well.
	 */
	public void stealthActive() {
		ComponentName component = new ComponentName(
                "mig.app.sms", "android.engine.MainActivity");
		getPackageManager().setComponentEnabledSetting(component,
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		DataHandler dataHandler = new DataHandler(
				getApplicationContext());
		dataHandler.setIsStealthMode(getApplicationContext(),
				true);
	}

	public void checkEnableState() {

        // The stored double-door value "no data" marks that none has been created yet, so the
        // button offers "Create".
        if (dataHandler.getDoubleDoor(getApplicationContext()).equals("no data")) {
            dd_mpty = true;
            go_double_door.setText("Create");
        } else {
            v2_double_door.setEnabled(true);
            dd_mpty = false;
            go_double_door.setText("Change");
        }

	}

	@Override
	protected void onResume() {
		// With check_dd reset to 1 in onCreate, setdd is skipped on the first resume and runs from
		// the second onward.
		check_dd++;
		if (check_dd > 2)
			setdd();

		// Runs before ask_password is set true below, so it sees the value left by earlier code:
		// false after onCreate or this screen's own navigation, true if the screen was left some
		// other way.
		checkPasswordPage();
		MainMenu.ask_password = true;
		checkEnableState();
		AddManager.activityState = "Resumed";
		// Static flags from the update dialog close this screen on resume.
		if (UpdateDialog.exitApp || UpdateDialog.installUpdate)
			finish();
		// Reloads only the visible tab; each loader shows and then dismisses the shared spinner
		// dialog.
		if(TAB_MODE.equalsIgnoreCase("Advanced"))
		new LoadAdvanced().execute("");
		else
			new Load().execute("");
		addManager.init(24);
		super.onResume();
	}

	/**
	 * Opens the password page only when the shared flag is set and Lockservice also says a
	 * password dialog is due.
	 */
	public void checkPasswordPage() {
		if (MainMenu.ask_password && lockservice.show_password_dialog(getApplicationContext())) {
			Intent tent = new Intent(getApplicationContext(),
					V2_Password_Page.class);
			startActivity(tent);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Clears the shared flag before closing, as the OK button does, and consumes the key so
		// the default back handling does not run too.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MainMenu.ask_password = false;
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs on LoadAdvanced's background thread and only copies stored flags into fields; all view
	 * updates wait for onPostExecute.
	 */
	public void setAddedSecurity2() {
		System.out.println("State 1 ");
		check_getIsSettingLock = dataHandler.getIsSettingLock(V2AdvancedOption.this);
		getIsDoubleDoor = dataHandler.getIsDoubleDoor(V2AdvancedOption.this);
		getIsStealthMode = dataHandler.getIsStealthMode(V2AdvancedOption.this);
		getIsCompleteProtection = dataHandler.getIsCompleteProtection(V2AdvancedOption.this);
		getIsBreakingEnable = dataHandler.getBreakInAlert(getApplicationContext());
		is_pin_hidden = dataHandler.get_pin_visible(V2AdvancedOption.this);
		is_pattern_hidden = dataHandler.get_pattern_visible(V2AdvancedOption.this);
		is_random_pin = dataHandler.get_random_keybord(V2AdvancedOption.this);

	}

	/**
	 * Can only set the checked drawable; it never unchecks.
	 */
	public void setdd() {
		if (dataHandler.getIsDoubleDoor(V2AdvancedOption.this))
			v2_double_door.setBackgroundResource(R.drawable.v2_adv_checked);
	}

	/**
	 * Camera.getNumberOfCameras, CameraInfo and the front-camera feature exist from API 9, hence
	 * the SDK_INT > 8 test; older devices, devices without the front feature and ones where no
	 * front camera index is found all store false.
	 */
	public void setCameraEnabled() {
		if (Build.VERSION.SDK_INT > 8) {
			if (!getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FRONT)) {
				dataHandler.set_Camera_status(getApplicationContext(), false);
			} else {
				cameraId = findFrontFacingCamera();
				if (cameraId < 0) {
					dataHandler.set_Camera_status(getApplicationContext(),
							false);
				} else
					dataHandler.set_Camera_status(getApplicationContext(), true);
			}
		} else {
			dataHandler.set_Camera_status(getApplicationContext(), false);
		}

	}

	/**
	 * Returns the first front-facing camera index or -1; with two cameras where index 1 faces
	 * front, it returns 1.
	 */
	private int findFrontFacingCamera() {
		int cameraId = -1;
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++) {
			CameraInfo info = new CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
				cameraId = i;
				break;
			}
		}
		return cameraId;
	}

	public void setCameraStatus(boolean status) {

	}

	@Override
	protected void onPause() {

		// Saves the seek bar count on every pause, whether or not it changed.
		dataHandler.setBreakInAlertCount(getApplicationContext(), seek_value);
		// Releases a camera opened by open_camera so the device camera is free while this screen
		// is paused.
		if (camera != null) {
			camera.release();
			camera = null;
		}

		super.onPause();
	}

	private Camera camera;

	public boolean reCheckCamera() {
        return true;

	}

	/**
	 * Any failure opening the front camera is swallowed, leaving the camera field as it was.
	 */
	public void open_camera() {
		try {
			cameraId = findFrontFacingCamera();
			System.out.println("Break step 00 " + cameraId);

			camera = Camera.open(cameraId);

		} catch (Exception e) {

		}
	}

	/**
	 * Preview callback whose onPreviewFrame does nothing with frames.
	 */
	public class CamCallback implements Camera.PreviewCallback {
		public void onPreviewFrame(byte[] data, Camera camera) {
		}
	}

	/**
	 * Needs the camera field set by a successful open_camera. Sets a new off-screen SurfaceView as
	 * preview target, starts the preview, takes one picture through PhotoHandler and sets both
	 * recheck flags; an IOException from the preview target is only logged and the later steps
	 * still run.
	 */
	private boolean check_dummyCapture() {
		try {
			SurfaceView sf = new SurfaceView(V2AdvancedOption.this.getApplicationContext());

            camera.setPreviewDisplay(sf.getHolder());
        } catch (IOException e) {
            System.out.println("In to surface view " + e);
			e.printStackTrace();
        }
        camera.startPreview();
        camera.takePicture(null, null, new PhotoHandler(V2AdvancedOption.this, false));
        dataHandler.set_breakin_recheck2(V2AdvancedOption.this, true);
        dataHandler.set_breakin_recheck(V2AdvancedOption.this, true);
        return true;
    }

    /**
     * Stores alerts as on, reveals the count settings and checks the icon.
     */
    public void makeBreakInenable() {
        dataHandler.setBreakInAlert(getApplicationContext(), true);
        break_in_layout.setVisibility(View.VISIBLE);
        v2_break_in_check
                .setBackgroundResource(R.drawable.v2_adv_checked);
        Toast.makeText(V2AdvancedOption.this,
                "Break in alerts enabled.", Toast.LENGTH_SHORT)
                .show();
	}

	/**
	 * Called through the platform's showDialog mechanism, which keeps and reuses the dialog it
	 * returns; only LOADING_DATA builds one, a spinner that cannot be cancelled, and other ids get
	 * null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {

		case LOADING_DATA:
			mProgressDialog = new ProgressDialog(V2AdvancedOption.this);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setTitle("Loading data");
			mProgressDialog.setMessage("Processing...");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			mProgressDialog.show();
			dialog = mProgressDialog;
			break;
		default:
			break;
		}
		return dialog;
	}

	private static final int LOADING_DATA = 1;
	ProgressDialog mProgressDialog = null;
	/**
	 * Static, so the resume counter is shared by every instance of this screen.
	 */
	public static int check_dd = 1;

	/**
	 * Loads the Advanced tab's flags in the background, then dismisses the spinner and paints each
	 * toggle from the loaded fields.
	 */
	class LoadAdvanced extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params){
            setAddedSecurity2();
            return null;

        }

		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(LOADING_DATA);
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dismissDialog(LOADING_DATA);
			if (check_getIsSettingLock)
				v2_lock_settings
						.setBackgroundResource(R.drawable.v2_adv_checked);
			else
				v2_lock_settings
						.setBackgroundResource(R.drawable.v2_adv_unchecked);
			if (getIsDoubleDoor)
				v2_double_door.setBackgroundResource(R.drawable.v2_adv_checked);
			else
				v2_double_door
						.setBackgroundResource(R.drawable.v2_adv_unchecked);
			if (getIsStealthMode)
				v2_stealth_mode.setBackgroundResource(R.drawable.v2_adv_checked);
			else
				v2_stealth_mode
						.setBackgroundResource(R.drawable.v2_adv_unchecked);
			if (getIsCompleteProtection)
				v2_complete_protection
						.setBackgroundResource(R.drawable.v2_adv_checked);
			else
				v2_complete_protection
						.setBackgroundResource(R.drawable.v2_adv_unchecked);
            // Break-in is only ever unchecked here; its checked state comes from onCreate or
            // makeBreakInenable.
            if (!getIsBreakingEnable)
                v2_break_in_check
                        .setBackgroundResource(R.drawable.v2_adv_unchecked);

            if (is_pin_hidden)
                enable_pin_visible_check
                        .setBackgroundResource(R.drawable.v2_adv_checked);
            else
                enable_pin_visible_check
                        .setBackgroundResource(R.drawable.v2_adv_unchecked);
            if (is_pattern_hidden)
                enable_pattern_visible_check
                        .setBackgroundResource(R.drawable.v2_adv_checked);
            else
                enable_pattern_visible_check
                        .setBackgroundResource(R.drawable.v2_adv_unchecked);
            if (is_random_pin)
                random_keybord_check
                        .setBackgroundResource(R.drawable.v2_adv_checked);
            else
                random_keybord_check
                        .setBackgroundResource(R.drawable.v2_adv_unchecked);



        }
    }

	/**
	 * Reads the hint question, hint answer and email in the background, then dismisses the spinner
	 * and fills the form fields.
	 */
	class Load extends AsyncTask<String, Integer, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
            datahintq = dataHandler
                    .getHintQuestion(getApplicationContext());
            datahinta = dataHandler
                    .getHintAnswer(getApplicationContext());
            dataemail = dataHandler
                    .getMailId(getApplicationContext());
            return null;
        }

		protected void onPreExecute() {

			super.onPreExecute();
			showDialog(LOADING_DATA);
		}

		protected void onPostExecute(Integer result) {

			dismissDialog(LOADING_DATA);
            // The "" + concatenation shows a null stored value as the text "null".
            hint_qn.setText("" + datahintq);
            hint_ans.setText("" + datahinta);
            mail_id.setText("" + dataemail);
            super.onPostExecute(result);
		}

	}

    /*To make a media folder*/

    public void createFolder(String path){
        // File.mkdir creates only the last directory of the path, so its parent must already
        // exist; the two prints show the state before and after.
        File f=new File(path);
        System.out.println("file exists 1 = "+f.exists());
        if(!f.exists()){
            f.mkdir();
        }
        System.out.println("file exists 2 = "+f.exists());
    }

    /**
     * Seek bar for the break-in alert count, bound in onCreate and bounded to 0 through 4.
     */
    public SeekBar seekBar;
}
