/*
 * Full-screen page of contact details and social links that hands each tap to another app or
 * screen through intents. Every outbound action, and the back key, first clears the shared
 * MainMenu.ask_password flag. onResume then runs checkPasswordPage before setting that flag back
 * to true. So coming back from an action this screen started skips V2_Password_Page, while a
 * resume after the flag was left true may show it. Email entries open a mail chooser addressed to
 * the tapped text, the web entry opens the tapped text as an http address, and the feedback entry
 * opens FeedBackForm.
 */
package android.engine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import mig.app.galleryv2.Lockservice;
import mig.app.galleryv2.MainMenu;
import mig.app.galleryv2.V2_Password_Page;
import mig.app.sms.R;

public class AboutCompany extends Activity
{
	
	AddManager addManager;
	
	Button fb_button,gp_button,tw_button;
	
	Lockservice lockservice;
	
	TextView salesEmail, supportEmail, webLink, feedbackLink;
	
	EngineIO engineIO;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView; the platform throws if a
        // window feature is requested after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
 	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,      
 	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
 	    
        setContentView(R.layout.engine_abt_comp);
        
        fb_button = (Button)findViewById(R.id.facebook_btn);
        tw_button = (Button)findViewById(R.id.twitter_btn);
        gp_button = (Button)findViewById(R.id.google_btn);
        
        fb_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				
			// Cleared before leaving so the onResume that runs on return does not route to the
			// password page; the other two buttons do the same.
			MainMenu.ask_password = false;

			Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri
						.parse("https://www.facebook.com/pages/example-page/000000000000000"));
				startActivity(i);
			
			}
		});
        
        gp_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				
				
			MainMenu.ask_password = false;

			Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri
						.parse("https://plus.google.com/b/000000000000000000000/000000000000000000000/posts"));
				startActivity(i);
			
			}
		});
        
        
        tw_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				
				MainMenu.ask_password = false;

				
				Intent twitterIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://twitter.com/example"));
				startActivity(twitterIntent);
			
			}
		});
        
        lockservice = new Lockservice();
        
        // Cleared here too, so with nothing else changing it, the first onResume after creation
        // skips the password check.
        MainMenu.ask_password = false;
        
        addManager=new AddManager(this);

        salesEmail = (TextView)findViewById(R.id.salesEmail);
        supportEmail = (TextView)findViewById(R.id.supportEmail);
        webLink = (TextView)findViewById(R.id.webAddress);
        feedbackLink = (TextView)findViewById(R.id.feedback);
        // Underlined through HTML markup so the entry reads as a link; the other three keep the
        // text from the layout, and that text is later used as the address.
        feedbackLink.setText(Html.fromHtml("<u>Feedback</u>"));
        	
        salesEmail.setOnClickListener(linkListner);
        supportEmail.setOnClickListener(linkListner);
        webLink.setOnClickListener(linkListner);
        feedbackLink.setOnClickListener(linkListner);
       

    }
    
    
  
	@Override
	protected void onPause() {
		super.onPause();
		AddManager.activityState = "Paused";
	}
    @Override
    protected void onResume() {

        super.onResume();
        
    	// Order matters: the check sees the flag as whatever preceded this resume left it, and
    	// only afterwards is it re-armed for the next resume.
    	checkPasswordPage();
    	MainMenu.ask_password = true;
    	AddManager.activityState = "Resumed";
    	
    	// Closes when an update dialog has asked to exit or install; the init call below is still
    	// reached after finish is requested.
    	if(UpdateDialog.exitApp || UpdateDialog.installUpdate){
			  
			  finish();
		  }
    	
     addManager.init(7);

    }
    /**
     * Routes the four text entries by comparing view ids, so their ids must differ; the first
     * match wins.
     */
    View.OnClickListener linkListner = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
           MainMenu.ask_password = false;
			if(v.getId() == salesEmail.getId()) {
				sendEmail(salesEmail.getText().toString());
			} else if(v.getId() == supportEmail.getId()) {
				sendEmail(supportEmail.getText().toString());
			} else if(v.getId() == webLink.getId()) {
				openLink(webLink.getText().toString());
			} else if(v.getId() == feedbackLink.getId()) {
				Intent feedBack = new Intent(AboutCompany.this,FeedBackForm.class);
				startActivity(feedBack);
			}
			
		}
	};
    
    
    /**
     * Builds a send intent with a one-element recipient array and an empty subject and body,
     * wrapped in a chooser so the user picks the mail app.
     */
    protected void sendEmail(String emailAddress) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {emailAddress});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}
    protected void openLink(String url) {
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://"+url));
		startActivity(intent);
	}
    
    
 /**
  * Starts the password page only when the shared flag is set and the lock service reports the
  * dialog should show; when the flag is false the service is not asked.
  */
 public void checkPasswordPage()
 {
 	if(MainMenu.ask_password && lockservice.show_password_dialog(getApplicationContext())) {
 	    Intent tent = new Intent(getApplicationContext(), V2_Password_Page.class);
 	    startActivity(tent);
 	}
 }
 
 
 
 /**
  * Back clears the shared flag before finishing and consumes the event; every other key goes to
  * the default handling.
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
