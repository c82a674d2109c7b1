/*
 * Wait screen that makes the user count down some seconds before Continue is enabled, or skip the
 * wait by opening V2_InApp; the back button does nothing. The wait comes from a stored schedule of
 * count:seconds pairs, expanded to one entry per show. A stored show index picks the entry and is
 * advanced, with wrap-around, on each creation, while a second stored counter tallies shows
 * against a daily cap. A Timer thread decrements the counter once a second while the window has
 * focus and posts to a Handler that updates the views. shouldShowWaitTimer, with
 * shouldShowAsPerCount, decides from install age and that cap whether the screen should appear.
 */
package android.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import mig.app.galleryv2.V2_InApp;
import mig.app.sms.R;

public class ActivityTransit extends Activity {
	private TextView Title;
	private Button BuyApp, Continue;
	private Mytimer mytimer;
	Timer timer;
	Engine_SharedPreference sharedData;
	/**
	 * Static, but overwritten from preferences in every onCreate, so the stored value is what
	 * carries the index between shows.
	 */
	static int NO_OF_TIME_SHOWN = 0;
	int slotOneCount;
	int slotTwoCount;
	int slotThreeCount;
	AddManager addManager;
	int[] countContainer;
	int[] timerContainer; 
	
	EngineIO engineIo;

	/**
	 * The default of 5 seconds stays in force if reading the schedule throws.
	 */
	private int counter = 5;
	boolean isFocused = true;
	String waitTimerVal = "NA";

	int x = 3, y = 5, z = 8;
	/**
	 * Evaluated at construction while the three slot fields are still 0, so total starts at 0 and
	 * is filled in by splitData.
	 */
	int total = slotOneCount + slotTwoCount + slotThreeCount;
	int[] waitArray = null;
	/**
	 * Write position into waitArray, shared by all slots in initializeArray and starting at 0.
	 */
	int i = 0;
	int TOTAL_NO_OF_TIME = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.engine_activity_transit);
		
		addManager=new AddManager(this);
		
		sharedData=new Engine_SharedPreference(this);

		Title = (TextView) findViewById(R.id.waitTimer);
		BuyApp = (Button) findViewById(R.id.cancel);
		Continue = (Button) findViewById(R.id.continues);
		Continue.setEnabled(false);

		mytimer = new Mytimer();
		timer = new Timer();
		Engine_SharedPreference sharedData = new Engine_SharedPreference(this);

		// Any failure while reading or parsing the schedule is swallowed, leaving counter at 5 and
		// the title as the layout set it.
		try {

            NO_OF_TIME_SHOWN = sharedData.getWaitCounter();
            TOTAL_NO_OF_TIME= sharedData.getWaitCounteNew();
			counter = getCounterValue(NO_OF_TIME_SHOWN);
			System.out.println("counter value is: " + counter);
			Title.setText("Wait to Continue " + counter + " sec");

		} catch (Exception e) {
		}

		// Advances and wraps the show index: with total 3, a stored 2 gives 2 >= 2 and resets to
		// 0, so indices run 0, 1, 2, 0. If the schedule failed to load, total is 0 and the index
		// always resets.
		if (NO_OF_TIME_SHOWN >= (total - 1)) {
			NO_OF_TIME_SHOWN = 0;
		} else {
			NO_OF_TIME_SHOWN++;
		}
		// Incremented on every creation; shouldShowAsPerCount compares this daily tally with the
		// cap.
		TOTAL_NO_OF_TIME++;
		
		sharedData.setWaitCounter(NO_OF_TIME_SHOWN);
		sharedData.setWaitCounteNew(TOTAL_NO_OF_TIME);
		
		Continue.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Cancelled before finishing so the timer thread stops posting ticks to a closed
				// screen.
				if (timer != null) {
					timer.cancel();
					timer = null;
				}

				finish();

			}
		});

		BuyApp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Skipping the wait enables Continue at once and stops the countdown before the
				// purchase screen opens.
				Continue.setBackgroundResource(R.drawable.engine_feedback_btn_s);
				Continue.setEnabled(true);

				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				Title.setText("");

				Intent intent = new Intent(getApplicationContext(),
						V2_InApp.class);
				startActivity(intent);
			}
		});

		// First tick after one second, then one every second, on the Timer's own thread.
		timer.schedule(mytimer, 1000, 1000);
	}

	@Override
	protected void onPause() {
		AddManager.activityState = "Paused";
		super.onPause();
		isFocused = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		AddManager.activityState = "Resumed";

		isFocused = true;
		
		if(UpdateDialog.exitApp || UpdateDialog.installUpdate){
			  
			  finish();
		  }
		
		addManager.init(32);
	}

	/**
	 * Left empty so the back button cannot skip the wait.
	 */
	@Override
	public void onBackPressed() {
	}

	class Mytimer extends TimerTask {

		public void run() {
			// Ticks are dropped while unfocused, which pauses the countdown instead of letting it
			// run out in the background.
			if (isFocused) {
				counter--;
				handler.sendEmptyMessage(0);
			}
		}

	}

	/**
	 * Created with the activity on the main thread, so view updates here run there even though the
	 * messages come from the Timer thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Title.setText("Wait to Continue " + counter + " sec");
			// At zero the title is cleared, Continue switches background and is enabled, and the
			// timer is cancelled so no further ticks arrive.
			if (counter <= 0) {
				Title.setText("");
				Continue.setBackgroundResource(R.drawable.engine_feedback_btn_us);
				timer.cancel();
				Continue.setEnabled(true);

			} else {
				Continue.setBackgroundResource(R.drawable.engine_feedback_btn_s);
			}
		}
	};

	/**
	 * Looks up the wait for a show index; an index past the expanded schedule falls back to 3
	 * seconds. With waitArray [3,3,5], index 2 gives 5 and index 3 gives 3.
	 */
	private int getCounterValue(int time_count) {

		splitData();

		int count = 3;
		if(time_count<total){
			count = waitArray[time_count];
		}
		System.out.println("output is count: " + count);

		return count;
	}

	/**
	 * Parses a schedule such as "2:3,1:5" into counts [2,1] and seconds [3,5] and adds the counts
	 * to total, giving 3. Because it adds rather than assigns, it relies on running once per
	 * instance; a malformed pair throws and is caught in onCreate.
	 */
	protected void splitData() {
		waitTimerVal = new Engine_SharedPreference(this).getWaitTimer();
	
		String[] singleData = waitTimerVal.split(",");

		if (singleData != null && singleData.length > 0) {
			countContainer = new int[singleData.length];
			timerContainer = new int[singleData.length];
		}

		for (int i = 0; i < singleData.length; i++) {
			String[] eachData = singleData[i].split(":");
			countContainer[i] = Integer.parseInt(eachData[0]);
			timerContainer[i] = Integer.parseInt(eachData[1]);

		}

		for (int cnt : countContainer) {
			total = total + cnt;
		}
		waitArray = new int[total];

		
		 System.out.println("value is: " + slotOneCount + "," + slotTwoCount + "," + slotThreeCount);

		int len = 0;
		if (singleData != null) {
			len = singleData.length;
		}

		initializeArray(len);
	}

	/**
	 * Fills waitArray slot by slot: val is the running sum of counts up to slot j, and i advances
	 * until it reaches val. For counts [2,1] and seconds [3,5], slot 0 writes 3 at 0 and 1, and
	 * slot 1 writes 5 at 2, giving [3,3,5].
	 */
	protected void initializeArray(int len) {

			for (int j = 0; j < len; j++) {
				int val=0;
				for (int m = 0; m <= j; m++) {
					val = val + countContainer[m];
				}
				while(i<val){
					waitArray[i] = timerContainer[j];
					i++;
				}

			}
	}

	private void loadDefaultBanner() {

		NetHandler handl = new NetHandler(this);
		Bitmap bmp = handl
				.getImageFromUrl("http://images.example/astro/img/ThumbnailPhoto/bigbad.png");
		LoadImage.saveToFile(this, "newdefault.png", bmp);
		bmp = LoadImage.loadFromFile1(this, "newdefault.png");
		Drawable d = new BitmapDrawable(getResources(), bmp);

		BuyApp.setBackgroundDrawable(d);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		System.out.println("HasFocus: " + hasFocus);
		// Losing focus pauses ticks just as onPause does, and regaining it resumes them.
		isFocused = hasFocus;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer thread if neither button already did.
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		
	}
	
	/**
	 * Returns true only when timerStatus is "1", the start-day setting is present and not "NA",
	 * the whole days since install reach that setting, and the count check passes. Integer
	 * division means 36 hours counts as 1 day. It also sets the sharedData field that
	 * shouldShowAsPerCount reads, so that method relies on this one or onCreate having run first.
	 */
	public boolean shouldShowWaitTimer(Context ctx){
		boolean result=false;
		engineIo  = new EngineIO(ctx.getApplicationContext());
		sharedData=new Engine_SharedPreference(ctx);
		
		if( AppConstants.timerStatus.equals("1")
				&&AppConstants.timerStartDay != null
				&&!AppConstants.timerStartDay.equals(""))
		{
			if(!AppConstants.timerStartDay.equals("NA")){
				
				// EXTRACT START DAYS
				int DELAYS_DAYS_TO_SHOW_WAITTIMER=Integer.parseInt(AppConstants.timerStartDay);
				
				// CALCULATE NO of DAYS FROM INSTALL TIME (86400000 ms per day)
				long currentDate= System.currentTimeMillis();
				long installationDate	=	engineIo.getInstallationTime();
				long DIFF_IN_DAYS = (currentDate-installationDate)/86400000L;
				System.out.println("WaitTimer different day: "+DIFF_IN_DAYS+"--"+DELAYS_DAYS_TO_SHOW_WAITTIMER);
				// EVALUATE AGE FOR THE TIMER
				if(DIFF_IN_DAYS >= DELAYS_DAYS_TO_SHOW_WAITTIMER){
					// SHOW WAITTIMER
					result=shouldShowAsPerCount();
				}
			}
		}
		
		return result;
	}
	
	public boolean shouldShowAsPerCount(){
		boolean result=true;
		System.out.println("WaitTimer inside count");
		long currentDate= System.currentTimeMillis();
		 long installationDate=sharedData.getWaitTimerTime();
		 System.out.println("WaitTimer inside count"+installationDate);
		 
		 // 86400000 ms per day
		 long DIFF_IN_DAYS = (currentDate-installationDate)/86400000L;
		 System.out.println("WaitTimer --- time value: "+sharedData.getWaitTimerTime());
		 // When the stored start time equals "0", now is recorded and the initial true is
		 // returned, without checking the schedule or the cap.
		 if(sharedData.getWaitTimerTime().equals("0"))
			 sharedData.setWaitTimerTime(currentDate);
		 else{
			 
			 // Besides moving the start to now, the daily tally is zeroed, so the cap below
			 // applies per day.
			 if(DIFF_IN_DAYS>=1){
				 // IF DIFFERENT IS MORE THAN ONE DAY
				 sharedData.setWaitTimerTime(currentDate);// RESET THE DEFAULT VALUE
				 sharedData.setWaitCounteNew(0);
			 }
			 
			// VALIDATE SLOT VALUE 
				
				waitTimerVal = sharedData.getWaitTimer();
			// No configured schedule means no wait screen.
			if(waitTimerVal.equals("0") || waitTimerVal.equals("NA")){
				result=false;
			}else{
			// CHECK COUNT VALUE TO DISPLAY ADD
				int totalShow= sharedData.getWaitCounteNew();
				int max= Integer.parseInt(AppConstants.timerCount);
				System.out.println("WaitTimer  counter values: "+totalShow+"--"+max);
				
				// With timerCount "3", tallies 0 to 2 allow the screen and 3 blocks it until the
				// next daily reset; a non-numeric timerCount throws out of this method.
				if(totalShow<max){
					result=true;
					
				}else result=false;
				
				
			}
		}
		
		return result;
	}
	
	
	
}
