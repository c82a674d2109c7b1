/*
 * Runs the ad engine in android.engine against ServiceStandIn, the local HTTP service, plus a
 * throwaway server for the empty-reply case. The tests cover banners and their refresh, full ads
 * and their click reports, the pacing of full ads, the wait screen's schedule, and the
 * launch-counted buy prompt. Several tests end by calling AddManager.disableAds to check that ad
 * screens stop; loadMasterDetail fills the AppConstants links that the prompt tests read, and it
 * waits until BUY_URL is no longer "NA".
 */
package mig.app.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.engine.ActivityTransit;
import android.engine.AddManager;
import android.engine.AdsWebService;
import android.engine.AppConstants;
import android.engine.CustomizedPrompts;
import android.engine.EngineIO;
import android.engine.FullAds2;
import android.engine.FulladsController;
import android.engine.MainActivity;
import android.engine.Master_Adds;
import android.engine.NetHandler;
import android.engine.SpleshScreen;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import mig.app.galleryv2.Lockservice;
import mig.app.galleryv2.V2UserLoginForm1;
import mig.app.galleryv2.V2_InApp;
import standin.ServiceStandIn;

/** The ad engine against the stand-in service. */
public class EngineTest extends AppTest {
	Application app = RuntimeEnvironment.getApplication();

	/**
	 * Waits at most 40 times 50 ms, about 2 s, for BUY_URL to leave "NA". It returns without
	 * failing if it never does, so later assertions on the links are what show the failure.
	 */
	static void loadMasterDetail() throws Exception {
		MainActivity engine = new MainActivity();
		engine.initObjects(RuntimeEnvironment.getApplication());
		engine.getMasterDetail(true);
		for (int i = 0; i < 40 && AppConstants.BUY_URL.equals("NA"); i++)
			Thread.sleep(50);
	}

	@Test
	public void bannersComeFromTheServiceAtOnceRefreshAndStopOnceAdsAreDisabled() throws Exception {
		// With secCounter at 0 the first banner loads at once. Setting it to addsRefreshTime makes
		// the next tick refresh, which must change HEADER_ADS_ID; once ads are disabled, a newly
		// opened screen has no upper banner view at all.
		AddManager.secCounter = 0;
		android.engine.AboutProduct screen = open(android.engine.AboutProduct.class);
		settle(1500);
		ImageView top = (ImageView) screen.findViewById(R.id.ImageView_upper);
		assertNotNull(top.getDrawable());
		String firstId = Lockservice.HEADER_ADS_ID;
		AddManager.secCounter = AddManager.addsRefreshTime;
		settle(1500);
		assertNotEquals(firstId, Lockservice.HEADER_ADS_ID);
		AddManager.disableAds(app);
		AddManager.secCounter = AddManager.addsRefreshTime;
		android.engine.AboutProduct after = open(android.engine.AboutProduct.class);
		settle(1500);
		assertNull(after.findViewById(R.id.ImageView_upper));
	}

	@Test
	public void aFullAdShowsAndItsClickOpensTheLinkAndIsReported() throws Exception {
		FullAds2 ad = open(FullAds2.class);
		settle(1000);
		assertNotNull(((ImageView) ad.findViewById(R.id.full_ads_background)).getDrawable());
		ad.findViewById(R.id.click_layout).performClick();
		Intent link = shadowOf(ad).getNextStartedActivity();
		// The opened link must point under ads.example/go/ and be recorded in
		// ServiceStandIn.clicks; after a second tap, the most recent recorded click must still be
		// that same link.
		assertTrue(link.getDataString().startsWith("http://ads.example/go/"));
		assertTrue(ServiceStandIn.clicks.contains(link.getDataString()));
		ad.findViewById(R.id.click_layout).performClick();
		assertEquals("a second tap reports the same link", link.getDataString(), ServiceStandIn.clicks.get(ServiceStandIn.clicks.size() - 1));
	}

	@Test
	public void theEngineSendsThisDevicesAddressAndReadsAReplyWithoutBodyAsNoData() throws Exception {
		// Gathers every address of every network interface. Each getLocalIpAddress result must
		// then be either "NA" or one of those addresses.
		List<InetAddress> own = new ArrayList<InetAddress>();
		for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces()))
			own.addAll(Collections.list(face.getInetAddresses()));
		for (String address : new String[] { new AdsWebService().getLocalIpAddress(), new NetHandler(app).getLocalIpAddress() })
			assertTrue(address, address.equals("NA") || own.contains(InetAddress.getByName(address)));

		// Port 0 lets the system pick a free port. A 204 response with length -1 sends no body,
		// which getDataFrmUrl must turn into null; the server is stopped in finally even if the
		// assertion fails.
		HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		empty.createContext("/", exchange -> {
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		empty.start();
		try {
			assertNull(new NetHandler(app).getDataFrmUrl("http://127.0.0.1:" + empty.getAddress().getPort() + "/"));
		} finally {
			empty.stop(0);
		}
	}

	@Test
	public void fullAdsArePacedAndTheExitScreenShowsOnlyWhileAdsAreOn() throws Exception {
		FulladsController controller = new FulladsController(app);
		controller.startFullAds("INIT");
		// After INIT, the first FULL_ADS_COUNT - 1 calls start nothing and the next call starts
		// FullAds2. For example, with a count of 3, calls 1 and 2 open nothing and call 3 opens
		// the ad.
		for (int i = 1; i < FullAds2.FULL_ADS_COUNT; i++) {
			controller.showFullAds();
			assertNull(shadowOf(app).getNextStartedActivity());
		}
		controller.showFullAds();
		assertEquals(FullAds2.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The exit call opens Master_Adds only while ads are on; after disableAds, neither the
		// exit call nor LOAD starts any screen.
		controller.showFullAdsExit();
		assertEquals(Master_Adds.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		AddManager.disableAds(app);
		controller.showFullAdsExit();
		controller.startFullAds("LOAD");
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void theWaitScreenFollowsItsScheduleAndBuyingSkipsIt() throws Exception {
		loadMasterDetail();
		// Six openings in a row must show these waits in this order, each with Continue disabled;
		// on the seventh screen, Cancel enables Continue and opens V2_InApp.
		int[] waits = { 4, 4, 3, 5, 5, 4 };
		for (int wait : waits) {
			ActivityTransit screen = open(ActivityTransit.class);
			assertEquals("Wait to Continue " + wait + " sec", ((TextView) screen.findViewById(R.id.waitTimer)).getText().toString());
			assertFalse(screen.findViewById(R.id.continues).isEnabled());
		}
		ActivityTransit screen = open(ActivityTransit.class);
		screen.findViewById(R.id.cancel).performClick();
		assertTrue(screen.findViewById(R.id.continues).isEnabled());
		next(screen, V2_InApp.class);
	}

	@Test
	public void theBuyPromptOpensOnItsLaunchCountUntilTakenOrAdsAreOff() throws Exception {
		loadMasterDetail();
		// After four counted launches, the splash starts the buy prompt and then the login form.
		// Pressing the buy button opens BUY_URL, and the review and more links, set to "NA" and
		// null, open nothing. Both links are restored afterwards.
		for (int i = 0; i < 4; i++)
			new EngineIO(app).countLaunch();
		SpleshScreen splash = open(SpleshScreen.class);
		CustomizedPrompts prompt = open(next(splash, CustomizedPrompts.class));
		next(splash, V2UserLoginForm1.class);
		assertEquals("Buy App", ((TextView) prompt.findViewById(R.id.reviewTitle)).getText().toString());
		assertEquals(AppConstants.BUY_TXT, ((TextView) prompt.findViewById(R.id.reviewMesz)).getText().toString());
		prompt.findViewById(R.id.postBtn).performClick();
		assertEquals(AppConstants.BUY_URL, shadowOf(prompt).getNextStartedActivity().getDataString());
		String review = AppConstants.REVIEW_URL, more = AppConstants.MORE_URL;
		AppConstants.REVIEW_URL = "NA";
		AppConstants.MORE_URL = null;
		prompt.findViewById(R.id.firstOption).performClick();
		prompt.findViewById(R.id.secondOption).performClick();
		assertNull("no link, nothing opens", shadowOf(prompt).getNextStartedActivity());
		AppConstants.REVIEW_URL = review;
		AppConstants.MORE_URL = more;
		// Five more launches pass the point where the prompt would open, but since it was taken,
		// the splash opens only the login form. Two more launches with ads disabled likewise open
		// only the login form.
		for (int i = 0; i < 5; i++)
			new EngineIO(app).countLaunch();
		splash = open(SpleshScreen.class);
		next(splash, V2UserLoginForm1.class);
		assertNull("the buy prompt was taken", shadowOf(splash).getNextStartedActivity());
		new EngineIO(app).countLaunch();
		new EngineIO(app).countLaunch();
		AddManager.disableAds(app);
		splash = open(SpleshScreen.class);
		next(splash, V2UserLoginForm1.class);
		assertNull("ads are off", shadowOf(splash).getNextStartedActivity());
	}
}
