/*
 * Static, full-screen product information page that gates the password page with the shared
 * MainMenu.ask_password flag: creation and the back key clear it, and onResume checks it before
 * setting it back to true.
 */
package android.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import mig.app.galleryv2.Lockservice;
import mig.app.galleryv2.MainMenu;
import mig.app.galleryv2.V2_Password_Page;
import mig.app.sms.R;

public class AboutProduct extends Activity
{
	
	Lockservice lockservice;
	
	AddManager addManager;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
 	   getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,      
 	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.abt_pr);
        
        lockservice = new Lockservice();
        MainMenu.ask_password = false;
        
        addManager=new AddManager(this);
        
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		AddManager.activityState = "Paused";
	}
    @Override
    protected void onResume() {

        super.onResume();
        
    	// Checked before re-arming, so the resume right after creation, with the flag cleared in
    	// onCreate, does not show the password page.
    	checkPasswordPage();
    	MainMenu.ask_password = true;
    	AddManager.activityState = "Resumed";
    	
    	// Closes when an update dialog has asked to exit or install.
    	if(UpdateDialog.exitApp || UpdateDialog.installUpdate){
			  
			  finish();
		  }
    	
        addManager.init(8);

    }   
    
    
 public void checkPasswordPage()
 {
 	if(MainMenu.ask_password && lockservice.show_password_dialog(getApplicationContext())) {
 	    Intent tent = new Intent(getApplicationContext(), V2_Password_Page.class);
 	    startActivity(tent);
 	}
 }
 
 
 
 /**
  * Back clears the flag, finishes and consumes the event; every other key gets the default
  * handling.
  */
 public boolean onKeyDown(int keyCode, KeyEvent event) 
 {
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			MainMenu.ask_password = false;
			finish();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
    }
    
 
}
