package mig.gallerloder;

import android.os.Environment;

/**
 * Folders on external storage that hold the hidden photos and videos.
 */
public class AppConstent {
	public static final String NORMAL_IMAGE_FILE_PATH = Environment.getExternalStorageDirectory() + "/.mig_hidden/images/";
	public static final String NORMAL_VIDEO_FILE_PATH = Environment.getExternalStorageDirectory() + "/.mig_hidden/videos/";
}
