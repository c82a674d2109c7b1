/*
 * Launches the system camera for a photo or a video, picked by the "option" extra, and gets each
 * successful capture into a hidden folder under a .mig name, either by moving the file or by
 * having the camera write there directly. It then records the capture in DBHandler2 and relaunches
 * the camera, so captures repeat until the user cancels. Photo results go through an AsyncTask,
 * HandleImage or, for the one manufacturer singled out, HandleImageMicroMax; video results go
 * through a plain Thread. Background steps post 1 or 2 to the shared handler, which shows a toast.
 * startCamera must set imagename and path before HandleImageMicroMax reads them.
 */
package mig.gallerloder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Date;
import java.util.List;

import mig.Utility.Utility;
import mig.app.galleryv2.DataHandler;
import mig.app.galleryv2.V2_InApp;
import mig.app.sms.R;
import mig.datahandler.DBHandler2;
import mig.myprogress.Row;

public class PrivateCamera extends Activity
{

	/**
	 * Upper bound on counter; once it is reached, HandleImage skips the move and sends message 2.
	 */
	private static final int IMAGE_LIMIT = 5;
	private static final int VIDEO_LIMIT = 2;
	DataHandler dataHandler;

	private static final int IMAGE_REQUEST_CODE = 1;
	private static final int VIDEO_REQUEST_CODE = 2;
	DBHandler2 dbh;
	String option;
	String path;
	String imagename;

	private String promp_new = " You have exceeded the maximum limit of using this feature.\n Unlock  this feature or Upgrade to Gallery Lock Pro & enjoy all the features.";

	int androidApi;
	/**
	 * Raised by HandleImage once per photo processed while under IMAGE_LIMIT, whether or not the
	 * move succeeded; it starts at 0 in each new activity instance.
	 */
	int counter = 0;
	String manufracture;

	String devicename;

	String camerapath;

	/**
	 * Device identity is read once here; camerapath is the external storage root followed by
	 * /Camera/DCIM/, which startCamera joins with imagename to form path.
	 */
	public PrivateCamera()
	{

		manufracture = Build.MANUFACTURER;
		devicename = Build.MODEL;

		camerapath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/Camera/DCIM/").toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		dbh = new DBHandler2(this);

		System.out.println("device name=" + devicename);
		dataHandler = new DataHandler(this);

		// Callers must put an "option" extra, as PrivateCameraOption and PrivateCameraWidget do;
		// any other value starts no capture and leaves the activity open with no content.
		option = getIntent().getExtras().getString("option");

		if (option.equalsIgnoreCase("image"))
		{
			startPrivateCamera();
		}
		else if (option.equalsIgnoreCase("video"))
		{
			startPrivateCameraVideo();
		}

		// androidApi is only read in onActivityResult, which runs after onCreate returns, so
		// setting it after launching the camera is still in time.
		androidApi = Build.VERSION.SDK_INT;

	}

	/**
	 * Any exception while building or launching the capture intent, such as no app handling
	 * ACTION_IMAGE_CAPTURE, closes the activity.
	 */
	private void startCamera()
	{
		try
		{

			if (manufracture.equalsIgnoreCase("Micromax"))
			{
				// Micromax devices get an explicit output file in the hidden folder
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				// imagename is the current time in milliseconds plus .jpg, for example 12345.jpg;
				// HandleImageMicroMax later stores it and path as the record's name and _data.
				imagename = getImageName();

				path = new StringBuilder(camerapath).append(imagename).toString();

				// The camera writes to the .mig file from getImageUri, not to path, so path is
				// kept only as a stored value in the database row.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri(imagename));

				startActivityForResult(intent, IMAGE_REQUEST_CODE);

			}
			else
			{
				// Without EXTRA_OUTPUT the camera app chooses where to save, and HandleImage finds
				// the file through the returned URI or the newest media-store row.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, IMAGE_REQUEST_CODE);

			}
		}
		catch (Exception ex)
		{
			finish();
		}
	}

	private void startPrivateCamera()
	{

		startCamera();
	}

	private void startPrivateCameraVideo()
	{
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		intent.setFlags(0);

		startActivityForResult(intent, VIDEO_REQUEST_CODE);
	}

	/**
	 * Runs on its own thread because it queries the media store, builds a thumbnail and moves a
	 * file; it reaches the UI only through handler. Any query failure is swallowed, leaving id 0
	 * and empty strings for the later steps.
	 */
	private void handleVideoHide(final Intent data)
	{
		Thread thread = new Thread()
		{
			@Override
			public void run()
			{

				// With no returned URI, the newest video is chosen by sorting on datetaken DESC.
				Uri uri = data.getData();
				if (uri == null)
				{
					uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				}
				Cursor cursor = null;

				int id = 0;
				String dataName = "";
				String dataPath = "";
				String datetaken = "";
				String mime = "";
				try
				{
					cursor = getContentResolver().query(uri, new String[] { "_id", // 0
									"_display_name", // 1
									"_data", // 2
									"datetaken", // 3
									"mime_type" }, // 4
							null, null, // no selection
							"datetaken DESC");
					if (cursor != null)
					{
						cursor.moveToFirst();
						id = cursor.getInt(0);
						dataName = cursor.getString(1);
						dataPath = cursor.getString(2);
						datetaken = cursor.getString(3);
						mime = cursor.getString(4);
					}
				}
				catch (Exception ex)
				{
				}
				finally
				{
					if (cursor != null)
						cursor.close();
				}

				// The thumbnail is looked up by media id before the file is moved, with the
				// launcher icon as fallback.
				byte[] thumb = saveThumbnailVideo(id);

				boolean fileMoved = false;

				if (counter < VIDEO_LIMIT)
				{
					fileMoved = Utility.renameFile1(dataPath, dataName, ".mig", AppConstent.NORMAL_VIDEO_FILE_PATH);
				}

				if (fileMoved)
				{
					// Rows are stored as semicolon-separated key=value pairs, and the closing
					// privatecamera pair marks the entry for getCount; for example
					// "_display_name=a.mp4;_data=/x/a.mp4;datetaken=5;mime_type=video/mp4;privatecamera=privatevalue;"
					// counts as 1.
					String storedata = "_display_name=" + dataName + ";_data=" + dataPath + ";datetaken=" + datetaken + ";mime_type=" + mime + ";privatecamera"
									+ "=privatevalue;";
					dbh.createVideoRow(storedata, "normal", thumb);
					handler.sendEmptyMessage(1);
				}
				else
				{
					handler.sendEmptyMessage(2);
				}
			}

		};

		thread.start();
	}

	private byte[] saveThumbnail(int id)
	{
		Bitmap bmp = MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(), id, MediaStore.Images.Thumbnails.MICRO_KIND, null);

		if (bmp == null)
		{
			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		}

		return Utility.bitmaptoByteArray(bmp);
	}

	/**
	 * HandleImageMicroMax has no media id, so the thumbnail is decoded from the .mig file itself,
	 * sampled toward 92 by 92.
	 */
	private byte[] saveThumbnailMicroMax(String path)
	{
		Bitmap bmp = Utility.decodeSampledBitmapFromResource(path, 92, 92);
		if (bmp == null)
		{
			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		}

		return Utility.bitmaptoByteArray(bmp);
	}

	private byte[] saveThumbnailVideo(int id)
	{

		Bitmap bmp = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), id, MediaStore.Video.Thumbnails.MICRO_KIND, null);

		if (bmp == null)
		{
			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		}

		return Utility.bitmaptoByteArray(bmp);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// On OK the capture is handled and the camera restarted. On CANCELED, ACTION_MEDIA_MOUNTED
		// asks the media scanner to rescan external storage (before API 19; from then on only the
		// system may send it), then the activity closes. Other result codes are ignored.
		switch (resultCode)
		{
			case RESULT_OK:
			{
				// The photo tasks relaunch the camera from onPostExecute, so the next capture
				// starts only after the current one is stored.
				if (requestCode == IMAGE_REQUEST_CODE)
				{
					if (manufracture.equalsIgnoreCase("Micromax"))
					{
						new HandleImageMicroMax().execute("");
					}
					else
					{
						new HandleImage().execute(new Intent[] { data });
					}

				}
				else if (requestCode == VIDEO_REQUEST_CODE)
				{
					// Here the recorder is relaunched at once while handleVideoHide's thread may
					// still be running, so the two can overlap.
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					handleVideoHide(data);
					startPrivateCameraVideo();
				}
				break;
			}
			case RESULT_CANCELED:
			{
				if (androidApi < 19)
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
				finish();
				break;
			}
			default:
				break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reads the media row, moves the file if under IMAGE_LIMIT, stores the row and posts the toast
	 * message; onPostExecute then runs on the main thread.
	 */
	class HandleImage extends AsyncTask<Intent, Void, Void>
	{

		@Override
		protected Void doInBackground(Intent... data)
		{
			// When the result carries no URI, the whole external image table is queried and the
			// DESC sort puts the newest photo first.
			Uri uri = data[0].getData();
			if (uri == null)
			{
				uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			}
			Cursor cursor = null;

			int id = 0;
			String dataName = "";
			String dataPath = "";
			String datetaken = "";
			String mime = "";
			try
			{
				cursor = getContentResolver().query(uri, new String[] { "_id", // 0
								"_display_name", // 1
								"_data", // 2
								"datetaken", // 3
								"mime_type" }, // 4
						null, // no selection
						null, // no selection args
						"datetaken DESC");
				// With no rows, id stays 0 and the strings stay empty, and these values flow into
				// saveThumbnail and the move.
				if (cursor != null && cursor.getCount() > 0)
				{
					cursor.moveToFirst();
					id = cursor.getInt(0);
					dataName = cursor.getString(1);
					dataPath = cursor.getString(2);
					datetaken = cursor.getString(3);
					mime = cursor.getString(4);
				}
			}
			catch (Exception ex)
			{
				System.out.println("<<<exception=" + ex);
			}
			finally
			{
				if (cursor != null)
					cursor.close();
			}

			byte[] thumb = saveThumbnail(id);

			boolean fileMoved = false;

			// Example: the first five photos each attempt a move and bring counter to 5; from the
			// sixth on, the move is skipped and message 2 is sent.
			if (counter < IMAGE_LIMIT)
			{
				fileMoved = Utility.renameFile1(dataPath, dataName, ".mig", AppConstent.NORMAL_IMAGE_FILE_PATH);
				counter++;
			}

			if (fileMoved)
			{
				String storedata = "_display_name=" + dataName + ";_data=" + dataPath + ";datetaken=" + datetaken + ";mime_type=" + mime + ";privatecamera"
								+ "=privatevalue;";
				dbh.createImageRow(storedata, "normal", thumb);
				handler.sendEmptyMessage(1);
			}
			else
			{
				handler.sendEmptyMessage(2);
			}

			return null;
		}

		/**
		 * Relaunches the camera for the next photo, except on the one device model excluded by
		 * name, where the activity stays open after the first photo.
		 */
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			if (!devicename.equalsIgnoreCase("GT-I9300"))
			{
				startPrivateCamera();
			}
		}

	}

	/**
	 * Builds the record from imagename and path instead of a media-store query, with datetaken set
	 * to the time this task runs; counter is neither checked nor raised.
	 */
	class HandleImageMicroMax extends AsyncTask<String, Void, Void>
	{

		@Override
		protected Void doInBackground(String... params)
		{
			String dataName = "";
			String dataPath = "";
			String datetaken = "";
			String mime = "";
			try
			{
				dataName = imagename;
				dataPath = path;
				datetaken = getCurrentTimeMilisecond();
				mime = "image/*";
			}
			catch (Exception ex)
			{
				System.out.println("<<<exception=" + ex);
			}
			String name = Utility.stripExtension(imagename, ".");
			// Rebuilds the same .mig path that getImageUri handed to the camera, so the thumbnail
			// is read from the stored picture.
			String mypath = new StringBuilder(AppConstent.NORMAL_IMAGE_FILE_PATH).append(name).append(".mig").toString();
			byte[] thumb = saveThumbnailMicroMax(mypath);

			// the camera already wrote the picture straight into the hidden folder
			boolean fileMoved = true;

			if (fileMoved)
			{
				String storedata = "_display_name=" + dataName + ";_data=" + dataPath + ";datetaken=" + datetaken + ";mime_type=" + mime + ";privatecamera"
								+ "=privatevalue;";
				dbh.createImageRow(storedata, "normal", thumb);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);

			// onPostExecute already runs on the main thread, so this toast is shown directly
			// rather than through handler.
			Toast.makeText(PrivateCamera.this, "File saved in hidden files.", Toast.LENGTH_SHORT).show();

			startPrivateCamera();

		}

	}

	/**
	 * Sums getCount over every normal image row when option is image, otherwise over normal video
	 * rows; a null or empty list gives 0.
	 */
	private int getPrivateCameraImage(String option)
	{
		int count = 0;
		List<Row> hiddenData = null;
		if (option.equalsIgnoreCase("image"))
		{
			hiddenData = dbh.fetchAllImageRows("normal");
		}
		else
		{
			hiddenData = dbh.fetchAllVideoRows("normal");
		}

		if (hiddenData != null && hiddenData.size() > 0)
		{
			for (int i = 0; i < hiddenData.size(); i++)
			{
				Row r = hiddenData.get(i);
				count = count + getCount(r.Data);
			}

			return count;
		}

		return count;
	}

	private int getCount(String data)
	{
		int count = 0;
		// Splits on ';' then '=' and matches the key ignoring case; the strings built by this
		// class give 1, because Java's split drops the empty segment after the final ';'.
		String[] keyList = data.split(";");
		for (int i = 0; i < keyList.length; i++)
		{
			String[] key = keyList[i].split("=");

			if (key[0].equalsIgnoreCase("privatecamera"))
			{
				count++;
			}

		}

		return count;
	}

	/**
	 * Created with the activity on the main thread, so background work posts here to show toasts:
	 * 1 after a successful move, 2 when the move was skipped or failed.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{

			switch (msg.what)
			{
				case 1:
				{
					Toast.makeText(PrivateCamera.this, "File saved in hidden files.", Toast.LENGTH_SHORT).show();
					break;
				}
				case 2:
				{
					Toast.makeText(PrivateCamera.this, "File saved in gallery.", Toast.LENGTH_SHORT).show();
					break;
				}

			}
		}
	};

	/**
	 * OK cancels the dialog and also closes the activity, while buy opens V2_InApp and leaves the
	 * dialog showing.
	 */
	private void showFeatureDialog(String text)
	{
		final Dialog dialog = new Dialog(this, R.style.Transparent);

		// requests custom dialog i.e No title...
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Removing the notification Bar...
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		dialog.setContentView(R.layout.dialoghidderres);
		TextView feature_text = (TextView) dialog.findViewById(R.id.feature_dialog_text);
		feature_text.setText("" + text);

		Button buy = (Button) dialog.findViewById(R.id.info_buy);
		Button ok = (Button) dialog.findViewById(R.id.info_ok);

		ok.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				dialog.cancel();
				finish();

			}
		});

		buy.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(PrivateCamera.this, V2_InApp.class);
				startActivity(intent);

			}
		});

		dialog.show();

	}

	/**
	 * Builds the file URI from the name as returned by Utility.stripExtension plus .mig under
	 * NORMAL_IMAGE_FILE_PATH; HandleImageMicroMax rebuilds the same path.
	 */
	private Uri getImageUri(String imagename2)
	{
		String s = Utility.stripExtension(imagename2, ".");

		File file = new File(new StringBuilder(AppConstent.NORMAL_IMAGE_FILE_PATH).append(s).append(".mig").toString());

		return Uri.fromFile(file);
	}

	public String getImageName()
	{
		String image_name = getCurrentTimeMilisecond();
		return new StringBuilder(image_name).append(".jpg").toString();
	}

	/**
	 * The millisecond timestamp serves both as the image file name and as the datetaken value.
	 */
	public String getCurrentTimeMilisecond()
	{
		Date date = new Date();

		return String.valueOf(date.getTime());
	}

}
