/*
 * Gates access behind a PIN, a drawn 3x3 pattern or a spoken phrase, and can chain two of them as
 * a primary and a secondary step ("double door"). onCreate reads the "data" and "appdeatils"
 * extras. For "4" with the app-running state set, it only re-arms the lock and finishes; otherwise
 * it shows a progress dialog and runs Load. Load binds views and the camera surface on the UI
 * thread, loads stored secrets and settings in the background, then calls setUI to choose the
 * first lock layout. A match clears MainMenu.ask_password, finishes and lets startMainMenu act on
 * intent_data; wrong entries feed a forgot-password handoff and front-camera break-in photos.
 */
package mig.app.galleryv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.engine.ActivityTransit;
import android.engine.AddManager;
import android.engine.AdsWebService;
import android.engine.AppConstants;
import android.engine.Config;
import android.engine.EngineIO;
import android.engine.Engine_SharedPreference;
import android.engine.LoadImage;
import android.engine.MainActivity;
import android.engine.MasterDetailSharedData;
import android.engine.NetHandler;
import android.engine.UpdateDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import mig.Utility.CustomView;
import mig.app.sms.R;
import mig.applock.smart.AppLockActivity;
import mig.appslock.widget.AppsLockWiget;
import mig.breakin.ViewImageGallery;

public class V2_Password_Page extends Activity{
	/**
	 * Cleared only by startMainMenu for intent "0"; while it stays true, onStop sets
	 * Lockservice.password_enable back on.
	 */
	private boolean set_enable=true;
	/**
	 * Set by getAds when a backup banner bitmap was restored; onPostExecute then re-runs
	 * AddManager.init.
	 */
	public boolean ads_init_called=false;
	
	   /**
	    * Read from get_pin_visible; when true getKeyPadButton masks the PIN field, otherwise the
	    * field takes plain text input.
	    */
	   boolean isPinEnable=false;
	   /**
	    * When true, getKeyPadButton relabels the ten digit buttons in random order each time the
	    * PIN layout is shown.
	    */
	   boolean isRandomEnable=false;
	   private Bitmap bitmap;
	   private Display display;
	   private Canvas myCanvas;
	   private Paint paint,paint2;
	   /**
	    * tx and ty start at -100 so the hit tests in onDraw match no circle before the first
	    * touch; touchUp puts them back to -100.
	    */
	   private float tempX,tempY,moveX,moveY,startX,startY,endX,endY,width,height,tx = -100,ty = -100,vertexWidth,vertexHeight;
	   /**
	    * False until the finger first lands on a circle; onDraw then switches from looking for a
	    * start vertex to extending the path.
	    */
	   private boolean isEndPoint;	  	   
	   /**
	    * Top-left corners of the nine circle bitmaps in row-major order: indexes 0-2 are the top
	    * row, 3-5 the middle row, 6-8 the bottom row.
	    */
	   private float[] vertex_xaxis,vertex_yaxis;
	   /**
	    * Index of the last vertex joined; the next segment starts from its centre.
	    */
	   private int tempVertex;
	   /**
	    * Holds 1 for vertices joined in onDraw's extending branch; reset swaps in a fresh zeroed
	    * array of nine.
	    */
	   private int[] setPattern ;
	   /**
	    * Which circles count as selected for drawing; reset clears every entry.
	    */
	   private boolean[] vertex_boolean;
	   
	   ImageView button_pin,button_pattern,button_google_voice;
	   LinearLayout pin_layout,pattern_layout,gv_layout,pattern_component_layout,login_pad;
	   Button lock_option_btn_un,lock_option_btn_s;
	   LinearLayout gv_tap_area,auto_lock_area2,appnameLayout;
	   Bitmap selected_circle,unselected_circle;
	   /**
	    * Read from get_pattern_visible; when true, lines use the transparent paint2 and circles
	    * are always drawn unselected, so the traced path does not show.
	    */
	   boolean enable_draw_pattern=true;
	   /**
	    * Guards Back and the keypad finish key so the home screen is launched and finish called
	    * only once.
	    */
	   public boolean is_back_pressed=false;
	   
	   /**
	    * Set in init_top from intent_data parsed as an int.
	    */
	   public static int passwrod_stage=0;
	   static ImageView ivUp,ivDown;
	   static TextView tvUp,tvDown;
	   int temp_seek=0;
	   public boolean call_delay_prompt=false;
	   /**
	    * Shared by showPrompt and PinModeBreakIn; a break-in photo is taken each time it reaches a
	    * multiple of take_picture_count.
	    */
	   int total_wrong_attempt=0;
	   /**
	    * Replaced in DoBgWork by the stored alert count plus one; a stored 2 gives 3, so photos
	    * fire on the 3rd, 6th, 9th wrong attempt.
	    */
	   int take_picture_count=3;
	   /**
	    * Starts at 1 and rises by one per wrong entry; wrong entries 1-3 show a prompt (1→2→3→4),
	    * and the 4th sees 4 > 3, resets to 0 and opens V2_ForgotPassword.
	    */
	   int wrong_click=1;
	   /**
	    * Counts voice results that came back without RESULT_OK; in double door the third such
	    * result resets it and offers the PIN/pattern fallback.
	    */
	   public int check_dd_count=0;
	   public boolean forgot_access_click=false;
	   private LinearLayout ImVBack, ImVFinish ;
	   /**
	    * Digit buttons 0-9, bound in getKeyPadButton; entries missing from the layout stay null
	    * and are skipped there.
	    */
	   private Button [] btnKeyPad = new Button[10];
	   public boolean dialog_shown=false;
	   TextView Title;
	   Button Continue;
	   /**
	    * Seconds left in ShowDialog's countdown; Mytimer lowers it once a second and the handler
	    * enables Continue when it reaches 0.
	    */
	   int Counter=3;
	   
	   TextView dd_text;
	   public String dd_text_1="Enter your Primary Door Lock";
	   public String dd_text_2="Enter your Secondary Door Lock";
	   public CustomView option_view;
	   boolean isdialog;
	   int seek_value=0;
	   Button countinue;
	   /**
	    * "no data" marks a secret as not configured: setButtonStatus disables the matching button
	    * and skips that layout. lock_data is rebuilt by reset from the drawn path.
	    */
	   String primary_pin="no data",primary_pattern="no data",primary_gv="no data",lock_data="";
	   EditText pin_data;
	   Button pin_ok,pin_reset;
	   boolean is_intent=false;
	   TextView pin_forgot_pwd,pattern_forgot_pwd,login_pattern_text,gv_forgot_pwd,seek_bar_position;
	   int count=1;
	   /**
	    * Vertex indexes of the pattern being drawn, in touch order; onDraw appends, reset reads
	    * and clears it.
	    */
	   ArrayList<Integer> arrayList = new ArrayList<Integer>();
	   /**
	    * Compared against arrayList only by isPass.
	    */
	   ArrayList<Integer> matchList = new ArrayList<Integer>();
	   /**
	    * Filled with 1-based indexes in reset and cleared again before the comparison.
	    */
	   ArrayList<Integer> temparrayList = new ArrayList<Integer>();
	   SeekBar seekBar;
	   int entered_times=0;
	   Vibrator vibrator;
	   /**
	    * Stroke width of both paints; init_top recomputes it as 2% of display height in integer
	    * arithmetic, so 854 px gives 1708/100 = 17.
	    */
	   public float draw_width = 35;

	   /**
	    * Loaded in DoBgWork; when true setButtonStatus ignores the default-lock setting and
	    * follows double_door_data instead.
	    */
	   boolean is_double_door=false;
	   /**
	    * "pin", "pattern" or "gv", set from double_door_data by setButtonStatus and
	    * setForceDoubleDoor; the secondary value decides which layout follows a first-step match.
	    */
	   public String double_door_primary_lock,double_door_secondary_lock;
	   String data,double_door_data,secondary_pin,secondary_pattern;
	   /**
	    * Becomes true once the primary step matches; from then on the check fields hold the
	    * secondary secrets and the forgot links pass the second-step codes.
	    */
	   boolean double_door_2_shown=false;
	   // Set when intent "4" only switched the lock back on in onCreate, without a layout or camera.
	   boolean switched_only=false;
	   
	   /**
	    * countContainer and timerContainer are filled by splitData from the stored wait-timer
	    * string, one entry per "count:seconds" pair.
	    */
	   int slotOneCount,slotTwoCount,slotThreeCount,countContainer[],timerContainer[];	
	   /**
	    * The secret currently expected; setPinLayout and setPatternLayout overwrite these with the
	    * primary or secondary value before any input is checked.
	    */
	   public String pin_check_data="12345",pattern_check_data="12345";
	   /**
	    * The "data" extra; "2" when extras are missing. onCreate, startMainMenu, onResume and
	    * remove_cache branch on the values "0", "1", "4", "7" and "10".
	    */
	   String intent_data="2";
	   public static  boolean show_auto_lock_setting=true;
	   MasterDetailSharedData masterdsd;

	   /**
	    * Package whose icon and label setAppIcon shows; reset to this default when the extras
	    * cannot be read.
	    */
	   public static String locked_pacakge="mig.app.sms";
	   ImageView locked_app_icon;
	   TextView locked_app_name;
	   Lockservice lockservice;
	   DataHandler dataHandler;
	   Engine_SharedPreference sharedData;
	   private NetHandler netHandler;
	   ProgressDialog progressDialog;
	   Config config;
	   
	    private EngineIO engineIO;
		private AdsWebService webService;
		SharedPreferences orignal_password;
		Timer timer1;
		AddManager addManager;
	
		
	
	/**
	 * Builds the full-screen window, then either handles the "4" re-arm path or starts the Load
	 * sequence behind a progress dialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		   super.onCreate(savedInstanceState);
		   // Window features must be requested before setContentView, which the else branch calls
		   // later.
		   requestWindowFeature(Window.FEATURE_NO_TITLE);
		   getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
		   WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		  
		    dataHandler= new DataHandler(getApplicationContext());
			// getExtras() returns null when the activity starts without extras, so the catch also
			// covers that case and falls back to the defaults.
			try
			{
				intent_data= getIntent().getExtras().getString("data");
				locked_pacakge= getIntent().getExtras().getString("appdeatils");
				
			}catch(Exception e)
			{
				intent_data="2";
				locked_pacakge="mig.app.sms";
					
			}
			System.out.println("AppConstants.VERSION_TXT get "+AppConstants.VERSION_TXT);
			// Intent "4" while the app-running state is set only turns the lock back on: widget
			// background, stored state and Lockservice are updated, a toast shown and the activity
			// finished before any layout is set.
			if(intent_data.equals("4") && dataHandler.get_App_Running_State(getApplicationContext()))
			{
				switched_only=true;
				AppsLockWiget.changeWidgetBG(V2_Password_Page.this, true);
				dataHandler.set_App_Running_State(getApplicationContext(),false);
				new Lockservice().setAppIsRunning(false);
				Toast.makeText(getApplicationContext(), "Apps Lock Activated", Toast.LENGTH_LONG).show();
				finish();
			}else
			{
				setContentView(R.layout.v2_password_page);
				// This row stays invisible until setAppIcon has filled in the locked app's name
				// and icon.
				appnameLayout= (LinearLayout) findViewById(R.id.v2_login_pad);
				
				if(appnameLayout != null){
					appnameLayout.setVisibility(View.INVISIBLE);
				}
				// Non-cancelable so nothing can be touched until Load.onPostExecute cancels the
				// dialog.
				progressDialog = ProgressDialog.show(V2_Password_Page.this, "", 
	            		"Please wait...");
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				
				
				
				show_auto_lock_setting=true;
				 // AsyncTask.execute runs onPreExecute synchronously on this thread, so init_top,
				 // init and FrontCameraInit have bound the views before onCreate returns.
				 new Load().execute("");
			}
	  
	}
	
	/**
	 * Shows a one-button note for a wrong entry and counts it toward break-in photos. fc is true
	 * only on the voice path; in double door, pressing Ok then opens showPromptGV to offer the
	 * PIN/pattern fallback.
	 */
	public void showPrompt(String msg,final boolean fc)
	{
		total_wrong_attempt++;
		// With take_picture_count 3, total_wrong_attempt values 3, 6, 9 trigger TakePicture.
		if(total_wrong_attempt % take_picture_count == 0)
			TakePicture();
		System.out.println("show prompt");
		AlertDialog prompt = new AlertDialog.Builder(V2_Password_Page.this).create();
		System.out.println("setting title");
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dia, int which) {
				dia.dismiss();
				if(is_double_door && fc)
				{
					showPromptGV("Network Error. Please unlock with Primary & Secondary options.");
					return ;
					   
				}
			}
		});
		prompt.show();
	}
	
	/**
	 * Launches the platform speech recognizer with the free-form model; request code 1 is what
	 * onActivityResult checks.
	 */
	private void startVoiceRecognitionActivity() {	
		forgot_access_click=true;
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);	
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,	RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);	
		startActivityForResult(intent, 1);	
		}

	/**
	 * Handles the recognizer result. Only the first entry of EXTRA_RESULTS is compared, exactly
	 * and case-sensitively, with primary_gv. A match either advances a double door to its
	 * secondary layout or unlocks; a miss counts toward wrong_click. Any other result counts
	 * toward check_dd_count.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if(matches.get(0).equals(primary_gv))
			{
				if(is_double_door)
				{
					if(double_door_2_shown ==false)
					{
						// A secondary lock of "pin" shows the PIN layout with secondary_pin;
						// anything else shows the pattern layout with secondary_pattern.
						if(double_door_secondary_lock == "pin"){
							setPinLayout(true);
							dd_text.setText(dd_text_2);
							double_door_2_shown=true;
						}else{
						dd_text.setText(dd_text_2);
						setPatternLayout(true);
						double_door_2_shown=true;					
						}
					}else{
						// Unlock sequence: stop asking for the password, finish, zero
						// Lockservice's timer, then let startMainMenu act on intent_data.
						MainMenu.ask_password=false;
						forgot_access_click=true;
						finish();
						lockservice.setTimeZero(getApplicationContext());
						startMainMenu();	
						clearHAHA();
					}
				   
				}else{
				MainMenu.ask_password=false;
				forgot_access_click=true;
				finish();
				lockservice.setTimeZero(getApplicationContext());
				startMainMenu();
				clearHAHA();
				}
			}else
			{
				// Same cadence as the PIN and pattern paths: once wrong_click passes 3 the next
				// miss goes to V2_ForgotPassword instead of a prompt.
				if(wrong_click > 3)
				{

				forgot_access_click=true;
					wrong_click=0;
					Intent intent = new Intent(getApplicationContext(),V2_ForgotPassword.class);
					startActivity(intent);
				}else
				{
					wrong_click++;
					showPrompt("Password is incorrect, please try again.",true);
				}
			}
		}else{
			// In double door, the third failed or cancelled recognition offers the fallback prompt
			// and restarts the count.
			if(is_double_door && check_dd_count > 1)
			{
				check_dd_count=0;
				showPromptGV("Network Error. Please unlock with Primary & Secondary options.");
				return ;
			}
			check_dd_count++;	
		}
	}
	
	/**
	 * Returns, as a string, the vertex a pattern stroke jumps over, or "nodata". The grid is 0 1 2
	 * / 3 4 5 / 6 7 8, and the last entry of arrayList is compared with current_data. All eight
	 * straight three-vertex lines are covered in both directions, and a middle vertex already in
	 * the path is not returned. Example: path [2] entering 0 returns "1"; path [2,1] entering 0
	 * returns "nodata". arrayList must be non-empty, or get(size-1) throws.
	 */
	public String getMiddleSelection(int current_data)
	{
		System.out.println("getting to check "+current_data);
		System.out.println("getting to check  size "+arrayList.size());
		ArrayList<Integer> alldata=arrayList;
		if(current_data == 0)
		{
			if(alldata.get(alldata.size()-1) == 2)
			{
				if(!alldata.contains(1))
					return "1";
			}else if(alldata.get(alldata.size()-1) == 6)
			{
				if(!alldata.contains(3))
					return "3";
			}else if(alldata.get(alldata.size()-1) == 8 && !alldata.contains(4))
			{
				return "4";
			}
		}else if(current_data == 3)
		{
			if(alldata.get(alldata.size()-1) == 5 && !alldata.contains(4))
				return "4";
		}else if(current_data == 6)
		{
			System.out.println("Locked data 2 "+alldata);
			if(alldata.get(alldata.size()-1) == 0)
			{
				if(!alldata.contains(3))
					return "3";
			}else if(alldata.get(alldata.size()-1) == 2)
			{
				if(!alldata.contains(4))
					return "4";
			}else if(alldata.get(alldata.size()-1) == 8 && !alldata.contains(7))
			{
				return "7";
			}
		}else if(current_data == 1)
		{
			if(alldata.get(alldata.size()-1) == 7 && !alldata.contains(4))
				return "4";
		}else if(current_data == 7)
		{
			if(alldata.get(alldata.size()-1) == 1 && !alldata.contains(4))
				return "4";
		}else if(current_data == 2)
		{
			if(alldata.get(alldata.size()-1) == 0)
			{
				if(!alldata.contains(1))
					return "1";
			}else if(alldata.get(alldata.size()-1) == 6)
			{
				if(!alldata.contains(4))
					return "4";
			}else if(alldata.get(alldata.size()-1) == 8 && !alldata.contains(5))
			{
				return "5";
			}
		}else if(current_data == 5)
		{
			if(alldata.get(alldata.size()-1) == 3 && !alldata.contains(4))
				return "4";
		}else if(current_data == 8)
		{
			if(alldata.get(alldata.size()-1) == 0)
			{
				if(!alldata.contains(4))
					return "4";
			}else if(alldata.get(alldata.size()-1) == 2)
			{
				if(!alldata.contains(5))
					return "5";
			}else if(alldata.get(alldata.size()-1) == 6 && !alldata.contains(7))
			{
				return "7";
			}
		}
		return "nodata";
	}
	
	/**
	 * Finishes without starting the main menu or touching lock state.
	 */
	public void goNext()
	{
		finish();
		clearHAHA();
	}
	
	public void hideKeyBoard(View v)
	{
		InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	/**
	 * Stores "on" or "off" under the key "pattern_enable" in the private preferences file of the
	 * same name; commit writes synchronously.
	 */
	public void setpatternEnabele(boolean b)
	{
		SharedPreferences pat = getSharedPreferences("pattern_enable", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor2 = pat.edit();
		   if (b==true)
		   {
		    editor2.putString("pattern_enable", "on");
		   }
		   else 
		    editor2.putString("pattern_enable", "off");
		   editor2.commit();
	}
	
	/**
	 * Back does not return to the locked app: it starts the home screen in a new task and
	 * finishes, and returns false. is_back_pressed stops a second home launch on repeated presses.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		  if(keyCode == KeyEvent.KEYCODE_BACK) {
		    if(is_back_pressed==false)
			{
			   is_back_pressed=true;
		     Intent intent = new Intent(Intent.ACTION_MAIN);
             intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             intent.addCategory(Intent.CATEGORY_HOME);
             getApplicationContext().startActivity(intent); 
		     finish();

			}
			return false;
		  }
		  if(keyCode == KeyEvent.KEYCODE_HOME) {
		     System.out.println("onhome called");
		     finish();
		  }
		  return super.onKeyDown(keyCode, msg);
		}
	
	/**
	 * Picks the chooser button states and the first layout. In double door the chooser is locked
	 * and double_door_data decides the steps: 14 pin→pin, 15 pin→pattern, 24 pattern→pin, 25
	 * pattern→pattern. 34x codes set voice→pin and 35x set voice→pattern, with the last digit
	 * re-enabling the PIN button (1) or pattern button (2) beside voice. Otherwise buttons without
	 * a stored secret are disabled and the layout follows the default lock.
	 */
	public void setButtonStatus(){
		
		System.out.println("is dd "+is_double_door);
		if(is_double_door){
			dd_text.setVisibility(View.VISIBLE);
			dd_text.setText(dd_text_1);
			button_pin.setEnabled(false);
			button_pattern.setEnabled(false);
			button_google_voice.setEnabled(false);
			if(double_door_data.equals("14")){
				double_door_primary_lock="pin";
				double_door_secondary_lock="pin";
				setPinLayout(false);
			}
			if(double_door_data.equals("15")){
				double_door_primary_lock="pin";
				double_door_secondary_lock="pattern";
				setPinLayout(false);
			}
			if(double_door_data.equals("24")){
				double_door_primary_lock="pattern";
				double_door_secondary_lock="pin";
				setPatternLayout(false);
			}
			if(double_door_data.equals("25")){
				double_door_primary_lock="pattern";
				double_door_secondary_lock="pattern";
				setPatternLayout(false);
			}
			if(double_door_data.equals("341")){
				double_door_primary_lock="gv";
				double_door_secondary_lock="pin";
				setGVLayout(false);
				button_google_voice.setEnabled(true);
				button_pin.setEnabled(true);
			}
			if(double_door_data.equals("342")){
				double_door_primary_lock="gv";
				double_door_secondary_lock="pin";
				setGVLayout(false);
				button_google_voice.setEnabled(true);
				button_pattern.setEnabled(true);
			}
			if(double_door_data.equals("351")){
				double_door_primary_lock="gv";
				double_door_secondary_lock="pattern";
				setGVLayout(false);
				button_google_voice.setEnabled(true);
				button_pin.setEnabled(true);
			}
			if(double_door_data.equals("352")){
				double_door_primary_lock="gv";
				double_door_secondary_lock="pattern";
				setGVLayout(false);
				button_google_voice.setEnabled(true);
				button_pattern.setEnabled(true);
			}
			
		}else{
		if(primary_pin.equals("no data"))
			button_pin.setEnabled(false);
		if(primary_pattern.equals("no data"))
			button_pattern.setEnabled(false);
		if(primary_gv.equals("no data"))
			button_google_voice.setEnabled(false);
		
		// The stored default lock, compared ignoring case, wins only if its secret exists;
		// otherwise PIN if set, else pattern.
		if(primary_pin.equals("no data")==false && dataHandler.getDefaultLock(getApplicationContext()).equalsIgnoreCase("pin"))
			setPinLayout(false);
		else if(primary_pattern.equals("no data")==false && dataHandler.getDefaultLock(getApplicationContext()).equalsIgnoreCase("pattern"))
			setPatternLayout(false);
		else if(primary_gv.equals("no data")==false && dataHandler.getDefaultLock(getApplicationContext()).equalsIgnoreCase("gv"))
			setGVLayout(false);
		else if(primary_pin.equals("no data")==false)
			setPinLayout(false);
		else
			setPatternLayout(false);
		}
	
	}
	
/**
 * check=true means the secondary step of a double door: the secondary PIN becomes the expected
 * value and all chooser buttons are disabled so the user cannot switch. Clearing pin_data fires
 * the watcher, which ignores empty text. getKeyPadButton runs on every call, rebinding the keypad
 * and reshuffling it when random placement is on.
 */
public void setPinLayout(boolean check)
{
	pattern_forgot_pwd.setVisibility(View.VISIBLE);
	if(is_double_door && check)
		pin_check_data=secondary_pin;
	else
		pin_check_data=primary_pin;
	System.out.println("calling pin");
  	button_pin.setImageResource(R.drawable.v2_ls_pin_sel);
  	button_pattern.setImageResource(R.drawable.v2_ls_pat_us);
  	button_google_voice.setImageResource(R.drawable.v2_ls_gv_us);
  	pin_layout.setVisibility(View.VISIBLE);
  	pattern_layout.setVisibility(View.GONE);
  	gv_layout.setVisibility(View.GONE);
 	pin_data.setText("");
 	if(is_double_door && check){
 	button_google_voice.setEnabled(false);
 	button_pattern.setEnabled(false);
 	button_pin.setEnabled(false);
 	
 	
 	}
 	getKeyPadButton();
}

/**
 * Same rules as setPinLayout for the pattern secret; the pattern view's drawn state is cleared by
 * reset, not here.
 */
public void setPatternLayout(boolean check)
{
	pattern_forgot_pwd.setVisibility(View.VISIBLE);
	System.out.println("calling pattern");
 	if(is_double_door && check)
 		pattern_check_data=secondary_pattern;
 	else
 		pattern_check_data=primary_pattern;
	button_pin.setImageResource(R.drawable.v2_ls_pin_us);
	button_pattern.setImageResource(R.drawable.v2_ls_pat_sel);
	button_google_voice.setImageResource(R.drawable.v2_ls_gv_us);
	System.out.println("on click 3");
	pin_layout.setVisibility(View.GONE);
	pattern_layout.setVisibility(View.VISIBLE);
	gv_layout.setVisibility(View.GONE);
 	if(is_double_door && check){
 	button_google_voice.setEnabled(false);
 	button_pattern.setEnabled(false);
 	button_pin.setEnabled(false);
 	}
}

/**
 * Voice has its own forgot link, so the shared forgot link is hidden while this layout shows.
 * check=true disables the chooser, as in the other two layouts.
 */
public void setGVLayout(boolean check)
{
	pattern_forgot_pwd.setVisibility(View.INVISIBLE);
	button_pin.setImageResource(R.drawable.v2_ls_pin_us);
	button_pattern.setImageResource(R.drawable.v2_ls_pat_us);
	button_google_voice.setImageResource(R.drawable.v2_ls_gv_sel);
	System.out.println("on click 3");
	pin_layout.setVisibility(View.GONE);
	pattern_layout.setVisibility(View.GONE);
	gv_layout.setVisibility(View.VISIBLE);
	if(is_double_door && check){
	 	button_google_voice.setEnabled(false);
	 	button_pattern.setEnabled(false);
	 	button_pin.setEnabled(false);
	 	}
}
	
	/**
	 * Releases the camera unless onCreate took the "4" re-arm path, where no camera was opened.
	 */
	@Override
	protected void onPause() {
		System.out.println("Block on pause");
		AddManager.activityState="Paused";
		if(switched_only){}
		else
		{
		callonPause();
		}
		super.onPause();
	}
	
	/**
	 * Runs after an unlock. The auto-lock minutes are saved only if the slider changed them. "1"
	 * opens MainMenu; "0" turns Lockservice.password_enable off and clears set_enable so onStop
	 * does not turn it back on; "10" ends the process; "4" marks the app running and updates the
	 * widget; "7" marks it running and opens AppLockActivity with option "1". Other values, such
	 * as the default "2", only save the slider.
	 */
	public void startMainMenu()
	{
		if(temp_seek != seek_value)
			dataHandler.setAutoLockTime(getApplicationContext(),seek_value);
		if(intent_data.equals("1"))
		{		
			System.out.println("MMStatus  0");
			Intent intent = new Intent(getApplicationContext(),MainMenu.class);
			startActivity(intent);
			
			System.out.println("MMStatus  1");
		}
		if(intent_data.equals("0"))
		{
			System.out.println("Block on MainMenu");
			Lockservice.password_enable=false;
			set_enable=false;
		}
		if(intent_data.equals("10"))
		{
			System.exit(0);
		}
		
		if(intent_data.equals("4"))
		{
			dataHandler.set_App_Running_State(getApplicationContext(),true);
			lockservice.setAppIsRunning(true);
			
			AppsLockWiget.changeWidgetBG(V2_Password_Page.this, false);
		}
		if(intent_data.equals("7"))
		{
			dataHandler.set_App_Running_State(getApplicationContext(),true);
			Intent intent = new Intent(getApplicationContext(), AppLockActivity.class);
			 intent.putExtra("option","1");
	        startActivity(intent);
		}
	}
	
	/**
	 * Finishes when UpdateDialog asks to exit or install. For intents "0" and "1" it shows ads and
	 * resets the background refresh counter once it reaches its maximum. It then opens the front
	 * camera if break-in alerts are on and runs the hourly master-link check.
	 */
	@Override
	protected void onResume() {
		System.out.println("Block on resume");
		AddManager.activityState="Resumed";
		if(UpdateDialog.exitApp || UpdateDialog.installUpdate)
			finish();
		
		if(intent_data.equalsIgnoreCase("0") || intent_data.equalsIgnoreCase("1")){
			System.out.println("Timer is running st age 1");
		addManager.displayAdds();
		if(AddManager.BackGround_Ads_Referesh >= AddManager.BackGround_Ads_Referesh_Max)
		   {
			   System.out.println("clearing herer ");
		      AddManager.BackGround_Ads_Referesh=0;
		   }
		}
		
		if(intent_data.equals("0"))
			  AddManager.secCounter=AddManager.addsRefreshTime;

		addManager.init(25);
		startFrontCamera();
		checkForMasterLink();
		super.onResume();
	}
	
	@Override
	protected void onRestart() {
		System.out.println("Block on restart");
		
		super.onRestart();
	}
	/**
	 * Unless startMainMenu cleared set_enable, the lock service is re-armed on stop and its
	 * last-package field is overwritten with a fixed marker.
	 */
	@Override
	protected void onStop() {
		System.out.println("Block on stop");
		if(set_enable){
			Lockservice.password_enable=true;
			Lockservice.LAST_PACKAGE="mytest";
		}
		
		super.onStop();
	}
	
	/**
	 * Shows a non-cancelable dialog whose Continue button stays disabled while Counter counts down
	 * from 3. Mytimer ticks on a Timer thread, first after 1000 ms and then every 1000 ms, and the
	 * handler updates the views on the UI thread. Cancel dismisses the dialog and, when the timer
	 * exists, cancels it and opens V2_InApp.
	 */
	public void ShowDialog()
	 {
		 dialog_shown=true;
		final Dialog dialog = new Dialog(V2_Password_Page.this,R.style.Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialogtrial); 
		TextView Title=(TextView) dialog.findViewById(R.id.TextView04);
	    Button cancel=(Button) dialog.findViewById(R.id.cancel);	
	     countinue=(Button) dialog.findViewById(R.id.continues);
	     countinue.setEnabled(false);
	    Continue=countinue;
		this.Title=Title;
		Title.setText(Counter+" sec");
		showExitDialogAds(dialog) ;
			  cancel.setOnTouchListener(new Button.OnTouchListener() {				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
				     case MotionEvent.ACTION_UP:
				     dialog.dismiss();
				     if(timer != null){
				    	 timer.cancel();
				     Intent intent = new Intent(getApplicationContext(),V2_InApp.class);
				 	 startActivity(intent);
				     }
				     break;
					}				
					return true;	
				}
			});
 
			  
			  Continue.setOnTouchListener(new Button.OnTouchListener() {				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
				     case MotionEvent.ACTION_UP:
				     dialog.dismiss();
				     if(timer != null)
				    	 timer.cancel(); 
				     break;
					}				
					return true;	
				}
			});
			  
				Mytimer mytimer=new Mytimer();
				timer=new Timer();
				timer.schedule(mytimer, 1000, 1000); 
				dialog.show();
	 
	 }
	
	
	 Timer timer;
	
	 /**
	  * Created on the main thread during construction, so it runs on the main looper and may touch
	  * views. At Counter 0 or below it clears the title, restores the button background, stops the
	  * timer and enables Continue; until then the button shows the inactive background.
	  */
	 Handler handler=new Handler(){
  		public void handleMessage(Message msg)
  		{
  			Title.setText(Counter+" sec");

  			if(Counter<=0)
  			{
  				 Title.setText("");
  				 countinue.setBackgroundResource(R.drawable.v2_button);
  			  timer.cancel();
  			   Continue.setEnabled(true);
  			}
  			else
  				countinue.setBackgroundResource(R.drawable.deadbutton);
  			
  		}
  	};
  
	  /**
	   * Runs on the Timer's own thread, so it only posts to the handler and never touches views
	   * directly.
	   */
	  class Mytimer extends TimerTask
	  {
	   public void run()
	   {
	    handler.sendEmptyMessage(0);
	    Counter--;
	   }
	  }
	  
	  /**
	   * Checks the PIN on every change, so no OK press is needed. With an expected "1234", typing
	   * "1234" unlocks through checkForCorrectPassword; typing "1235" reaches the same length
	   * without matching and counts toward a break-in photo via PinModeBreakIn. Empty text, as
	   * after a reset, is ignored.
	   */
	  TextWatcher watcher = new TextWatcher() {
		  
		  @Override
		  public void onTextChanged(CharSequence s, int start, int before, int count) {
			  if(!s.toString().equalsIgnoreCase("") && s.toString().length() > 0)
			  {
				  String pindata=pin_data.getText().toString();
				  if(pindata.equals(pin_check_data))
					  checkForCorrectPassword();
				  else if(pindata.length() == pin_check_data.length())
					  PinModeBreakIn();
			  }
		  }
		  
		  @Override
		  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		  }
		  
		  @Override
		  public void afterTextChanged(Editable s) {
		  }
	  };
	  
	  /**
	   * Fallback for the voice-first double-door codes when voice cannot be used: 341 becomes
	   * pin→pin, 342 pattern→pin, 351 pin→pattern, 352 pattern→pattern. The other codes are left
	   * as they are.
	   */
	  public void setForceDoubleDoor()
	  {
		  if(double_door_data.equals("341")){
				double_door_primary_lock="pin";
				double_door_secondary_lock="pin";
				setPinLayout(false);
			}
			if(double_door_data.equals("342")){
				double_door_primary_lock="pattern";
				double_door_secondary_lock="pin";
				setPatternLayout(false);
			}
			if(double_door_data.equals("351")){
				double_door_primary_lock="pin";
				double_door_secondary_lock="pattern";
				setPinLayout(false);
			}
			if(double_door_data.equals("352")){
				double_door_primary_lock="pattern";
				double_door_secondary_lock="pattern";
				setPatternLayout(false);
			}
	  }
	  
	  
	  /**
	   * Offers the double-door fallback. Ok switches to the PIN/pattern steps via
	   * setForceDoubleDoor; "Try Again" only dismisses and leaves the voice layout shown.
	   */
	  public void showPromptGV(String msg)
	  {
	   
	   System.out.println("show prompt");
	   AlertDialog prompt = new AlertDialog.Builder(V2_Password_Page.this).create();
	   System.out.println("setting title");
	   prompt.setTitle("Note:");
	   prompt.setMessage(msg);
	   prompt.setButton("Ok", new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dia, int which) {
	     dia.dismiss();
	     setForceDoubleDoor();
	    }
	   });
	   
	   prompt.setButton2("Try Again", new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dia, int which) {
		     dia.dismiss();
		    }
		   });
	   prompt.show();
	  }

	  
	  public void clearHAHA()
	  {
		  
	  }
	  
	  /**
	   * True while the active network is connected or connecting; no active network returns false.
	   */
	  public boolean isOnline() {
		    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo netInfo = cm.getActiveNetworkInfo();
		    return (netInfo != null && netInfo.isConnectedOrConnecting());
		  }

	  /**
	   * Sets up the two ad slots of dialog v. When ads are enabled or authorization is off, and
	   * exit ads are switched on, the static ad views are bound to touch listeners and adsHandler
	   * refreshes them at once and every 4000 ms on timer1, which onDestroy cancels. Otherwise
	   * both ad areas are hidden.
	   */
	  public void showExitDialogAds(Dialog v)
		{

			if ((engineIO.isAddEnable() || engineIO.getAuthorizationStatus()  == false) && AppConstants.showExitAds == true) {
			    webService = new AdsWebService();
			    ivUp = (ImageView) v.findViewById(R.id.ImageView_upper);
				ivDown = (ImageView) v.findViewById(R.id.ImageView_lower);
				tvUp = (TextView) v.findViewById(R.id.TextView_upper);
				tvDown = (TextView) v.findViewById(R.id.TextView_lower);
				tvUp.setOnTouchListener(upperTouchListener);
				ivUp.setOnTouchListener(upperTouchListener);
				tvDown.setOnTouchListener(lowerTouchListener);
				ivDown.setOnTouchListener(lowerTouchListener);
				((LinearLayout) v.findViewById(R.id.LinearLayout_top)).setVisibility(View.GONE);
				 timer1 = new Timer();
					timer1.schedule(new TimerTask() {    
						public void run() {
							adsHandler.sendEmptyMessage(0);
						}
					}, 0, 4000);
	
			}else
			{
				((LinearLayout) v.findViewById(R.id.LinearLayout_top)).setVisibility(View.GONE);
				((LinearLayout) v.findViewById(R.id.LinearLayout_bottom)).setVisibility(View.GONE);
			}
		}
	
	 /**
	  * Refreshes each slot from its AppConstants mode: "image" shows the downloaded bitmap, or,
	  * when it is null, the default bitmap and switches the mode to "default" for later ticks.
	  * "text" shows Src entry 0 (top) or 1 (bottom); "default" shows the default bitmap.
	  */
	 Handler adsHandler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				
				if (AppConstants.upper_add.equals("image"))
				{
					System.out.println("wait top "+AppConstants.top_add);
					if(AppConstants.top_add == null)
					{
						AppConstants.upper_add = "default";
						tvUp.setVisibility(View.GONE);
						ivUp.setVisibility(View.VISIBLE);
						ivUp.setImageBitmap(AppConstants.default_top);
					}
					else
					{
									tvUp.setVisibility(View.GONE);
									ivUp.setVisibility(View.VISIBLE);
									ivUp.setImageBitmap(AppConstants.top_add);
						}
				
				} else if (AppConstants.upper_add.equals("text")) {
				  ivUp.setVisibility(View.GONE);
				  tvUp.setVisibility(View.VISIBLE);
				  tvUp.setText(AppConstants.Src.get(0).toString());
				} else if (AppConstants.upper_add.equals("default"))
				{
					tvUp.setVisibility(View.GONE);
					ivUp.setVisibility(View.VISIBLE);
					ivUp.setImageBitmap(AppConstants.default_top);
				}
				
				
				 			
				if (AppConstants.lower_add.equals("image"))
				{
					if(AppConstants.bottom_add == null)
					{
						AppConstants.lower_add = "default";
						tvDown.setVisibility(View.GONE);
						ivDown.setVisibility(View.VISIBLE);
						ivDown.setImageBitmap(AppConstants.default_Bottom);
					}
					else
					{
										tvDown.setVisibility(View.GONE);
										ivDown.setVisibility(View.VISIBLE);
										ivDown.setImageBitmap(AppConstants.bottom_add);
						}
				
				} else if (AppConstants.lower_add.equals("text")) {
				  ivDown.setVisibility(View.GONE);
				  tvDown.setVisibility(View.VISIBLE);
				  tvDown.setText(AppConstants.Src.get(1).toString());
				} else if (AppConstants.lower_add.equals("default"))
				{
					tvDown.setVisibility(View.GONE);
					ivDown.setVisibility(View.VISIBLE);
					ivDown.setImageBitmap(AppConstants.default_Bottom);
					}
				
			}
		};
		
		/**
		 * Fires on any touch event, not only a release. Opens Link entry 0, or, when that is
		 * missing or throws, a fixed URL chosen by config.getDUC(), replaced by the stored default
		 * banner link when that is set. It also clears MainMenu.ask_password and records the upper
		 * ad id before starting the browser intent.
		 */
		View.OnTouchListener upperTouchListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				
				String url=null;
				
				MainMenu.ask_password=false;
				try{
					
					url=AppConstants.Link.get(0);
					
				}catch(Exception e){
					
					e.printStackTrace();
				}
				
				
				if (url==null)
				 {
				  String defaultUrl= new Engine_SharedPreference(V2_Password_Page.this).getDefaultBannerLink();
				  
				  if(config == null)
				   config = new Config(V2_Password_Page.this);
				  
				  if(config.getDUC().equalsIgnoreCase("A610"))
				  {
				   url = "http://www.samsungapps.com/";
				  }else{
				  	url = "http://ads.example/android/wap/index.aspx?param=Adsclick";
				  }

				  if(defaultUrl != null && defaultUrl!="")
				   url = new Engine_SharedPreference(V2_Password_Page.this).getDefaultBannerLink();
				 }
				
				Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				new Engine_SharedPreference(getApplicationContext()).setadsIDies(AppConstants.upperAdsID,false);
				getApplicationContext().startActivity(intent);
			return false;
			}
		};
		/**
		 * Same as upperTouchListener for the lower slot, using Link entry 1 and the lower ad id.
		 */
		View.OnTouchListener lowerTouchListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
			
			
	String url=null;
				
				MainMenu.ask_password=false;
				try{
					url=AppConstants.Link.get(1);
				}catch(Exception e){
					e.printStackTrace();
				}
				
				
				if (url==null)
				 {
				  String defaultUrl= new Engine_SharedPreference(V2_Password_Page.this).getDefaultBannerLink();
				  
				  if(config == null)
				   config = new Config(V2_Password_Page.this);
				  
				  if(config.getDUC().equalsIgnoreCase("A610"))
				  {
				   url = "http://www.samsungapps.com/";
				  }else{
				  	url = "http://ads.example/android/wap/index.aspx?param=Adsclick";
				  }

				  if(defaultUrl != null && defaultUrl!="")
				   url = new Engine_SharedPreference(V2_Password_Page.this).getDefaultBannerLink();
				 }
				
				Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				new Engine_SharedPreference(getApplicationContext()).setadsIDies(AppConstants.lowerAdsID,false);
				getApplicationContext().startActivity(intent);
			return false;
			}
		};
		
		/**
		 * Drops cached ads first. It then skips the rest when intent is "4" and the running state
		 * is set; startMainMenu sets that state on a "4" unlock, so that path skips it too.
		 * Otherwise it restores the default banners to AddManager.originalBitmap, releases the
		 * camera, sets MainMenu.ask_password again, stops the ad timer and nulls fields, ignoring
		 * any exception.
		 */
		@Override
		protected void onDestroy() {
 
			 super.onDestroy();
			 remove_cache();
				
			 if(intent_data.equals("4") && dataHandler.get_App_Running_State(getApplicationContext())){}
			 else
			 {
				 try{
			 AppConstants.default_top=AppConstants.default_Bottom=AddManager.originalBitmap; 
			 if(camera != null)
			 {
			  camera.release();
		      camera = null;
			 }
			 
			 MainMenu.ask_password=true;

	    	 if(timer1 != null)
	    		 timer1.cancel();
			 
			 setNull();
				 }catch(Exception e){}
		 }
			 
			 System.out.println("Block on des");
		}
		
		


		/**
		 * Comma-separated "count:seconds" pairs; splitData replaces this default with the stored
		 * value.
		 */
		String waitTimerVal="3:5,5:8,8:10";
		
		
		/**
		 * Returns the wait in seconds for attempt index time_count, or 3 when the index is past
		 * the table. With "3:5,5:8,8:10" and total and i starting at 0, waitArray has 16 entries:
		 * 0-2 hold 5, 3-7 hold 8, 8-15 hold 10, so getCounterValue(4) returns 8.
		 */
		private int getCounterValue(int time_count)
		{
			splitData();
			
			int count=3;
				
			if(time_count  < total)
				count  = waitArray[time_count];
			
			
			System.out.println("output is count: "+count);
			return count;
		}
		
		 /**
		  * total starts from the three slot counts, which are still 0 when field initializers run;
		  * splitData adds to it.
		  */
		 int x=3,y=5,z=8, total = slotOneCount+slotTwoCount+slotThreeCount, waitArray[]=null;
		 /**
		  * Parses the stored wait-timer string into countContainer and timerContainer, adds the
		  * counts to total and sizes waitArray to match. Integer.parseInt throws on a non-numeric
		  * part, so a value such as "NA" cannot go through here.
		  */
		 protected void splitData(){
			 
			   waitTimerVal=new Engine_SharedPreference(this).getWaitTimer();
				
			   String singleData[]=waitTimerVal.split(",");
			   if (singleData != null && singleData.length > 0)
			   {
				   countContainer=new int[singleData.length];
				   timerContainer=new int[singleData.length];
			   }
			   
			   for(int i=0;i<singleData.length;i++)
			   {
				String eachData[]=singleData[i].split(":");
				
				countContainer[i]=Integer.parseInt(eachData[0]);
				timerContainer[i]=Integer.parseInt(eachData[1]);
				
			   }
			   for(int count : countContainer)
				   total+=count;
			  
			   waitArray= new int[total];
			   System.out.println("value is: "+slotOneCount+","+slotTwoCount+","+slotThreeCount);
			   int len =0;
			   if(singleData != null)
				   len = singleData.length;
			   initializeArray(len);  
		}
		 
		 /**
		  * i is the fill position in waitArray, shared across initializeArray calls.
		  */
		 int i=0,TOTAL_NO_OF_TIME=0;
		 /**
		  * Fills waitArray so that pair j covers positions up to the running sum of counts 0..j;
		  * the inner loop recomputes that sum for each j.
		  */
		 protected void initializeArray(int len){
			 
			 for (int j =0 ; j < len; j++)
			 {
				 int val = 0;
				 for(int m =0; m <= j; m++)
				 {
					
					 val += countContainer[m];
				 }
				 
				 while (i < val)
				 {
					 
					 waitArray[i]=timerContainer[j];
					 
					 i++;
					 
				 }
				 
			 }
		 }
	    /**
	     * Loads the wait-timer settings into AppConstants and decides whether the wait screen is
	     * due. It only can be when status is "1" and the start day is numeric, neither empty nor
	     * "NA", and whole days since install have reached that value. Example: start day "3" and
	     * 80 hours since install give 80/24 = 3 days, so shouldShowAsPerCount decides.
	     */
	    public boolean shouldShowWaitTimer(Context ctx){
	    
		sharedData =  new Engine_SharedPreference(ctx);

		long DIFF_IN_DAYS=0;
		int DELAYS_DAYS_TO_SHOW_WAITTIMER=0;
		boolean availability = false; 
		
		System.out.println("WaitTimer values are:"+AppConstants.timerStatus+"----"+AppConstants.timerStartDay );
		AppConstants.timerStatus=sharedData.gettimerStatus();
	    AppConstants.timerStartDay=sharedData.gettimerStartDay();
	    AppConstants.timerCount=sharedData.gettimerCount();
	    
	    if(AppConstants.timerStatus.equals("1"))
	    {
		
		if(AppConstants.timerStartDay != null && !AppConstants.timerStartDay.equals("") && !AppConstants.timerStartDay.equals("NA"))
		{
			
			DELAYS_DAYS_TO_SHOW_WAITTIMER=Integer.parseInt(AppConstants.timerStartDay);

			long currentDate2 = System.currentTimeMillis();

			long installationDate2=engineIO.getInstallationTime();

			// Integer division truncates to whole days, so 47 hours count as 1.
			DIFF_IN_DAYS = (currentDate2-installationDate2)/(1000*60*60*24);

			System.out.println("WaitTimer different day: "+DIFF_IN_DAYS+"--"+DELAYS_DAYS_TO_SHOW_WAITTIMER);
			
			if(DIFF_IN_DAYS >= DELAYS_DAYS_TO_SHOW_WAITTIMER)
			{
				availability=shouldShowAsPerCount();
			}
		}
		
		
	}
	    
		return availability;
		}
	    
	    /**
	     * Applies the daily limit. The first time, with no stored start, it records now and
	     * returns true without checking bundles. Later, a day or more since the stored time
	     * restarts the window and zeroes the count. It returns false when the wait-timer string is
	     * "0" or "NA" or the count has reached timerCount; otherwise true unless a lock, gallery
	     * or mode bundle was bought.
	     */
	    public boolean shouldShowAsPerCount()
	    {

	    	boolean availability = true;

	    	System.out.println("WaitTimer inside count");
	    	long currentDate2 = System.currentTimeMillis();
	    	long installationDate2 =sharedData.getWaitTimerTime();
	    	
	    	System.out.println("WaitTimer inside count"+installationDate2);

	    	long  DIFF_IN_DAYS = (currentDate2-installationDate2)/(1000*60*60*24);

	    	System.out.println("WaitTimer --- time value: "+sharedData.getWaitTimerTime());
	    	if(sharedData.getWaitTimerTime().equals("0"))
	    	{

	    		sharedData.setWaitTimerTime(currentDate2);

	    	}else
	    	{
	    		if(DIFF_IN_DAYS >= 1)
	    		{
	    			sharedData.setWaitTimerTime(currentDate2);
	    			sharedData.setWaitCounteNew(0);

	    		}
	    		waitTimerVal=sharedData.getWaitTimer();
	    		if(waitTimerVal.equals("0") || waitTimerVal.equals("NA"))
	    		{
	    			return (!availability);
	    		}

	    		int totalShow=sharedData.getWaitCounteNew();
	    		int maxShow=Integer.parseInt(AppConstants.timerCount);
	    		System.out.println("WaitTimer  counter values: "+totalShow+"--"+maxShow);
	    		// Example: timerCount "2" with 1 shown today still allows it; 2 shown does not.
	    		if(totalShow < maxShow)
	    		{	

	    			if(dataHandler.getLockBundlePurched(getApplicationContext()) || dataHandler.getGalleryBundlePurched(getApplicationContext()) || dataHandler.getModeBundlePurched(getApplicationContext()))
	    				availability = false;
	    			else
	    				availability = true;
	    		}else
	    		{
	    			return (!availability);
	    		}

	    	}

	    	return availability;
	    }
		
		 /**
		  * Both default banner slots get the same bitmap.
		  */
		 private void getDefaultBanner()
		    {
		    	AppConstants.default_top=AppConstants.default_Bottom=getDefualtImage();
		    }
		    
		    /**
		     * Loads newdefault.jpg through LoadImage. When that returns null, both AppConstants
		     * defaults are cleared but bmp is still returned, so the result is the previous bmp
		     * value, which is null on the first call.
		     */
		    private Bitmap getDefualtImage()
		    {
		    	 defltImg = LoadImage.loadFromFile1(getApplicationContext(),"newdefault.jpg");
		    	if(defltImg != null)
		    	{
		    		System.out.println("Inside Default not null");
		    		bmp=defltImg;
		    		AppConstants.default_Bottom=AppConstants.default_top  =bmp;
		    		
		    	}else
		    	{
		    		AppConstants.default_top=null;
		    		AppConstants.default_Bottom=null;
		    		System.out.println("Inside Default null");
		    	}
		    	
		    	return bmp;
		    }
		    
		    /**
		     * Only for intents "0" and "1": drops the cached banner bitmaps, links and ids so the
		     * next load starts from null and getAds can restore the backups.
		     */
		    public void remove_cache()
		    {
		    	if(intent_data.equals("0") || intent_data.equals("1"))
		    	{
		    	AppConstants.top_add =	null;
				AppConstants.bottom_add =	null;
				Lockservice.HEADER_ADS_BITMAP = 	null;
				Lockservice.FOOTER_ADS_BITMAP = 	null;
				Lockservice.HEADER_ADS_LINK = 	null;
			    Lockservice.FOOTER_ADS_LINK = 	null;
			    AppConstants.Link = null;
			    AppConstants.Id = null;
		    	}
		    }
			private Bitmap bmp2=null,bmp=null, defltImg=null;
			
		
			
			/**
			 * inPreview is true from startPreview until a picture is taken or the camera is
			 * released; cameraConfigured becomes true once initPreview has set preview and picture
			 * sizes.
			 */
			private int cameraId = 0;
			private SurfaceView preview=null;
			private SurfaceHolder previewHolder=null;
			private Camera camera=null;
			private boolean inPreview=false;
			private boolean cameraConfigured=false;
			
			/**
			 * Opens the first front-facing camera. With none, findFrontFacingCamera returns -1,
			 * Camera.open throws, the exception is swallowed and camera stays null.
			 */
			public void open_camera()
			{
				try{
					 cameraId = findFrontFacingCamera();
					 camera=Camera.open(cameraId);
				}catch(Exception e){}
			}
			   
			   /**
			    * Returns the index of the first camera whose facing is front, or -1 when none is
			    * found.
			    */
			   private int  findFrontFacingCamera() 
			   {
					   int cameraId = -1;
					   
					   int numberOfCameras = Camera.getNumberOfCameras();			
					   
					   for ( int i = 0; i < numberOfCameras; i++ )
					   {
						   Camera.CameraInfo info = new Camera.CameraInfo();
						   
					       Camera.getCameraInfo(i, info);
					       
					       if ( info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) 
					       {
					           cameraId = i;
					           break;					     
					       }
					   
					   }
					   
					   return cameraId;
			 }
			   
			   
			   /**
			    * Saves the JPEG bytes off the UI thread through SavePhotoTask. takePicture stops
			    * the preview, so it is restarted here and inPreview set again so a later wrong
			    * attempt can take another photo.
			    */
			   Camera.PictureCallback photoCallback=new Camera.PictureCallback() {
					public void onPictureTaken(byte[] data, Camera camera) {
						         new SavePhotoTask().execute(data);
						         camera.startPreview();
						         inPreview=true;
					}
						};
			  
			     /**
			      * The preview can only be configured once the surface has a size, so
			      * surfaceChanged runs initPreview with that size and then starts the preview.
			      */
			     SurfaceHolder.Callback surfaceCallback=new SurfaceHolder.Callback() {
							public void surfaceCreated(SurfaceHolder holder) {
							}

							public void surfaceChanged(SurfaceHolder holder,
								int format, int width,
								int height) {
								initPreview(width, height);
								startPreview();
							}

							public void surfaceDestroyed(SurfaceHolder holder) {
							}
						};   
			   
			 /**
			  * Runs only when break-in alerts are on. The stored break count rises even when no
			  * preview is running, but a photo is taken only when inPreview is true; the system
			  * stream is muted around the takePicture call. Any exception is printed and
			  * swallowed.
			  */
			 public void TakePicture()
			 {
				 System.out.println("break in 1");
				 if(dataHandler.getBreakInAlert(getApplicationContext()))
				 {
					 System.out.println("break in 2");
				 try{
					 
		
					 System.out.println("brak count "+dataHandler.get_break_count(getApplicationContext()));
					 int count = dataHandler.get_break_count(getApplicationContext());
					 count++;
					 dataHandler.set_break_count(getApplicationContext(),  count);
					 System.out.println("brak count 2 "+dataHandler.get_break_count(getApplicationContext()));
				 if(inPreview)
				 {
					 System.out.println("brak in step 0");
					 AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					 mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
					 camera.takePicture(null,null,photoCallback);
						inPreview=false;
						mgr.setStreamMute(AudioManager.STREAM_SYSTEM, false);
				 }
				 // Asks the media scanner to rescan external storage so the saved photo shows up
				 // in galleries. From API 19 only the system may send this broadcast.
				 if(Build.VERSION.SDK_INT < 19)
				 sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
						 Uri.parse("file://"
								 +Environment.getExternalStorageDirectory())));
				
				 // Flags that a break-in happened, whether or not a photo was captured.
				 dataHandler.set_is_Break_in(getApplicationContext(), true);
				 System.out.println("break in 3");
				 }catch(Exception e){ System.out.println("brak in step e "+e); }
				}	 
			 }
			
		      /**
		       * Attaches the preview surface, logging and toasting on failure. It configures the
		       * camera only once: the largest preview size that fits the surface, the smallest
		       * picture size, JPEG output. If either size is null the camera stays unconfigured
		       * and startPreview does nothing.
		       */
		      private void initPreview(int width, int height) {
						if (camera!=null && previewHolder.getSurface()!=null) {
				    			try {
									camera.setPreviewDisplay(previewHolder);
								} 
								
								catch (Throwable t) {
									Log.e("PreviewDemo-surfaceCallback","Exception in setPreviewDisplay()", t);
									 Toast
									.makeText(V2_Password_Page.this, t.getMessage(), Toast.LENGTH_LONG)
									.show();
										
								}

									if (!cameraConfigured) {
									Camera.Parameters parameters=	camera.getParameters();
									Camera.Size size=getBestPreviewSize(width, height,parameters);
									Camera.Size pictureSize=getSmallestPictureSize(parameters);
									
									if (size!=null && pictureSize!=null) {
									parameters.setPreviewSize(size.width,size.height);
									parameters.setPictureSize(pictureSize.width,pictureSize.height);
									parameters.setPictureFormat(ImageFormat.JPEG);
									camera.setParameters(parameters);
									cameraConfigured=true;
									}
				}
						} 
				}
			    	  		    	
		    	         /**
		    	          * Requires a configured camera. Right after open_camera, cameraConfigured
		    	          * is false (callonPause resets it), so the preview starts only after
		    	          * surfaceChanged has run initPreview.
		    	          */
		    	         private void startPreview() {
				if (cameraConfigured && camera!=null) {
				camera.startPreview();
				inPreview=true;
				
				}
				    }
		    	   
		    	     /**
		    	      * Keeps the supported size with the largest area that fits within width ×
		    	      * height. Example: a 640×480 surface with 320×240, 640×480 and 800×600
		    	      * supported picks 640×480; null when none fits.
		    	      */
		    	     private Camera.Size getBestPreviewSize(int width, int height,Camera.Parameters parameters) {
				Camera.Size result=null;
				for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
				if (size.width<=width && size.height<=height) {
				if (result==null) {
				result=size;
				}
				else {
				int resultArea=result.width*result.height;
				int newArea=size.width*size.height;
				if (newArea>resultArea) {
				result=size;
				}
				}
				}
				}
				   return (result);
				    }	   
		      
		    	    /**
		    	     * Keeps the supported picture size with the smallest area; ties keep the first
		    	     * found.
		    	     */
		    	    private Camera.Size getSmallestPictureSize(Camera.Parameters parameters) {
				Camera.Size result=null;
	              for (Camera.Size size : parameters.getSupportedPictureSizes()) {
	              if (result==null) {
				result=size;
			    	}
				  else {
				int resultArea=result.width*result.height;
				int newArea=size.width*size.height;
				if (newArea<resultArea) {
				result=size;
				}
				}
				}
				return (result);
				    }
		    	  
		    	    /**
		    	     * Photos go into ViewImageGallery.imagepath2; the directory is not created
		    	     * here.
		    	     */
		    	    private File getDir2() {
				return new File(ViewImageGallery.imagepath2);
				}
		    	  
		    	   /**
			*Loads the stored backup banner image for the given type.
			*/
		    	   public Bitmap getBackupImage(String type)
		    	   {
		    		   // Any type other than "HEADER" or "FOOTER" returns null.
		    		   Bitmap defltImg = null;
		    		   if(type.equals("HEADER"))
		    		   {
		    			   defltImg = LoadImage.loadFromFile1(this,"backup_header.png");
						   
		    		   }else if(type.equals("FOOTER"))
		    		   {
		    			   defltImg = LoadImage.loadFromFile1(this,"backup_footer.png");
		    			   
		    		   }
		    		   
		    		   return defltImg;
		    	   }  
	   
				       
				  /**
				   * Writes the first JPEG byte array to Picture_<timestamp>.jpg in getDir2(). The
				   * finally block closes the stream even when the write fails; an IOException is
				   * logged and the path is not stored.
				   */
				  public class SavePhotoTask extends AsyncTask<byte[], String, String> {
				      
					@Override
									protected String doInBackground(byte[]... jpeg) {
					                  System.out.println("brak in step 1"); 	                  
							File pictureFileDir=getDir2();
								
					// Timestamp down to the second, so two photos in the same second write to the
					// same name.
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
					String date = dateFormat.format(new Date());
					// Create file name
					String photoFile = "Picture_" + date + ".jpg";
					// The saved path is recorded only after the write has succeeded.
					String filename = pictureFileDir.getPath() + File.separator + photoFile;
					
					System.out.println("Break step 4");
							System.out.println("brak in step 2");
							File photo = new File(filename);
							
						
							 try {
							   FileOutputStream fos=new FileOutputStream(photo.getPath());
							   System.out.println("brak in step 3  "+jpeg[0]);
							   try {
								   fos.write(jpeg[0]);
							   } finally {
								   fos.close();
							   }
							   dataHandler.set_image_path(getApplicationContext() , filename);
							  }
									
							   catch (IOException e) {
								Log.e("PictureDemo", "Exception in photoCallback",e);
							  }
							 
						return(null);
					 }
					    	  
		    	    }
			
			/**
			 * Takes a slider position, not minutes: the label comes from getAutLockTime, and
			 * positions 20, 25 and 30 get hour labels instead. Example: position 8 shows "11
			 * Minutes".
			 */
			public void setSeekPosition(int seek_value)
			{
					
				
				seekBar.setProgress(seek_value);
				seek_bar_position.setText("     "+getAutLockTime(seek_value)+" Minutes");
				
				if(seek_value==20)
				{
					seek_bar_position.setText("     1 Hour");
				}else if(seek_value==25)
				{
					seek_bar_position.setText("     3 Hours");	
				}else if(seek_value==30)
				{
					seek_bar_position.setText("     6 Hours");
				}
				
				
			}

			/**
			 * Maps slider position 0-30 to minutes. 0-5 are unchanged; 6-10 give 7, 9, 11, 13, 15;
			 * 11-15 give 18 to 30 in steps of 3; 16-20 give 35, 40, 45, 50, 60; 21-22 give 60;
			 * 23-28 give 180; 29-30 give 360. Above 30 returns 0, and negatives come back
			 * unchanged.
			 */
			public int getAutLockTime(int ORIGNAL_TIME)
			{
				
				if(ORIGNAL_TIME >= 6)
				{
					
					if(ORIGNAL_TIME > 5 && ORIGNAL_TIME < 11)
					{
						
						if(ORIGNAL_TIME == 6)
						{
							ORIGNAL_TIME = 7;
								return ORIGNAL_TIME;
								
						}else if(ORIGNAL_TIME == 7)
						{
							ORIGNAL_TIME = 9;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 8)
						{
							
							ORIGNAL_TIME = 11;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 9)
						{
							
							ORIGNAL_TIME = 13;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 10)
						{
							
							ORIGNAL_TIME = 15;
								return ORIGNAL_TIME;
							
						}
					
					}else if(ORIGNAL_TIME > 10 && ORIGNAL_TIME < 16)
					{
						if(ORIGNAL_TIME == 11)
						{
							
							ORIGNAL_TIME = 18;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 12)
						{
							
							ORIGNAL_TIME = 21;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 13)
						{
							
							ORIGNAL_TIME = 24;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 14)
						{
							
							ORIGNAL_TIME = 27;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 15)
						{
							
							ORIGNAL_TIME = 30;
								return ORIGNAL_TIME;
							
						}
						
					}else if(ORIGNAL_TIME > 15 && ORIGNAL_TIME < 21)
					{
						if(ORIGNAL_TIME == 16)
						{
							
							ORIGNAL_TIME = 35;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 17)
						{
							
							ORIGNAL_TIME = 40;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 18)
						{
							
							ORIGNAL_TIME = 45;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 19)
						{
							
							ORIGNAL_TIME = 50;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 20)
						{
							
							ORIGNAL_TIME = 60;
								return ORIGNAL_TIME;
							
						}
						
					}else if(ORIGNAL_TIME > 20 && ORIGNAL_TIME < 26)
					{
						if(ORIGNAL_TIME == 21)
						{
							
							ORIGNAL_TIME = 60;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 22)
						{
							
							ORIGNAL_TIME = 60;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 23)
						{
							
							ORIGNAL_TIME = 180;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 24)
						{
							
							ORIGNAL_TIME = 180;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 25)
						{
							
							ORIGNAL_TIME = 180;
								return ORIGNAL_TIME;
							
						}
						
					}else if(ORIGNAL_TIME > 25 && ORIGNAL_TIME < 31)
					{
						if(ORIGNAL_TIME == 26)
						{
							
							ORIGNAL_TIME = 180;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 27)
						{
							
							ORIGNAL_TIME = 180;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 28)
						{
							
							ORIGNAL_TIME = 180;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 29)
						{
							
							ORIGNAL_TIME = 360;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 30)
						{
							
							ORIGNAL_TIME = 360;
								return ORIGNAL_TIME;
							
						}	
					}
					// Reached only for positions above 30.
					return 0;
				}
				
			return ORIGNAL_TIME;
			}

			/**
			 * Reverse of getAutLockTime for stored minutes: 0-5 are unchanged, each listed minute
			 * value returns its position (45 → 18, 60 → 20, 180 → 25, 360 → 30), and any other
			 * value of 6 or more, such as 8 or 16, returns 0.
			 */
			public int getAutLockResotore(int ORIGNAL_TIME)
			{
				if(ORIGNAL_TIME >= 6)
				{
					
					if(ORIGNAL_TIME > 5 && ORIGNAL_TIME < 16)
					{
						
						if(ORIGNAL_TIME == 7)
						{
							ORIGNAL_TIME = 6;
								return ORIGNAL_TIME;
								
						}else if(ORIGNAL_TIME == 9)
						{
							ORIGNAL_TIME = 7;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 11)
						{
							
							ORIGNAL_TIME = 8;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 13)
						{
							
							ORIGNAL_TIME = 9;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 15)
						{
							
							ORIGNAL_TIME = 10;
								return ORIGNAL_TIME;
							
						}	
					
					}else if(ORIGNAL_TIME > 16 && ORIGNAL_TIME < 31)
					{
						
						
						if(ORIGNAL_TIME == 18)
						{
							
							ORIGNAL_TIME = 11;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 21)
						{
							
							ORIGNAL_TIME = 12;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 24)
						{
							
							ORIGNAL_TIME = 13;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 27)
						{
							
							ORIGNAL_TIME = 14;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 30)
						{
							
							ORIGNAL_TIME = 15;
								return ORIGNAL_TIME;
							
						}
						
					}else if(ORIGNAL_TIME > 30 && ORIGNAL_TIME < 61)
					{
						
						
						if(ORIGNAL_TIME == 35)
						{
							
							ORIGNAL_TIME = 16;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 40)
						{
							
							ORIGNAL_TIME = 17;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 45)
						{
							
							ORIGNAL_TIME = 18;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 50)
						{
							
							ORIGNAL_TIME = 19;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 60)
						{
							
							ORIGNAL_TIME = 20;
								return ORIGNAL_TIME;
							
						}	
					
					}else if(ORIGNAL_TIME > 60)
					{
						
						
						if(ORIGNAL_TIME == 60)
						{
							
							ORIGNAL_TIME = 20;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 180)
						{
							
							ORIGNAL_TIME = 25;
								return ORIGNAL_TIME;
							
						}else if(ORIGNAL_TIME == 360)
						{
							
							ORIGNAL_TIME = 30;
								return ORIGNAL_TIME;
							
						}	
					
					}
					return 0;
				}
				return ORIGNAL_TIME;
			}
	
			
			/**
			 * Shows the lock chooser dialog and points the button fields at the dialog's buttons,
			 * so later setButtonStatus and layout calls change those buttons. setButtonStatus runs
			 * only on the first opening. The result "Pin", "Pattern" or "google", ignoring case,
			 * picks the layout and closes the dialog.
			 */
			private void showOptionDialog(){
				option_view.show();
				button_pin = option_view.button_pin;
			    button_pattern = option_view.button_pattern;
			    button_google_voice = option_view.button_google_voice;
				if(!isdialog) setButtonStatus();
				isdialog = true;
				option_view.setDialogResult(new CustomView.OnMyDialogResult(){
					public void finish(String result){
						if(result.equalsIgnoreCase("Pin"))
						{
							setPinLayout(false);
							option_view.dismiss();
						}else if(result.equalsIgnoreCase("Pattern"))
						{
							setPatternLayout(false);
							option_view.dismiss();
						}else if(result.equalsIgnoreCase("google"))
						{
							setGVLayout(false);
							option_view.dismiss();
						}
					}
				});
			}
			
			/**
			 * The option button opens the chooser dialog.
			 */
			private void onLockOptionClick(){
				lock_option_btn_un = (Button) findViewById(R.id.v2_lock_button_option);
				lock_option_btn_s = (Button) findViewById(R.id.v2_lock_option_btn_s);
				
				lock_option_btn_un.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						showOptionDialog();
					}
				});
				
				lock_option_btn_s.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
					
					}
				});
			}
	
			/**
			 * Binds the lock views and attaches listeners. It runs from Load.onPreExecute, after
			 * init_top, and must finish before setUI, which reads these fields.
			 */
			public void init(){
				locked_app_name=(TextView) findViewById(R.id.locked_appname);
				locked_app_icon=(ImageView) findViewById(R.id.locked_icon);
				option_view  = new CustomView(V2_Password_Page.this,R.style.Transparent,CustomView.CUSTOM_MENU,"",false);
				System.out.println("Passwrod page stage 3");
				 button_pin =  option_view.button_pin;
			     button_pattern = option_view.button_pattern;
			     button_google_voice =  option_view.button_google_voice;
				// The chooser buttons from the page layout replace the dialog's buttons assigned
				// just above, so the listeners below go on the page buttons.
				button_pin=(ImageView) findViewById(R.id.v2_pwd_bt_pin1);
				button_pattern=(ImageView) findViewById(R.id.v2_pwd_bt_pattern1);
				button_google_voice=(ImageView) findViewById(R.id.v2_pwd_bt_gv1);
				pin_layout=(LinearLayout) findViewById(R.id.v2_pwd_pin_layout);
				pattern_layout=(LinearLayout) findViewById(R.id.v2_pwd_pattern_layout);
				gv_layout=(LinearLayout) findViewById(R.id.v2_pwd_ggv_layout);
				login_pad = (LinearLayout) findViewById(R.id.v2_login_pad);
				auto_lock_area2 = (LinearLayout) findViewById(R.id.v2_login_auto_lock_2);
				onLockOptionClick();
				seekBar = (SeekBar) findViewById(R.id.v2_seek_bar);
				// 30 positions, matching the range getAutLockTime maps.
				seekBar.setMax(30);
				seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress));
				seek_bar_position=(TextView) findViewById(R.id.seekbar_position);
	            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
	    			
	    			@Override
	    			public void onStopTrackingTouch(SeekBar seekBar) {
	    			}
	    			
	    			@Override
	    			public void onStartTrackingTouch(SeekBar seekBar) {
	    			}
	    			
	    			// Converts the position to minutes in seek_value, which startMainMenu saves.
	    			// Hour values snap the bar: dragging to 23 gives 180, setProgress(25)
	    			// re-enters this listener, and 25 also gives 180, labelled "3 Hours".
	    			// Positions 21-22 snap to 20 the same way.
	    			@Override
	    			public void onProgressChanged(SeekBar seekBar, int progress,
	    					boolean fromUser) {
	    				int autLockTime=getAutLockTime(progress);
	    				
	    				seek_value=autLockTime;  
	    				
	    				if(seek_value < 60)
	    				{
	    				seek_bar_position.setText("     "+String.valueOf(autLockTime)+" Minutes");
	    				}else if(seek_value == 60)
	    				{
	    					seekBar.setProgress(20);
    	    				seek_bar_position.setText("     1 Hour");
    	    				
	    				}else if(seek_value == 180)
	    				{
	    					
	    					 
	    					seekBar.setProgress(25);
	    					seek_bar_position.setText("     3 Hours");	
	    					
	    				}else if(seek_value == 360)
	    				{
	    					seekBar.setProgress(30);
    	    				seek_bar_position.setText("     6 Hours");
    	    				
	    				}
	    			}
	    		});
			
				button_pin.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View v) {
						setPinLayout(false);
			       }
				});
				
				button_pattern.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View v) {
						setPatternLayout(false);
						hideKeyBoard(v);
					}
				});
				
				button_google_voice.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View v) {
						hideKeyBoard(v);
						setGVLayout(false);
					}
				});
				
			 pin_data=(EditText) findViewById(R.id.v2_pwd_pin_data);
      		pin_ok=(Button) findViewById(R.id.v2_pwd_pin_ok);
      		pin_reset=(Button) findViewById(R.id.v2_pwd_pin_reset);
      		pin_forgot_pwd=(TextView) findViewById(R.id.v2_pwd_pin_fg);
      		
    		// The watcher makes every keypad tap check the PIN at once.
    		pin_data.addTextChangedListener(watcher);

    		// Same outcome as the watcher on a match. A mismatch clears the field and either shows
    		// a prompt or, once wrong_click passes 3, opens V2_ForgotPassword.
    		pin_ok.setOnClickListener(new View.OnClickListener() {
			     public void onClick(View v) {

			    	 	if(pin_data.getText().toString().equals(pin_check_data))
			    	 	{
			    	 			if(is_double_door)
								{
									if(double_door_2_shown ==false)
									{
										if(double_door_secondary_lock == "pin"){
											
											dd_text.setText(dd_text_2);
											setPinLayout(true);
											double_door_2_shown=true;
										}else{
										dd_text.setText(dd_text_2);
										setPatternLayout(true);
										double_door_2_shown=true;
										hideKeyBoard(v);
										}
										
									}else{
										MainMenu.ask_password=false;
										forgot_access_click=true;
										finish();
										lockservice.setTimeZero(getApplicationContext());
										clearHAHA();
							    	 	startMainMenu();
									}
								   
								}else
								{
					    	 	MainMenu.ask_password=false;
					    	 	forgot_access_click=true;
					    	 	finish();
					    	 	lockservice.setTimeZero(getApplicationContext());
					    	 	startMainMenu();
					    	 	clearHAHA();
								}
			    	 	}else
			    	 		{
			    	 		// setText("") fires the watcher with empty text, which it ignores.
			    	 		pin_data.setText("");
			    	 		if(wrong_click > 3)
			    	 		{
			    	 			forgot_access_click=true;
			    	 			wrong_click=0;
			    	 			Intent intent = new Intent(getApplicationContext(),V2_ForgotPassword.class);
			 					startActivity(intent);
			 					
			    	 		}else
			    	 		{
			    	 			wrong_click++;
			    	 			showPrompt("PIN is incorrect, please try again.",false);
			    	 		}
			    		}
			    	 
				}
			});
			
		    pin_reset.setOnClickListener(new View.OnClickListener() {
			     public void onClick(View v) {
			    	 		pin_data.setText("");
				}
			});
		    
		    
		    // The check value tells V2_ForgotPassword which secret is being reset: 1 for the
		    // primary PIN step, 4 once the second step is shown.
		    pin_forgot_pwd.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					forgot_access_click=true;
					if(!double_door_2_shown)
						V2_ForgotPassword.check=1;
					else
						V2_ForgotPassword.check=4;

					Intent intent = new Intent(getApplicationContext(),V2_ForgotPassword.class);
					startActivity(intent);
				}
			});
		    
		    pattern_component_layout=(LinearLayout) findViewById(R.id.v2_pwd_pattern_area);
			pattern_forgot_pwd=(TextView) findViewById(R.id.v2_pwd_patt_fg);
			login_pattern_text=(TextView) findViewById(R.id.v2_pwd_pat_text);
			
			
			// The view's constructor uses the enclosing activity's window manager and resources,
			// so only the view's own context is the application one.
			pattern_component_layout.addView(new MyPatternView(getApplicationContext()));
			
			// Uses check 2 before the second step and 5 after, like the PIN link.
			pattern_forgot_pwd.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					forgot_access_click=true;
					if(!double_door_2_shown)
					V2_ForgotPassword.check=2;
					else
						V2_ForgotPassword.check=5;

					Intent intent = new Intent(getApplicationContext(),V2_ForgotPassword.class);
					startActivity(intent);
				}
				});
			
			
			gv_tap_area=(LinearLayout) findViewById(R.id.v2_pwd_gv_tap);
			gv_forgot_pwd=(TextView) findViewById(R.id.v2_pwd_gv_fg);
			// In double door, no network means the fallback prompt appears and the recognizer is
			// not launched.
			gv_tap_area.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					if(is_double_door && isOnline()== false)
					{
						showPromptGV("Network Error. Please unlock with Primary & Secondary options.");
						return;
						
					}
					startVoiceRecognitionActivity();
				}
			});
			
			// Voice always uses check 3, whatever the step.
			gv_forgot_pwd.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					forgot_access_click=true;
					V2_ForgotPassword.check=3;
					Intent intent = new Intent(getApplicationContext(),V2_ForgotPassword.class);
					startActivity(intent);
				}
			});
				
			}
			
			
			/**
			 * Draws the nine circles and turns finger movement into an ordered path of vertex
			 * indexes. onTouchEvent stores tx and ty and calls invalidate; onDraw hit-tests that
			 * point and appends to arrayList; touchUp calls reset, which compares the path with
			 * pattern_check_data and clears all state.
			 */
			public class MyPatternView extends View {

				
				       boolean isReset;
				 
				       public MyPatternView(Context context) {
				        super(context);			   
				    	        
				    	// Fixed 320×480 backing bitmap, drawn under the circles on each onDraw.
				    	bitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
					    display = getWindowManager().getDefaultDisplay();
					    // A 240×320 display gets the smaller circle images.
					    if(display.getWidth()==240 && display.getHeight()==320)
					    {
					    	System.out.println("Setting for small device");
					    	selected_circle = BitmapFactory.decodeResource(getResources(),R.drawable.v2_pwd_cir_blue2);
							unselected_circle = BitmapFactory.decodeResource(getResources(),R.drawable.v2_pwd_cir_black2);
					    }else
					    {
					    	selected_circle = BitmapFactory.decodeResource(getResources(),R.drawable.v2_pwd_cir_blue);
							unselected_circle = BitmapFactory.decodeResource(getResources(),R.drawable.v2_pwd_cir_black);
					    }
					  
					    
					    
					    myCanvas = new Canvas(bitmap);
					    width  = display.getWidth();
					    height = display.getHeight();
					    // Half the circle size, added to a corner position to reach the circle's
					    // centre.
					    vertexWidth  = unselected_circle.getWidth() / 2;
					    vertexHeight = unselected_circle.getHeight() / 2;
						// Three column positions repeated for each row. Example: width 480, height
						// 800 and a 100 px circle (vertexWidth 50) give 120-50-25 = 45, 240-50-30
						// = 160 and 160+120-50+40 = 270.
						vertex_xaxis = new float[] {width / 4 - vertexWidth
								-height/32, width / 2 - vertexWidth
								-width /16, (width / 3) + width / 4 - vertexWidth
								+width /12, width / 4 - vertexWidth
								-height/32, width / 2 - vertexWidth
								-width /16, (width / 3) + width / 4 - vertexWidth
								+width /12, width / 4 - vertexWidth
								-height/32, width / 2 - vertexWidth
								-width /16, (width / 3) + width / 4 - vertexWidth
								+width /12 };
						// Three row positions repeated for each column: height/18,
						// height/12+height/15 and height/4, each minus vertexHeight. With height
						// 800 and vertexHeight 50 that is about -5.6, 70 and 150.
						vertex_yaxis = new float[] {height / 18 - vertexHeight, height / 18 - vertexHeight, height / 18
								- vertexHeight, height / 12 + height / 15 - vertexHeight, height /12 + height / 15
										- vertexHeight, height / 12 + height / 15 - vertexHeight, height / 8 + height / 8 - vertexHeight,
						height / 8 + height / 8- vertexHeight, height / 8
								+ height / 8 - vertexHeight };
						// Tall enough for the bottom row, also where the page scrolls.
						setMinimumHeight((int) Math.ceil(vertex_yaxis[8]) + unselected_circle.getHeight());
						// 0 means not yet joined in the extending branch; reset replaces the
						// array.
						setPattern = new int[9];
						vertex_boolean = new boolean[vertex_xaxis.length];
						
					    // Solid paint for visible strokes; its colour is changed to blue in onDraw
					    // once the finger leaves a circle. paint2 is fully transparent and draws
					    // the hidden strokes.
					    paint = new Paint();				   
					    paint.setColor(Color.WHITE);
					    paint.setStyle(Paint.Style.FILL);
					    paint.setStrokeCap(Paint.Cap.ROUND);
					    paint.setStrokeWidth(draw_width);
					    
					    paint2 = new Paint();				   
					    paint2.setColor(Color.TRANSPARENT);
					    paint2.setStyle(Paint.Style.FILL);
					    paint2.setStrokeCap(Paint.Cap.ROUND);
					    paint2.setStrokeWidth(draw_width);
				        }
				        
				      Canvas macanvas;				
				       /**
				        * Redraws everything from tx, ty and the current path. Before isEndPoint,
				        * the first circle containing the touch point starts the path. Afterwards,
				        * entering an unused circle appends it, with any jumped-over middle vertex
				        * first, and a point outside every circle draws a rubber-band line from the
				        * last vertex. Committed segments are redrawn at the end.
				        */
				       protected void onDraw(Canvas canvas) {
				        super.onDraw(canvas);
				        macanvas = canvas;
				        canvas.drawBitmap(bitmap, 0, 0, paint);
						for (int i = 0; i < vertex_xaxis.length; i++) {
					     canvas.drawBitmap(unselected_circle, vertex_xaxis[i],
							vertex_yaxis[i], paint);
					    }	
						
						if(!isEndPoint)
						{
						for (int i = 0; i < 9; i++) {
							
							// Hit test against each circle's bounding box, so the corners just
							// outside the round image still count.
							if ((tx >= vertex_xaxis[i] && tx <= vertex_xaxis[i]+ unselected_circle.getWidth())
								&& (ty >= vertex_yaxis[i] && ty <= vertex_yaxis[i]+ unselected_circle.getHeight())) {
								tempVertex = i;
								vertex_boolean[i] = true;
								isEndPoint = true;
								startX = vertex_xaxis[i] + vertexWidth;
								startY = vertex_yaxis[i] + vertexHeight;
								tempX = vertex_xaxis[i] + vertexWidth;
								tempY = vertex_yaxis[i] + vertexHeight;
								System.out.println("adding here 1 ");
								// The first vertex is added once, with a short vibration when the
								// vibrate setting is on.
								if(arrayList.contains(i)==false){
									arrayList.add(i);
									if(dataHandler.getVibrator(V2_Password_Page.this))
										vibrator.vibrate(10);
								}
							}				
							
							// Selected circles are shown only when enable_draw_pattern is false.
							if (vertex_boolean[i] == true && !enable_draw_pattern) {
								canvas.drawBitmap(selected_circle,
										vertex_xaxis[i], vertex_yaxis[i], paint);
							} else {
								canvas.drawBitmap(unselected_circle,
										vertex_xaxis[i], vertex_yaxis[i], paint);
							}
							
						}
					      
						}else
					    {
							for(int i =0;i<9;i++)
					    	{
							
							if ((tx >= vertex_xaxis[i] && tx <= vertex_xaxis[i]+ unselected_circle.getWidth())
									&& (ty >= vertex_yaxis[i] && ty <= vertex_yaxis[i]+ unselected_circle.getHeight())) {
							    	
						
							    	// Joining a new vertex looks for a vertex whose position
							    	// equals the exact float midpoint of the segment;
							    	// getMiddleSelection below also fills jumped vertices by
							    	// index.
							    	if(setPattern[i] == 0 && vertex_boolean[i]==false )
							    	{
							    		float secX = (vertex_xaxis[tempVertex]+ vertex_xaxis[i])/2;
								    	float secY = (vertex_yaxis[tempVertex]+ vertex_yaxis[i])/2;
								    	
									    for(int j=0;j<9;j++)
									    {
									    	if(secX == vertex_xaxis[j]  && secY == vertex_yaxis[j])
									    	{
									    		if(!arrayList.contains(j))
									    			arrayList.add(j);
									    		vertex_boolean[j]=true;
									    		setPattern[j] = 1;
									    		break;		
								    		} 
									    }
									    System.out.println("adding here 2 ");
									    setPattern[i] = 1;
									    
								    	vertex_boolean[i] = true;
								    	endX = vertex_xaxis[i]+ vertexWidth;
								    	endY = vertex_yaxis[i]+ vertexHeight ;
								    	tempX = endX;
										tempY = endY;
						    			
								    	startX = vertex_xaxis[tempVertex]+ vertexWidth;
								    	startY = vertex_yaxis[tempVertex]+ vertexHeight ;
								    	tempVertex = i;
								    		    		
							    }
							    	// Example: path [0] entering 2 makes getMiddleSelection return
							    	// "1", so 1 is marked selected and the path becomes [0,1,2].
							    	if(!arrayList.contains(i)){
							    		System.out.println("Locked getting data "+getMiddleSelection(i));
										if(getMiddleSelection(i) == "nodata"){
										   arrayList.add(i);
											if(dataHandler.getVibrator(V2_Password_Page.this))
												vibrator.vibrate(10);
										}else{
										  vertex_boolean[Integer.parseInt(getMiddleSelection(i))]=true;
										  arrayList.add(Integer.parseInt(getMiddleSelection(i)));
										  arrayList.add(i);

											System.out.println("printing data "+arrayList);
											if(dataHandler.getVibrator(V2_Password_Page.this))
												vibrator.vibrate(10);
										}
									}
								    	
							    	
						    } else{
						    	// The finger is outside this circle, so a line follows it from the
						    	// last joined vertex's centre.
						    	moveX = tx;
						    	moveY = ty;
								paint.setColor(Color.rgb(70, 180, 221));
								if (enable_draw_pattern) {
							
									canvas.drawLine(tempX, tempY, moveX, moveY,paint2);	
	
								} else {

									canvas.drawLine(tempX, tempY, moveX, moveY,paint);
								}
							}
							
							
							if (vertex_boolean[i] == true && !enable_draw_pattern) {

								canvas.drawBitmap(selected_circle,
										vertex_xaxis[i], vertex_yaxis[i], paint);
							} else {

								canvas.drawBitmap(unselected_circle,
										vertex_xaxis[i], vertex_yaxis[i], paint);
							}
					    	}

					     
					    }
							// Joins consecutive path entries centre to centre, using the hidden or
							// visible paint as enable_draw_pattern says.
							int size = arrayList.size();
							float posX,posY,X1,Y1;
							if (size > 1) {
							for (int i = 0; i < size - 1; i++) {
							if (enable_draw_pattern) {
							   posX = (vertex_xaxis[arrayList.get(i)] + vertexWidth);
							   posY = (vertex_yaxis[arrayList.get(i)] + vertexHeight);
							   X1 = (vertex_xaxis[arrayList.get(i+1)] + vertexWidth);
							   Y1 = (vertex_yaxis[arrayList.get(i+1)] + vertexHeight);
							   canvas.drawLine(posX, posY, X1, Y1, paint2);
							   } else {
							    posX = (vertex_xaxis[arrayList.get(i)] + vertexWidth);
							    posY = (vertex_yaxis[arrayList.get(i)] + vertexHeight);
							    X1 = (vertex_xaxis[arrayList.get(i+1)] + vertexWidth);
							    Y1 = (vertex_yaxis[arrayList.get(i+1)] + vertexHeight);
							   canvas.drawLine(posX, posY, X1, Y1, paint);
								}
					   	      }
						 }				
							
				    }		
				
				      /**
				       * Builds lock_data by concatenating 1-based indexes, so path [0,4,8] gives
				       * "159", and compares it with pattern_check_data. A match advances a double
				       * door or unlocks, as on the PIN path; a mismatch counts toward wrong_click.
				       * In either case all drawing state is then cleared for the next attempt.
				       */
				      private void reset(){


				    	  lock_data="";
				    
				    	  for (int index=0;index < arrayList.size();index++)
				    	  {
				    		  temparrayList.add((arrayList.get(index) + 1));
				    		  lock_data+=(arrayList.get(index) + 1);
				    	  }
				    	  
				    	  temparrayList.clear();	
				    	  
				      if (lock_data.equals(pattern_check_data)) 
				      {
				  		if(is_double_door)
						{
							if(double_door_2_shown ==false)
							{
								if(double_door_secondary_lock == "pin"){
									setPinLayout(true);
									double_door_2_shown=true;
									dd_text.setText(dd_text_2);
								}else{
									dd_text.setText(dd_text_2);
									setPatternLayout(true);
									double_door_2_shown=true;
								}
							}else{
								MainMenu.ask_password=false;
								forgot_access_click=true;
								finish();
								lockservice.setTimeZero(getApplicationContext());
								startMainMenu();
								clearHAHA();
							}
						   
						}else
						{
				    	  MainMenu.ask_password=false;
				    	  forgot_access_click=true;
				    	  finish();
				    	  lockservice.setTimeZero(getApplicationContext());
				    	  startMainMenu();
				    	  clearHAHA();
						}
				      }
				      else {
				    	  if(wrong_click > 3)
				    	  {
				    		    forgot_access_click=true;
					 			wrong_click=0;
					 			Intent intent = new Intent(getApplicationContext(),V2_ForgotPassword.class);
					 			startActivity(intent);
				    	  }else
				    	  {
				    		  wrong_click++;
				    		 
				    		  showPrompt("Pattern is incorrect, please draw again.",false);
				    	  }
				    	
			     }  
				      
							 // -100 keeps the cleared points off-screen and outside every hit
							 // test.
							 tempX = -100;
							 tempY = -100;
							 moveX = -100;
							 moveY = -100;
							 startX = -100;
							 startY = -100;
							 endX = -100;
							 endY = -100;
							 arrayList.clear();
							 setPattern = new int[9];								
							 isEndPoint = false;

							for (int i = 0; i < (vertex_boolean.length); i++) {
								vertex_boolean[i] = false;
							}
							
					}
					
					/**
					 * True only when matchList and arrayList have the same length and every
					 * element passes the != check in order.
					 */
					private boolean isPass() {
							boolean pass = false;
							int size = arrayList.size();
							int maxSize =matchList.size();
							if (size == maxSize) {
								for (int i = 0; i < size; i++) {
									if (matchList.get(i) != arrayList
											.get(i)) {
										return pass;
									}
								}
								return true;
							}
							
							return pass;

						}
					
					private void touchStart(float x, float y) {
					    tx = x;
						ty=y;
					}

				       
					private void touchMove(float x, float y) {
					   tx = x;
						ty = y;
					}
								       
				      /**
				       * Only a stroke that touched at least one circle is evaluated; lifting
				       * elsewhere does nothing.
				       */
				      private void touchUp() {
					System.out.println("On Touch Up "+isEndPoint);
						if(isEndPoint){
							tx = -100;
							ty=-100;

							 reset();
							invalidate();
						}
					}
					
					@Override
					public boolean onTouchEvent(MotionEvent event) {
						float x = event.getX();
						float y = event.getY();
						
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							touchStart(x, y);
							invalidate();
							break;
						case MotionEvent.ACTION_MOVE:
							touchMove(x, y);
							invalidate();
							break;
						case MotionEvent.ACTION_UP:
							touchUp();
							invalidate();
							break;
						// A cancelled gesture is evaluated like a lift.
						case MotionEvent.ACTION_CANCEL :
							System.out.println("In To action can");
							touchUp();
							invalidate();
						default:
							break;
						}
						
						// Returning true keeps move and up events coming to this view after the
						// down event.
						return true;
					}
					
				}
			
			/**
			 * Shows the icon and label of package_name. An unknown package leaves both views as
			 * they are, and the name row hidden in onCreate is made visible either way.
			 */
			public void setAppIcon(String package_name)
		    {
		    	 try {
		                ApplicationInfo app = getPackageManager().getApplicationInfo(package_name, 0);
		                PackageManager packageManager = getPackageManager();
		                Drawable icon = packageManager.getApplicationIcon(app);
		                locked_app_icon.setBackgroundDrawable(icon);
		                CharSequence name = packageManager.getApplicationLabel(app);
		                locked_app_name.setText(""+name);
		                
		            } catch (final PackageManager.NameNotFoundException e) {
		            	//do nothing
		            }
		    	 appnameLayout.setVisibility(View.VISIBLE);
		    	 
		    }
		
			public void FrontCameraInit()
			{
			 preview=(SurfaceView)findViewById(R.id.preview);
			 previewHolder=preview.getHolder();	  
			 previewHolder.addCallback(surfaceCallback);
			 // Push buffers are the surface type older camera previews need; later Android
			 // versions ignore this setting.
			 previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);	
				
			}
			
			/**
			 * Stops the preview and releases the camera, resetting both flags so the next onResume
			 * reopens and reconfigures it.
			 */
			public void callonPause()
			{
				if (inPreview) {
					camera.stopPreview();
				}

				if (camera != null) {
					camera.release();
					camera = null;
					inPreview = false;
					cameraConfigured = false;

				}
				
			}
			
			/**
			 * Opens the camera only when break-in alerts are on; failures are swallowed, leaving
			 * camera null.
			 */
			public void startFrontCamera()
			{
				
				try{
					if(dataHandler.getBreakInAlert(getApplicationContext()) == true)
					{
						open_camera();
						startPreview();
					}
		  }catch(Exception e){}
			}
			
			
		/**
		 * Drops references held by the activity, including the static ad views, so they can be
		 * collected after destroy; any exception is ignored.
		 */
		public void setNull(){
		    try{
		    	
			display = null;
		    paint = null;
		    vertex_xaxis = null;
		    vertex_yaxis = null;
			setPattern = null;
			vertex_boolean = null;
			bitmap = null;
			selected_circle =  null;
			unselected_circle = null;
		    myCanvas = null;
			
			arrayList = null;
			matchList = null;
			temparrayList = null;
			lockservice = null;
			dataHandler= null;
			sharedData =  null;
			netHandler = null;
			engineIO = null;
		   	webService = null;
		   	 timer1 = null;
			ivUp = null;
			ivDown = null;
			 tvUp = null;
			 tvDown = null; 
			 config= null;
			button_google_voice = null;
			button_pattern= null;
			button_google_voice = null;
			pin_layout = null;
			pattern_layout = null;
			gv_layout = null;  
			 auto_lock_area2 = null;
			 primary_pin= null;
			primary_pattern = null;
			primary_gv= null;
			 secondary_pin= null;
			 secondary_pattern = null;
			  double_door_primary_lock= null;
			 double_door_secondary_lock= null;

		    }catch(Exception e){}
			}
		
		/**
		 * Creates the helpers the rest of the load uses (Lockservice, AddManager, EngineIO, shared
		 * preferences, NetHandler, Config), so it must run before init and DoBgWork. It also hides
		 * the double-door text until setButtonStatus shows it.
		 */
		public void init_top()
		{
			 lockservice = new Lockservice();
				masterdsd=new MasterDetailSharedData(getApplicationContext());
				remove_cache();
				config = new Config(V2_Password_Page.this);
				AddManager.currentActivityCode = 25;
			    engineIO = new EngineIO(this);
				addManager = new AddManager(this);
				sharedData =  new Engine_SharedPreference(this);
			    addManager.getCurrentActivity(25);
				netHandler = new NetHandler(getApplicationContext());
			     dd_text=(TextView)findViewById(R.id.v2_pwd_dd_text);
			     dialog_shown=true;
			     dd_text.setVisibility(View.GONE);
				    // Integer.parseInt throws for a non-numeric intent_data.
				    passwrod_stage=Integer.parseInt(intent_data);
				    Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
					vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
				    // Integer arithmetic: an 800 px display gives 1600/100 = 16.
				    draw_width = display.getHeight()*2/100;
				    getApplicationContext();
					System.out.println("Passwrod page stage 2A");
		}
		
		
		/**
		 * Called by the watcher on an exact PIN match. In double door the first match shows the
		 * secondary layout with check=true; the second match, or any match without double door,
		 * unlocks.
		 */
		public void checkForCorrectPassword()
		{
			if(is_double_door)
			{
				if(double_door_2_shown ==false)
				{
					if(double_door_secondary_lock == "pin"){
						dd_text.setText(dd_text_2);
						setPinLayout(true);
						double_door_2_shown=true;
					}else{
					dd_text.setText(dd_text_2);
					setPatternLayout(true);
					double_door_2_shown=true;
					}
				}else{
					MainMenu.ask_password=false;
					forgot_access_click=true;
					finish();
					lockservice.setTimeZero(getApplicationContext());
					clearHAHA();
		    	 	startMainMenu();
				}
			   
			}else
			{
    	 	MainMenu.ask_password=false;
    	 	forgot_access_click=true;
    	 	finish();
    	 	lockservice.setTimeZero(getApplicationContext());
    	 	startMainMenu();
    	 	clearHAHA();
			}  
		}   
	
	    /**
	     * Binds the ten digit buttons plus the finish and delete keys. It runs on every
	     * setPinLayout call, and each call replaces the listeners set before. After binding, it
	     * applies random placement and picks masked or plain PIN input.
	     */
	    private void getKeyPadButton() {
	    	
	    	
			btnKeyPad[0] = (Button) findViewById(R.id.Button0);
			btnKeyPad[1] = (Button) findViewById(R.id.Button1);
			btnKeyPad[2] = (Button) findViewById(R.id.Button2);
			btnKeyPad[3] = (Button) findViewById(R.id.Button3);
			btnKeyPad[4] = (Button) findViewById(R.id.Button4);
			btnKeyPad[5] = (Button) findViewById(R.id.Button5);
			btnKeyPad[6] = (Button) findViewById(R.id.Button6);
			btnKeyPad[7] = (Button) findViewById(R.id.Button7);
			btnKeyPad[8] = (Button) findViewById(R.id.Button8);
			btnKeyPad[9] = (Button) findViewById(R.id.Button9);
			
		
			ImVFinish  = (LinearLayout) findViewById(R.id.btnFinsihkey);
			ImVBack  = (LinearLayout) findViewById(R.id.btnBack);
			
			int len = btnKeyPad.length;
			for (int i = 0; i < len; i++) {
				System.out.println("Hello ===  "+btnKeyPad[i]);
				if (btnKeyPad[i] != null)
					btnKeyPad[i].setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							updatePinText(v);
						}
					});

			}
			
			if(isRandomEnable)
				randomkeyPlacement();
			if(isPinEnable)
				pin_data.setTransformationMethod(PasswordTransformationMethod.getInstance()); 
			else
				pin_data.setInputType(InputType.TYPE_CLASS_TEXT);
			
			// Leaves for the home screen the same way Back does, guarded by the same flag.
			ImVFinish.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(is_back_pressed==false)
					{
					   is_back_pressed=true;
				     Intent intent = new Intent(Intent.ACTION_MAIN);
		             intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		             intent.addCategory(Intent.CATEGORY_HOME);
		             getApplicationContext().startActivity(intent); 

				     finish();
				     
					}
				}
			});
			
			// Deletes the last digit; the resulting text change goes through the watcher again.
			ImVBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(pin_data.length()>0){
						
						StringBuffer str = new StringBuffer();
						str.append(pin_data.getText().toString());
						if(str.length()>0){
						str.deleteCharAt(str.length()-1);
						pin_data.setText(str);
						}
					}
				}
			});
		}

		/**
		 * Appends the button's own label, so shuffled labels still enter the digit shown; input
		 * stops at 6 digits.
		 */
		private void updatePinText(View v){
			
			if (pin_data.length() < 6) {
		
				StringBuffer str = new StringBuffer();
				str.append(pin_data.getText().toString());
				str.append(""+((Button) v).getText().toString());
				pin_data.setText(str);
			}

			
		}
		
		  /**
		   * Draws digits 0-9 without replacement, so each button gets a different label.
		   */
		  private void randomkeyPlacement() {
				ArrayList<Integer> list = new ArrayList<Integer>();
				int len = btnKeyPad.length;
				for (int i = 0; i < len; i++) {
					list.add(i);
				}
				Random r = new Random();
				for (byte i = 0; i < len; i++) {
					int val =list.size();
					val = r.nextInt(val);
					btnKeyPad[i].setText(list.get(val).toString());
					list.remove(val);
				}
			}

		/**
		 * Runs on Load's background thread. When caching is enabled and the header or footer
		 * bitmap is missing, it restores the backup image with its cached link and id and sets
		 * ads_init_called.
		 */
		public void getAds()
		{
			if(masterdsd.getCacheEnableState())
			{
			System.out.println("gallery lock Lockservice.HEADER_ADS_BITMAP "+Lockservice.HEADER_ADS_BITMAP);
			if(Lockservice.HEADER_ADS_BITMAP == null){
				Bitmap header_bitmap=getBackupImage("HEADER");
				if(header_bitmap != null){
					Lockservice.HEADER_ADS_LINK=sharedData.getCacheHeaderData();
				    Lockservice.HEADER_ADS_BITMAP=header_bitmap;
					 Lockservice.HEADER_ADS_ID=sharedData.getCacheHeaderId();
				    ads_init_called=true;
				    
				    System.out.println("gallery lock Lockservice.HEADER_ADS_BITMAP 2 "+Lockservice.HEADER_ADS_BITMAP);
				}
			}
				    
			System.out.println("gallery lock Lockservice.FOOTER_ADS_BITMAP "+Lockservice.FOOTER_ADS_BITMAP);
			if(Lockservice.FOOTER_ADS_BITMAP == null){
				Bitmap footer_bmp=getBackupImage("FOOTER");
			    if(footer_bmp != null){
				  Lockservice.FOOTER_ADS_LINK=sharedData.getCacheFooterData();
				  Lockservice.FOOTER_ADS_BITMAP=footer_bmp;
				  Lockservice.FOOTER_ADS_ID=sharedData.getCacheFooterId();
				  ads_init_called=true;
				  
				  System.out.println("gallery lock Lockservice.FOOTER_ADS_BITMAP 2 "+Lockservice.FOOTER_ADS_BITMAP);
				}
			}
		  }
		}
		
		/**
		 * Shares total_wrong_attempt with showPrompt, so PIN mismatches and prompts follow one
		 * photo cadence.
		 */
		public void PinModeBreakIn()
		{
			total_wrong_attempt++;
			if(total_wrong_attempt % take_picture_count == 0)
				TakePicture();
		}
		
		
		/**
		 * Only for intent "0": when more than 60 minutes have passed since the stored check time,
		 * it refreshes the master details and stores the current time. A bad stored value makes
		 * Long.valueOf throw, and the exception is swallowed.
		 */
		public void checkForMasterLink(){
			try{
			  if(intent_data.equalsIgnoreCase("0"))
				{
				long l_time=Long.valueOf(sharedData.getMasterLinkTimeCheck());
				long diff = (System.currentTimeMillis() - l_time )/60000;
				System.out.println("New Check diff "+diff);
				
				if(diff > 60 )
				{
					MainActivity mac = new MainActivity();
					mac.initObjects(getApplicationContext());
				    mac.getMasterDetail(true);
				    sharedData.setMasterLinkTimeCheck(""+System.currentTimeMillis());
					
				}
			  }
			}catch(Exception e){}
		}
	
		/**
		 * Runs on Load's background thread: reads the stored secrets, double-door flag, display
		 * options, auto-lock minutes and wait-timer decision that setUI and the lock layouts
		 * depend on.
		 */
		public void DoBgWork()
		{
			addManager.getAddsPositoinString();
			// The stored count plus one; a stored 0 gives 1, so every wrong attempt takes a photo.
			take_picture_count = dataHandler.getBreakInAlertCount(getApplicationContext());
			take_picture_count++;
			getDefaultBanner();
			 seek_value = dataHandler.getAutoLockTime(V2_Password_Page.this);
			temp_seek=seek_value;
			primary_pin  = dataHandler.getPrimaryPIN(V2_Password_Page.this);
			primary_pattern = dataHandler.getPrimaryPattern(V2_Password_Page.this);
			primary_gv	= dataHandler.getPrimaryGV(V2_Password_Page.this);
			is_double_door=dataHandler.getIsDoubleDoor(V2_Password_Page.this);
			call_delay_prompt=shouldShowWaitTimer(getApplicationContext());
			isPinEnable=dataHandler.get_pin_visible(getApplicationContext());
			enable_draw_pattern=dataHandler.get_pattern_visible(getApplicationContext());
		    isRandomEnable=dataHandler.get_random_keybord(getApplicationContext());
			AppConstants.cacheBgTime=masterdsd.getCacheBgTime();
		}
		
		/**
		 * Runs on the UI thread after the load. It counts a double-door use, then loads
		 * double_door_data and the secondary secrets, which setButtonStatus needs before it picks
		 * the first step.
		 */
		public void setUI()
		{
			setAppIcon(locked_pacakge);
			try{
			  if(is_double_door ){
				int new_count=dataHandler.get_dd_use_count(V2_Password_Page.this);
				new_count++;
				dataHandler.set_dd_use_count(V2_Password_Page.this, new_count);
			}
		}catch(Exception e){}
			if(is_double_door)
			{
			 double_door_data  = dataHandler.getDoubleDoor(V2_Password_Page.this);
			 secondary_pattern	= dataHandler.getSecondaryPattern(V2_Password_Page.this);
			 secondary_pin  = dataHandler.getSecondaryPIN(V2_Password_Page.this);
			
			}
			
			// Stored minutes become a slider position; 45 gives 18, shown as "45 Minutes".
			setSeekPosition(getAutLockResotore(dataHandler.getAutoLockTime(getApplicationContext())));
			
			setButtonStatus();
			
			// When the wait timer is due and the intent is "0", ActivityTransit is opened over
			// this page.
			if(call_delay_prompt && intent_data.equals("0"))
			{
				forgot_access_click=true;
				Intent intent = new Intent(getApplicationContext(),ActivityTransit.class);
			 	startActivity(intent);	
			}
		
		}
		
		
		
		 /**
		  * Order of the load: onPreExecute binds views on the UI thread, doInBackground restores
		  * backup ads and reads settings off it, and onPostExecute refreshes ads, closes the
		  * progress dialog and runs setUI.
		  */
		 class Load extends AsyncTask<String, Integer, Integer> {
				
				protected Integer doInBackground(String... urls) {
				
					getAds();
					
					DoBgWork();
					
					return null;
					
				}
				
				
				@Override
				protected void onPreExecute() {
					
					init_top();
				    init();
				    FrontCameraInit();
					super.onPreExecute();
				}


				@Override
			    protected void onPostExecute(Integer result) {
			    	
			    		try{
				    	if(ads_init_called)
				    	{
				    		try{
				    			if(intent_data.equals("0"))
								AddManager.secCounter=AddManager.addsRefreshTime;
				    		
				    		addManager.init(25);
				    		}catch(Exception e){}
				    	}
				    	// Inside the outer try, so a failure here still leaves setUI to run.
				    	progressDialog.cancel();  
			    		}catch(Exception e){} 
				    	setUI();
				    	
				    	
				    super.onPostExecute(result);
			    }



}

}
