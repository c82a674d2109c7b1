/*
 * Covers the break-in photo flow, using the Camera and SurfaceView shadows from CameraStandIn. The
 * first test turns the alert on through the options screen, clears the photo folder, and enters a
 * wrong PIN three times. It then expects exactly one saved photo, shown in the break-in gallery,
 * and checks that no media-mounted broadcast was sent. The second test checks that entering the
 * right PIN on a page opened with the "data" extra "4", followed by pause, releases the camera the
 * page holds.
 */
package mig.app.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import mig.app.galleryv2.V2AdvancedOption;
import mig.app.galleryv2.V2_Password_Page;
import mig.breakin.ViewImageGallery;

/** Break-in photos, with the preview at its layout size. */
@Config(shadows = { CameraStandIn.FrontCamera.class, CameraStandIn.Preview.class })
public class BreakInTest extends AppTest {
	@Test
	public void aWrongEntryPhotoIsSavedAndShownInTheBreakInGallery() throws Exception {
		AdvancedTest.frontCamera();
		UnlockTest.profile("1234");
		V2AdvancedOption options = open(V2AdvancedOption.class);
		settle(300);
		options.findViewById(R.id.v2_break_in_touch).performClick();
		// Photos left over from earlier runs are deleted, so the count below can be exactly one.
		File[] old = new File(ViewImageGallery.imagepath2).listFiles();
		for (int i = 0; old != null && i < old.length; i++)
			old[i].delete();

		V2_Password_Page page = UnlockTest.page("1");
		SurfaceView surface = (SurfaceView) page.findViewById(R.id.preview);
		CameraStandIn.Preview preview = Shadow.extract(surface);
		// The surface-changed callback is sent by hand at the view's own width and height, as the
		// preview surface would report it once it had a size.
		preview.getFakeSurfaceHolder().emitSurfaceChanged(0, surface.getWidth(), surface.getHeight());
		// Three wrong attempts of "9999" are made, yet only one photo is expected afterwards.
		for (int i = 0; i < 3; i++) {
			UnlockTest.key(page, "9999");
			page.findViewById(R.id.v2_pwd_pin_ok).performClick();
		}
		settle(500);
		File[] photos = new File(ViewImageGallery.imagepath2).listFiles();
		assertEquals(1, photos.length);

		ViewImageGallery gallery = open(ViewImageGallery.class);
		assertEquals(View.GONE, gallery.findViewById(R.id.no_alerts).getVisibility());
		GridView grid = (GridView) gallery.findViewById(R.id.gridView1);
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.user_frame).getVisibility());
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			assertNotEquals("only the system may send it", Intent.ACTION_MEDIA_MOUNTED, sent.getAction());
	}

	@Test
	public void unlockingFromTheWidgetReleasesTheCamera() throws Exception {
		AdvancedTest.frontCamera();
		// The break-in alert is switched on directly through the DataHandler that profile returns,
		// instead of through the options screen.
		UnlockTest.profile("1234").setBreakInAlert(RuntimeEnvironment.getApplication(), true);
		ActivityController<V2_Password_Page> controller = Robolectric.buildActivity(V2_Password_Page.class,
				new Intent(RuntimeEnvironment.getApplication(), V2_Password_Page.class).putExtra("data", "4")).setup();
		// The page's camera is read from its field named "camera" by reflection, so that after the
		// right PIN and pause the test can ask the shadow whether it was released.
		Camera camera = ReflectionHelpers.getField(controller.get(), "camera");
		UnlockTest.key(controller.get(), "1234");
		controller.pause();
		assertTrue(shadowOf(camera).isReleased());
	}
}
