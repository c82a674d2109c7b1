package android.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Banner images kept in the app's private files.
 */
public class LoadImage {

	public static void saveToFile(Context context, String name, Bitmap bitmap) {
		if (bitmap == null)
			return;
		try {
			FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The image saved under name, or null when there is none. */
	public static Bitmap loadFromFile1(Context context, String name) {
		File file = new File(context.getFilesDir(), name);
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}
}
