/*
 * Lets the user pick an auto-lock delay on a 0–30 seek bar whose positions map unevenly to
 * minutes, from 1:1 at the low end up to 360. getAutLockTime turns a bar position into minutes and
 * getAutLockResotore turns saved minutes back into a position. The saved delay is read and shown
 * on create, updated on each bar change, and written back through DataHandler in onPause. Around
 * this, the shared MainMenu.ask_password flag is cleared on create and on back and set on resume,
 * so checkPasswordPage only prompts on later resumes.
 */
package mig.app.galleryv2;

import android.app.Activity;
import android.content.Intent;
import android.engine.AddManager;
import android.engine.UpdateDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import mig.app.sms.R;

public class V2_AutoLockSetting extends Activity{

		SeekBar seekBar;
		TextView seek_bar_position;
		/**
		 * Holds minutes, not a bar position; this is the value saved in onPause.
		 */
		int seek_value = 0;
		DataHandler dataHandler;
		Lockservice lockservice;
		AddManager addManager;
	protected void onCreate(Bundle savedInstanceState) {
		
		  super.onCreate(savedInstanceState);
		  requestWindowFeature(Window.FEATURE_NO_TITLE);
          getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		   setContentView(R.layout.v2_auto_lock_setting2);
		   addManager = new AddManager(this);
		   dataHandler = new DataHandler(getApplicationContext());
		   lockservice = new Lockservice();
		   // Cleared so the checkPasswordPage call in the first onResume, which runs before the
		   // flag is set true, does not prompt on entry.
		   MainMenu.ask_password = false;
		    seek_value = dataHandler.getAutoLockTime(getApplicationContext());
		   seekBar = (SeekBar)findViewById(R.id.v2_seek_bar);
		   // 30 is the highest position getAutLockTime maps.
		   seekBar.setMax(30);
		   seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress));
		   seek_bar_position = (TextView)findViewById(R.id.seekbar_position);
		   
		    System.out.println("getting orgnal seek "+seek_value+" and restored "+getAutLockResotore(seek_value)); 
		    // Done before the listener is attached, so seek_value keeps the loaded minutes until
		    // the user moves the bar.
		    setSeekPosition(getAutLockResotore(seek_value));
		   seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				int time = getAutLockTime(progress);
				seek_value = time;
				// Values of 60 and more snap the bar to the first position for that value:
				// progress 23 gives 180, so the bar jumps to 25 and reads "3 Hours".
				if(seek_value < 60)
				{
					seek_bar_position.setText("     "+String.valueOf(time)+" Minutes");
				}
				else
				{
					if(seek_value == 60)
					{
						seekBar.setProgress(20);
						seek_bar_position.setText("     1 Hour");
					}
					else if(seek_value == 180)
					{	
						seekBar.setProgress(25);
						seek_bar_position.setText("     3 Hours");
					}
					else if(seek_value == 360)
					{
						seekBar.setProgress(30);
						seek_bar_position.setText("     6 Hours");
					}
				}
			}
		});
	}
	protected void onPause() {
		System.out.println("going to set seek value "+seek_value);
		// Saving here covers leaving by back, home or another activity.
		dataHandler.setAutoLockTime(getApplicationContext(), seek_value);
		super.onPause();
	}
	@Override
	protected void onResume() {
		checkPasswordPage();
		MainMenu.ask_password = true;
		AddManager.activityState = "Resumed";
		// Even when finishing, super.onResume still runs, as Android requires.
		if(UpdateDialog.exitApp || UpdateDialog.installUpdate)
		{
			finish();
			
		}
		addManager.init(12);
		super.onResume();
	}
	public void checkPasswordPage()
	{
		if(MainMenu.ask_password && lockservice.show_password_dialog(getApplicationContext()))
		{
			Intent intent = new Intent(getApplicationContext(), V2_Password_Page.class);
			startActivity(intent);
		}
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	// Cleared before finishing so the flag is false after leaving by back.
	    	MainMenu.ask_password = false;
	        finish();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	/**
	 * Positions 0–5 give 0–5 minutes, 6–10 step by 2 to 15, 11–15 by 3 to 30, 16–19 by 5 to 50,
	 * 20–22 give 60, 23–28 give 180 and 29–30 give 360; anything above 30 gives 0.
	 */
	public int getAutLockTime(int ORIGNAL_TIME)
	{
		
		if(ORIGNAL_TIME < 6)
		{
			// low positions map straight to minutes
			return ORIGNAL_TIME;
		}
		else if(ORIGNAL_TIME > 5 && ORIGNAL_TIME < 11)
		{
			if(ORIGNAL_TIME == 6)
			{
				return 7;
			}
			else if(ORIGNAL_TIME == 7)
			{
				return 9;
			}
			else if(ORIGNAL_TIME == 8)
			{
				return 11;
			}
			else if(ORIGNAL_TIME == 9)
			{
				return 13;
			}
			else if(ORIGNAL_TIME == 10)
			{
				return 15;
			}
		}
		else if(ORIGNAL_TIME > 10 && ORIGNAL_TIME < 16)
		{
			if(ORIGNAL_TIME == 11)
			{
				return 18;
			}
			else if(ORIGNAL_TIME == 12)
			{
				return 21;
			}
			else if(ORIGNAL_TIME == 13)
			{
				return 24;
			}
			else if(ORIGNAL_TIME == 14)
			{
				return 27;
			}
			else if(ORIGNAL_TIME == 15)
			{
				return 30;
			}
		}
		else if(ORIGNAL_TIME > 15 && ORIGNAL_TIME < 21)
		{
			if(ORIGNAL_TIME == 16)
			{
				return 35;
			}
			else if(ORIGNAL_TIME == 17)
			{
				return 40;
			}
			else if(ORIGNAL_TIME == 18)
			{
				return 45;
			}
			else if(ORIGNAL_TIME == 19)
			{
				return 50;
			}
			else if(ORIGNAL_TIME == 20)
			{
				return 60;
			}
		}
		else if(ORIGNAL_TIME > 20 && ORIGNAL_TIME < 26)
		{
			if(ORIGNAL_TIME == 21)
			{
				return 60;
			}
			else if(ORIGNAL_TIME == 22)
			{
				return 60;
			}
			else if(ORIGNAL_TIME == 23)
			{
				return 180;
			}
			 else if(ORIGNAL_TIME == 24)
			{
				return 180;
			}
			else if(ORIGNAL_TIME == 25)
			{
				return 180;
			}
		}
		else if(ORIGNAL_TIME > 25 && ORIGNAL_TIME < 31)
		{
			if(ORIGNAL_TIME == 26)
			{
				return 180;
			}
			else if(ORIGNAL_TIME == 27)
			{
				return 180;
			}
			else if(ORIGNAL_TIME == 28)
			{
				return 180;
			}
			else if(ORIGNAL_TIME == 29)
			{
				return 360;
			}
			else if(ORIGNAL_TIME == 30)
			{
				return 360;
			}
		}
		
		return 0;
	}
	
	/**
	 * Inverse of getAutLockTime for the values it produces, returning the lowest position for
	 * each: 60 gives 20, 180 gives 25, 360 gives 30. Minutes it never produces, such as 8 or 16,
	 * return 0.
	 */
	public int getAutLockResotore(int ORIGNAL_TIME)
	{
		
		if(ORIGNAL_TIME < 6)
		{
			return ORIGNAL_TIME;
		}
		else if(ORIGNAL_TIME > 5 && ORIGNAL_TIME < 16)
		{
			if(ORIGNAL_TIME == 7)
			{
				return 6;
			}
			else if(ORIGNAL_TIME == 9)
			{
				return 7;
			}
			else if(ORIGNAL_TIME == 11)
			{
				return 8;
			}
			else if(ORIGNAL_TIME == 13)
			{
				return 9;
			}
			else if(ORIGNAL_TIME == 15)
			{
				return 10;
			}
		}
		else if(ORIGNAL_TIME > 16 && ORIGNAL_TIME < 31)
		{
			if(ORIGNAL_TIME == 18)
			{
				return 11;
			}
			else if(ORIGNAL_TIME == 21)
			{
				return 12;
			}
			else if(ORIGNAL_TIME == 24)
			{
				return 13;
			}
			else if(ORIGNAL_TIME == 27)
			{
				return 14;
			}
			else if(ORIGNAL_TIME == 30)
			{
				return 15;
			}
		}
		else if(ORIGNAL_TIME > 30 && ORIGNAL_TIME < 61)
		{
			if(ORIGNAL_TIME == 35)
			{
				return 16;
			}
			else if(ORIGNAL_TIME == 40)
			{
				return 17;
			}
			else if(ORIGNAL_TIME == 45)
			{
				return 18;
			}
			else if(ORIGNAL_TIME == 50)
			{
				return 19;
			}
			else if(ORIGNAL_TIME == 60)
			{
				return 20;
			}
		}
		else if(ORIGNAL_TIME > 60)
		{
			if(ORIGNAL_TIME == 60)
			{
				return 20;
			}
			else if(ORIGNAL_TIME == 180)
			{
				return 25;
			}
			else if(ORIGNAL_TIME == 360)
			{
				return 30;
			}
		}
		
		return 0;
	}
	/**
	 * The parameter is a bar position and hides the field of the same name; the minutes label is
	 * overwritten with hour text at positions 20, 25 and 30.
	 */
	public void setSeekPosition(int seek_value)
	{
		seekBar.setProgress(seek_value);
		seek_bar_position.setText("     "+getAutLockTime(seek_value)+" Minutes");
		if(seek_value == 20)
		{
			seek_bar_position.setText("     1 Hour");
		}
		else if(seek_value == 25)
		{	
			seek_bar_position.setText("     3 Hours");
		}
		else if(seek_value == 30)
		{
			seek_bar_position.setText("     6 Hours"); 
		}
	}
}
