package mig.app.galleryv2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

import mig.applock.smart.AppLockActivity;

public class App_Broadcast_Receiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {
		getInfoAboutInstalledApps(context);
	}
	
	 /**
	  * On any received broadcast, logs each installed app's label and nulls AppLockActivity.mSystemApps
	  * and mDownloadedApps. If no applications are returned, both lists keep their current values.
	  */
	 public  void getInfoAboutInstalledApps(Context context)
	    {
	        PackageManager pm = context.getPackageManager();
	        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
	        for (ApplicationInfo packageInfo : packages)
	        {
	            // get the information name of the application 
	            System.out.println(">>>>>>label name::"+packageInfo.loadLabel(pm).toString());

	          // clear the cached app lists so they are rebuilt
	          AppLockActivity.mSystemApps = null;
	          AppLockActivity.mDownloadedApps = null;
	       
	           }
	      
	    }

}
