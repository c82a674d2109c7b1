/*
 * Fills a grid with the files in imagepath2, newest modification time first, each shown as a 92x92
 * sampled thumbnail with its date and time. Tapping a cell decodes that file at full size into the
 * overlay frame, and the remove_frame view hides the overlay again. The no-alerts notice shows
 * only when the folder is missing or empty.
 */
package mig.breakin;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import mig.Utility.Utility;
import mig.app.sms.R;

/**
 * The break-in photos the password page took of wrong entries, newest first; a tap shows one at
 * full size.
 */
public class ViewImageGallery extends Activity {
	public static String imagepath2 = Environment.getExternalStorageDirectory() + "/.DroidBreak";
	public static String imagepath3 = Environment.getExternalStorageDirectory() + "/.DroidBreakThumbs";
	View fullFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_brek_attempt_gallery);
		File[] files = new File(imagepath2).listFiles();
		// listFiles returns null when the folder is missing or unreadable, which becomes an empty
		// list; sorting it and giving it to the adapter then do nothing.
		final List<File> photos = files == null ? Collections.<File>emptyList() : Arrays.asList(files);
		Collections.sort(photos, new Comparator<File>() {
			public int compare(File a, File b) {
				// b before a gives descending order: a file modified at time 2000 comes before one
				// at 1000.
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		findViewById(R.id.no_alerts).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
		fullFrame = findViewById(R.id.user_frame);
		findViewById(R.id.remove_frame).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				fullFrame.setVisibility(View.GONE);
			}
		});
		GridView grid = (GridView) findViewById(R.id.gridView1);
		grid.setAdapter(new ArrayAdapter<File>(this, R.layout.v2_brek_attempt_gallery2, photos) {
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				// A recycled cell keeps its views, and its image and date are always replaced
				// below.
				if (view == null)
					view = getLayoutInflater().inflate(R.layout.v2_brek_attempt_gallery2, null);
				File photo = photos.get(position);
				((ImageView) view.findViewById(R.id.frame_bg)).setImageBitmap(Utility.decodeSampledBitmapFromResource(photo.getPath(), 92, 92));
				((TextView) view.findViewById(R.id.frame_date)).setText(DateFormat.getDateTimeInstance().format(new Date(photo.lastModified())));
				return view;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((ImageView) findViewById(R.id.unknown_user_photo)).setImageBitmap(BitmapFactory.decodeFile(photos.get(position).getPath()));
				fullFrame.setVisibility(View.VISIBLE);
			}
		});
	}
}
