/*
 * Robolectric shadows for tests that take break-in photos. FrontCamera answers every capture at
 * once by passing the fixed PHOTO bytes to the JPEG callback, and it adds a supported picture size
 * to the camera's parameters. Preview gives each SurfaceView a holder that returns a Surface built
 * on a SurfaceTexture. Tests turn these shadows on through @Config.
 */
package mig.app.sms;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/** The device's front camera and its preview surface for tests: a capture gives a small JPEG. */
public class CameraStandIn {
	static final byte[] PHOTO = { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 };

	@Implements(Camera.class)
	public static class FrontCamera extends ShadowCamera {
		@RealObject
		Camera camera;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			// Only the JPEG callback is called, and it runs synchronously inside takePicture; the
			// shutter and raw callbacks are ignored.
			jpeg.onPictureTaken(PHOTO, camera);
		}

		@Implementation
		protected Camera.Parameters getParameters() {
			Camera.Parameters parameters = super.getParameters();
			// One supported size of 320x240 is listed, so any code that picks a picture size from
			// this list has an entry to find.
			parameters.set("picture-size-values", "320x240");
			return parameters;
		}
	}

	@Implements(SurfaceView.class)
	public static class Preview extends ShadowSurfaceView {
		/**
		 * One holder is made per shadowed view; it is returned from both getHolder and
		 * getFakeSurfaceHolder, so a callback registered by the app receives the events the test
		 * emits.
		 */
		final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			final Surface surface = new Surface(new SurfaceTexture(false));

			@Override
			public Surface getSurface() {
				return surface;
			}
		};

		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}

		@Override
		public FakeSurfaceHolder getFakeSurfaceHolder() {
			return holder;
		}
	}
}
