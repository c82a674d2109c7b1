/*
 * Full-screen chooser whose two buttons start PrivateCamera with option image or video and then
 * close the chooser. init must run after setContentView so that findViewById finds the views, and
 * onResume hands control to AddManager on each return.
 */
package mig.gallerloder;

import android.app.Activity;
import android.content.Intent;
import android.engine.AddManager;
import android.engine.UpdateDialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import mig.app.sms.R;

public class PrivateCameraOption extends Activity
{
	private Button image;
	private Button video;
	AddManager addManager;
	private FrameLayout image_layout;

	private FrameLayout video_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// no title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// requestWindowFeature above must come before setContentView, or the window rejects it;
		// the fullscreen flag hides the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.private_camera);
		addManager = new AddManager(this);
		init();

	}

	private void init()
	{
		// These frames hold the background that apptouch swaps between selected and unselected.
		image_layout=(FrameLayout)findViewById(R.id.image_layout);
		video_layout=(FrameLayout)findViewById(R.id.video_layout);
		
		image = (Button)findViewById(R.id.button_image);
		video = (Button)findViewById(R.id.button_video);

		image.setOnClickListener(onClickListener);

		video.setOnClickListener(onClickListener);
		
		camera_help= (TextView) findViewById(R.id.textView11);
		camera_help.setText("Select Photo or Video All the private Photos/Videos will be saved directly in the hidden section.");
	}
	/**
	 * On press it highlights the frame behind the touched button; on release it starts
	 * PrivateCamera with the matching option and restores the frame. Returning true consumes every
	 * event, so a view using this listener gets no click callbacks.
	 */
	View.OnTouchListener apptouch= new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action=event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
			{
				if(v==image)
				{
					image_layout.setBackgroundResource(R.drawable.mm_small_sel);
				}else if(v==video){
					video_layout.setBackgroundResource(R.drawable.mm_small_sel);
				}
				
				break;
			}
			case MotionEvent.ACTION_UP:
			{
				if(v==image)
				{
					Intent intent= new Intent(PrivateCameraOption.this, PrivateCamera.class);
					intent.putExtra("option", "image");
					startActivity(intent);
					image_layout.setBackgroundResource(R.drawable.mm_small_un);
				}else if(v==video){
					Intent intent= new Intent(PrivateCameraOption.this, PrivateCamera.class);
					intent.putExtra("option", "video");
					startActivity(intent);
					video_layout.setBackgroundResource(R.drawable.mm_small_un);
				}
				
				break;
			}

			default:
				break;
			}
			
			return true;
		}
	};
	/**
	 * finish() does not end this method, so addManager.init(31) still runs when an exit or install
	 * is flagged.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		AddManager.activityState="Resumed";
				if(UpdateDialog.exitApp || UpdateDialog.installUpdate)
					{
						finish();
					}
			addManager.init(31);
		
	}

	/**
	 * Finishing right after startActivity removes the chooser from the back stack, so leaving the
	 * camera does not return here.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if (v == image)
			{
				Intent intent = new Intent(PrivateCameraOption.this, PrivateCamera.class);
				intent.putExtra("option", "image");
				startActivity(intent);
				finish();
			}
			else if (v == video)
			{
				Intent intent = new Intent(PrivateCameraOption.this, PrivateCamera.class);
				intent.putExtra("option", "video");
				startActivity(intent);
				finish();
			}

		}

	};
	
	private TextView camera_help;
}
