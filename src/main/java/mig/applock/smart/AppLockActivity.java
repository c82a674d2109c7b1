/*
 * Runs the lock settings screen. It lists either system apps or downloaded apps with a lock
 * checkbox for each, and it also offers Lock All, a gallery/messaging lock button and an advanced
 * tab of fixed system locks. On each resume, the stored lock lists are read back and LoadApps
 * scans installed packages in the background, caching the result in static lists. It then rebuilds
 * a lock list parallel to the shown apps and starts LoadIconsTask. Each lock list holds, at the
 * index of its app, either the package name or "unlock". Tab switches, pause and back save the
 * lists through StoreList and merge the locked names into one global list, and Lockservice
 * receives that list on pause and back.
 */
package mig.applock.smart;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.engine.AddManager;
import android.engine.UpdateDialog;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mig.app.galleryv2.DataHandler;
import mig.app.galleryv2.Lockservice;
import mig.app.galleryv2.MainMenu;
import mig.app.galleryv2.V2_Password_Page;
import mig.app.sms.R;

public class AppLockActivity extends Activity {

	/**
	 * Id of the single managed progress dialog. LoadApps and LoadIconsTask both show it through
	 * showDialog, and onCreateDialog builds it into progressDialog.
	 */
	static final int DIALOG_UPLOAD_PROGRESS = 1;
	public static int contact_id = -51;
	public static int phone_id =-51;
	public ListView mAppsList;
	AddManager addManager;
	public List<App> mApps;
	// Cached lists shared across instances: system apps and downloaded apps
	public static List<App> mSystemApps,mDownloadedApps;
	CheckBox ck;

	LinearLayout native_apps;
	LinearLayout downloaded_apps;
	LinearLayout advanced_apps;
	LinearLayout app_list_layout;

	TextView native_apps_text;
	TextView downloaded_apps_text;
	TextView advanced_apps_text;
	ImageButton lock_all_button;
	TextView lock_all_text;
	TextView app_name;

	RelativeLayout gallery_button;
	ImageView gallery_lock_bt;
	private AppListAdapter mAdapter;
	private EditText searching;
	private boolean[] chkStatus;	
	ProgressDialog myProgressDialog;
	ProgressDialog progressDialog;
	Lockservice lockservice;
	DataHandler dataHandler;
	/**
	 * Lock list for the native tab and the advanced locks. After setSystemApps it has one entry
	 * per system app, either the package name when locked or "unlock", followed by any advanced
	 * names the toggles add later.
	 */
	ArrayList<String> systemlocklist;
	/**
	 * Same layout for the downloaded tab: one entry per downloaded app, either the package name or
	 * "unlock".
	 */
	ArrayList<String> thiredlocklist;
	ImageView task_manager_lock;
	ImageView un_install_lock;
	ImageView settings_lock;
	ImageView force_stop_lock;
	ImageView sd_mmc_lock;
	/**
	 * Cached copies of the five advanced-lock flags stored by DataHandler. getLockStatus reads
	 * them in and the toggles flip them, and checkUpdate uses them to put the matching names back
	 * into systemlocklist.
	 */
	boolean isTask_manager_status;
	boolean isUn_install_status;
	boolean isSettings_status;
	boolean isForce_stop_status;
	boolean isSd_mmc_status;
	
	/**
	 * Union of the locked names in both lists, which updateServiceList rebuilds from scratch on
	 * every call.
	 */
	ArrayList<String> Globallocklist=new ArrayList<String>();
	boolean is_setting_lock=false;

	ArrayList<String> SettingsList=new ArrayList<String>();

	/**
	 * Value of the "option" extra; "1" changes what the back key does in onKeyDown.
	 */
	String intent_data="2";
		
    @Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	    setContentView(R.layout.v2_appl_ist_2);

	    // getExtras() returns null when the intent carries no extras, so the call on b throws and
	    // the catch keeps "2".
	    try
	    {
	    	Bundle b=getIntent().getExtras();
	    	intent_data=b.getString("option");
	    }catch(Exception e){ intent_data="2";}
	    	    
	    contact_id=-1;
	    addManager=new AddManager(this);

	    dataHandler=new DataHandler(this);
	    lockservice=new Lockservice();
	    MainMenu.ask_password = false;
	    
    	SettingsList=StoreList.dSerailizedArrayList(getApplicationContext(), "GlobalAppList");
    
	    mAppsList =  (ListView)findViewById(R.id.appslist);
	    mAdapter = new AppListAdapter(this);

	    native_apps=(LinearLayout)findViewById(R.id.v2_appslock_native);
	    downloaded_apps=(LinearLayout)findViewById(R.id.v2_appslock_downloaded);
	    advanced_apps=(LinearLayout)findViewById(R.id.v2_apps_lock_advanced);
	    
	    native_apps_text=(TextView)findViewById(R.id.v2_appslock_native_text);
	    downloaded_apps_text=(TextView)findViewById(R.id.v2_apps_downloaded_text);
	    advanced_apps_text=(TextView)findViewById(R.id.v2_apps_advanced_text);
	    
	    // Only the native and downloaded headers share buttonclick. The advanced header gets its
	    // own listener below because it only swaps panels and loads nothing.
	    native_apps.setOnClickListener(buttonclick);
	    downloaded_apps.setOnClickListener(buttonclick);
	    
        searching=(EditText)findViewById(R.id.searchtext);
        searching.addTextChangedListener(watcher);
        
        lock_all_text=(TextView)findViewById(R.id.v2_lock_all_text);
        lock_all_button=(ImageButton)findViewById(R.id.v2_lockall);
        
        gallery_lock_bt =(ImageView)findViewById(R.id.gallery_lock_button);
    	gallery_button =(RelativeLayout)findViewById(R.id.linearLayout11);
    	app_name =(TextView)findViewById(R.id.app_text);
    	app_list_layout =(LinearLayout)findViewById(R.id.linearLayout_app_list);

        
        lock_all_button.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				// Lock All and Unlock All are told apart by the label text, which this handler and
				// setLockBg keep in step. The loop writes the active lock list by index, so it
				// relies on that list having an entry at every index of chkStatus; setSystemApps
				// and setThiredApps build it with one entry per app in mApps.
				chkStatus = mAdapter.getArrayCk();
				if(lock_all_text.getText().toString().equals("Lock All"))
				{
					for(int i=0; i<chkStatus.length; i++)
					{
						chkStatus[i]=true;
						if(ONLY_SYSTEM_APPS==true)
						{
							systemlocklist.set(i, mApps.get(i).getPackageName());
						}
						else
						{
							thiredlocklist.set(i, mApps.get(i).getPackageName());
						}
					}
					
							
							// Locking everything also turns on the gallery lock: the stored
							// activate state becomes true and setSMSDeactive adds the messaging
							// activity names to app_list_data.
							mAdapter.notifyDataSetChanged();
							lock_all_text.setText("Unlock All");
							lock_all_button.setBackgroundResource(R.drawable.v2_applock_lockall);

							gallery_lock_bt.setBackgroundResource(R.drawable.gal_lock);
				    		app_name.setTextColor(getResources().getColor(R.color.mygreen));
							dataHandler.setActivateState(AppLockActivity.this,true);
							setSMSDeactive();
						
				
				}else
				{
					for(int i=0; i<chkStatus.length; i++)
					{
						chkStatus[i]=false;
						if(ONLY_SYSTEM_APPS==true)
						{
							systemlocklist.set(i, "unlock");
						}
						else
						{
							thiredlocklist.set(i, "unlock");
						}
					}
					
							
							// Unlocking everything turns that lock off the same way, through
							// setSMSActive.
							mAdapter.notifyDataSetChanged();
							lock_all_text.setText("Lock All");
							lock_all_button.setBackgroundResource(R.drawable.v2_applock_unlockall);
						    dataHandler.setActivateState(AppLockActivity.this,false);
						    gallery_lock_bt.setBackgroundResource(R.drawable.gal_unlock);
				    		app_name.setTextColor(getResources().getColor(R.color.light_grey));
				        setSMSActive();

				}
			}
		});
        
        
        // When nothing is stored under "GlobalAppListGallery", app_list_data keeps its empty
        // starting list, so it is not null from here on.
        ArrayList<String> app_list_data2=StoreList.dSerailizedArrayList(getApplicationContext(),"GlobalAppListGallery");
		if(app_list_data2 != null){
			app_list_data = app_list_data2;
		}
        gallery_lock_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				handleActivate();
			}
		});
        // initSet only picks the gallery button image from the stored activate state; the app list
        // itself is filled later from onResume.
        initSet();
	     
	    // The note dialog appears on every start until the user ticks its checkbox and presses OK,
	    // which stores the flag read here.
	    if(!dataHandler.get_app_lock_prompt(getApplicationContext()))
		{
		showPrompt6();
		}
	    
	    advanceLockImageView();
	    
	     advanced_apps.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The advanced tab hides the app list instead of loading anything; its lock images
				// were already set by updateLockImages after the last LoadApps run.
				app_list_layout.setVisibility(View.GONE);
				advanced_apps.setBackgroundResource(R.drawable.v2_adv_header_button);
				downloaded_apps.setBackgroundResource(R.drawable.transp);
				native_apps.setBackgroundResource(R.drawable.transp);
				
				native_apps_text.setTextColor(getResources().getColor(R.color.deep_white));
				downloaded_apps_text.setTextColor(getResources().getColor(R.color.deep_white));
				advanced_apps_text.setTextColor(getResources().getColor(R.color.solid_green));
				
			}
		});

	     
	}
    
    
    /**
     * Finds the five advanced lock images and attaches a toggle to each.
     */
    private void advanceLockImageView()
    {	
    	
     task_manager_lock =(ImageView)findViewById(R.id.v2_task_manager_lock);
     un_install_lock =(ImageView)findViewById(R.id.v2_un_install_lock);
     settings_lock =(ImageView)findViewById(R.id.v2_settings_lock);
     force_stop_lock =(ImageView)findViewById(R.id.v2_force_stop_lock);
     sd_mmc_lock =(ImageView)findViewById(R.id.v2_sd_mmc_lock);

     task_manager_lock.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Each advanced toggle changes a stored DataHandler flag and one name in
			// systemlocklist together. The name is added only if absent, so repeated taps leave
			// no duplicates. Turning a lock off sets the name's entry to "unlock" in place, so an
			// entry aligned with mApps keeps the later entries aligned too.
			if(isTask_manager_status)
			{
				
				dataHandler.set_task_manager_lock(getApplicationContext(), false);
				task_manager_lock.setBackgroundResource(R.drawable.v2_app_unlocked);
				
				if(systemlocklist!=null)
				{
					
					if(systemlocklist.contains("com.sec.android.app.controlpanel"))
					{
						systemlocklist.set(systemlocklist.indexOf("com.sec.android.app.controlpanel"), "unlock");
					}
					Toast.makeText(AppLockActivity.this, "Task Manager Lock deactivated.", Toast.LENGTH_SHORT).show();  
				}
				
				isTask_manager_status = false;
				
			}else
			{
				dataHandler.set_task_manager_lock(getApplicationContext(), true);
				Toast.makeText(AppLockActivity.this, "Task Manager Lock activated.", Toast.LENGTH_SHORT).show();  
				task_manager_lock.setBackgroundResource(R.drawable.v2_app_locked);
				if(systemlocklist!=null)
				{
					if(!systemlocklist.contains("com.sec.android.app.controlpanel"))
					{
						systemlocklist.add("com.sec.android.app.controlpanel");
					}
				}
				isTask_manager_status = true;
				
			}	
		}
	});
     
     // Unlike the other toggles, turning this lock off removes the name from systemlocklist
     // instead of overwriting it with "unlock".
     un_install_lock.setOnClickListener(new OnClickListener() {
 		
 		@Override
 		public void onClick(View v) {
 			
 			if(isUn_install_status)
 			{
 				
 				dataHandler.set_uninstall_lock(getApplicationContext(), false);
 				un_install_lock.setBackgroundResource(R.drawable.v2_app_unlocked);
 				if(systemlocklist!=null)
				{
					
					if(systemlocklist.contains("com.android.packageinstaller.UninstallerActivity"))
					{
						systemlocklist.remove("com.android.packageinstaller.UninstallerActivity");
					}
					Toast.makeText(AppLockActivity.this, "Un-install Lock deactivated.", Toast.LENGTH_SHORT).show();  
				}
 				isUn_install_status = false;
 				
 			}else
 			{
 				dataHandler.set_uninstall_lock(getApplicationContext(), true);
 				Toast.makeText(AppLockActivity.this, "Un-install Lock activated.", Toast.LENGTH_SHORT).show();  
 				un_install_lock.setBackgroundResource(R.drawable.v2_app_locked);
 				if(systemlocklist!=null)
				{
					
					if(!systemlocklist.contains("com.android.packageinstaller.UninstallerActivity"))
					{
						systemlocklist.add("com.android.packageinstaller.UninstallerActivity");
					}
				}
 				isUn_install_status = true;
 				
 			}	
 		}
 	});
     
     settings_lock.setOnClickListener(new OnClickListener() {
 		
 		@Override
 		public void onClick(View v) {
 			
 			if(isSettings_status)
 			{
 				
 				dataHandler.setIsSettingLock(getApplicationContext(), false);
 				settings_lock.setBackgroundResource(R.drawable.v2_app_unlocked);
 				
 				if(systemlocklist!=null)
				{
					
					if(systemlocklist.contains("com.android.settings"))
					{
						systemlocklist.set(systemlocklist.indexOf("com.android.settings"), "unlock");
					}
					Toast.makeText(AppLockActivity.this, "Settings Lock deactivated.", Toast.LENGTH_SHORT).show();  
				}
 				
 				isSettings_status = false;
 				
 			}else
 			{
 				dataHandler.setIsSettingLock(getApplicationContext(), true);
 				Toast.makeText(AppLockActivity.this, "Settings Lock activated.", Toast.LENGTH_SHORT).show();  
 				settings_lock.setBackgroundResource(R.drawable.v2_app_locked);

 				if(systemlocklist!=null)
				{
					
					if(!systemlocklist.contains("com.android.settings"))
					{
						systemlocklist.add("com.android.settings");
					}
				}
 				isSettings_status = true;
 				
 			}	
 		}
 	});
     
     // Force stop has no off switch: a tap only shows a message, and its image follows the stored
     // flag through updateLockImages.
     force_stop_lock.setOnClickListener(new OnClickListener() {
  		
  		@Override
  		public void onClick(View v) {
  			
  		
  			Toast.makeText(AppLockActivity.this, "Force Stop cannot be Deactivated.", Toast.LENGTH_SHORT).show();  
  		}
  	});
     
     sd_mmc_lock.setOnClickListener(new OnClickListener() {
  	
 		@Override
 		public void onClick(View v) {
 			
 			if(isSd_mmc_status)
 			{
 				
 				dataHandler.set_sdcard_lock(getApplicationContext(), false);
 				sd_mmc_lock.setBackgroundResource(R.drawable.v2_app_unlocked);
 				
 				if(systemlocklist!=null)
				{
					
					if(systemlocklist.contains("com.sec.android.app.myfiles"))
					{
						systemlocklist.set(systemlocklist.indexOf("com.sec.android.app.myfiles"), "unlock");
					}
					Toast.makeText(AppLockActivity.this, "Memory Card Lock deactivated.", Toast.LENGTH_SHORT).show();  
				}
 				
 				
 				isSd_mmc_status = false;
 				
 			}else
 			{
 				dataHandler.set_sdcard_lock(getApplicationContext(), true);
 				Toast.makeText(AppLockActivity.this, "Memory Card Lock activated.", Toast.LENGTH_SHORT).show();  
 				sd_mmc_lock.setBackgroundResource(R.drawable.v2_app_locked);

 				if(systemlocklist!=null)
				{
					
					if(!systemlocklist.contains("com.sec.android.app.myfiles"))
					{
						systemlocklist.add("com.sec.android.app.myfiles");
					}
				}
 				
 				isSd_mmc_status = true;
 				
 			}	
 		}
 	});

     
    }
    

	
	/**
	 * Picks the image from status: true shows the unlocked image, false the locked one. Callers
	 * pass the negated lock flag, so a task manager flag of true arrives as false and shows
	 * v2_app_locked.
	 */
	private void clikOnImageView(View v,boolean status)
	{
		
		if(status)
		{
			v.setBackgroundResource(R.drawable.v2_app_unlocked);
		}else
		{
			
			v.setBackgroundResource(R.drawable.v2_app_locked);
		}
		
	}
	

		/**
		 * Each change filters the full mApps, not the previous result, so deleting characters
		 * widens the list again. Empty text resets the adapter's firstindex and shows all of
		 * mApps.
		 */
		TextWatcher watcher = new TextWatcher() {
 
           public void onTextChanged(CharSequence s, int start, int before, int count) 
           {
               
               List<App> searchList;
               if(!s.toString().equalsIgnoreCase("") && s.toString().length()>0 ){
                   searchList = mAdapter.getFilterResult(mApps, s);
               }
               else{
               	mAdapter.firstindex = 0;
                   searchList = mApps;
               }
               mAdapter.setListItems(searchList);
               mAdapter.notifyDataSetChanged();
           }

           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

           @Override
           public void afterTextChanged(Editable s) { }
		};
    
		public void setClickView(View view)
		{
			 
			
		}

		
		
		
		/**
		 * Before a tab switch, updateServiceList(false) saves both lock lists and their union to
		 * storage without passing them to Lockservice. ONLY_SYSTEM_APPS must be set before
		 * LoadApps starts, because both doInBackground and onPostExecute read it.
		 */
		OnClickListener buttonclick = new OnClickListener() {

			
			public void onClick(View v) 
			{	
					if(v==native_apps)
					{

				    	gallery_button.setVisibility(View.VISIBLE);

						updateServiceList(false);
						ONLY_SYSTEM_APPS=true;
						new LoadApps().execute("");
					}
					if(v==downloaded_apps)
					{
				    	gallery_button.setVisibility(View.GONE);

						updateServiceList(false);
						ONLY_SYSTEM_APPS=false;
						new LoadApps().execute("");
					}
				}
			};
	
		// Builds a lock list parallel to mApps: the package name when locked, "unlock" otherwise
		private void setSystemApps(){
			// For example, mApps [A, B, C] with a stored list [B, "unlock", X] gives ["unlock", B,
			// "unlock"]. Order follows mApps, and X, a name not among the apps such as an advanced
			// lock, is dropped until checkUpdate adds it back.
			ArrayList<String> templist = new ArrayList<String>();
			
				for(int i=0; i<mApps.size(); i++)
				{
					if(systemlocklist.contains(mApps.get(i).getPackageName()))
					{
						templist.add(mApps.get(i).getPackageName());
					}
					else
					{
						templist.add("unlock");
					}
				}
				
				if(systemlocklist.size()>0)
				{
					systemlocklist.clear();
				}
				systemlocklist = templist;		
				mAdapter.lockListItem(systemlocklist);
				mAdapter.setListItems(mApps);
				mAppsList.setAdapter(mAdapter);
			// Icons load in a separate task after the list is set. Clearing the search text then
			// fires the watcher, which hands the full mApps to the adapter again.
			new AppLockActivity.LoadIconsTask().execute(mApps.toArray(new App[]{}));
			searching.setText("");	
		}
		
		
		/**
		 * Same steps as setSystemApps, but for the downloaded tab and thiredlocklist.
		 */
		private void setThiredApps()
		{
			ArrayList<String> templist = new ArrayList<String>();
			for(int i=0;i<mApps.size();i++)
			{	
				if(thiredlocklist.contains(mApps.get(i).getPackageName()))
				{
					templist.add(mApps.get(i).getPackageName());
				}
				else
				{
					templist.add("unlock");
				}
			}
			
			if(thiredlocklist.size()>0)
			{
				thiredlocklist.clear();
			}
			thiredlocklist=templist;
			mAdapter.lockListItem(thiredlocklist);
			mAdapter.setListItems(mApps);
			mAppsList.setAdapter(mAdapter);
		
			new AppLockActivity.LoadIconsTask().execute(mApps.toArray(new App[]{}));
			searching.setText("");
		}
		
		
		  /**
		   * Scans installed packages and returns App entries sorted by IgnoreCaseComparator. With
		   * onlySysApps true it keeps system packages that have a launch intent; otherwise it
		   * keeps every non-system package. force_set overrides onlySysApps to false, which is how
		   * LoadApps fills the downloaded list during a native load.
		   */
		  private List<App> loadInstalledApps(boolean onlySysApps,boolean force_set)
		  {
			  if(force_set)
			  {
				  onlySysApps=false;
			  }
			    List<App> apps = new ArrayList<App>();
			    System.out.println("load step 1");

			    PackageManager packageManager = null;
			    packageManager = getPackageManager();
			    List<PackageInfo> packs = packageManager.getInstalledPackages(0);    
			    System.out.println("load step 2");

			    // The first pass only sets has_phone, stopping at the first launchable package
			    // labelled "Phone". has_phone is a field that is never reset, so once true it
			    // stays true for this instance.
			    for(int i=0;i<packs.size();i++) 
			    {
			        PackageInfo p = packs.get(i);
			        Intent intent = packageManager.getLaunchIntentForPackage(p.packageName);
			        if(intent!=null)
			        {
			        if(p.applicationInfo.loadLabel(packageManager).toString().equalsIgnoreCase("Phone"))
			        {
			        	has_phone=true;
			        	break;
			        }
			        }else
			        {
			        	continue;
			        }
			    }
			    System.out.println("load step 3");

			    for(int i=0;i<packs.size();i++) 
			    {
			        PackageInfo p = packs.get(i);
			        ApplicationInfo a = p.applicationInfo;
			        App app = new App();

			        // FLAG_SYSTEM is bit 0, so the masked value is 1 for system packages and 0
			        // otherwise, which makes the comparisons with 1 here and 0 below both valid.
			        if (onlySysApps && (a.flags & ApplicationInfo.FLAG_SYSTEM) == 1 ) 
			        {
			        	Intent intent = packageManager.getLaunchIntentForPackage(p.packageName);
				        if(intent!=null)
				        {
				        // Launchable system apps labelled Settings or Messaging (compared ignoring
				        // case) are left out. Contacts is shown as "Contacts & Dialer" when the
				        // first pass found no Phone app.
				        if(p.applicationInfo.loadLabel(packageManager).toString().equalsIgnoreCase("Settings"))
				         {
				        	 continue;
				         }else if(p.applicationInfo.loadLabel(packageManager).toString().equalsIgnoreCase("Messaging"))
				         {
				        	 continue;
				         }else if(p.applicationInfo.loadLabel(packageManager).toString().equalsIgnoreCase("Contactssdfs"))
				         {
				        	 continue;
				         }else if(!has_phone && p.applicationInfo.loadLabel(packageManager).toString().equalsIgnoreCase("Contacts"))
				         {
				        	 app.setTitle("Contacts & Dialer");
				        	
				        	 
				         }else
				         {
				        	 app.setTitle(p.applicationInfo.loadLabel(packageManager).toString());
				         }
				         app.setPackageName(p.packageName);
					     apps.add(app); 
				        }else
				        {
				        	continue;
				        }
			        
			        } else if (!onlySysApps && (a.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
			        	// One fixed label is skipped among downloaded apps; downloaded apps are
			        	// listed even without a launch intent.
			        	if(p.applicationInfo.loadLabel(packageManager).toString().equalsIgnoreCase("SMS & Apps Lock"))
				         {
				        	 continue;
				         }
			        	app.setTitle(p.applicationInfo.loadLabel(packageManager).toString());
				        app.setPackageName(p.packageName);
					    apps.add(app); 

				    }
			        // The sort runs after each package rather than once at the end, so the
			        // returned list is in title order either way.
			        IgnoreCaseComparator icc=new IgnoreCaseComparator();
					Collections.sort(apps, icc);
			    }
			    System.out.println("load step 5");

			    return apps;
			}
		
		
		  /**
		   * Builds Globallocklist from every entry in both lists that is not "unlock" (ignoring
		   * case), then stores all three lists under "SystemAppList", "ThiredAppList" and
		   * "GlobalAppList". The union goes to Lockservice only when value is true, as onPause and
		   * the back key pass; tab switches pass false. Example: ["unlock", B] and [D, "unlock"]
		   * give [B, D].
		   */
		  private void updateServiceList(boolean value)
		  {
			  
			  	if(Globallocklist!=null)
			  	{
			  		if(Globallocklist.size()>0)
			  		{
			  			Globallocklist.clear();
			  		}
			  		
			  	}
				if(systemlocklist!=null)
				{
					for(int i=0;i<systemlocklist.size();i++)
					{
						if(!systemlocklist.get(i).equalsIgnoreCase("unlock"))
						{
							Globallocklist.add(systemlocklist.get(i));
						}		
					}
				}
				if(thiredlocklist!=null)
				{
					for(int i=0;i<thiredlocklist.size();i++)
					{
						if(thiredlocklist!=null&&!thiredlocklist.get(i).equalsIgnoreCase("unlock"))
						{
							Globallocklist.add(thiredlocklist.get(i));
						}
					}
				}
				if(systemlocklist!=null)
					StoreList.SerailizedArrayList(systemlocklist,this ,"SystemAppList");
				if(thiredlocklist!=null)
					StoreList.SerailizedArrayList(thiredlocklist, this, "ThiredAppList");
				if(Globallocklist!=null)
				{
					StoreList.SerailizedArrayList(Globallocklist, this, "GlobalAppList");
					if(value)
					Lockservice.updatedArrayList(Globallocklist);
				}
		  }
		  
		  /**
		   * Reloads both lists from storage and uses empty lists when nothing is stored, so
		   * setSystemApps, setThiredApps and checkUpdate can dereference them. onResume calls this
		   * before starting LoadApps.
		   */
		  private void getStoreList()
		  {
			  systemlocklist = StoreList.dSerailizedArrayList(this, "SystemAppList");
			    if(systemlocklist == null)
			    {
			    	systemlocklist = new ArrayList<String>();
			    }
			    
			    thiredlocklist = StoreList.dSerailizedArrayList(this, "ThiredAppList");
			    if(thiredlocklist == null)
			    {
			    	thiredlocklist = new ArrayList<String>();
			    }
		  }
		  
		  /**
		   * Selects the native tab (true) or the downloaded tab (false) for LoadApps, the lock-all
		   * handler and the list setup.
		   */
		  boolean ONLY_SYSTEM_APPS=true;
		  public boolean mainmenu_show = false;
		  @Override 
		    protected void onPause() {
		        // checkUpdate runs first so that advanced-lock names dropped by setSystemApps are
		        // back in systemlocklist before the lists are saved and sent to Lockservice.
		        checkUpdate();
		    	updateServiceList(true);
		        super.onPause(); 
		    }
		  @Override
		    protected void onResume() {
		    	// Stored lists are reloaded before LoadApps rebuilds them against the currently
		    	// installed apps.
		    	getStoreList();
		        	new LoadApps().execute("");
		        	
		        	mainmenu_show = true;
		        	// On the first resume after onCreate the flag is still false, so no password
		        	// page opens. The next two lines leave it true, so a later resume can open
		        	// V2_Password_Page if Lockservice asks for it.
		        	checkPasswordPage();
		        	MainMenu.ask_password = false;
		        	MainMenu.ask_password = true;
		        	AddManager.activityState = "Resumed";
		        // When either UpdateDialog flag is set the activity finishes, though the rest of
		        // onResume still runs.
		        if(UpdateDialog.exitApp||UpdateDialog.installUpdate)
		    	{
		    		finish();
		    	}
		        addManager.init(11);
		        super.onResume();
		    }
		

		  @Override
		  protected void onStop() 
		  {
			  super.onStop();
		  }
		  
		  public boolean has_phone=false;
		  /**
		   * Opens the password page only when MainMenu.ask_password is true and
		   * lockservice.show_password_dialog agrees; with the flag false, the second check is not
		   * evaluated.
		   */
		  public void checkPasswordPage()
			{
				if(MainMenu.ask_password&&lockservice.show_password_dialog(getApplicationContext()))
				{
					Intent tent=new Intent(getApplicationContext(),V2_Password_Page.class);
					startActivity(tent);
				}
		  			  
			}
		  
		  @Override 
		    public boolean onKeyDown(int keyCode, KeyEvent event) {
		  		boolean value;

		       if(keyCode == KeyEvent.KEYCODE_BACK){
		    	   // When opened with option "1", back on API level 13 and above ends the whole
		    	   // process rather than just this activity, so the lists are saved and handed to
		    	   // Lockservice first, as onPause would.
		    	   if(intent_data.equals("1"))
		    	   {
		    		   if(Build.VERSION.SDK_INT >12)
		    		   {
		    		   checkUpdate();
		    		   updateServiceList(true);
			           System.exit(0);
		    		   }
		    	   }
		    	   MainMenu.ask_password = false;
		    	   finish();
		             value = true;
		       }else
		             value = super.onKeyDown(keyCode, event);
		         
		       return value;
		    }  
		  
		  
		  /**
		   * Sets the button from the checkbox states. It shows "Unlock All" only when every entry
		   * is checked, which also holds for an empty array, and "Lock All" as soon as one entry
		   * is unchecked.
		   */
		  public void setLockBg()
		  {
			  chkStatus = mAdapter.getArrayCk();
				boolean is_select_all=true;	
				for(int i =0;i<chkStatus.length;i++)
					{
					    if(!chkStatus[i])
					    	is_select_all=false;
					}
			    if(!is_select_all)
				{	    	
			    	lock_all_text.setText("Lock All");
					lock_all_button.setBackgroundResource(R.drawable.v2_applock_unlockall);
				}else
				{
					lock_all_text.setText("Unlock All");
					lock_all_button.setBackgroundResource(R.drawable.v2_applock_lockall);
				}
			   
		  }
		  
		 
		  
		  @Override
		    protected Dialog onCreateDialog(int id) {
		            switch (id) {
		            case DIALOG_UPLOAD_PROGRESS:

		             progressDialog = new ProgressDialog(this);
		             progressDialog.setTitle("Loading Apps");
		             progressDialog.setMessage("Processing...");
		             progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		             // The user cannot cancel the spinner; it closes only when a task dismisses or
		             // cancels it.
		             progressDialog.setCancelable(false);
		             progressDialog.show();

		            return progressDialog;

		        default:
		            return null;
		        }
		    }
		  /**
		   * Picks mApps on a background thread, from the static caches when they are already
		   * filled, and reads the advanced flags. onPostExecute then builds the lock list for the
		   * active tab and restyles the headers on the UI thread.
		   */
		  class LoadApps extends AsyncTask<String, Void, Void> {

		       

		        @Override
		        protected Void doInBackground(String... params) {
		        	if(ONLY_SYSTEM_APPS==true)
				    {
				    	// mSystemApps and mDownloadedApps are static and nothing in this class clears them.
				    	// Packages are therefore scanned once per process, and apps installed
				    	// later do not appear until then.
				    	if(mSystemApps==null)
				    	{
				    		// The first native load fills both caches: the second call passes
				    		// force_set true, which makes it collect downloaded apps, so a later
				    		// switch to the downloaded tab reuses that list.
				    		mSystemApps = loadInstalledApps(ONLY_SYSTEM_APPS,false);
				    		mDownloadedApps = loadInstalledApps(ONLY_SYSTEM_APPS,true);
				    		mApps = mSystemApps;
				    	}else
				    	{
				    		mApps = mSystemApps;
				    	}
				    }else
				    {
				    	 if(mDownloadedApps==null)
					    	{
				    		 	mDownloadedApps = loadInstalledApps(ONLY_SYSTEM_APPS,false);
				    		 	mApps = mDownloadedApps;
					    	}else
					    	{
					    		mApps = mDownloadedApps;
					    	}
				    }
				   // Flags are read here so that updateLockImages in onPostExecute shows the
				   // currently stored state.
				   getLockStatus();
		            return null;
		        }

		        @Override
		        protected void onPreExecute() {

		            showDialog(DIALOG_UPLOAD_PROGRESS);
		            super.onPreExecute();
		        }

		        @Override
		        protected void onPostExecute(Void result) {
		         super.onPostExecute(result);
		         
		         
		     	    	 // Both branches rebuild the lock list before setLockBg reads the checkbox
		     	    	 // states, then mark the chosen header and clear the search text.
		     	    	 if(ONLY_SYSTEM_APPS==true)
				         {
			     	    		 setSystemApps();
			     	    		 app_list_layout.setVisibility(View.VISIBLE);
					        	 native_apps.setBackgroundResource(R.drawable.v2_adv_header_button);
					        	 downloaded_apps.setBackgroundResource(R.drawable.transp);
					        	 advanced_apps.setBackgroundResource(R.drawable.transp);
					        	 
					        	 advanced_apps_text.setTextColor(getResources().getColor(R.color.deep_white));
					        	 downloaded_apps_text.setTextColor(getResources().getColor(R.color.deep_white));
					        	 native_apps_text.setTextColor(getResources().getColor(R.color.solid_green));
					        	setLockBg();
					        	searching.getText().clear();
				          }else
				         {
				        	 	  setThiredApps();
				        	 	 app_list_layout.setVisibility(View.VISIBLE);
				        	 	downloaded_apps.setBackgroundResource(R.drawable.v2_adv_header_button);
				        	 	native_apps.setBackgroundResource(R.drawable.transp);
				        	 	
				        	 	downloaded_apps_text.setTextColor(getResources().getColor(R.color.solid_green));
				        	 	native_apps_text.setTextColor(getResources().getColor(R.color.deep_white));
				        	 	advanced_apps.setBackgroundResource(R.drawable.transp);
				        	 	advanced_apps_text.setTextColor(getResources().getColor(R.color.deep_white));
				        	 	setLockBg();
				        	 	searching.getText().clear();
				         }
				         progressDialog.dismiss();
				         // Lock images are set last, from the flags getLockStatus read.
				         updateLockImages();
		        }
		  
	}
		  public void hideKeyBoard()
		  {
			  InputMethodManager imm = (InputMethodManager)getSystemService(
				      Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		  }
		  
		  /**
		   * Copies the five advanced flags from DataHandler into the fields used by the toggles,
		   * checkUpdate and updateLockImages.
		   */
		  private void getLockStatus()
		  {
			  isUn_install_status=dataHandler.get_uninstall_lock(this);
			  isSettings_status=dataHandler.getIsSettingLock(this);
			  isForce_stop_status=dataHandler.get_forse_stop_lock(this);
			  isSd_mmc_status=dataHandler.get_sdcard_lock(this);
			  isTask_manager_status=dataHandler.get_task_manager_lock(this);	  
		  }
		  
		  
		  private void updateLockImages()
		  {
			  clikOnImageView(task_manager_lock,!isTask_manager_status);
			  clikOnImageView(un_install_lock,!isUn_install_status);
			  clikOnImageView(settings_lock,!isSettings_status);
			  clikOnImageView(force_stop_lock,!isForce_stop_status);
			  clikOnImageView(sd_mmc_lock,!isSd_mmc_status);
		  }

		  /**
		   * Looks up each app's launcher icon in the background and gives the resulting map to the
		   * adapter. onPostExecute refreshes the list and closes the shared progress dialog.
		   */
		  private class LoadIconsTask extends AsyncTask<App, Void, Void> {
				@Override
				protected void onPreExecute() {

		            showDialog(DIALOG_UPLOAD_PROGRESS);
		            super.onPreExecute();
		        }
				@Override
				protected Void doInBackground(App... apps) {
					Map<String, Drawable> icons = new HashMap<String, Drawable>();

					PackageManager manager = getApplicationContext().getPackageManager();
					for (App app : apps) {
						String pkgName = app.getPackageName();
						
						// An app without a launch intent, or whose icon lookup throws
						// NameNotFoundException, still goes into the map with a null icon.
						Drawable ico = null;
						try {
							Intent i = manager.getLaunchIntentForPackage(pkgName);
							if (i != null) {
							    ico = manager.getActivityIcon(i);
							}
						} catch (NameNotFoundException e) {
							Log.e("ERROR", "Unable to find icon for package '" + pkgName + "': " + e.getMessage());
						}
						icons.put(app.getPackageName(), ico);
					}
					mAdapter.setIcons(icons);
					return null;
				}
				@Override
				protected void onPostExecute(Void result) {
					mAdapter.notifyDataSetChanged();
			         progressDialog.cancel();
				}

		  }
		  
		  /**
		   * Toggles the stored activate state. Turning it on shows the locked gallery image,
		   * colours the label green and adds the messaging names through setSMSDeactive; turning
		   * it off does the reverse through setSMSActive.
		   */
		  public void handleActivate(){
		    	if(dataHandler.getActivateState(AppLockActivity.this) == false){
		    		gallery_lock_bt.setBackgroundResource(R.drawable.gal_lock);
		    		app_name.setTextColor(getResources().getColor(R.color.mygreen));
					dataHandler.setActivateState(AppLockActivity.this,true);
					setSMSDeactive();
		    		
		    	}else{
		    		dataHandler.setActivateState(AppLockActivity.this,false);
		    		gallery_lock_bt.setBackgroundResource(R.drawable.gal_unlock);
		    		app_name.setTextColor(getResources().getColor(R.color.light_grey));
		    		setSMSActive();
		    	}
		    	
		    }
		  /**
		   * Adds each of four fixed messaging activity names to app_list_data unless it is already
		   * present, so repeated calls leave no duplicates. It then sends the list to Lockservice
		   * and stores it under "GlobalAppListGallery".
		   */
		  private void setSMSDeactive(){
			  
			  if(app_list_data != null){
				  
				  if(!app_list_data.contains("com.sonyericsson.conversations.ui.Conversat")){
					 app_list_data.add("com.sonyericsson.conversations.ui.Conversat");
				  }
				  if(!app_list_data.contains("com.android.mms.ui.ConversationComposer")){
						 app_list_data.add("com.android.mms.ui.ConversationComposer");
					  }
				  if(!app_list_data.contains("com.android.mms.ui.ComposeMessageActivity")){
						 app_list_data.add("com.android.mms.ui.ComposeMessageActivity");
					  }
				  if(!app_list_data.contains("com.android.mms.ui.ConversationList")){
						 app_list_data.add("com.android.mms.ui.ConversationList");
					  }
			  
				  Lockservice.updatedArrayListGallery(app_list_data);
				  StoreList.SerailizedArrayList(app_list_data, this, "GlobalAppListGallery");
			  }
		  }
		  
		  /**
		   * Removes the same four names where present, then sends and stores the list the same
		   * way. Absent names are skipped, and nothing happens when app_list_data is null.
		   */
		  private void setSMSActive(){
			  
			  if(app_list_data != null){
				  if(app_list_data.contains("com.sonyericsson.conversations.ui.Conversat")){
						 app_list_data.remove("com.sonyericsson.conversations.ui.Conversat");
					  }
				  if(app_list_data.contains("com.android.mms.ui.ConversationComposer")){
						 app_list_data.remove("com.android.mms.ui.ConversationComposer");
					  }
				  if(app_list_data.contains("com.android.mms.ui.ComposeMessageActivity")){
						 app_list_data.remove("com.android.mms.ui.ComposeMessageActivity");
					  }
				  if(app_list_data.contains("com.android.mms.ui.ConversationList")){
						 app_list_data.remove("com.android.mms.ui.ConversationList");
					  }
				  
				  Lockservice.updatedArrayListGallery(app_list_data);
				  StoreList.SerailizedArrayList(app_list_data, this, "GlobalAppListGallery");
			  }
		  }

			
			/**
			 * Gallery lock list; it starts empty and onCreate replaces it with the stored list
			 * when one exists.
			 */
			ArrayList<String> app_list_data=new ArrayList<String>();

		   public void initSet(){
			   
			   if(dataHandler.getActivateState(AppLockActivity.this) == false){
				   gallery_lock_bt.setBackgroundResource(R.drawable.gal_unlock);
		    	}else{
		    		gallery_lock_bt.setBackgroundResource(R.drawable.gal_lock);
		    	}
		   }
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
		}
		
		/**
		 * Shows a cancellable note with msg and an OK button that only dismisses it.
		 */
		public void showPrompt2(String msg)
		{
		   	   final AlertDialog prompt2 = new AlertDialog.Builder(this).create();
		   	   prompt2.setCancelable(true);
		   	   prompt2.setTitle("Note:");
		   	   prompt2.setMessage(msg);
		   	   prompt2.setButton("OK", new DialogInterface.OnClickListener()
		   			{
		   	                public void onClick(DialogInterface dia, int arg1)
		   				{
		   	                		dia.dismiss();
		   				}
		   			});
		   	   prompt2.show();
		   }
		
		/**
		 * Shows the note dialog; ticking its checkbox before OK stores the flag that keeps
		 * onCreate from showing it again. Any exception while inflating or showing it is
		 * swallowed, so the screen still opens without the note.
		 */
		private void showPrompt6(){

			try{
            LayoutInflater li =LayoutInflater.from(this);
			   final View v= li.inflate(R.layout.exitmainnew6,null);
			   AlertDialog.Builder exitDialogBuilder = new AlertDialog.Builder(this);
			   exitDialogBuilder.setTitle("Note:");
			   exitDialogBuilder.setIcon(R.drawable.widget_icon); 
			   ck =(CheckBox)v.findViewById(R.id.checkBox1);
			   exitDialogBuilder.setView(v); 

			   final AlertDialog exitDialog = exitDialogBuilder.create();	   
			   exitDialog.show();

				   
			   Button ok_Button = (Button)v.findViewById(R.id.btn_ok);
			   ok_Button.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						exitDialog.cancel();
						if(ck.isChecked()){
							dataHandler.set_app_lock_prompt(getApplicationContext(), true);
						}

					}
			   	});
		}catch(Exception e){}
		}
		
		/**
		 * Adds the package name for each advanced flag that is set and not already listed, and
		 * removes nothing for flags that are off. setSystemApps keeps only names of apps in mApps,
		 * so this restores the advanced names before saving. systemlocklist must be non-null,
		 * which getStoreList ensures.
		 */
		public void checkUpdate()
		{
			if(isSettings_status)
			{
				if(!systemlocklist.contains("com.android.settings"))
				{
					systemlocklist.add("com.android.settings");
				}
			}
			if(isTask_manager_status)
			{
				if(!systemlocklist.contains("com.sec.android.app.controlpanel"))
				{
					systemlocklist.add("com.sec.android.app.controlpanel");
				}
			}
			if(isUn_install_status)
			  {
		    	if(!systemlocklist.contains("com.android.packageinstaller.UninstallerActivity"))
				{
					systemlocklist.add("com.android.packageinstaller.UninstallerActivity");
				}
			  }
			  if(isSd_mmc_status)
			  {
		    	if(!systemlocklist.contains("com.sec.android.app.myfiles"))
				{
					systemlocklist.add("com.sec.android.app.myfiles");
				}
			  }
		}
}
