/*
 * Shows a full-screen interstitial with three buttons: continue, a free-apps link and a buy
 * option. Each button's listener stores a code in buttonClicked and plays one shared scale
 * animation, and the animation's end listener reads that code to choose the action. So the action
 * always runs after the animation, never at the moment of the click. On every resume the screen
 * may close itself depending on Config and UpdateDialog flags. Otherwise it records its state in
 * AddManager and starts the ad manager.
 */
package android.engine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import mig.app.sms.R;

public class Master_Adds extends Activity{
	Button _continue,more_apps,remove_adds;
	Animation itemClickAnimation;
	AddManager addManager;
	EngineIO engineIO;
	Config config;
	/**
	 * Holds 1 for continue, 2 for the free-apps link or 3 for buy; it stays 0 until a button is
	 * pressed.
	 */
	int buttonClicked;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.engine_master_adds);
		addManager=new AddManager(this);
		engineIO=new EngineIO(this);
		config=new Config(this);
		_continue=(Button)findViewById(R.id.master_adds_continue);
		more_apps=(Button)findViewById(R.id.master_adds_free_apps);
		remove_adds=(Button)findViewById(R.id.master_adds_remove_adds);
		
		Typeface face=Typeface.createFromAsset(getAssets(), "Plok.ttf");
		_continue.setTypeface(face);
		more_apps.setTypeface(face);
		remove_adds.setTypeface(face);
		more_apps.setText(engineIO.getFreeAppButtonText());
		
		// The listeners read itemClickAnimation only when clicked, which is after onCreate has
		// assigned it below, so registering them first is harmless.
		_continue.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				buttonClicked=1;
				arg0.startAnimation(itemClickAnimation);
			}
		});
		more_apps.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				buttonClicked=2;
				arg0.startAnimation(itemClickAnimation);
			}
		});
		remove_adds.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				buttonClicked=3;
				arg0.startAnimation(itemClickAnimation);
			}
		});
		itemClickAnimation = AnimationUtils.loadAnimation(this,
				R.anim.scale_out);
		// the chosen action runs once the click animation has finished
		itemClickAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			

			public void onAnimationEnd(Animation arg0) {
				// Only a click starts the animation, so buttonClicked is already 1, 2 or 3 here.
				switch(buttonClicked)
				{
				case 1:
					finish();
					break;
				case 2:
					Intent intent = new Intent(Intent.ACTION_VIEW, 
							Uri.parse(AppConstants.free_apps_url));
							// Opens the free-apps address from AppConstants in whatever activity
							// handles ACTION_VIEW; this screen stays open behind it.
							startActivity(intent);
					break;
				case 3:
					engineIO.handleBuyApp(Master_Adds.this);
					break;
				}
				
			}

			
			public void onAnimationRepeat(Animation arg0) {
				
			}

			
			public void onAnimationStart(Animation arg0) {
				
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// finish() does not return early, so the rest of onResume still runs for these FTYPE
		// values.
		if(config.getFTYPE().equals("3") || config.getFTYPE().equals("4"))
			finish();
		AddManager.activityState="Resumed";
		if( (UpdateDialog.exitApp) || (UpdateDialog.installUpdate))
		{
			finish();	
		}
		// Runs on every resume, including after returning from the free-apps link or the buy flow.
		addManager.init(15);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AddManager.activityState="Paused";

	}
	
}
