/*
 * Exercises AppLockActivity's app lists against packages installed in Robolectric's package
 * manager, and the broadcast receiver that drops the cached lists. Each test sets the static
 * caches mSystemApps and mDownloadedApps first: null makes the screen rebuild them from the
 * installed packages, and an empty list lets the last test see that the receiver resets them.
 * Locks chosen on the screen are checked after pause or after the back key, in both the serialized
 * "GlobalAppList" and Lockservice's list, which must agree.
 */
package mig.app.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import mig.app.galleryv2.App_Broadcast_Receiver;
import mig.app.galleryv2.DataHandler;
import mig.app.galleryv2.Lockservice;
import mig.applock.smart.AppLockActivity;
import mig.applock.smart.StoreList;

/** Choosing the apps to lock, and package changes. */
public class AppLockTest extends AppTest {
	static void install(String packageName, String label) {
		install(packageName, label, 0);
	}

	/**
	 * The PackageInfo and ApplicationInfo are built by hand; nonLocalizedLabel supplies the name
	 * that the list shows and that the search box matches against.
	 */
	static void install(String packageName, String label, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = flags;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** A system app with a launcher entry, as the system tab lists it. */
	static void installSystem(String packageName, String label) throws Exception {
		install(packageName, label, ApplicationInfo.FLAG_SYSTEM);
		// A MAIN activity with a LAUNCHER category, named after the package plus ".Main", is what
		// lets the app show up on the system tab alongside its FLAG_SYSTEM flag.
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, launcher);
	}

	/** Taps a row's checkbox, which the adapter gives the row's index as its id. */
	static void clickRow(ListView list, int row) {
		// Passing null as the convert view makes the adapter build a fresh row for that index, so
		// the click works without the ListView having laid out any children.
		list.getAdapter().getView(row, null, list).findViewById(row).performClick();
	}

	@Test
	public void downloadedAppsAreListedSearchedLockedAndHandedToTheService() throws Exception {
		install("com.example.chat", "Chat");
		install("com.example.bank", "Bank");
		// Clearing both caches forces the screen to build its lists from the two packages
		// installed just above.
		AppLockActivity.mSystemApps = AppLockActivity.mDownloadedApps = null;
		ActivityController<AppLockActivity> controller = Robolectric.buildActivity(AppLockActivity.class).setup();
		AppLockActivity screen = controller.get();
		settle(300);
		screen.findViewById(R.id.v2_appslock_downloaded).performClick();
		settle(300);
		ListView list = (ListView) screen.findViewById(R.id.appslist);
		// With two apps installed the list shows both; the search text "ban" leaves only Bank, and
		// clearing the search brings both back before lock-all is pressed.
		assertEquals(2, list.getAdapter().getCount());
		((EditText) screen.findViewById(R.id.searchtext)).setText("ban");
		assertEquals(1, list.getAdapter().getCount());
		((EditText) screen.findViewById(R.id.searchtext)).setText("");
		screen.findViewById(R.id.v2_lockall).performClick();
		screen.findViewById(R.id.v2_un_install_lock).performClick();
		// Pause is what saves the choices. The expected list is in alphabetical order rather than
		// install order, which was chat then bank, and it also holds the package installer's
		// uninstall activity that the uninstall-lock toggle adds.
		controller.pause();
		Context context = screen.getApplicationContext();
		List<String> locked = Arrays.asList("com.android.packageinstaller.UninstallerActivity", "com.example.bank", "com.example.chat");
		assertEquals(locked, StoreList.dSerailizedArrayList(context, "GlobalAppList"));
		assertEquals(locked, Lockservice.getList1());
		assertTrue(new DataHandler(context).get_uninstall_lock(context));
		// The second list, "GlobalAppListGallery", must include the messaging compose activity and
		// must match the service's second list entry for entry.
		assertTrue(StoreList.dSerailizedArrayList(context, "GlobalAppListGallery").contains("com.android.mms.ui.ComposeMessageActivity"));
		assertEquals(StoreList.dSerailizedArrayList(context, "GlobalAppListGallery"), Lockservice.getList2());
	}

	@Test
	public void backFromTheWidgetSavesLocksThatStayWithTheirApps() throws Exception {
		installSystem("com.sec.android.app.myfiles", "My Files");
		installSystem("com.example.zebra", "Zebra");
		AppLockActivity.mSystemApps = AppLockActivity.mDownloadedApps = null;
		Context app = RuntimeEnvironment.getApplication();
		// The screen opens with the "option" extra set to "1", the case in which the back key ends
		// the process.
		final AppLockActivity screen = open(new Intent(app, AppLockActivity.class).putExtra("option", "1"));
		settle(300);
		ListView list = (ListView) screen.findViewById(R.id.appslist);
		// Rows 0 and 1 are both locked, the SD/MMC toggle is pressed twice so it ends where it
		// began, and a second tap on row 0 unlocks it again. That leaves only Zebra, because My
		// Files sorts first and sits in row 0.
		clickRow(list, 0);
		clickRow(list, 1);
		screen.findViewById(R.id.v2_sd_mmc_lock).performClick();
		screen.findViewById(R.id.v2_sd_mmc_lock).performClick();
		clickRow(list, 0);
		// The back key calls System.exit, which expectExit turns into a thrown Exit; the lists
		// must already be saved by the time the process would have ended.
		expectExit(() -> screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(Arrays.asList("com.example.zebra"), StoreList.dSerailizedArrayList(app, "GlobalAppList"));
		assertEquals(Arrays.asList("com.example.zebra"), Lockservice.getList1());
	}

	@Test
	public void anInstalledOrRemovedPackageDropsTheCachedLists() throws Exception {
		// The caches are set to empty lists rather than null, so the assertNull checks below can
		// only pass if the receiver really cleared them.
		AppLockActivity.mSystemApps = AppLockActivity.mDownloadedApps = Arrays.asList();
		install("com.example.chat", "Chat");
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.chat"));
		// Exactly one receiver registered in the manifest must match a package-added intent.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(added).size());
		new App_Broadcast_Receiver().onReceive(RuntimeEnvironment.getApplication(), added);
		assertNull(AppLockActivity.mSystemApps);
		assertNull(AppLockActivity.mDownloadedApps);
	}
}
