/*
 * Shows three lock options (PIN, pattern and a spoken Google Voice phrase) as touchable rows and
 * reflects which ones are already stored through DataHandler. Lifting a finger on the PIN or
 * pattern row sets a static flag on the target activity and opens it. The voice row launches
 * speech recognition, and onActivityResult stores the first match as the primary GV value. Every
 * resume and every voice result re-reads all three values, and each value equal to "no data" shows
 * as an inactive radio with a Create label. Continue is blocked by a dialog until a PIN or pattern
 * exists; otherwise it finishes this screen and opens password recovery.
 */
package mig.app.galleryv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.engine.SpleshScreen;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import mig.Utility.Utility;
import mig.app.sms.R;

public class V2UserLoginForm1 extends Activity{
	
	RelativeLayout login_layout_pin,login_layout_gv,login_layout_pattern;
	LinearLayout touch_pin,touch_pattern,touch_gv;
	ImageView radio_pin,radio_pattern,radio_gv;
	Button go_pattern,go_pin,go_google_voice;
	
	Button v2_login_continue;
	TextView v2_gv_data,v2_text_gv;
	Button v2_text_pin;
	Button v2_text_pattern;
    /**
     * Filled only by dec(), which appends to it and never resets it, so each later call adds to
     * the text earlier calls left.
     */
    String data2="";
    TextView gvdata;
    File primary_file,secondary_file,other_file;
    DataHandler dataHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		  super.onCreate(savedInstanceState);
		  requestWindowFeature(Window.FEATURE_NO_TITLE);
          getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		   setContentView(R.layout.v2_userlogin1);
		   // count_value is a static counter shared with SpleshScreen; the tutorial check below
		   // fires only on the onCreate that makes it exactly 2.
		   SpleshScreen.count_value++;
		   System.out.println("My Md5 "+mymd5("929292"));
		   // Must be built before createFileAndFolder and before any listener or onResume reads
		   // stored values.
		   dataHandler = new DataHandler(getApplicationContext());
		   createFileAndFolder();
	    	login_layout_pin = (RelativeLayout)findViewById(R.id.v2_login_pin_layout);
	    	login_layout_pattern = (RelativeLayout)findViewById(R.id.v2_login_pattern_layout);
	    	login_layout_gv = (RelativeLayout)findViewById(R.id.v2_login_gv_layout);
		    v2_login_continue = (Button)findViewById(R.id.v2_login_coninue);
		    radio_pin = (ImageView)findViewById(R.id.v2_login_radio_pin);
		    radio_pattern = (ImageView)findViewById(R.id.v2_login_radio_pattern);
		    radio_gv = (ImageView)findViewById(R.id.v2_login_radio_gv);
		    touch_pin = (LinearLayout)findViewById(R.id.v2_touch_pin);
		    touch_pattern = (LinearLayout)findViewById(R.id.v2_touch_pattern);
		    touch_gv = (LinearLayout)findViewById(R.id.v2_touch_gv);
		    v2_gv_data = (TextView)findViewById(R.id.v2_gv_data);
		    v2_text_pin =(Button)findViewById(R.id.v2_text_pin);
		    v2_text_pattern =(Button)findViewById(R.id.v2_text_pattern);
		   
		    v2_text_gv = (TextView)findViewById(R.id.login_gv_text);
		    
		    // Returning true consumes ACTION_DOWN, which is what lets the same listener receive
		    // the matching ACTION_UP; DOWN shows the pressed background and UP or OUTSIDE restores
		    // the normal one.
		    touch_pin.setOnTouchListener(new View.OnTouchListener() {
				
				
				public boolean onTouch(View v, MotionEvent event) {
					int act = event.getAction();
					switch (act) {
					case MotionEvent.ACTION_DOWN:
						login_layout_pin.setBackgroundResource(R.drawable.v2_login_bg2);
						break;
					case MotionEvent.ACTION_OUTSIDE:
						login_layout_pin.setBackgroundResource(R.drawable.v2_login_bg1);
						break;
						
					case MotionEvent.ACTION_UP:
								// The flag is set before startActivity so it is already true when
								// V2EnterPIN starts.
								V2EnterPIN.set_primary_pin = true;
								login_layout_pin.setBackgroundResource(R.drawable.v2_login_bg1);
								Intent intent = new Intent(V2UserLoginForm1.this,V2EnterPIN.class);
								startActivity(intent);
								break;
					}
					
					return true;
				} 
			});
		    
		    touch_pattern.setOnTouchListener(new View.OnTouchListener() {
				
				
				public boolean onTouch(View v, MotionEvent event) {
					int act = event.getAction();
					switch (act) {
					case MotionEvent.ACTION_DOWN:
						
						login_layout_pattern.setBackgroundResource(R.drawable.v2_login_bg2);
						break;
					case MotionEvent.ACTION_OUTSIDE:
						login_layout_pattern.setBackgroundResource(R.drawable.v2_login_bg1);
						break;
						
					case MotionEvent.ACTION_UP:
							// Same pattern as the PIN row: the static flag is raised before the
							// pattern screen is launched.
							V2LoginPattern.set_primary_pattern = true;
							login_layout_pattern.setBackgroundResource(R.drawable.v2_login_bg1);
							Intent intent = new Intent(getApplicationContext(),V2LoginPattern.class);
							startActivity(intent);
						
						break;
					}
					
					return true;
				} 
			});
		    touch_gv.setOnTouchListener(new View.OnTouchListener() {
				
				
				public boolean onTouch(View v, MotionEvent event) {
					int act = event.getAction();
					switch (act) {
					case MotionEvent.ACTION_DOWN:
						
						login_layout_gv.setBackgroundResource(R.drawable.v2_login_bg2);
						break;
					case MotionEvent.ACTION_OUTSIDE:
						login_layout_gv.setBackgroundResource(R.drawable.v2_login_bg1);
						break;
						
					case MotionEvent.ACTION_UP:
							login_layout_gv.setBackgroundResource(R.drawable.v2_login_bg1);
							// Nothing is stored here; the recognised text arrives later in
							// onActivityResult under request code 1.
							startVoiceRecognitionActivity();
							
						
						break;
					}
					
					return true;
				} 
			});
		    v2_login_continue.setOnClickListener(new View.OnClickListener() {
				
				
				public void onClick(View v) {
					
					// GV alone does not satisfy this check; at least one of PIN or pattern must
					// differ from "no data" (compared ignoring case).
					if(dataHandler.getPrimaryPIN(V2UserLoginForm1.this).equalsIgnoreCase("no data") && dataHandler.getPrimaryPattern(V2UserLoginForm1.this).equalsIgnoreCase("no data"))
					{
						showPrompt("Please create atleast One lock profile. In case of Google Voice please select Pin or Pattern along with it.");
					}
					else{
						   // Finishing first removes this screen from the back stack, so back from
						   // recovery does not return here.
						   finish();
						   Intent intent2 = new Intent(getApplicationContext(), V2_PasswordRecovery.class);
							startActivity(intent2);
					}
				}
			});
		    // Extra "Id" 4 selects which tutorial page showtutorail opens.
		    if(SpleshScreen.count_value == 2)
			   {
			    Intent intent2 = new Intent(getApplicationContext(),showtutorail.class);
				intent2.putExtra("Id",4);
				startActivity(intent2);
			   }
		  }

	protected void onResume() {
		
		// Runs on every return, e.g. after V2EnterPIN or V2LoginPattern close, so radios and
		// labels match what was just saved.
		setRadioIndex();
		super.onResume();
		
	}

    /**
     * Fire an intent to start the voice recognition activity.
     */
    private void startVoiceRecognitionActivity() 
    {
    	try
    	{
    		// Any failure to launch, such as no recognizer activity on the device, lands in the
    		// catch and shows a retry prompt instead of crashing.
    		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
    		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
    		startActivityForResult(intent, 1/*VOICE_RECOGNITION_REQUEST_CODE*/);
    	}
    	catch (Exception e) {
			
    		showPrompt("Please try again.");
		}
    }
    
    /**
     * Handle the results from the voice recognition activity.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code 1 matches startActivityForResult above; cancelled or failed recognitions
        // are ignored.
        if (requestCode == 1/*VOICE_RECOGNITION_REQUEST_CODE*/ && resultCode == RESULT_OK)
        {
            // Only the first, highest-ranked match is shown and stored as the primary GV value.
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            v2_gv_data.setText(""+matches.get(0));
            dataHandler.setPrimaryGV(this, ""+matches.get(0));
            setRadioIndex();
        }
    }
    /**
     * Each of the three stored values is compared case-sensitively with "no data"; an equal value
     * gives an inactive radio and " Create", anything else an active radio and "  Change".
     */
    public void setRadioIndex()
    {
    	System.out.println("pin value = "+dataHandler.getPrimaryPIN(this).equals("no data"));
    	if(dataHandler.getPrimaryPIN(this).equals("no data"))
    	{
    		radio_pin.setBackgroundResource(R.drawable.v2_radiodeactive);
    		v2_text_pin.setText(" Create");
    	}
    	else
    	{
    		System.out.println("In to elase part");
    		radio_pin.setBackgroundResource(R.drawable.v2_radioactive);
    		v2_text_pin.setText("  Change");
    	}

    	
    	
    	if(dataHandler.getPrimaryPattern(this).equals("no data"))
    	{
    		radio_pattern.setBackgroundResource(R.drawable.v2_radiodeactive);
    		v2_text_pattern.setText(" Create");
    	}
    	else
    	{
    		radio_pattern.setBackgroundResource(R.drawable.v2_radioactive);
    		v2_text_pattern.setText("  Change");
    	}

    	
    	
    	if(dataHandler.getPrimaryGV(this).equals("no data"))
    	{
    		radio_gv.setBackgroundResource(R.drawable.v2_radiodeactive);
    		v2_text_gv.setText(" Create");
    	}
    	else
    	{
    		radio_gv.setBackgroundResource(R.drawable.v2_radioactive);
    		v2_text_gv.setText("  Change");
    	}

    	
    	
    }
    /**
     * A new dialog is built on each call; its single OK button only dismisses it.
     */
    public void showPrompt(String msg)
	{
		AlertDialog alertDialog = new AlertDialog.Builder(this).create(); 
		alertDialog.setTitle("Note:"); 
		alertDialog.setMessage(msg); 
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
		{
		      public void onClick(DialogInterface dialog, int which) 
		      {
		      dialog.dismiss();                      
		   }
		}); 
		alertDialog.show();
	}
	/**
	 * True only when the external storage state is exactly MEDIA_MOUNTED; a null state gives
	 * false.
	 */
	public static boolean isSdCardPresent()
	{
		  String storageState = Environment.getExternalStorageState();
		  if (storageState != null) {
		     return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		  }
		  else {
		     return false;
		  }
	}
    /**
     * mkdir creates just the last path component, so a folder is made only if its parent already
     * exists.
     */
    public void createFolder(String path)
	{
		File f = new File(path);
		if(!f.exists())
		{	
			f.mkdir();
		}
	}
	/**
	 * Overwrites the file at path with fixed bytes; any I/O failure is silently swallowed.
	 */
	public void createExtenalFile(String path)
	{
		try
		{
			File f = new File(path);
			FileOutputStream fis = new FileOutputStream(f);
			String string =  "a//a";
			fis.write(string.getBytes());
			fis.close();
			
		}
		catch (Exception e) {
			
		}
	}
	public void createFileAndFolder()
	{
			// Folders are created only when Utility reports more than 5 available; passfolderpath
			// comes first so subfolders nested under it can be made.
			if(Utility.getAvailableExternalMemorySize()>5)
			{
			createFolder(DataHandler.passfolderpath);
			createFolder(DataHandler.passfolder_primary); 
			createFolder(DataHandler.passfolder_secondary);
			createFolder(DataHandler.passfolder_other);
			
			}
	}
	/**
	 * Hashes the platform-default bytes of the input with MD5 and returns lowercase hex, or "" if
	 * MD5 is unavailable.
	 */
	public String mymd5(String md5) {
	    try {
	        java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
	        byte[] array = md.digest(md5.getBytes());
	        StringBuffer sb = new StringBuffer();
	        for (int i = 0; i < array.length; ++i) {
	          // OR-ing 0x100 forces three hex digits and substring(1) drops the leading 1, keeping
	          // zero padding: byte 0x0A gives "10a", then "0a".
	          sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1));
	       }
	        return sb.toString();
	    } catch (java.security.NoSuchAlgorithmException e) {
	        e.printStackTrace();
	        return "";
	    }
	}
	
	/**
	 * Encrypts a fixed string with MCrypt, appends each byte's signed decimal value to data2, then
	 * passes data2 to decrypt and prints both; exceptions are only printed.
	 */
	public void dec()
	{
		 String data = "12365";
		 byte[] encripted_value;
		 
		  System.out.println("Encripted start");
		  try {
	            MCrypt mcrypt = new MCrypt(); 
	          encripted_value = mcrypt.encrypt(data);
	          for(int i=0;i<encripted_value.length;i++)
	          {
	          	data2 = data2+encripted_value[i];
	          }
	          System.out.println("Encripted value "+data2);
	          
	          
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        
		  try {
	          System.out.println("Encripted dec start ");
           MCrypt mcrypt = new MCrypt(); 
          System.out.println("Encripted value 2 "+mcrypt.decrypt(data2));
	        } catch (Exception e) {
		            e.printStackTrace();
		        }
	
	}
}
