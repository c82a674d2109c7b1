/*
 * Shows a full-screen advert fetched from a server. onCreate builds the request URL from Config
 * values, the screen size and the Android ID, shows a cancelable progress dialog and starts Load.
 * Load fetches and parses the XML in the background and stores the first entry's counter and times
 * values in preferences. Its onPostExecute then downloads and shows the image, closes the dialog,
 * reveals the exit button and sets data_recived, which lets taps on the click layout open the ad
 * link and report the click. Failures finish the activity, and pausing or destroying it sets
 * MainMenu.ads_clicked.
 */
package android.engine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;

import mig.app.galleryv2.MainMenu;
import mig.app.sms.R;

public class FullAds2 extends Activity {

	/**
	 * Overwritten in onCreate before Load is started, so Load always fetches the rebuilt URL.
	 */
	String URL = "http://ads.example/Android/FullAd/AdsFullReq.aspx?Duc=A410&PID=1072&W=480&H=800&IMEI=000000000000000&AndroidID=0000000000000000";
	/**
	 * Click-report prefix ending in Target=; the click handler appends FULL_ADS_LINK exactly as
	 * received, not decoded.
	 */
	public String SEND_URL_TO_SERVER = "";
	ProgressDialog progressDialog;
	/**
	 * Load replaces these static defaults with the server's counter and times values, and being
	 * static they keep the last values for every instance of this activity in the process.
	 */
	public static int FULL_ADS_COUNT = 3;
	public static int FULL_ADS_TIMES = 5;
	public static int TEMP_FULL_ADS_COUNT = 0;
	public static int TEMP_FULL_ADS_TIMES = 0;
	SharedPreferences sp_count, sp_times;

	String xml;
	public String FULL_ADS_SRC = null;
	public String FULL_ADS_LINK = null;
	public String FULL_ADS_ID = null;
	FullAdsParser fullAdsParser;
	ImageView FULL_ADS_LAYOUT;
	LinearLayout FULL_ADS_CLICK_LAYOUT;
	public Bitmap FULL_ADS_BITMAP;
	Button FULL_ADS_EXIT;

	/**
	 * Set true at the end of onPostExecute; while it is false, cancelling the progress dialog
	 * finishes the activity.
	 */
	boolean Backpressed = false;
	/**
	 * Set once the ad has loaded; until then taps on the click layout do nothing.
	 */
	public boolean data_recived = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		
		/* removing title bar from full ads activity */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Comes after requestWindowFeature because window features must be requested before
		// content is added.
		setContentView(R.layout.engine_full_adds);
		
		/********** shared preferences for shared data ************/
		sp_count = getSharedPreferences("count", MODE_PRIVATE);
		sp_times = getSharedPreferences("times", MODE_PRIVATE);
		FULL_ADS_CLICK_LAYOUT = (LinearLayout) findViewById(R.id.click_layout);
		// Back cancels it but touching outside does not, so back is the way to leave before the ad
		// arrives.
		progressDialog = ProgressDialog.show(FullAds2.this, "", "Please wait...");
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			public void onCancel(DialogInterface dialog) {
				// Backpressed becomes true only after onPostExecute, so this closes the screen
				// only for a cancel that comes while loading is still under way.
				if(!Backpressed)
				{
					System.out.println("117 cancelll");
					Backpressed =false;
					FullAds2.this.finish();
					
					
				}
				
			}
		});
  		Backpressed = false;

		/*************************************************************/

		Config c = new Config(getApplicationContext());
		String DUC = c.getDUC();
		String PID = c.getPID();
		Display display = getWindowManager().getDefaultDisplay();
		int width =display.getWidth();
		int hieght = display.getHeight();
		String imei = c.getIMEI();
		String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(),Settings.Secure.ANDROID_ID);
		System.out.println("ID Android Id "+androidId);
		// Width and height are the default display's size in pixels, e.g. 480 and 800; the IMEI
		// comes from Config and the Android ID from secure settings.
		URL = "http://ads.example/Android/FullAd/AdsFullReq.aspx?Duc="+DUC+"&PID="+PID+"&W="+width+"&H="+hieght+"&IMEI="+imei+"&AndroidID="+androidId;  
		SEND_URL_TO_SERVER ="http://ads.example/Android/FullAd/AdsFullClick.aspx?Duc="+DUC+"&PID="+PID+"&Target=";

		

		FULL_ADS_EXIT = (Button) findViewById(R.id.full_ads_exit);
		// Hidden until onPostExecute shows it, so this button cannot close the ad before it has
		// loaded.
		FULL_ADS_EXIT.setVisibility(View.GONE);
		FULL_ADS_EXIT.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				FullAds2.this.finish();
			}

		});
		/*************************************************************/

		new Load().execute("");

		FULL_ADS_CLICK_LAYOUT.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Opens the decoded link with whatever handles ACTION_VIEW, then reports the click
				// by requesting the report URL with the link still in its encoded form.
				if(data_recived){
					Intent i = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse( AdsWebService.decode(FULL_ADS_LINK) ));
					startActivity(i);
					new NetHandler(FullAds2.this.getApplicationContext()).getDataFrmUrl(SEND_URL_TO_SERVER + FULL_ADS_LINK);
					System.out.println("SEND_URL_TO_SERVER = " + SEND_URL_TO_SERVER + FULL_ADS_LINK);	
				}
				
			}

		});

	}

	
	

	/**
	 * Form-URL decoding: '+' becomes a space, '%' plus two hex digits becomes one byte, and other
	 * characters are written as-is, so "a+b%2Fc" gives "a b/c". Every '%' must be followed by two
	 * characters, otherwise charAt throws.
	 */
	public static String decode(String s) {
	    ByteArrayOutputStream out = new ByteArrayOutputStream(s.length());
	    for(int i=0; i<s.length(); i++) {
	        int c = s.charAt(i);
	        if (c == '+') {
	            out.write(' ');
	        } else if (c == '%') {
	            int c1 = Character.digit(s.charAt(++i), 16);
	            int c2 = Character.digit(s.charAt(++i), 16);
	            out.write((char)(c1 * 16 + c2));
	        } else {
	            out.write(c);
	        }
	    }
	    return out.toString();
	}





	/**
	 * The values go into two separate preference files, "count" and "times", each under a key of
	 * the same name, and each editor commits synchronously.
	 */
	public void setFullAdsData(int Fcount, int Ftimes) {
		
	
		SharedPreferences.Editor editor_count = sp_count.edit();
		editor_count.putInt("count", Fcount); // value to store
		editor_count.commit();

		SharedPreferences.Editor editor_times = sp_times.edit();
		editor_times.putInt("times", Ftimes); // value to store
		editor_times.commit();

	}

	/**
	 * doInBackground runs on a worker thread, and onPostExecute then runs on the UI thread even if
	 * doInBackground has already called finish().
	 */
	class Load extends AsyncTask<String, Integer, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			xml = new NetHandler(getApplicationContext()).getDataFrmUrl(URL);
			try {
				if (xml != null) {
				// Only the first parsed entry is used; a missing entry or a non-numeric counter or
				// times value throws, and the catch finishes the activity.
				new FullAdsParser().parse(xml);
				fullAdsParser = new FullAdsParser();
				FULL_ADS_SRC = fullAdsParser.full_ads_details_data.get(0).SRC_TAG_DATA;
				FULL_ADS_LINK = fullAdsParser.full_ads_details_data.get(0).LINK_TAG_DATA;
				FULL_ADS_ID = fullAdsParser.full_ads_details_data.get(0).ID_TAG_DATA;
				FULL_ADS_COUNT = Integer.parseInt(fullAdsParser.full_ads_details_data.get(0).COUNTER_TAG_DATA);
				FULL_ADS_TIMES = Integer.parseInt(fullAdsParser.full_ads_details_data.get(0).TIMES_TAG_DATA);

				FULL_ADS_LAYOUT = (ImageView) findViewById(R.id.full_ads_background);
				FULL_ADS_EXIT = (Button) findViewById(R.id.full_ads_exit);
				setFullAdsData(FULL_ADS_COUNT, FULL_ADS_TIMES);
				}
				else
				{
				FullAds2.this.finish();
				}
			} catch (Exception e) {
				FullAds2.this.finish();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			try {
				// The image is fetched only if no bitmap is held yet; a null result leaves the
				// image view unchanged but still marks the data as received.
				if (FULL_ADS_BITMAP == null) 
				{
					FULL_ADS_BITMAP = new NetHandler(getApplicationContext()).getImageFromUrl(  AdsWebService.decode(FULL_ADS_SRC));
					System.out.println("Src = " + AdsWebService.decode(FULL_ADS_SRC));
				}
				if (FULL_ADS_BITMAP != null) {
					FULL_ADS_LAYOUT.setImageBitmap(FULL_ADS_BITMAP);
					FULL_ADS_LAYOUT.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
						}

					});
				}
				data_recived =true;
				
				// Cancelling both dismisses the dialog and fires the cancel listener set in
				// onCreate.
				progressDialog.cancel();
				FULL_ADS_EXIT.setVisibility(View.VISIBLE);
				Backpressed = true;
			} catch (Exception e) {
				FullAds2.this.finish();
			}

			super.onPostExecute(result);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	@Override
	protected void onDestroy() {
  		// Set on every pause and destroy, so it is raised even when the ad was never tapped.
  		MainMenu.ads_clicked =true;
		super.onDestroy();
	}

 	@Override
 	protected void onPause() {
   		MainMenu.ads_clicked =true;
 		 		super.onPause();
 	}
	
}
