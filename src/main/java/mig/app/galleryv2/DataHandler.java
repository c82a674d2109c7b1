/*
 * Keeps every app setting in the default SharedPreferences of the Context given to the
 * constructor. Private typed get and put helpers wrap those preferences and one editor made in the
 * constructor, and each public accessor fixes one key and, for reads, its default. Every put
 * commits at once, so a later read through any DataHandler, or through the static long-click
 * helpers, sees the new value. Strings that were never stored read NO_DATA, which SingleDoor and
 * V2LockMode compare against to tell whether a lock exists. The Context parameters of the instance
 * accessors are not used; only the constructor's Context picks the preferences.
 */
package mig.app.galleryv2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

/**
 * The app's stored settings: locks, hint, lock options, purchases and counters, kept in the
 * default SharedPreferences in the manner of android.engine.Engine_SharedPreference. A lock, hint
 * or door that was never set reads "no data".
 */
public class DataHandler {
	/**
	 * String getters other than getDefaultLock return this for an absent key. Callers test it with
	 * equals, so a stored value that is exactly "no data" also reads as never set.
	 */
	public static final String NO_DATA = "no data";
	/**
	 * Built once, when the class loads, from the external storage directory; the three folder
	 * paths below are built from it at the same moment, so reassigning this later does not move
	 * them.
	 */
	public static String passfolderpath = Environment.getExternalStorageDirectory() + "/.mig_applock";
	public static String passfolder_primary = passfolderpath + "/primary";
	public static String passfolder_secondary = passfolderpath + "/secondary";
	public static String passfolder_other = passfolderpath + "/other";

	/**
	 * Read through by every getter; the editor below comes from the same preferences, so its
	 * commits show up here.
	 */
	SharedPreferences preferences;
	/**
	 * One editor is made per DataHandler and reused by every put; each put commits its own change
	 * rather than batching several.
	 */
	SharedPreferences.Editor editor;

	public DataHandler(Context context) {
		// The Context only selects the default preferences file, so any number of DataHandler
		// objects share the same stored values.
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		editor = preferences.edit();
	}

	private String getString(String key) {
		// NO_DATA is the default, so a missing PIN, pattern, phrase, hint or door code can be told
		// from an empty string that was saved.
		return preferences.getString(key, NO_DATA);
	}

	private void putString(String key, String value) {
		editor.putString(key, value);
		// commit, unlike apply, writes to storage before it returns, so each setter blocks until
		// its one value is saved.
		editor.commit();
	}

	private boolean getBoolean(String key, boolean def) {
		// The default comes from each caller, so the same key could read differently if two
		// accessors passed different defaults; here each key has exactly one getter.
		return preferences.getBoolean(key, def);
	}

	private void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	private int getInt(String key, int def) {
		// Counters and the auto-lock minutes start from the default each accessor passes, such as
		// 2 for the break-in count and 0 for the others.
		return preferences.getInt(key, def);
	}

	private void putInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}

	// Locks
	public String getPrimaryPIN(Context c) { return getString("primary_pin"); }
	/**
	 * Stores the PIN exactly as given; V2EnterPIN only calls this after both of its entries match.
	 */
	public void setPrimaryPIN(Context c, String pin) { putString("primary_pin", pin); }
	public String getPrimaryPattern(Context c) { return getString("primary_pattern"); }
	public void setPrimaryPattern(Context c, String pattern) { putString("primary_pattern", pattern); }
	public String getPrimaryGV(Context c) { return getString("primary_gv"); }
	/**
	 * Holds the first speech result that SingleDoor gets back from the recognizer.
	 */
	public void setPrimaryGV(Context c, String phrase) { putString("primary_gv", phrase); }
	public String getSecondaryPIN(Context c) { return getString("secondary_pin"); }
	/**
	 * The secondary locks are only set while V2LockMode has V2EnterPIN or V2LoginPattern open for
	 * the secondary door.
	 */
	public void setSecondaryPIN(Context c, String pin) { putString("secondary_pin", pin); }
	public String getSecondaryPattern(Context c) { return getString("secondary_pattern"); }
	public void setSecondaryPattern(Context c, String pattern) { putString("secondary_pattern", pattern); }
	/** "pin", "pattern" or "gv"; PIN until another is chosen. */
	public String getDefaultLock(Context c) { return preferences.getString("default_lock", "pin"); }
	/**
	 * Stores "pin", "pattern" or "gv"; SingleDoor only calls this once the matching lock no longer
	 * reads NO_DATA.
	 */
	public void setDefaultLock(Context c, String lock) { putString("default_lock", lock); }
	/** The double-door code V2_Password_Page reads (14, 15, 24, 25, 341, 342, 351, 352). */
	public String getDoubleDoor(Context c) { return getString("double_door"); }
	/**
	 * V2LockMode stores the code here first and sets the flag below right after, both after the
	 * secondary lock has been created.
	 */
	public void setDoubleDoor(Context c, String code) { putString("double_door", code); }
	public boolean getIsDoubleDoor(Context c) { return getBoolean("is_double_door", false); }
	public void setIsDoubleDoor(Context c, boolean on) { putBoolean("is_double_door", on); }

	// Password recovery
	public String getHintQuestion(Context c) { return getString("hint_question"); }
	public void setHintQuestion(Context c, String question) { putString("hint_question", question); }
	public String getHintAnswer(Context c) { return getString("hint_answer"); }
	public void setHintAnswer(Context c, String answer) { putString("hint_answer", answer); }
	public String getMailId(Context c) { return getString("mail_id"); }
	public void setMailId(Context c, String mail) { putString("mail_id", mail); }

	// Set-up and state
	public boolean getIsLogined2(Context c) { return getBoolean("is_logined", false); }
	public void setIsLogined(Context c, boolean logined) { putBoolean("is_logined", logined); }
	/** True while the lock is switched off from the main menu. */
	public boolean get_App_Running_State(Context c) { return getBoolean("app_running_state", false); }
	public void set_App_Running_State(Context c, boolean running) { putBoolean("app_running_state", running); }
	public boolean getActivateState(Context c) { return getBoolean("activate_state", false); }
	public void setActivateState(Context c, boolean state) { putBoolean("activate_state", state); }
	/** Minutes a lifted lock stays lifted. */
	public int getAutoLockTime(Context c) { return getInt("auto_lock_time", 0); }
	public void setAutoLockTime(Context c, int minutes) { putInt("auto_lock_time", minutes); }
	/**
	 * A long, not an int, read straight from the preferences with 0 when missing, since there is
	 * no long helper.
	 */
	public long getAutoLockTimeInterval(Context c) { return preferences.getLong("auto_lock_interval", 0); }
	public void setAutoLockTimeInterval(Context c, long time) {
		// The editor is used directly for the long value, followed by the same immediate commit as
		// the helpers.
		editor.putLong("auto_lock_interval", time);
		editor.commit();
	}

	// Advanced options
	public boolean getIsSettingLock(Context c) { return getBoolean("setting_lock", false); }
	public void setIsSettingLock(Context c, boolean on) { putBoolean("setting_lock", on); }
	public boolean getIsStealthMode(Context c) { return getBoolean("stealth_mode", false); }
	public void setIsStealthMode(Context c, boolean on) { putBoolean("stealth_mode", on); }
	public boolean getIsCompleteProtection(Context c) { return getBoolean("complete_protection", false); }
	public void setIsCompleteProtection(Context c, boolean on) { putBoolean("complete_protection", on); }
	public boolean getBreakInAlert(Context c) { return getBoolean("break_in_alert", false); }
	public void setBreakInAlert(Context c, boolean on) { putBoolean("break_in_alert", on); }
	/** Wrong entries let pass before a break-in photo; 2 gives a photo on every third. */
	public int getBreakInAlertCount(Context c) { return getInt("break_in_alert_count", 2); }
	public void setBreakInAlertCount(Context c, int count) { putInt("break_in_alert_count", count); }
	/**
	 * The visibility options default to true, unlike the other lock options, which default to
	 * false.
	 */
	public boolean get_pin_visible(Context c) { return getBoolean("pin_visible", true); }
	public void set_pin_visible(Context c, boolean on) { putBoolean("pin_visible", on); }
	public boolean get_pattern_visible(Context c) { return getBoolean("pattern_visible", true); }
	public void set_pattern_visible(Context c, boolean on) { putBoolean("pattern_visible", on); }
	public boolean get_random_keybord(Context c) { return getBoolean("random_keybord", false); }
	public void set_random_keybord(Context c, boolean on) { putBoolean("random_keybord", on); }
	public boolean getVibrator(Context c) { return getBoolean("vibrator", false); }
	public void setVibrator(Context c, boolean on) { putBoolean("vibrator", on); }
	public boolean get_Camera_status(Context c) { return getBoolean("camera_status", false); }
	public void set_Camera_status(Context c, boolean on) { putBoolean("camera_status", on); }
	public boolean get_uninstall_lock(Context c) { return getBoolean("uninstall_lock", false); }
	public void set_uninstall_lock(Context c, boolean on) { putBoolean("uninstall_lock", on); }
	public boolean get_task_manager_lock(Context c) { return getBoolean("task_manager_lock", false); }
	public void set_task_manager_lock(Context c, boolean on) { putBoolean("task_manager_lock", on); }
	public boolean get_sdcard_lock(Context c) { return getBoolean("sdcard_lock", false); }
	public void set_sdcard_lock(Context c, boolean on) { putBoolean("sdcard_lock", on); }
	public boolean get_forse_stop_lock(Context c) { return getBoolean("forse_stop_lock", false); }
	public void set_breakin_recheck(Context c, boolean on) { putBoolean("breakin_recheck", on); }
	public void set_breakin_recheck2(Context c, boolean on) { putBoolean("breakin_recheck2", on); }
	public void set_is_Break_in(Context c, boolean on) { putBoolean("is_break_in", on); }
	public int get_break_count(Context c) { return getInt("break_count", 0); }
	/**
	 * Starts at 0 when never stored.
	 */
	public void set_break_count(Context c, int count) { putInt("break_count", count); }
	public void set_image_path(Context c, String path) { putString("image_path", path); }

	// Trial uses of paid features
	public int get_dd_use_count(Context c) { return getInt("dd_use_count", 0); }
	/**
	 * The trial-use counters start at 0 and are only changed by whatever number a caller stores;
	 * nothing here increments them.
	 */
	public void set_dd_use_count(Context c, int count) { putInt("dd_use_count", count); }
	public int get_stealth_use_count(Context c) { return getInt("stealth_use_count", 0); }
	public void set_stealth_use_count(Context c, int count) { putInt("stealth_use_count", count); }
	public int get_settings_use_count(Context c) { return getInt("settings_use_count", 0); }
	public void set_settings_use_count(Context c, int count) { putInt("settings_use_count", count); }

	// Purchases
	public boolean getLockBundlePurched(Context c) { return getBoolean("lock_bundle", false); }
	/**
	 * Each bundle flag is independent; the Enable checks and getNormalPurchased below are derived
	 * from them.
	 */
	public void setLockBundlePurched(Context c, boolean on) { putBoolean("lock_bundle", on); }
	public boolean getGalleryBundlePurched(Context c) { return getBoolean("gallery_bundle", false); }
	public void setGalleryBundlePurched(Context c, boolean on) { putBoolean("gallery_bundle", on); }
	public boolean getModeBundlePurched(Context c) { return getBoolean("mode_bundle", false); }
	public void setModeBundlePurched(Context c, boolean on) { putBoolean("mode_bundle", on); }
	/** True while the bundle's features still ask for a purchase. */
	public boolean isLockBundleEnable(Context c) { return !getLockBundlePurched(c); }
	/**
	 * Returns the opposite of the stored purchase flag, so it is true on a fresh install where
	 * nothing was stored.
	 */
	public boolean isGalleryBundleEnable(Context c) { return !getGalleryBundlePurched(c); }
	public boolean isModeBundleEnable(Context c) { return !getModeBundlePurched(c); }
	/**
	 * True only when all three bundle flags are set; for example lock and gallery bought but mode
	 * not gives false.
	 */
	public boolean getNormalPurchased(Context c) { return getLockBundlePurched(c) && getGalleryBundlePurched(c) && getModeBundlePurched(c); }
	public boolean get_is_pro_user(Context c) { return getBoolean("is_pro_user", false); }
	public void set_is_pro_user(Context c, boolean on) { putBoolean("is_pro_user", on); }
	public boolean get_inapp_restore_status(Context c) { return getBoolean("inapp_restore_status", false); }
	public void set_inapp_restore_status(Context c, boolean on) { putBoolean("inapp_restore_status", on); }
	public boolean get_billing_send_status(Context c) { return getBoolean("billing_send_status", false); }
	public void set_billing_send_status(Context c, boolean on) { putBoolean("billing_send_status", on); }
	public String get_billing_data(Context c) { return getString("billing_data"); }
	/**
	 * Stores the product id as text; reading it before any store gives NO_DATA.
	 */
	public void set_billing_data(Context c, String productId) { putString("billing_data", productId); }
	public int getCountDownDay(Context c) { return getInt("count_down_day", 0); }

	// Prompts shown once
	public void set_show_I(Context c, boolean on) { putBoolean("show_i", on); }
	/**
	 * Defaults to true, so the prompt behind it counts as due until something stores false.
	 */
	public boolean get_show_again(Context c) { return getBoolean("show_again", true); }
	public void set_show_again(Context c, boolean on) { putBoolean("show_again", on); }
	public boolean get_update_prompt(Context c) { return getBoolean("update_prompt", false); }
	public void set_update_prompt(Context c, boolean on) { putBoolean("update_prompt", on); }
	public boolean get_app_lock_prompt(Context c) { return getBoolean("app_lock_prompt", false); }
	public void set_app_lock_prompt(Context c, boolean on) { putBoolean("app_lock_prompt", on); }
	public boolean get_init_tuto_shown(Context c) { return getBoolean("init_tuto_shown", false); }
	public void set_init_tuto_shown(Context c, boolean on) { putBoolean("init_tuto_shown", on); }
	public void set_prompt_shown(Context c, boolean on) { putBoolean("prompt_shown", on); }
	public void set_app_version(Context c, String version) { putString("app_version", version); }

	/** Whether the gallery's long-click tip is still to be shown. */
	public static boolean getLongClickPrompt(Context c) {
		// The key records "don't show", so an absent key (false) means the tip is still due and
		// this returns true. It is static and reads the preferences of the given Context directly,
		// with no DataHandler needed.
		return PreferenceManager.getDefaultSharedPreferences(c).getBoolean("long_click_prompt_off", false) == false;
	}

	public static void setLongClickPrompt(Context c, boolean dontShow) {
		// Passing true stores the don't-show flag, after which getLongClickPrompt returns false.
		PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean("long_click_prompt_off", dontShow).commit();
	}
}
