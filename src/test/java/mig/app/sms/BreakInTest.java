package mig.app.sms;

import static org.junit.Assert.assertEquals;

import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import mig.app.galleryv2.V2AdvancedOption;
import mig.app.galleryv2.V2_Password_Page;
import mig.breakin.ViewImageGallery;

/** Job 14: break-in photos, with the preview at its layout size. */
@Config(shadows = { CameraStandIn.FrontCamera.class, CameraStandIn.Preview.class })
public class BreakInTest extends AppTest {
	@Test
	public void aWrongEntryPhotoIsSavedAndShownInTheBreakInGallery() throws Exception {
		AdvancedTest.frontCamera();
		UnlockTest.profile("1234");
		V2AdvancedOption options = open(V2AdvancedOption.class);
		settle(300);
		options.findViewById(R.id.v2_break_in_touch).performClick();
		File[] old = new File(ViewImageGallery.imagepath2).listFiles();
		for (int i = 0; old != null && i < old.length; i++)
			old[i].delete();

		V2_Password_Page page = UnlockTest.page("1");
		SurfaceView surface = (SurfaceView) page.findViewById(R.id.preview);
		CameraStandIn.Preview preview = Shadow.extract(surface);
		preview.getFakeSurfaceHolder().emitSurfaceChanged(0, surface.getWidth(), surface.getHeight());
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
	}
}
