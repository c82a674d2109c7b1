package mig.app.sms;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	@Test
	public void layoutsCarryRJavaNumbers() {
		View widget = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.applock_widget, null);
		assertTrue(widget.findViewById(R.id.app_lock_activate) instanceof ImageView);
	}
}
