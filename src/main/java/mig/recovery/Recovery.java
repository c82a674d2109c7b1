package mig.recovery;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.List;

import mig.Utility.CustomView;
import mig.Utility.Utility;
import mig.app.sms.R;
import mig.datahandler.DBHandler2;
import mig.gallerloder.AppConstent;
import mig.gallerloder.GalleryLoderActivity;
import mig.myprogress.Row;

/**
 * Gives every hidden photo and video back to the gallery: each file of the hidden folders goes to
 * a visible folder under its original name and type, and its row is removed.
 */
public class Recovery extends Activity {
	public static final String RECOVERED_PATH = Environment.getExternalStorageDirectory() + "/Recovered";
	TextView total;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recovery);
		total = (TextView) findViewById(R.id.total);
		showCount();
		findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.button_recover).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final CustomView confirm = new CustomView(Recovery.this, R.style.Transparent, CustomView.MEDIA_DIALOG,
						"Move all hidden files back to the gallery?", true);
				confirm.setDialogResult(new CustomView.OnMyDialogResult() {
					public void finish(String result) {
						confirm.dismiss();
						if (result.equals("Continue")) {
							int count = recover();
							Toast.makeText(Recovery.this, count + " files recovered to " + RECOVERED_PATH, Toast.LENGTH_LONG).show();
							showCount();
						}
					}
				});
				confirm.show();
			}
		});
	}

	void showCount() {
		total.setText(hidden(AppConstent.NORMAL_IMAGE_FILE_PATH).length + hidden(AppConstent.NORMAL_VIDEO_FILE_PATH).length + " hidden files");
	}

	static File[] hidden(String folder) {
		File[] files = new File(folder).listFiles();
		return files == null ? new File[0] : files;
	}

	int recover() {
		DBHandler2 db = new DBHandler2(this);
		return recover(AppConstent.NORMAL_IMAGE_FILE_PATH, db.fetchAllImageRows("normal"), ".jpg", db, false)
				+ recover(AppConstent.NORMAL_VIDEO_FILE_PATH, db.fetchAllVideoRows("normal"), ".mp4", db, true);
	}

	/**
	 * Moves the files of folder out, named as their row says (else with the default type), and
	 * removes their rows. A file whose name the recovered folder already holds stays hidden.
	 */
	int recover(String folder, List<Row> rows, String defaultType, DBHandler2 db, boolean video) {
		File out = new File(RECOVERED_PATH);
		out.mkdirs();
		int count = 0;
		for (File file : hidden(folder)) {
			String stem = Utility.stripExtension(file.getName(), "."), name = stem + defaultType;
			Row match = null;
			for (Row row : rows) {
				String displayName = GalleryLoderActivity.value(row.Data, "_display_name");
				if (Utility.stripExtension(displayName, ".").equals(stem)) {
					name = displayName;
					match = row;
				}
			}
			if (GalleryLoderActivity.moveBack(this, db, video, file, new File(out, name), match))
				count++;
		}
		return count;
	}
}
