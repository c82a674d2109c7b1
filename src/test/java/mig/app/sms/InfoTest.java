/*
 * Drives the menu screens and checks what each one starts or stores. It covers the first-run
 * tutorial and its page flipping, the menu rows and the options item that open other screens, the
 * share chooser and contact links, the update prompt that depends on the build number
 * ServiceStandIn reports, and the feedback form that posts into ServiceStandIn.feedback. Most
 * tests begin from a profile with PIN 1234 made by UnlockTest.profile. The ServiceStandIn fields
 * are static, so they are shared with other tests; any test that changes one sets it back.
 */
package mig.app.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.engine.AboutCompany;
import android.engine.AboutProduct;
import android.engine.CustomizedPrompts;
import android.engine.FeedBackForm;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import mig.app.galleryv2.DataHandler;
import mig.app.galleryv2.MainMenu;
import mig.app.galleryv2.SampleExpandableListView;
import mig.app.galleryv2.SimpleswippingActivity;
import standin.ServiceStandIn;

/** Tutorials, and info, share, feedback and update. */
public class InfoTest extends AppTest {
	/**
	 * Builds a PIN profile, opens the menu and lets queued work run for 100 ms. It then empties
	 * every activity the menu started on creation, such as the tutorial, so later
	 * getNextStartedActivity calls see only what the calling test triggers.
	 */
	static MainMenu menu() throws Exception {
		UnlockTest.profile("1234");
		MainMenu menu = open(MainMenu.class);
		settle(100);
		// Each call removes one queued intent, and the loop stops at the first null.
		while (shadowOf(menu).getNextStartedActivity() != null)
			;
		return menu;
	}

	@Test
	public void theTutorialOpensOnceAndItsPagesAndDotsTurnWithSwipes() throws Exception {
		UnlockTest.profile("1234");
		MainMenu menu = open(MainMenu.class);
		// On a fresh profile the menu starts the tutorial by itself, and afterwards DataHandler
		// must report that the tutorial has been shown.
		SimpleswippingActivity tutorial = open(next(menu, SimpleswippingActivity.class));
		assertTrue(new DataHandler(menu).get_init_tuto_shown(menu));
		ViewFlipper pages = (ViewFlipper) tutorial.findViewById(R.id.flip_tut);
		// A stroke from x 300 to x 50 at one height is a leftward swipe, so the flipper moves from
		// child 0 to child 1. The two dot images also swap backgrounds: the second dot takes
		// scroll1 and the first takes scroll2.
		stroke(pages, new float[][] { { 300, 100 }, { 50, 100 } });
		assertEquals(1, pages.getDisplayedChild());
		assertEquals(R.drawable.scroll1, shadowOf(tutorial.findViewById(R.id.img_crcl2).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.scroll2, shadowOf(tutorial.findViewById(R.id.img_crcl1).getBackground()).getCreatedFromResId());
		ExpandableListView list = open(SampleExpandableListView.class).getExpandableListView();
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		View child = list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
		assertEquals(" Test3 ", ((TextView) child.findViewById(R.id.text5)).getText().toString());
	}

	@Test
	public void menuRowsOpenTheirScreensAndLinks() throws Exception {
		android.engine.AddManager.disableAds(org.robolectric.RuntimeEnvironment.getApplication());
		MainMenu menu = menu();
		// rows and screens are parallel arrays: touching rows[i] must start screens[i], so both
		// need the same length and order.
		int[] rows = { R.id.mm_about_comp, R.id.mm_about_product, R.id.mm_help, R.id.mm_feedback };
		Class<?>[] screens = { AboutCompany.class, AboutProduct.class, Help.class, FeedBackForm.class };
		for (int i = 0; i < rows.length; i++) {
			touch(menu.findViewById(rows[i]));
			next(menu, screens[i]);
		}
		// A RoboMenu lets the options menu be filled without a window; its first item must open
		// the feedback form.
		org.robolectric.fakes.RoboMenu options = new org.robolectric.fakes.RoboMenu(menu);
		menu.onCreateOptionsMenu(options);
		menu.onOptionsItemSelected(options.getItem(0));
		next(menu, FeedBackForm.class);
		menu.findViewById(R.id.common_share).performClick();
		// Sharing goes through a chooser whose wrapped EXTRA_INTENT is a send action.
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		AboutCompany about = open(AboutCompany.class);
		about.findViewById(R.id.webAddress).performClick();
		assertEquals("http://www.example.com", shadowOf(about).getNextStartedActivity().getDataString());
		// The support row also starts a chooser, and the wrapped mail intent carries the address
		// as element 0 of EXTRA_EMAIL.
		about.findViewById(R.id.supportEmail).performClick();
		Intent mail = (Intent) shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void updateOffersTheNewerVersionTheServiceKnows() throws Exception {
		// Master detail is loaded before the menu opens. With the build number ServiceStandIn
		// reports by default, the update row opens CustomizedPrompts with fromWhere UPDATE and the
		// new-version title.
		EngineTest.loadMasterDetail();
		MainMenu menu = menu();
		touch(menu.findViewById(R.id.mm_update_app));
		Intent update = next(menu, CustomizedPrompts.class);
		assertEquals("UPDATE", update.getStringExtra("fromWhere"));
		CustomizedPrompts prompt = open(update);
		assertEquals("New Version Found", ((TextView) prompt.findViewById(R.id.reviewTitle)).getText().toString());
		// Lowering the reported build to 1 and loading again means there is no newer build, so the
		// same touch starts nothing. settle(500) gives the reload time to finish first.
		ServiceStandIn.latestBuild = 1;
		EngineTest.loadMasterDetail();
		settle(500);
		touch(menu.findViewById(R.id.mm_update_app));
		assertNull(shadowOf(menu).getNextStartedActivity());
		// latestBuild is static and outlives this test, so it is set back to 2 for the tests that
		// follow.
		ServiceStandIn.latestBuild = 2;
	}

	@Test
	public void feedbackIsPostedAndEmptyFeedbackRefused() throws Exception {
		FeedBackForm form = open(FeedBackForm.class);
		// Submitting while the text is empty only shows the toast and posts nothing.
		form.findViewById(R.id.Button_submit_feedback).performClick();
		assertEquals("Please write your feedback.", ShadowToast.getTextOfLatestToast());
		// The report button sets the subject that the posted row carries under "sub"; the typed
		// text goes under "Desc".
		form.findViewById(R.id.report_btn).performClick();
		SetupTest.type(form, R.id.EditText_feedback_text, "The lock opens too slowly.");
		// ServiceStandIn.feedback is static and may already hold rows from other tests. The size
		// is therefore taken first, and the new row is read at index before.
		int before = ServiceStandIn.feedback.size();
		form.findViewById(R.id.Button_submit_feedback).performClick();
		// One second lets the post finish before the list is checked. After a successful post the
		// form is finishing.
		settle(1000);
		assertEquals(before + 1, ServiceStandIn.feedback.size());
		assertEquals("The lock opens too slowly.", ServiceStandIn.feedback.get(before).get("Desc"));
		assertEquals("Report a Problem", ServiceStandIn.feedback.get(before).get("sub"));
		assertTrue(form.isFinishing());
	}
}
