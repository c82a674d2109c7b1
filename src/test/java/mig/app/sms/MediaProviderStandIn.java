/*
 * A content provider that tests register under the media store authority, backed by two static
 * lists. Each item is one row array. A URI is sent to the video list when its path mentions video
 * and to the image list otherwise. Queries return all rows, or one row when the URI ends in an id,
 * and can be reversed for a descending sort; deletes remove by id. The lists are static, so
 * callers must clear them between tests. Insert and update change nothing.
 */
package mig.app.sms;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** The device's media store for tests: photos and videos kept in memory. */
public class MediaProviderStandIn extends ContentProvider {
	/**
	 * Each row holds five values in the order add writes them and the query cursor names its
	 * columns.
	 */
	static final List<Object[]> images = new ArrayList<Object[]>(), videos = new ArrayList<Object[]>();

	/**
	 * Any path that contains "video" selects videos, and every other path selects images.
	 */
	static List<Object[]> rows(Uri uri) {
		return uri.getPath().contains("video") ? videos : images;
	}

	/** Adds a media row: _id, _display_name, _data, datetaken, mime_type. */
	static void add(boolean video, long id, String name, String path, long taken) {
		(video ? videos : images).add(new Object[] { id, name, path, "" + taken, video ? "video/mp4" : "image/png" });
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		// The list is copied so that reversing it for a DESC sort leaves the stored order intact;
		// ids added 1 to 60 come back 60 to 1.
		List<Object[]> list = new ArrayList<Object[]>(rows(uri));
		if (sortOrder != null && sortOrder.endsWith("DESC"))
			java.util.Collections.reverse(list);
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "_display_name", "_data", "datetaken", "mime_type" });
		// A last path segment made only of digits names one item, so ".../402" returns only the
		// row with id 402. Any other segment returns every row. selection and args are not used.
		String item = uri.getLastPathSegment();
		for (Object[] row : list)
			if (!item.matches("\\d+") || row[0].toString().equals(item))
				cursor.addRow(row);
		return cursor;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		// args[0] is matched against each row's id, and the first match is removed. Removing
		// inside the loop is possible only because the method returns at once.
		for (Object[] row : rows(uri))
			if (row[0].toString().equals(args[0]))
				return rows(uri).remove(row) ? 1 : 0;
		return 0;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
