/*
 * Stores hidden images and hidden videos in two identically shaped tables of hidden_media.db; each
 * row holds the media's data string, a type label and a thumbnail blob. The public create, fetch
 * and delete methods only pick the table and hand off to three private helpers, each of which
 * opens the database, does one operation and closes the helper again, so no connection is held
 * between calls.
 */
package mig.datahandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import mig.myprogress.Row;

/**
 * The rows of hidden images and videos, one SQLite table each; each call opens and closes the database.
 */
public class DBHandler2 extends SQLiteOpenHelper {
	static final String IMAGE_TABLE = "hidden_images";
	static final String VIDEO_TABLE = "hidden_videos";

	public DBHandler2(Context context) {
		// Version 1 with an empty onUpgrade: raising the version would leave existing tables
		// unchanged.
		super(context, "hidden_media.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String table : new String[] { IMAGE_TABLE, VIDEO_TABLE })
			db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT, type TEXT, thumb BLOB)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public long createImageRow(String data, String type, byte[] thumb) {
		return createRow(IMAGE_TABLE, data, type, thumb);
	}

	public long createVideoRow(String data, String type, byte[] thumb) {
		return createRow(VIDEO_TABLE, data, type, thumb);
	}

	public List<Row> fetchAllImageRows(String type) {
		return fetchAllRows(IMAGE_TABLE, type);
	}

	public List<Row> fetchAllVideoRows(String type) {
		return fetchAllRows(VIDEO_TABLE, type);
	}

	public void deleteImageRow(long id) {
		deleteRow(IMAGE_TABLE, id);
	}

	public void deleteVideoRow(long id) {
		deleteRow(VIDEO_TABLE, id);
	}

	private void deleteRow(String table, long id) {
		getWritableDatabase().delete(table, "_id=?", new String[] { String.valueOf(id) });
		close();
	}

	private long createRow(String table, String data, String type, byte[] thumb) {
		ContentValues values = new ContentValues();
		values.put("data", data);
		values.put("type", type);
		values.put("thumb", thumb);
		// insert returns -1 on failure, which the caller receives unchanged.
		long id = getWritableDatabase().insert(table, null, values);
		close();
		return id;
	}

	private List<Row> fetchAllRows(String table, String type) {
		List<Row> rows = new ArrayList<Row>();
		// Only rows whose type equals the argument are returned, ordered by _id, which is the
		// order they were inserted.
		Cursor c = getReadableDatabase().query(table, new String[] { "_id", "data", "type", "thumb" }, "type=?", new String[] { type }, null, null, "_id");
		while (c.moveToNext()) {
			Row row = new Row();
			row._id = c.getLong(0);
			row.Data = c.getString(1);
			row.Type = c.getString(2);
			row.Thumb = c.getBlob(3);
			rows.add(row);
		}
		c.close();
		// The helper is closed only after the cursor has been read and closed.
		close();
		return rows;
	}
}
