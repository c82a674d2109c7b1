package mig.Utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * File and image helpers of the media hider.
 */
public class Utility {

	/** Free space on external storage, in megabytes. */
	public static long getAvailableExternalMemorySize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / (1024 * 1024);
	}

	/**
	 * Moves the file at path into dir, named as name without its extension plus ext (dir is
	 * created when missing). False when the file cannot be moved or a file of that name is there.
	 */
	public static boolean renameFile1(String path, String name, String ext, String dir) {
		if (path == null || name == null)
			return false;
		File from = new File(path);
		File folder = new File(dir);
		folder.mkdirs();
		File to = new File(folder, stripExtension(name, ".") + ext);
		return from.exists() && !to.exists() && from.renameTo(to);
	}

	public static byte[] bitmaptoByteArray(Bitmap bmp) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** The image at path, scaled down by a power of two to about reqWidth by reqHeight. */
	public static Bitmap decodeSampledBitmapFromResource(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int inSampleSize = 1;
		while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth)
			inSampleSize *= 2;
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/** str without the part from its last separator on ("a.b.jpg" gives "a.b"). */
	public static String stripExtension(String str, String separator) {
		int pos = str.lastIndexOf(separator);
		return pos == -1 ? str : str.substring(0, pos);
	}
}
