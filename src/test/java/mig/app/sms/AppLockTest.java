package mig.app.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import mig.app.galleryv2.App_Broadcast_Receiver;
import mig.app.galleryv2.DataHandler;
import mig.app.galleryv2.Lockservice;
import mig.applock.smart.AppLockActivity;
import mig.applock.smart.StoreList;

/** Jobs 5 and 20: choosing the apps to lock, and package changes. */
public class AppLockTest extends AppTest {
	static void install(String packageName, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void downloadedAppsAreListedSearchedLockedAndHandedToTheService() throws Exception {
		install("com.example.chat", "Chat");
		install("com.example.bank", "Bank");
		AppLockActivity.mApps2 = AppLockActivity.mApps3 = null;
		ActivityController<AppLockActivity> controller = Robolectric.buildActivity(AppLockActivity.class).setup();
		AppLockActivity screen = controller.get();
		settle(300);
		screen.findViewById(R.id.v2_appslock_downloaded).performClick();
		settle(300);
		ListView list = (ListView) screen.findViewById(R.id.appslist);
		assertEquals(2, list.getAdapter().getCount());
		((EditText) screen.findViewById(R.id.searchtext)).setText("ban");
		assertEquals(1, list.getAdapter().getCount());
		((EditText) screen.findViewById(R.id.searchtext)).setText("");
		screen.findViewById(R.id.v2_lockall).performClick();
		screen.findViewById(R.id.v2_un_install_lock).performClick();
		controller.pause();
		Context context = screen.getApplicationContext();
		List<String> locked = Arrays.asList("com.android.packageinstaller.UninstallerActivity", "com.example.bank", "com.example.chat");
		assertEquals(locked, StoreList.dSerailizedArrayList(context, "GlobalAppList"));
		assertEquals(locked, Lockservice.getList1());
		assertTrue(new DataHandler(context).get_uninstall_lock(context));
		assertTrue(StoreList.dSerailizedArrayList(context, "GlobalAppListGallery").contains("com.android.mms.ui.ComposeMessageActivity"));
		assertEquals(StoreList.dSerailizedArrayList(context, "GlobalAppListGallery"), Lockservice.getList2());
	}

	@Test
	public void anInstalledOrRemovedPackageDropsTheCachedLists() throws Exception {
		AppLockActivity.mApps2 = AppLockActivity.mApps3 = Arrays.asList();
		install("com.example.chat", "Chat");
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.chat"));
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(added).size());
		new App_Broadcast_Receiver().onReceive(RuntimeEnvironment.getApplication(), added);
		assertNull(AppLockActivity.mApps2);
		assertNull(AppLockActivity.mApps3);
	}
}
