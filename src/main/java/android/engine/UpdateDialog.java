package android.engine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * The state of an app update: whether the app is to exit, or to install the downloaded update.
 */
public class UpdateDialog {
	public static final String UPDATE_FILE = "update.apk";
	public static boolean exitApp = false;
	public static boolean installUpdate = false;
	public static boolean showingUpdateDialog = false;

	/** Opens the update that NetHandler.DownloadFromUrl saved as UPDATE_FILE for installing. */
	public static void installUpdatedFile(Context context) {
		installUpdate = false;
		File file = new File(Environment.getExternalStorageDirectory(), UPDATE_FILE);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
