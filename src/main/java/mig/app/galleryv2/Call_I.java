/*
 * Full-screen activity that shows the i_dialog layout with a continue button, a buy-now button and
 * a checkbox. onCreate decides which controls appear from the app usage count, MainMenu.i_clicked,
 * AddManager.currentActivityCode and the pro-user flag held by DataHandler. Both button handlers
 * save the checkbox choice through set_show_I and then finish, and the buy-now handler first opens
 * V2_InApp. MainMenu.ask_password is cleared in onCreate, in both handlers and in onPause. A
 * separate listener, buttonclick, toggles expandable sections and opens ShowDialogs text by
 * matching the clicked view against the button and layout fields.
 */
package mig.app.galleryv2;

import android.app.Activity;
import android.content.Intent;
import android.engine.AddManager;
import android.engine.EngineIO;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import mig.app.sms.R;

import org.json.JSONObject;

public class Call_I extends Activity{
	
	/**
	 * Built in onCreate from the application context; it supplies the pro-user check and stores
	 * the show_I flag.
	 */
	DataHandler dataHandler;
	Button i_continue, i_buy_now;
	CheckBox i_check;
	Button arrow_1, arrow_2, arrow_3, arrow_4, arrow_5;
	Button call_1;
	Button welcome_1, welcome_2, ok, buy;
	Button bronze, gold, platinum;
	Button r_1_1, r_1_2, r_1_3, r_2_1, r_2_2, r_2_3 ,r_2_4, r_2_5, r_2_6, r_2_7, r_2_8, r_2_9, r_3_1, r_3_2;
	Button r_3_3, r_4_1, r_4_2, r_4_3, r_4_4, r_4_5;
 	Button r_3_6, r_3_7 , r_3_8, r_3_9;
	
	ArrayList<JSONObject> arr;
	
	/**
	 * Each wc_parent_N pairs with wc_child_N and arrow_N in buttonclick: tapping the parent shows
	 * or hides that child and swaps the arrow drawable.
	 */
	RelativeLayout wc_parent_1, wc_parent_2, wc_parent_3, wc_parent_4, wc_parent_5;
	LinearLayout wc_child_1, wc_child_2, wc_child_3, wc_child_4, wc_child_5;
	
	ShowDialogs showDialogs;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.i_dialog);
		// Cleared here, in both click handlers and in onPause, so every way out of this screen
		// leaves the flag false.
		MainMenu.ask_password = false;
		dataHandler = new DataHandler(getApplicationContext());
		
		
		i_continue = (Button) findViewById(R.id.i_continue);
		i_buy_now = (Button) findViewById(R.id.i_buy_now);
		i_check = (CheckBox) findViewById(R.id.i_check);
		
		// The checkbox is hidden when the count is below 10 or MainMenu.i_clicked is true; for
		// example, a count of 9 hides it, and 10 shows it unless i_clicked is set.
		int appUse = new EngineIO(getApplicationContext()).getAppUsageCount();
		System.out.println("app use count = " + appUse);
		if(appUse < 10 || MainMenu.i_clicked)
			i_check.setVisibility(View.GONE);
				
		// Activity code 23 turns the dialog into a plain notice: buy-now is hidden and continue is
		// relabelled OK.
		if(AddManager.currentActivityCode == 23){
			i_buy_now.setVisibility(View.GONE);
			i_continue.setText("OK");
		}
		
		// Pro users get the same OK-only form and also lose the checkbox, whatever the usage-count
		// test above decided.
		if(dataHandler.get_is_pro_user(Call_I.this) )
		{
			i_check.setVisibility(View.GONE);
			i_buy_now.setVisibility(View.GONE);
			i_continue.setText("OK");
		}
		
		i_buy_now.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Only a checked box writes false through set_show_I; an unchecked box leaves the
				// stored value as it was.
				if(i_check.isChecked())
					dataHandler.set_show_I(Call_I.this, false);
				
				// Starts the purchase screen and finishes this one, so backing out of the purchase
				// does not return here.
				Intent intent = new Intent(getApplicationContext(), V2_InApp.class);
				startActivity(intent);
				finish();
				// finish() only schedules closing, so this line still runs after it.
				MainMenu.ask_password = false;
			}
		});
		
		i_continue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(i_check.isChecked())
					dataHandler.set_show_I(Call_I.this, false);
				
				
				finish();
				MainMenu.ask_password = false;
			}
		});
		
	}
	
	/**
	 * Matches the clicked view by identity against each field in turn; the ifs are not chained
	 * with else, so a view stored in more than one field would run several branches.
	 */
	OnClickListener buttonclick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v == wc_parent_1)
			{
				// A VISIBLE child becomes GONE with the downerrow icon; any other state, GONE or
				// INVISIBLE, becomes VISIBLE with the uperrow icon.
				if(wc_child_1.getVisibility() == View.VISIBLE)
				{
					wc_child_1.setVisibility(View.GONE);
					arrow_1.setBackgroundResource(R.drawable.downerrow);
				}
				else
				{
					wc_child_1.setVisibility(View.VISIBLE);
					arrow_1.setBackgroundResource(R.drawable.uperrow);
				}	
			}
			
			if(v == wc_parent_2)
			{
				if(wc_child_2.getVisibility() == View.VISIBLE)
				{
					wc_child_2.setVisibility(View.GONE);
					arrow_2.setBackgroundResource(R.drawable.downerrow);
				}
				else
				{
					wc_child_2.setVisibility(View.VISIBLE);
					arrow_2.setBackgroundResource(R.drawable.uperrow);
				}	
			}
			
			if(v == wc_parent_3)
			{
				if(wc_child_3.getVisibility() == View.VISIBLE)
				{
					wc_child_3.setVisibility(View.GONE);
					arrow_3.setBackgroundResource(R.drawable.downerrow);
				}
				else
				{
					wc_child_3.setVisibility(View.VISIBLE);
					arrow_3.setBackgroundResource(R.drawable.uperrow);
				}	
			}
			
			if(v == wc_parent_4)
			{
				if(wc_child_4.getVisibility() == View.VISIBLE){
					wc_child_4.setVisibility(View.GONE);
					arrow_4.setBackgroundResource(R.drawable.downerrow);
				}
				else{
				wc_child_4.setVisibility(View.VISIBLE);
				arrow_4.setBackgroundResource(R.drawable.uperrow);
				}	
			}
			
			if(v == wc_parent_5){
				if(wc_child_5.getVisibility() == View.VISIBLE){
					wc_child_5.setVisibility(View.GONE);
					arrow_5.setBackgroundResource(R.drawable.downerrow);
				}
				else{
				wc_child_5.setVisibility(View.VISIBLE);
				arrow_5.setBackgroundResource(R.drawable.uperrow);
				}	
			}
			
			// Each feature or plan button passes a text constant, its matching title constant and
			// -1 to showExitDialog; several buttons share one pair, for example r_2_5, r_3_2,
			// r_4_1 and r_1_2 all show In_App_Ads, and r_4_2 has no branch here.
			if(v == r_2_1)
				showDialogs.showExitDialog(Call_I.this, ShowDialogs.Normal, ShowDialogs.NormalTITLE, -1);
			
			if(v == r_2_2)
				showDialogs.showExitDialog(Call_I.this, ShowDialogs.Insane, ShowDialogs.InsaneTITLE, -1);
			
			if(v == r_2_3)
				showDialogs.showExitDialog(Call_I.this, ShowDialogs.Apps_Locker, ShowDialogs.Apps_Locker_Title, -1);
			
			if(v == r_2_4)
				showDialogs.showExitDialog(Call_I.this, ShowDialogs.Settings_Lock, ShowDialogs.Settings_Lock_Title, -1);
			
			if(v == r_2_5)
				showDialogs.showExitDialog(Call_I.this, ShowDialogs.In_App_Ads, ShowDialogs.In_App_Ads_Title, -1);
			
			if(v == r_2_6)
				showDialogs.showExitDialog(Call_I.this, ShowDialogs.Delay_Prompt, ShowDialogs.Delay_Prompt_Title, -1);
			
			if(v == r_2_7)
				showDialogs.showExitDialog(Call_I.this, ShowDialogs.Voice_Lock, ShowDialogs.Voice_Lock_Title, -1);
			
			if(v == r_2_8)
				showDialogs.showExitDialog(Call_I.this, ShowDialogs.Stealth_Mode, ShowDialogs.Stealth_Mode_Title, -1);
			
			if(v == r_2_9)
				showDialogs.showExitDialog(Call_I.this, ShowDialogs.Double_Door_Protection, ShowDialogs.Double_Door_Protection_Title, -1);
			
			if(v == r_3_1)
				showDialogs.showExitDialog(Call_I.this, ShowDialogs.Purchase_Feature, ShowDialogs.Purchase_Feature_Title, -1);
			
			if(v == r_3_2)
				showDialogs.showExitDialog(Call_I.this, ShowDialogs.In_App_Ads, ShowDialogs.In_App_Ads_Title, -1);
			
			if(v == r_3_3)
				showDialogs.showExitDialog(Call_I.this, ShowDialogs.Delay_Prompt, ShowDialogs.Delay_Prompt_Title, -1);
			
			if(v == r_4_1)
				showDialogs.showExitDialog(Call_I.this, ShowDialogs.In_App_Ads, ShowDialogs.In_App_Ads_Title, -1);
			
			if(v == r_4_3)
				showDialogs.showExitDialog(Call_I.this, ShowDialogs.Voice_Lock, ShowDialogs.Voice_Lock_Title, -1);
			
			if(v == r_4_4)
				showDialogs.showExitDialog(Call_I.this, ShowDialogs.Stealth_Mode, ShowDialogs.Stealth_Mode_Title, -1);
			
			if(v == r_4_5)
				showDialogs.showExitDialog(Call_I.this, ShowDialogs.Double_Door_Protection, ShowDialogs.Double_Door_Protection_Title, -1);
			
			if(v == bronze)
				showDialogs.showExitDialog(Call_I.this, ShowDialogs.Bronze, ShowDialogs.BronzeTITLE, -1);
			
			if(v == gold)
				showDialogs.showExitDialog(Call_I.this, ShowDialogs.Gold, ShowDialogs.GoldTITLE, -1);
			
			if(v == platinum)
				showDialogs.showExitDialog(Call_I.this, ShowDialogs.Platinum, ShowDialogs.PlatinumTITLE, -1);
			
			if(v == r_1_1)
				showDialogs.showExitDialog(Call_I.this, ShowDialogs.Insane, ShowDialogs.InsaneTITLE, -1);

			if(v == r_1_2)
				showDialogs.showExitDialog(Call_I.this, ShowDialogs.In_App_Ads, ShowDialogs.In_App_Ads_Title, -1);
			
			if(v == r_3_6)
				showDialogs.showExitDialog(Call_I.this, ShowDialogs.Delay_Prompt, ShowDialogs.Delay_Prompt_Title, -1);
			
			if(v == r_3_7)
				showDialogs.showExitDialog(Call_I.this, ShowDialogs.Voice_Lock, ShowDialogs.Voice_Lock_Title, -1);
			
			if(v == r_3_8)
				showDialogs.showExitDialog(Call_I.this, ShowDialogs.Stealth_Mode, ShowDialogs.Stealth_Mode_Title, -1);
			
			if(v == r_3_9)
				showDialogs.showExitDialog(Call_I.this, ShowDialogs.Double_Door_Protection, ShowDialogs.Double_Door_Protection_Title, -1);

			
		}
	};
	
	
	@Override
	protected void onPause() {
		// Clearing again on pause covers exits that skip both buttons, such as the back key.
		MainMenu.ask_password = false;
		super.onPause();
	}
}
