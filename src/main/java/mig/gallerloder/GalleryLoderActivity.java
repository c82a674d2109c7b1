/*
 * Shows in one grid either the device's media from MediaStore or the hidden rows from DBHandler2,
 * switched by showHidden. Every button that changes the view calls load, which rebuilds the lists,
 * clears the selection and thumbnail cache and refreshes the count and button label. Selections
 * are positions into whichever list is shown, so each load must clear them. Hiding moves a
 * selected file into AppConstent's folder with renameFile1, stores its data string and thumbnail
 * as a "normal" row and deletes its MediaStore entry. Unhiding rebuilds the hidden path from the
 * row and hands it to moveBack.
 */
package mig.gallerloder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mig.Utility.CustomView;
import mig.Utility.Utility;
import mig.app.galleryv2.DataHandler;
import mig.app.galleryv2.MainMenu;
import mig.app.sms.R;
import mig.datahandler.DBHandler2;
import mig.myprogress.Row;

/**
 * The gallery hider for one media type (extra mediaType "IMAGE" or "VIDEO"): the device's media
 * can be selected and hidden (moved into AppConstent's folder as ".mig" and recorded in
 * DBHandler2, as the private camera does), and the hidden ones selected and unhidden (moved back,
 * row removed, media scanner asked to rescan).
 */
public class GalleryLoderActivity extends Activity {
	/**
	 * video is fixed for the life of this instance; switching type starts a new instance.
	 */
	boolean video, showHidden;
	DBHandler2 db;
	/** Media of the device: "key=value;" data strings; hidden media: their rows. */
	List<String> media = new ArrayList<String>();
	/**
	 * Parallel to media: entry i is the MediaStore _id of media i, used for video thumbnails and
	 * for deleting the entry after hiding.
	 */
	List<Long> mediaIds = new ArrayList<Long>();
	List<Row> rows = new ArrayList<Row>();
	/**
	 * Positions in the list now shown; load clears them so they never point into the other list.
	 */
	Set<Integer> selected = new HashSet<Integer>();
	/** Thumbnails of the device media, made once per load. */
	Map<Integer, Bitmap> thumbs = new HashMap<Integer, Bitmap>();
	GridView grid;
	TextView count;
	Button hideUnhide;
	BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_hidder);
		MainMenu.ask_password = false;
		// A missing extra or any value other than VIDEO means images.
		video = "VIDEO".equalsIgnoreCase(getIntent().getStringExtra("mediaType"));
		db = new DBHandler2(this);
		((TextView) findViewById(R.id.titel_name)).setText(video ? "Video Hider" : "Photo Hider");
		count = (TextView) findViewById(R.id.count_text);
		hideUnhide = (Button) findViewById(R.id.hide_unhide_button);
		grid = (GridView) findViewById(R.id.gridView1);
		// Every method works by position into media or rows, which is why getItem and getItemId
		// simply return the position.
		adapter = new BaseAdapter() {
			public int getCount() {
				return showHidden ? rows.size() : media.size();
			}

			public Object getItem(int position) {
				return position;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View view, ViewGroup parent) {
				if (view == null)
					view = getLayoutInflater().inflate(R.layout.mediarow, null);
				String data = showHidden ? rows.get(position).Data : media.get(position);
				((TextView) view.findViewById(R.id.TextView_item_name)).setText(value(data, "_display_name"));
				// Hidden thumbnails are decoded from the stored bytes on each call; device media
				// go through the thumbnail cache.
				Bitmap thumb = showHidden ? BitmapFactory.decodeByteArray(rows.get(position).Thumb, 0, rows.get(position).Thumb.length) : thumbnail(position);
				((ImageView) view.findViewById(R.id.ImageView_flder)).setImageBitmap(thumb);
				((CheckBox) view.findViewById(R.id.CheckBox_list_item)).setChecked(selected.contains(position));
				return view;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// remove returns false when the position was not selected, so the click toggles
				// it.
				if (!selected.remove(position))
					selected.add(position);
				adapter.notifyDataSetChanged();
			}
		});
		grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// With the prompt setting on, only the prompt shows; otherwise device media open
				// in a viewer by their _data path, and hidden items do nothing.
				if (DataHandler.getLongClickPrompt(GalleryLoderActivity.this))
					new CustomView(GalleryLoderActivity.this, R.style.Transparent, CustomView.LONGCLICK_PROMPT, "", false).show();
				else if (!showHidden)
					startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(value(media.get(position), "_data"))), video ? "video/*" : "image/*"));
				// Returning true consumes the long press so it is not also taken as a click that
				// toggles selection.
				return true;
			}
		});
		findViewById(R.id.media_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showHidden = false;
				load();
			}
		});
		findViewById(R.id.normal_hidden).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showHidden = true;
				load();
			}
		});
		findViewById(R.id.Button_select_all).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectAll();
			}
		});
		hideUnhide.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				confirm();
			}
		});
		Button other = (Button) findViewById(R.id.button_video);
		other.setText(video ? "Photos" : "Videos");
		other.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Finishing after starting keeps Back from returning to the other media type.
				startActivity(new Intent(GalleryLoderActivity.this, GalleryLoderActivity.class).putExtra("mediaType", video ? "IMAGE" : "VIDEO"));
				finish();
			}
		});
		load();
	}

	/** The value of key in a "key=value;" data string. */
	public static String value(String data, String key) {
		// For "_display_name=a.jpg;_data=/x/a.jpg;" and key "_data" this returns "/x/a.jpg";
		// matching on key plus "=" keeps "_data" from matching a longer key, and a missing key
		// gives "".
		for (String pair : data.split(";"))
			if (pair.startsWith(key + "="))
				return pair.substring(key.length() + 1);
		return "";
	}

	Uri mediaUri() {
		return video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	}

	void load() {
		selected.clear();
		thumbs.clear();
		media.clear();
		mediaIds.clear();
		// Hidden rows are fetched again on every load, so after hiding or unhiding they match the
		// database.
		rows = video ? db.fetchAllVideoRows("normal") : db.fetchAllImageRows("normal");
		if (!showHidden) {
			// The cursor can be null, which the loop and the close both guard against.
			Cursor cursor = getContentResolver().query(mediaUri(), new String[] { "_id", "_display_name", "_data", "datetaken", "mime_type" }, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				mediaIds.add(cursor.getLong(0));
				// Built in the format value parses; this string becomes the row's Data when the
				// file is hidden, so unhiding can read _data and _display_name back from it.
				media.add("_display_name=" + cursor.getString(1) + ";_data=" + cursor.getString(2) + ";datetaken=" + cursor.getString(3) + ";mime_type=" + cursor.getString(4) + ";");
			}
			if (cursor != null)
				cursor.close();
		}
		// Read only after the lists are rebuilt, since getCount depends on showHidden and the list
		// sizes.
		int n = adapter.getCount();
		String kind = video ? " videos" : " photos";
		// For example 3 hidden photos reads "3 hidden photos", and an empty device view reads "No
		// photos".
		count.setText(n == 0 ? (showHidden ? "No hidden" + kind : "No" + kind) : n + (showHidden ? " hidden" : "") + kind);
		hideUnhide.setText(showHidden ? "Unhide" : "Hide");
		adapter.notifyDataSetChanged();
	}

	/** Selects all, or a range of 50 through SpecialSelectAll when there are more. */
	void selectAll() {
		final int total = adapter.getCount();
		if (total <= 50) {
			selectRange(0, total);
			return;
		}
		// Ranges of 50, rounded up: 120 items give (120 + 49) / 50 = 3 ranges, and picking range 2
		// selects positions 100 to 119.
		final SpecialSelectAll ranges = new SpecialSelectAll(this, R.style.Transparent, (total + 49) / 50, total);
		ranges.setlistResult(new SpecialSelectAll.Listclickresult() {
			public void finish(int position) {
				selectRange(position * 50, Math.min(total, position * 50 + 50));
				ranges.dismiss();
			}

			public void close(String string) {
				ranges.dismiss();
			}
		});
		ranges.show();
	}

	void selectRange(int from, int to) {
		// A range replaces the earlier selection rather than adding to it.
		selected.clear();
		for (int i = from; i < to; i++)
			selected.add(i);
		adapter.notifyDataSetChanged();
	}

	void confirm() {
		if (selected.isEmpty()) {
			Toast.makeText(this, "Please select files first.", Toast.LENGTH_SHORT).show();
			return;
		}
		final CustomView dialog = new CustomView(this, R.style.Transparent, CustomView.MEDIA_DIALOG,
				(showHidden ? "Unhide " : "Hide ") + selected.size() + " files?", true);
		dialog.setDialogResult(new CustomView.OnMyDialogResult() {
			public void finish(String result) {
				dialog.dismiss();
				// Only "Continue" acts; any other result just closes the dialog.
				if (result.equals("Continue")) {
					int done = showHidden ? unhideSelected() : hideSelected();
					Toast.makeText(GalleryLoderActivity.this, done + (showHidden ? " files unhidden." : " files hidden."), Toast.LENGTH_SHORT).show();
					// Reloads because hidden or unhidden items leave their list and the remaining
					// positions shift.
					load();
				}
			}
		});
		dialog.show();
	}

	/** The thumbnail of device media i, as it is stored when the file is hidden. */
	Bitmap thumbnail(int i) {
		Bitmap thumb = thumbs.get(i);
		// Cached by position; load clears the cache because positions change meaning with the
		// list.
		if (thumb == null) {
			thumb = video ? MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), mediaIds.get(i), MediaStore.Video.Thumbnails.MICRO_KIND, null)
					: Utility.decodeSampledBitmapFromResource(value(media.get(i), "_data"), 92, 92);
			// Falls back to the launcher icon, so the grid and the stored row always get a bitmap.
			if (thumb == null)
				thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
			thumbs.put(i, thumb);
		}
		return thumb;
	}

	int hideSelected() {
		int done = 0;
		for (int i : selected) {
			String data = media.get(i), path = value(data, "_data"), name = value(data, "_display_name");
			// Taken before the move, because after the rename the file is no longer at the _data
			// path to decode.
			Bitmap thumb = thumbnail(i);
			// The row and the MediaStore deletion happen only when the rename succeeds; failed
			// files are skipped and not counted.
			if (Utility.renameFile1(path, name, ".mig", video ? AppConstent.NORMAL_VIDEO_FILE_PATH : AppConstent.NORMAL_IMAGE_FILE_PATH)) {
				if (video)
					db.createVideoRow(data, "normal", Utility.bitmaptoByteArray(thumb));
				else
					db.createImageRow(data, "normal", Utility.bitmaptoByteArray(thumb));
				getContentResolver().delete(mediaUri(), "_id=?", new String[] { "" + mediaIds.get(i) });
				done++;
			}
		}
		return done;
	}

	int unhideSelected() {
		int done = 0;
		for (int i : selected) {
			Row row = rows.get(i);
			File original = new File(value(row.Data, "_data"));
			// The hidden name is the display name without its extension plus ".mig", so "a.jpg" is
			// looked for as a.mig in the hidden folder.
			File hidden = new File((video ? AppConstent.NORMAL_VIDEO_FILE_PATH : AppConstent.NORMAL_IMAGE_FILE_PATH)
					+ Utility.stripExtension(value(row.Data, "_display_name"), ".") + ".mig");
			// Recreates the original folder in case it was removed while the file was hidden; an
			// existing folder is left as it is.
			original.getParentFile().mkdirs();
			if (moveBack(this, db, video, hidden, original, row))
				done++;
		}
		return done;
	}

	/**
	 * Moves a hidden file to target, never over an existing file; when moved, removes its row (if
	 * it has one) and asks the media scanner to add it.
	 */
	public static boolean moveBack(Context context, DBHandler2 db, boolean video, File hidden, File target, Row row) {
		// An existing target refuses the move so no file is overwritten, and a failed renameTo
		// also stops here, leaving the row in place.
		if (target.exists() || !hidden.renameTo(target))
			return false;
		// row may be null for callers whose file has no row; then only the move and the scan
		// happen.
		if (row != null && video)
			db.deleteVideoRow(row._id);
		else if (row != null)
			db.deleteImageRow(row._id);
		// The scan puts the moved file back into MediaStore so galleries show it again.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
		return true;
	}
}
